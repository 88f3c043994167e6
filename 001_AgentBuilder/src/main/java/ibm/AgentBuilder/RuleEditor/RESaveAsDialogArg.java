/*
 * Save-as dialog result: the closing verb and the conduct set name entered.
 */
package ibm.AgentBuilder.RuleEditor;

import ibm.AgentBuilder.awt.IADialogArg;

class RESaveAsDialogArg extends IADialogArg {

  String conductSetName;

  RESaveAsDialogArg(int verb, String name) {
    super(verb);
    conductSetName = name;
  }
}
