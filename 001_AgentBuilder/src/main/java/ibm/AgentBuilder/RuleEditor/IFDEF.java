/*
 * Holds one compile-time debug switch, set to false.
 */
package ibm.AgentBuilder.RuleEditor;

class IFDEF  {
  static final boolean    DEBUG         = false;
}
