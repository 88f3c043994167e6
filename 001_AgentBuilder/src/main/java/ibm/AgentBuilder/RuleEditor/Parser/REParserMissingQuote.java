package ibm.AgentBuilder.RuleEditor.Parser;

/**
 * REParserMissingQuote Exception thrown when missing " found
 * 
 * See Also: REParserException
 */
public class REParserMissingQuote extends REParserException {

	/**
	 * Caught through its base type and rethrown as REParserBadRuleSyntax.
	 */
	REParserMissingQuote(String msg) {
		super(msg);
	}
}
