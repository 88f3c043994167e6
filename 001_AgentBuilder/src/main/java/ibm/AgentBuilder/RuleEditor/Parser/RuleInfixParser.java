package ibm.AgentBuilder.RuleEditor.Parser;

import java.util.StringTokenizer;

/**
 * RuleInfixParser - Extends RuleParser for rules expressed in 
 * an infix expression tree.
 *    example :
 *    (((Turbine_Performance >= "22.20" ) AND (Heat_Sync_Head_Temp >= "408.00" ) 
 *      AND (Accumulator_Pressure >= "27.10" ))) => Search_147 (True);
 * 
 */
public final class RuleInfixParser extends RuleParser {
	/** 
	 * Constructor - no rule set
	 */
	public RuleInfixParser() {
	}

	/**
	 * Shared by every parse call and cleared at its start, so one instance must not run two parses
	 * at once.
	 */
	private ParseNodeStack m_stack = new ParseNodeStack();

	/**
	 * Instantiate a parser to parse a rule
	 * @param rule String containing rule expression to be parsed
	 */
	public RuleInfixParser(String rule) {
		super(rule);
	}

	/**
	 * Parse the rule
	 */
	public ParseNode parse() throws REParserBadRuleSyntax {

		// The operator needs a space on each side; its first occurrence splits the antecedent from
		// the consequent.
		String impliesString = " => ";
		//  find the IMPLIES operator
		int impliesIndex = m_rule.indexOf(impliesString);
		if (impliesIndex == -1) {
			System.err.println(
				"Unable to locate the implies operator in rule : " + m_rule);
			throw new REParserBadRuleSyntax(
				"Unable to locate the implies operator in rule : " + m_rule);
		}
		m_stack.removeAll();
		try {
			parseSide(m_rule.substring(0, impliesIndex), 0, false);
			collapseStack(1);
		} catch (Exception x) {
			throw new REParserBadRuleSyntax(x.getMessage());
		}
		// Popping leaves the stack empty, which collapseStack(1) on the consequent relies on.
		ParseNode left = m_stack.pop();
		// Offset of the consequent within the whole rule, used in error positions.
		int position = impliesIndex + impliesString.length();
		try {
			parseSide(m_rule.substring(position), position, true);
			collapseStack(1);
		} catch (Exception x) {
			throw new REParserBadRuleSyntax(x.getMessage());
		}
		ParseNode right = m_stack.pop();
		return new ImpliesParseNode(left, right);
	}

	/**
	 * expecting a infix expression with explicit order-precedence
	 * ( expr ) OperatorName [ expr ] (note how we force the user to realize there is a grouping! 
	 * Additionally, we do *not* attempt to rejigger the syntax tree in the face of "partial evaluations"
	 */

	private void parseSide(String side, int position, boolean consequent) throws REStackException,REParserBadRuleSyntax {

		String operatorString = null;

		position += skipWhiteSpace(side, 0);
		side = side.trim();

		int length = side.length();
		int index = 0;

		try {

			// Case 1 is outer paren followed by space or the end of the expression.
			if ((side.charAt(0)=='(')
				&& (findMatchingParen(side, index, position)==(length-1))) {


				// The whole side is one parenthesized group, so its inside is parsed. An empty
				// group "()" pushes an empty atom so the stack still grows by exactly one.
				int originalSize = m_stack.size();
				parseSide(side.substring(1, length-1), position+1, consequent);
				if (m_stack.size() == originalSize) {
					//Ensure that an Empty Atom is added to the stack
					if(consequent)
					{
						m_stack.push( new ConsequentAtomParseNode( "" ) ); 
					}
					else
					{
						m_stack.push( new AtomParseNode( "" ) ); 
					}
					return;
				}
				else if (m_stack.size() < originalSize) {
					System.err.println ("HUH? stack is smaller after processing (expr)");
					throw new REStackException ("HUH? stack is smaller after processing (expr)");
				}
				else if (m_stack.size() != originalSize+1) {
					// An inner operator chain left several entries; they are reduced to one node.
					collapseStack(originalSize+1);
				}

				return;

			}
			// Its either an atom, or an operator leading edge

			int matchingParenIndex;
			String atomString;
			// A leading group that does not span the side is the left operand, as in "(a(x)) AND
			// (b(y))".
			if(side.charAt( index ) == '(')
			{
			//if the expression has not already been determined to be
			//surrounded by (), then...
				matchingParenIndex = findMatchingParen(side, index, position);
				atomString = side.substring( index, matchingParenIndex+1);
			}
			else
			{
				// Otherwise the left operand is a bare atom that ends at the paren matching its
				// first '('. If that paren ends the side, the side is just this atom.
				int leftParenIndex = findOpenParen(side, 0, position);
				if (leftParenIndex == -1) {
					throw new REParserBadRuleSyntax("Parse Error: Atom starting at " + String.valueOf(position) + " is invalid, not open paren found");
				}
				else {
					matchingParenIndex = findMatchingParen(side, leftParenIndex, position);
					atomString = side.substring(index, matchingParenIndex+1);
					if (matchingParenIndex+1 == length) {
						if(consequent)
						{
							m_stack.push( new ConsequentAtomParseNode(atomString)); 
						}
						else
						{
							m_stack.push( new AtomParseNode(atomString)); 
						}
						return;
					}
				}
			}

			// The rest must be an operator followed by the right operand, as in " AND (b(y))".
			side = side.substring(matchingParenIndex+1);
			length = side.length();

			// we now need to extract an operator and right paren....
			// remove any white space to the right paren
			index = 0;
			String strippedLeft = stripLeadingWhiteSpace(side);
			index += (length-strippedLeft.length());
			// now find the next white space
			StringTokenizer tokenizer = new StringTokenizer(strippedLeft, " ");
			operatorString = tokenizer.nextToken().toUpperCase();

			int spaceIndex = strippedLeft.indexOf(' ');
			index += spaceIndex;
			side = strippedLeft.substring(spaceIndex).trim();
			index += skipWhiteSpace(strippedLeft, spaceIndex) - spaceIndex;
			ParseNode node = null;

			if (operatorString.equals("AND")) {
				if(consequent)
				{
					node = new ConsequentAndParseNode();
				}
				else
				{
					node = new AndParseNode();
				}

			} else if (operatorString.equals("OR")) {
				if(consequent)
				{
					System.err.println ("OR operator is not allowed on right of Implies operator ");
					throw new REParserBadRuleSyntax("OR operator is not allowed on right of Implies operator ");
				}
				node = new OrParseNode();
			} else {
				System.err.println(
					"Unknown operator "
						+ operatorString
						+ " starting at position "
						+ matchingParenIndex);
				throw new REParserBadRuleSyntax(
					"Unknown operator "
						+ operatorString
						+ " starting at position "
						+ matchingParenIndex);
			}
			// Parse left side
			parseSide(atomString, position, consequent);
			// Pushed after the left operand and before the right one, which keeps the operand,
			// operator, operand layout that collapseStack expects. The right side may add a whole
			// chain.
			m_stack.push(node);
			parseSide(side, position+matchingParenIndex+1+index, consequent);
		}
		catch (REParserException x) {
			// REStackException is not caught here; parse wraps it.
			throw new REParserBadRuleSyntax(x.getMessage());
		}
	}

	/**
	 * Collapses the stack to the new size passed in
	 */

	private void collapseStack(int newSize) throws REStackException {

		// The stack alternates operand and operator. Reducing the lower part first groups the
		// chain left to right with no precedence: a, AND, b, OR, c becomes (a AND b) OR c.
		if (m_stack.size() == newSize)
			return;

		ParseNode right = m_stack.pop();
		ParseNode op = m_stack.pop();

		if (m_stack.size() > newSize) {

			collapseStack(newSize);

		}
		else if (m_stack.size() < newSize) {
			// Fewer entries than requested means an operator has no left operand.
			System.err.println("Stack collapse Error. Not enough elements on stack");
			System.err.println(" ... expecting at least " + newSize + " elements and found " + m_stack.size() );
			m_stack.dumpElements();
			throw new REStackException("Internal Parse Error");
		}

		op.setLeft(m_stack.pop());
		op.setRight(right);
		m_stack.push(op);
	}
}
