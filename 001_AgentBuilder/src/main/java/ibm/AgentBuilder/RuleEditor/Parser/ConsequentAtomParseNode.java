package ibm.AgentBuilder.RuleEditor.Parser;

/**
 * ConsequentAtomParseNode - Used for atoms which appear on the right side of 
 * the tree and have special constraints, i.e. no OR clauses!
 */
final class ConsequentAtomParseNode extends AtomParseNode {
	
	/**
	 * The infix parser builds this for atoms right of =>, where OR is rejected.
	 */
	ConsequentAtomParseNode(String expr, boolean kifmode) {
		super(expr, kifmode);
	}
	ConsequentAtomParseNode(String atom) {
		this(atom, false);
	}
}
