/*
 * Syntax error specific to rules, narrowing the general syntax exception.
 */
package ibm.AgentBuilder.RuleEditor;

class REInvalidRuleSyntax extends REInvalidSyntax {

  REInvalidRuleSyntax() {
    super();
  }

  REInvalidRuleSyntax(String message) {
    super(message);
  }
}
