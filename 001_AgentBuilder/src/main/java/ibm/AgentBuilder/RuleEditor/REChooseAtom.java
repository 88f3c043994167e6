/*
 * Fills the inherited selection choice with the atoms of the given conduct set, and shows a
 * message box if listing fails. processPlace appends the selected atom's text to the shared text
 * area and returns true.
 */
package ibm.AgentBuilder.RuleEditor;

import ibm.AgentBuilder.awt.IAMessageBox;

import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.ActionEvent;

class REChooseAtom extends REChooseDialog {
  REChooseAtom(Frame parent, TextArea textArea, GUIConductSetInterface guiCSInterface, ConductSet csSelected) {
    super(parent, textArea);

    setTitle("Choose an Atom");
    label.setText(" Choose an Atom:");
    try {
      guiCSInterface.listAtoms(csSelected, cSelections);
    }
    catch(REException re) {
      IAMessageBox d2 = new IAMessageBox((Frame)this.getParent(),"Atom Error", re.getMessage());
      d2.setVisible(true);
    }
  }


  boolean processPlace(ActionEvent ae) {
    String aItem = cSelections.getSelectedItem();

    txtArea.append(aItem);

    return true;
  }
}
