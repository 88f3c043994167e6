/*
 * Rename dialog result: the closing verb plus the new rule name.
 */
package ibm.AgentBuilder.RuleEditor;

import ibm.AgentBuilder.awt.IADialogArg;

class REModifyDialogArg extends IADialogArg {

  String ruleName;

  REModifyDialogArg(int verb, String name) {
    super(verb);
    ruleName = name;
  }
}
