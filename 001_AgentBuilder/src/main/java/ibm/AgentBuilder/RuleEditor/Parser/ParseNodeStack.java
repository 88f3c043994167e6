/*
 * Typed wrapper over java.util.Stack that holds ParseNodes while RuleInfixParser builds a tree:
 * operands and operator nodes are pushed in source order and later popped to join them. top and
 * pop on an empty stack fail with Stack's EmptyStackException.
 */
package ibm.AgentBuilder.RuleEditor.Parser;

import java.util.NoSuchElementException;
import java.util.Stack;

class ParseNodeStack {
	private Stack m_stack;
	ParseNodeStack() {
		m_stack = new Stack();
	}
	ParseNode top()  throws NoSuchElementException {
		return (ParseNode) m_stack.peek();
	}
	ParseNode pop() throws NoSuchElementException {
		return (ParseNode) m_stack.pop();
	}
	ParseNode push(ParseNode node) {
		return (ParseNode) m_stack.push(node);
	}
	int size() {
		return m_stack.size();
	}
	int capacity() {
		return m_stack.capacity();
	}
	void removeAll() {
		m_stack.removeAllElements();
	}
	/**
	 * setSize truncates from the top or pads with null entries.
	 */
	void sizeTo(int size) {
		m_stack.setSize(size);
	}
	void dumpElements() {
		ParseNode node = null;
		for (int i=0;i<m_stack.size();i++) {
			node = (ParseNode)m_stack.elementAt(i);
			node.dump(0);
		}
	}

}
