/*
 * Modal editor for a conduct set's long term facts, built on the shared edit dialog: the fact
 * combo box, a Make Fact Active checkbox and the button panel. Selecting a list entry loads that
 * fact and its active state. Retain writes the text and state back into the conduct set and
 * relists. Delete removes the selected fact, and Clear empties the text and unchecks the box.
 * currentFact is the fact being edited and starts as a Fact made by the no-argument constructor.
 */
package ibm.AgentBuilder.RuleEditor;

import ibm.AgentBuilder.awt.IAMessageBox;

import java.awt.Checkbox;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;

class REEditFact extends REEditDialog {

  GUIConductSetInterface currentGui;
  ConductSet     currentConductSet;
  Fact           currentFact;
  Label          label;
  Checkbox       chkFactActive;

  REEditFact(Frame frame, GUIConductSetInterface guiCSInterface, ConductSet conductSet) {

    super(frame, "Define or Edit Long Term Facts");

    currentConductSet = conductSet;
    currentGui = guiCSInterface;


    GridBagLayout layout = new GridBagLayout();
    label = new Label("Long Term Facts:");

    setLayout(layout);

     GridBagConstraints gbc = new GridBagConstraints();

    gbc.fill   = GridBagConstraints.BOTH;
    gbc.weightx = 1.0;
    gbc.weighty = .5;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.gridheight = 1;
    gbc.anchor = GridBagConstraints.NORTH;
    layout.setConstraints(label, gbc);
    add(label);

    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.gridheight = 4;
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.weighty = 2.0;
    layout.setConstraints( editArea, gbc);
    add(editArea);

    // A null group makes this an independent checkbox; it starts checked, so a fact retained
    // without touching it is stored active.
    chkFactActive = new Checkbox("Make Fact Active", null, true);

    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.gridheight = 1;
    gbc.anchor = GridBagConstraints.WEST;
    layout.setConstraints( chkFactActive, gbc);
    add(chkFactActive);

    gbc.fill   = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.SOUTH;
    gbc.gridheight = 1;
    gbc.weighty = .5;
    layout.setConstraints( pbPanel, gbc);
    add(pbPanel);


    try {

      currentGui.listFacts(currentConductSet, editArea.listBox);
    }
    catch (REException e) {

      (new IAMessageBox((Frame)getParent(), "Long Term Fact Error", e.getMessage())).setVisible(true);
    }

    setSize(250, 150);

    // Set here so processRetain has a fact to compare the text against before any list entry has
    // been selected.
    currentFact = new Fact();
  }

  boolean processListSelect() {

    currentFact = currentConductSet.getFact(editArea.getSelectedIndex());

    editArea.setText(currentFact.toREString());

    chkFactActive.setState(currentFact.active());

    return true;
  }

  boolean processRetain() {

    try {

      // If the text equals the loaded fact's text, that same object is kept and only its active
      // flag changes; otherwise a new Fact is made from the text. An REException from here or a
      // later call skips the remaining steps and shows an error box.
      if (currentFact.fact().equals(editArea.getText()) == false)
        currentFact = new Fact(editArea.getText()); // copy editArea text

      currentFact.setActive(chkFactActive.getState());

      currentConductSet.addOrReplaceFact(currentFact);

      currentGui.listFacts(currentConductSet, editArea.listBox);
    }
    catch (REException e) {

      (new IAMessageBox((Frame)getParent(), "Invalid Fact Error", e.getMessage())).setVisible(true);
    }
    return true;
  }

  boolean processClose() {

    endIt();
    return true;
  }

  boolean processClear() {

    editArea.clearText();
    // Unlike the constructor, Clear unchecks Active, so a fact retained after Clear is stored
    // inactive unless the box is ticked again.
    chkFactActive.setState(false);

    return true;
  }

  boolean processDelete() {

    // Uses the list position, as processListSelect does, so the list order must match the conduct
    // set's fact order.
    currentFact = currentConductSet.getFact(editArea.getSelectedIndex());

    currentConductSet.removeFact(currentFact);

    try {

      currentGui.listFacts(currentConductSet, editArea.listBox);
    }
    catch (REException e) {

      (new IAMessageBox((Frame)getParent(), "Long Term Fact Error", e.getMessage())).setVisible(true);
    }
    return true;
  }
}
