/*
 * Abstract binary node of the rule parse tree. Subclasses supply the operator code and symbol, and
 * AtomParseNode leaves override the printers. Each printer walks the tree recursively in its own
 * order. toString and toInfixString put the operator between the children, while toKIFString and
 * toPrefixString put it before them, so one tree yields both KIF and infix rule text. A missing
 * child on an operator node is reported on System.err and left out of the output.
 */
package ibm.AgentBuilder.RuleEditor.Parser;

/**
 * ParseNode - Main object in the Parse Tree
 * 
 */
public abstract class ParseNode {

	protected ParseNode m_left;
	protected ParseNode m_right;
	ParseNode() {
		m_left = m_right = null;
	}
	ParseNode(ParseNode left, ParseNode right) {
		m_left = left;
		m_right = right;
	}
	/**
	 * Operator codes returned by getOperator; toInfixString compares them to decide where brackets
	 * go.
	 */
	protected static final int NODE_OPERATOR_IMPLIES = 0;
	protected static final int NODE_OPERATOR_AND = 1;
	protected static final int NODE_OPERATOR_OR = 2;
	protected static final int NODE_OPERATOR_ATOM = 3;

	abstract int getOperator();

	ParseNode getLeft() {
		return m_left;
	}
	ParseNode getRight() {
		return m_right;
	}
	void setLeft(ParseNode left) {
		m_left = left;
	}
	void setRight(ParseNode right) {
		m_right = right;
	}

	public String toString() {
		StringBuffer buf = new StringBuffer("");
		if (m_left != null) 
			buf.append(m_left.toString());
		else 
			System.err.println(".?.?.? Humm, seem to be missing left term on a non-terminal....");
		buf.append(getOperatorSymbol());
		if (m_right != null)
			buf.append(m_right.toString());
		else 
			System.err.println(".?.?.? Humm, seem to be missing right term on a non-terminal....");
		return buf.toString();
	}

	public String toKIFString() {
		StringBuffer buf = new StringBuffer("(");
		buf.append(getOperatorSymbol()+" ");

		if (m_left != null) 
			buf.append(m_left.toKIFString());
		else 
			System.err.println(".?.?.? Humm, seem to be missing left term on a non-terminal....");
		
		if (m_right != null)
			buf.append(m_right.toKIFString());
		else 
			System.err.println(".?.?.? Humm, seem to be missing right term on a non-terminal....");

		buf.append(")");
		return buf.toString();
	}

	public String toInfixString() {

		// If the left child is missing, the result starts from this single space.
		StringBuffer buf = new StringBuffer(" ");

		if (m_left != null) 
			buf = new StringBuffer(m_left.toInfixString());
		else 
			System.err.println(".?.?.? Humm, seem to be missing left term on a non-terminal....");
		buf.append(" " + getOperatorSymbol());
		
		if (m_right != null)
		{
			// Brackets go only around a right child that is itself an operator, unless this node
			// is the implication, and the left child is never bracketed. For example, AND with
			// left a(x) and right OR of b(y), c(z) prints roughly a(x) AND ( b(y) OR c(z) ), while
			// => joins condition and consequent without brackets.
			if(m_right.getOperator() == NODE_OPERATOR_ATOM ||
			   getOperator() == NODE_OPERATOR_IMPLIES)
			{
				buf.append(m_right.toInfixString());
			}
			else
			{
				buf.append( " (" );
				buf.append( m_right.toInfixString() );
				buf.append( " )" );
			}
		}
		else 
			System.err.println(".?.?.? Humm, seem to be missing right term on a non-terminal....");
		return buf.toString();
	}

	String toPrefixString() {

		// Debug form: the bracketed symbol comes first, then the subtrees, e.g. [ AND ] followed
		// by the two atom strings.
		StringBuffer buf = new StringBuffer("[ " + getOperatorSymbol() + " ]");

		if (m_left != null) 
			buf.append(m_left.toPrefixString());
		else 
			System.err.println(".?.?.? Humm, seem to be missing left term on a non-terminal....");

		if (m_right != null)
			buf.append(m_right.toPrefixString());
		else 
			System.err.println(".?.?.? Humm, seem to be missing right term on a non-terminal....");

		return buf.toString();
	}

	/**
	 * Returns String operator
	 */
	String getOperatorSymbol() {
		// Default for nodes without a symbol; AtomParseNode does not override it, but its printers
		// never call it.
		return "";
	}
	void dump(int level) {
		String pad = getPad(level);
		System.err.println(
			pad
				+ "Operator: "
				+ getOperatorSymbol());

		if (m_left != null) {
			System.err.println(pad + "left: ");
			m_left.dump(level + 2);
		}
		if (m_right != null) {
			System.err.println(pad + "right: ");
			m_right.dump(level + 2);
		}
	}

	/**
	 * Returns level spaces, with zero or a negative level giving an empty string; dump adds 2 per
	 * tree depth.
	 */
	protected String getPad (int level) {
		String pad = "";
		for (int i=0;i<level;i++) {
			pad = pad.concat(" ");
		}
		return pad;
	}
}
