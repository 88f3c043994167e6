/*
 * Syntax base under REException, so catching REException also catches fact and rule syntax errors.
 */
package ibm.AgentBuilder.RuleEditor;

class REInvalidSyntax extends REException {

  REInvalidSyntax() {
    super();
  }

  REInvalidSyntax(String message) {
    super(message);
  }
}
