/*
 * Syntax error specific to facts, narrowing the general syntax exception.
 */
package ibm.AgentBuilder.RuleEditor;

class REInvalidFactSyntax extends REInvalidSyntax {

  REInvalidFactSyntax() {
    super();
  }

  REInvalidFactSyntax(String message) {
    super(message);
  }
}
