/*
 * Abstract modal base for small OK/Cancel dialogs. It builds the button panel for the subclass to
 * lay out and routes OK to processOK and Cancel to processCancel by action command. Closing the
 * window also calls processCancel, so closing counts as cancelling. After the dialog closes the
 * caller reads getArgs, and the subclasses here set that result only in processOK.
 */
package ibm.AgentBuilder.RuleEditor;

import ibm.AgentBuilder.awt.IAButtonPanel;
import ibm.AgentBuilder.awt.IADialogArg;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

abstract class RERuleDialog extends Dialog implements WindowListener, ActionListener {

  IAButtonPanel pbPanel;
  Button        pbOK, pbCancel;

  /**
   * Shared name slot; RENewRuleDialog fills it when OK is pressed.
   */
  String name;

  Frame theFrame;

  RERuleDialog(Frame frame) {

    super(frame, "", true);

    theFrame = frame;

    addWindowListener(this);

    pbOK = new Button("OK");
    pbOK.addActionListener(this);

    pbCancel = new Button("Cancel");
    pbCancel.addActionListener(this);

    pbPanel = new IAButtonPanel();
    pbPanel.add(pbOK);
    pbPanel.add(pbCancel);
  }

  public void actionPerformed (ActionEvent evt) {

    if (evt.getID() == evt.ACTION_PERFORMED) {

      if (evt.getActionCommand() == "OK")
        processOK(evt);
      else if (evt.getActionCommand() == "Cancel")
        processCancel(evt);
    }
  }


  public void windowClosed(WindowEvent evt) {
    processCancel(evt);
  }

  public void windowClosing(WindowEvent evt) {
    processCancel(evt);
  }

  public void windowOpened(WindowEvent evt) {}
  public void windowIconified(WindowEvent evt) {}
  public void windowDeiconified(WindowEvent evt) {}
  public void windowActivated(WindowEvent evt) {}
  public void windowDeactivated(WindowEvent evt) {}


  abstract boolean processOK(AWTEvent evt);
  abstract boolean processCancel(AWTEvent evt);
  abstract IADialogArg getArgs();
}
