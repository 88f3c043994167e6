package ibm.AgentBuilder.RuleEditor.Parser;

/**
 *  REParserMissingParen Exception thrown when missing ")" found
 * 
 * See Also: REParserException
 */
public class REParserMissingParen extends REParserException {

	/**
	 * As an REParserException subclass, parseSide reports it as bad syntax.
	 */
	REParserMissingParen(String msg) {
		super(msg);
	}
}
