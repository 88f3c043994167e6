package ibm.AgentBuilder.RuleEditor;

import ibm.AgentBuilder.awt.IADialogArg;

/**
 * New-rule dialog result: the verb, one of the PLACEMENT codes and the entered rule name.
 */
class RENewRuleDialogArg extends IADialogArg {

  int placement;
  String ruleName;

  RENewRuleDialogArg(int verb, int place, String name) {
    super(verb);
    placement = place;
    ruleName = name;
  }
}
