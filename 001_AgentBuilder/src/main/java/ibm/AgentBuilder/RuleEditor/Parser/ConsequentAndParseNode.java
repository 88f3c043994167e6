package ibm.AgentBuilder.RuleEditor.Parser;

/**
 * ConsequentAndParseNode - Used to hold AND operators on
 * right side of the parse tree which require special constraints.
 */
final class ConsequentAndParseNode extends AndParseNode {

	/**
	 * Renders the same as AND; the type marks the consequent side.
	 */
	ConsequentAndParseNode(ParseNode left, ParseNode right) {
		super(left, right);
	}

	ConsequentAndParseNode() {
		super();
	}
}
