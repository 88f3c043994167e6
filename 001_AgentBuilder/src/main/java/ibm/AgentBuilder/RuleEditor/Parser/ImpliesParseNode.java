/*
 * Parse-tree node that RuleInfixParser.parse returns at the top, joining condition (left) to
 * consequent (right) and printing as =>.
 */
package ibm.AgentBuilder.RuleEditor.Parser;

/**
 * ImpliesParseNode - Used to hold => operator 
 */
final class ImpliesParseNode extends ParseNode {
	ImpliesParseNode(ParseNode left, ParseNode right) {
		super(left, right);
	}
	ImpliesParseNode() {
		super();
	}

	int getOperator() {
		return NODE_OPERATOR_IMPLIES;
	}
	String getOperatorSymbol() {
		return "=>";
	}
}
