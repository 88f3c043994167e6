/*
 * Modal editor for a conduct set's atoms, laid out with a grid bag: the atom combo box, one row of
 * three exclusive kind checkboxes, Domain and Name fields, then the inherited button panel.
 * Picking a list entry loads that atom into every field. Retain builds an atom from the fields
 * through the GUI interface, adds or replaces it in the conduct set and relists. Delete removes
 * the selected atom and relists, and Clear resets the fields to an unbound atom. currentAtom holds
 * the atom last loaded, built or deleted.
 */
package ibm.AgentBuilder.RuleEditor;

import ibm.AgentBuilder.awt.IAMessageBox;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

class REEditAtom extends REEditDialog {

  GUIConductSetInterface currentGui;
  ConductSet     currentConductSet;
  Atom           currentAtom;
  Label          label, dmnLabel, nmLabel;
  Panel          chkPanel;

  Checkbox  chkSensor, chkEffector, chkUnbound;
  TextField dmnField, nmField;

  REEditAtom(Frame frame, GUIConductSetInterface guiCSInterface, ConductSet conductSet) {

    super(frame, "Define or Edit Atom");

    currentConductSet = conductSet;
    currentGui = guiCSInterface;

    GridBagLayout   layout;
    GridBagConstraints gbc;

    label = new Label("Atoms Template:");

    layout = new GridBagLayout();
    setLayout(layout);
    gbc = new GridBagConstraints();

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

    // panel container with 3 checkboxes
    chkPanel = new Panel();
    // A 1x1 GridLayout still holds all three checkboxes: with a non-zero row count, GridLayout
    // derives the columns from the component count, so three boxes give one row of three.
    chkPanel.setLayout(new GridLayout(1,1));

    // The shared group makes the three kinds exclusive; Unbound starts selected, the same state
    // processClear restores.
    CheckboxGroup group = new CheckboxGroup();

    chkSensor = new Checkbox("Sensor", group, false);
    chkPanel.add(chkSensor);

    chkEffector = new Checkbox("Effector", group, false);
    chkPanel.add(chkEffector);

    chkUnbound = new Checkbox("Unbound", group, true);
    chkPanel.add(chkUnbound);

    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.gridheight = 1;
    gbc.anchor = GridBagConstraints.WEST;
    layout.setConstraints( chkPanel, gbc);
    add(chkPanel);

    dmnLabel = new Label("Domain:");
    // RELATIVE makes the label the next-to-last cell of its row, so the field added next with
    // REMAINDER takes the rest of that row.
    gbc.gridwidth = GridBagConstraints.RELATIVE;
    gbc.gridheight = 1;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.weighty = 0;
    gbc.weightx = 0;
    layout.setConstraints(dmnLabel, gbc);
    add(dmnLabel);

    nmField = new TextField();
    dmnField = new TextField();

    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.gridheight = 1;
    // The same constraints object is reused, so gridx RELATIVE and the weightx of 0 set above
    // carry over to the Name label, Name field and button panel; only fields reassigned before
    // each setConstraints change.
    gbc.gridx = GridBagConstraints.RELATIVE;
    gbc.fill   = GridBagConstraints.HORIZONTAL;
    gbc.weighty = 0;


    layout.setConstraints(dmnField, gbc);
    add(dmnField);

    nmLabel = new Label("Name:");
    gbc.gridwidth = GridBagConstraints.RELATIVE;
    gbc.gridheight = 1;
    gbc.anchor = GridBagConstraints.WEST;
    layout.setConstraints(nmLabel, gbc);
    add(nmLabel);

    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.gridheight = 1;
    layout.setConstraints(nmField, gbc);
    add(nmField);


    gbc.fill   = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.SOUTH;
    gbc.gridheight = 1;
    gbc.weighty = .5;
    layout.setConstraints( pbPanel, gbc);
    add(pbPanel);

    try {
      // processListSelect and processDelete look atoms up by the selected list position, so the
      // list must be filled in the conduct set's atom order.
      currentGui.listAtoms(currentConductSet, editArea.listBox);
    }
    catch (REException e) {

      (new IAMessageBox((Frame)getParent(), "Atom Load Error", e.getMessage())).setVisible(true);
    }
    setSize(250, 150);
  }

  boolean processListSelect() {

    currentAtom = currentConductSet.getAtom(editArea.getSelectedIndex());

    editArea.setText(currentAtom.toREString());

    // Unbound is tested first, so an atom reporting both unbound and sensor shows as Unbound; an
    // atom that is neither shows as Effector.
    if (currentAtom.isUnbound())
      chkUnbound.setState(true);
    else
      if (currentAtom.isSensor())
        chkSensor.setState(true);
      else
        chkEffector.setState(true);

    dmnField.setText(currentAtom.domain());
    nmField.setText(currentAtom.function());

    return true;
  }

  boolean processRetain() {

    boolean bSensor = false, bEffector = false, bUnbound = false;

    String s = editArea.getText();

    // At most one flag is set, checked in the order Unbound, Sensor, Effector.
    if (chkUnbound.getState())
      bUnbound = true;
    else
      if (chkSensor.getState())
        bSensor = true;
      else if (chkEffector.getState())
        bEffector = true;

    String fn = nmField.getText(), dmn = dmnField.getText();

    try {
      // If BuildAnAtom throws REException, addOrReplaceAtom and the relist are skipped, so the
      // conduct set is left as it was and an error box appears.
      currentAtom = currentGui.BuildAnAtom(s, bSensor, bEffector, bUnbound, dmn, fn);

      currentConductSet.addOrReplaceAtom(currentAtom);

      currentGui.listAtoms(currentConductSet, editArea.listBox);
    }
    catch (REException e) {

      (new IAMessageBox((Frame)getParent(), "Atom Save Error", e.getMessage())).setVisible(true);
    }
    return true;
  }

  boolean processClose() {

    endIt();
    return true;
  }

  boolean processClear() {

    editArea.clearText();
    chkUnbound.setState(true);
    dmnField.setText("");
    nmField.setText("");

    return true;
  }

  boolean processDelete() {

    // Deletion acts on the list selection, not on the fields, so edits that were not retained play
    // no part.
    currentAtom = currentConductSet.getAtom(editArea.getSelectedIndex());

    currentConductSet.removeAtom(currentAtom);

    try {
      currentGui.listAtoms(currentConductSet, editArea.listBox);
    }
    catch (REException e) {

      (new IAMessageBox((Frame)getParent(), "Atom Load Error", e.getMessage())).setVisible(true);
    }
    return true;
  }
}
