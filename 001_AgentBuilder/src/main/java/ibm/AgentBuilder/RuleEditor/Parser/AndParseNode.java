/*
 * Binary parse-tree node for logical conjunction, reporting operator code NODE_OPERATOR_AND and
 * printing itself as AND.
 */
package ibm.AgentBuilder.RuleEditor.Parser;

/**
 * AndParseNode - AndParseNode of the Parse Tree 
 */
class AndParseNode extends ParseNode {
	
	AndParseNode(ParseNode left, ParseNode right) {
		super(left, right);
	}

	AndParseNode() {
		super();
	}

	int getOperator() {
		return NODE_OPERATOR_AND;
	}

	String getOperatorSymbol() {
		return "AND";
	}

}
