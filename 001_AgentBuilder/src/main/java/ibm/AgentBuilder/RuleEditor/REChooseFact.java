/*
 * Fact chooser on the base chooser. The constructor fills the drop-down with the conduct set's
 * long term facts, and Place appends the selected fact to the caller's text area. If listing
 * fails, an error box shows the message and the dialog is still built.
 */
package ibm.AgentBuilder.RuleEditor;

import ibm.AgentBuilder.awt.IAMessageBox;

import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.ActionEvent;

class REChooseFact extends REChooseDialog {

  REChooseFact(Frame frame, TextArea txtArea, GUIConductSetInterface guiCSInterface, ConductSet conductSet) {

    super(frame, txtArea);

    setTitle("Choose a Long Term Fact");

    label.setText(" Choose a Long Term Fact:");

    try {

      guiCSInterface.listFacts(conductSet, cSelections);
    }
    catch (REException e) {

      (new IAMessageBox((Frame)getParent(), "Long Term Fact Error", e.getMessage())).setVisible(true);
    }
  }

  boolean processPlace(ActionEvent evt) {

    String fact = cSelections.getSelectedItem();

    txtArea.append(fact);

    return true;
  }
}
