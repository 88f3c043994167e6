package ibm.AgentBuilder.RuleEditor.Parser;

/**
 * REStackException - this exception is thrown if unable to collapse stack
 */
class REStackException extends Exception {

	/**
	 * This is not an REParserException; parse wraps it into REParserBadRuleSyntax.
	 */
	REStackException(String s) {
		super(s);
	}
}
