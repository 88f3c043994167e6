package ibm.AgentBuilder.RuleEditor.Parser;

import ibm.AgentBuilder.RuleEditor.REException;

/**
 * Generic Rule Editor parser exception
 * 
 * See Also: REException
 */
public class REParserException extends REException {

	/**
	 * parseSide catches this base type and rethrows it as REParserBadRuleSyntax.
	 */
	REParserException() {
		super();
	}

	REParserException(String msg) {
		super(msg);
	}
}
