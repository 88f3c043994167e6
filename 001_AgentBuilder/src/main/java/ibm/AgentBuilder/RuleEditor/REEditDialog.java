/*
 * Abstract modal edit dialog shared by the atom and fact editors. It creates a combo box
 * (editArea) and a panel of Retain, Close, Clear and Delete buttons, but leaves placing them to
 * the subclass constructor. A button click is dispatched by its action command to the matching
 * abstract process method. Selecting an item in the combo box's list calls processListSelect, and
 * closing the window hides and disposes the dialog through endIt.
 */
package ibm.AgentBuilder.RuleEditor;

import ibm.AgentBuilder.awt.IAButtonPanel;
import ibm.AgentBuilder.awt.IAComboBox;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

abstract class REEditDialog extends Dialog implements WindowListener, ActionListener, ItemListener {

  IAComboBox         editArea;

  IAButtonPanel      pbPanel;

  Button            pbRetain, pbClose, pbClear, pbDelete;

  REEditDialog(Frame frame, String title) {

    super(frame, title, true);

    addWindowListener(this);

    editArea = new IAComboBox();

    // Selections in the list part of the combo box are what drive processListSelect.
    editArea.listBox.addItemListener(this);

    pbRetain = new Button("Retain");
    pbRetain.addActionListener(this);

    pbClose = new Button("Close");
    pbClose.addActionListener(this);

    pbClear = new Button("Clear");
    pbClear.addActionListener(this);

    pbDelete = new Button("Delete");
    pbDelete.addActionListener(this);

    // The panel is built here but not added; each subclass puts it into its own layout.
    pbPanel = new IAButtonPanel();
    pbPanel.add(pbRetain);
    pbPanel.add(pbClose);
    pbPanel.add(pbClear);
    pbPanel.add(pbDelete);
 }

  public void actionPerformed (ActionEvent evt) {

    if (evt.getID() == evt.ACTION_PERFORMED) {

      if (evt.getActionCommand() == "Retain")
        processRetain();
      else if (evt.getActionCommand() == "Close")
        processClose();
      else if (evt.getActionCommand() == "Clear")
        processClear();
      else if (evt.getActionCommand() == "Delete")
        processDelete();
    }
  }

  public void itemStateChanged (ItemEvent evt) {

    // Deselect events are ignored, so each pick loads its entry only once.
    if (evt.getStateChange() == evt.SELECTED)
      processListSelect();
  }


  public void windowClosed(WindowEvent evt) {
    endIt();
  }

  public void windowClosing(WindowEvent evt) {
    endIt();
  }

  public void windowOpened(WindowEvent evt) {}
  public void windowIconified(WindowEvent evt) {}
  public void windowDeiconified(WindowEvent evt) {}
  public void windowActivated(WindowEvent evt) {}
  public void windowDeactivated(WindowEvent evt) {}


  void endIt() {

    setVisible(false);
    dispose();
  }

  abstract boolean processListSelect();
  abstract boolean processRetain();
  abstract boolean processClose();
  abstract boolean processClear();
  abstract boolean processDelete();
}
