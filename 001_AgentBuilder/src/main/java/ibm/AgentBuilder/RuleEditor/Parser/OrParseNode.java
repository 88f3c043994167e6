/*
 * Binary parse-tree node for disjunction, printed as OR; RuleInfixParser refuses to build one on
 * the consequent side.
 */
package ibm.AgentBuilder.RuleEditor.Parser;

/**
 * OrParseNode - Used to hold OR operators  
 */
final class OrParseNode extends ParseNode {
	OrParseNode(ParseNode left, ParseNode right) {
		super(left, right);
	}
	OrParseNode() {
		super();
	}

	int getOperator() {
		return NODE_OPERATOR_OR;
	}
	String getOperatorSymbol() {
		return "OR";
	}
}
