package ibm.AgentBuilder.RuleEditor.Parser;

import ibm.AgentBuilder.RuleEditor.REException;

/**
 * This Parse exception is thrown when invalid syntax is encountered
 */
public class REParserBadRuleSyntax extends REException {

	/**
	 * RuleInfixParser turns all of its parse and stack failures into this type.
	 */
	REParserBadRuleSyntax() {
		super();
	}

	REParserBadRuleSyntax(String s) {
		super(s);
	}
}
