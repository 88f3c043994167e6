/*
 * Modal rename dialog: a prompt, a text field prefilled with the current rule name, and the
 * inherited OK/Cancel panel. OK records an IDOK result holding the field text, then hides and
 * disposes the dialog. Cancel, or closing the window, disposes it without a result, so getArgs
 * stays null.
 */
package ibm.AgentBuilder.RuleEditor;

import ibm.AgentBuilder.awt.IADialogArg;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;

class REModifyRuleDialog extends RERuleDialog {

  Label label;
  TextField txtNewName;

  String name;
  REModifyDialogArg args;

  REModifyRuleDialog(Frame frame, String name) {

    super(frame);

    theFrame = frame;

    label = new Label("Enter new Name for Rule");

    txtNewName = new TextField(name);

    args = null;

    this.name = name;

    setLayout(new BorderLayout());
    add("North", label);
    add("Center", txtNewName);
    add("South", pbPanel);

    setSize(250, 150);
  }

  boolean processOK(AWTEvent evt) {

    args = new REModifyDialogArg(IADialogArg.IDOK, txtNewName.getText());
    
    // make it go away (before disposing)
    setVisible(false);

    dispose();

    return true;
  }

  boolean processCancel(AWTEvent evt) {

    dispose();
    return true;
  }

  IADialogArg getArgs() {
    return args;
  }
}
