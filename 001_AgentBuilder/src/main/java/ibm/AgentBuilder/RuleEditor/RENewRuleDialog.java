/*
 * Modal dialog for adding a rule: a name field and four exclusive choices for where the rule goes,
 * above the inherited OK/Cancel panel. OK stores the name, packs IDOK, the placement code and the
 * name into a RENewRuleDialogArg, then disposes. Cancel disposes without a result, so getArgs
 * returns null.
 */
package ibm.AgentBuilder.RuleEditor;

import ibm.AgentBuilder.awt.IADialogArg;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

class RENewRuleDialog extends RERuleDialog {

  Label label = new Label("Rule Name:", Label.LEFT);
  TextField txtNewName = new TextField();

  RENewRuleDialogArg args = null;

  Checkbox chkFirst;
  Checkbox chkLast;
  Checkbox chkBefore;
  Checkbox chkAfter;

  /**
   * Placement codes returned by getPlacement and carried in the dialog's result.
   */
  static final int PLACEMENT_FIRST = 1;
  static final int PLACEMENT_LAST = 2;
  static final int PLACEMENT_BEFORE = 3;
  static final int PLACEMENT_AFTER = 4;

  RENewRuleDialog(Frame frame) {

    super(frame);

    Panel p = new Panel();
    p.setLayout(new BorderLayout());
    p.add("North", label);
    p.add("South", txtNewName);

    Panel p1 = new Panel();
    p1.setLayout(new GridLayout(2, 2));

    CheckboxGroup cbg = new CheckboxGroup();

    chkFirst = new Checkbox("Make this the first Rule", cbg, false);
    p1.add(chkFirst);
    // Last starts selected, so an untouched dialog yields PLACEMENT_LAST.
    chkLast = new Checkbox("Make this the last Rule", cbg, true);
    p1.add(chkLast);
    chkBefore = new Checkbox("Add before current Rule", cbg, false);
    p1.add(chkBefore);
    chkAfter = new Checkbox("Add after current Rule", cbg, false);
    p1.add(chkAfter);

    setLayout(new BorderLayout());
    add("North", p);
    add("Center", p1);
    add("South", pbPanel);

    setSize(250, 150);
  }

  boolean processOK(AWTEvent evt) {

    name = txtNewName.getText();

    args = new RENewRuleDialogArg(IADialogArg.IDOK, getPlacement(), txtNewName.getText());

    dispose();

    return true;
  }

  boolean processCancel(AWTEvent evt) {

    dispose();
    return true;
  }

  /**
   * Checks the boxes in display order and returns the code of the first checked one; for example,
   * Before checked gives 3. If none is checked it falls back to PLACEMENT_LAST.
   */
  synchronized int getPlacement() {

    if (chkFirst.getState())
      return PLACEMENT_FIRST;
    else if (chkLast.getState())
      return PLACEMENT_LAST;
    else if (chkBefore.getState())
      return PLACEMENT_BEFORE;
    else if (chkAfter.getState())
      return PLACEMENT_AFTER;
    else
      return PLACEMENT_LAST;
  }

  IADialogArg getArgs() {
    return args;
  }
}
