/*
 * Leaf of the parse tree that holds one predicate call, split into a function name and an argument
 * Vector. The constructor picks the input format. KIF mode reads space-separated text such as
 * "func a1 a2" and rebuilds m_atom as "func(a1, a2)". Otherwise it reads "func(a1, a2)" and keeps
 * the text as given. The printers rebuild their text from m_function and m_args rather than from
 * m_atom, and quoted arguments keep their quotes.
 */
package ibm.AgentBuilder.RuleEditor.Parser;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * AtomParseNode - Holds atoms.
 * 
 */

class AtomParseNode extends ParseNode {

	/**
	 * Atom text in function notation; within this class only dump reads it.
	 */
	protected String m_atom;
	protected String m_function;
	/**
	 * Argument Strings in source order; quoted arguments keep their quotes, and a call without
	 * arguments leaves the Vector empty.
	 */
	protected Vector m_args;
	
	AtomParseNode(String atom, boolean kifmode) {
		if (kifmode) {
			parseKifNotation(atom);
			m_atom = formatToFunction();
		} else {
			parseFunctionNotation(atom);
			m_atom = atom;
		}
	}
	AtomParseNode(String atom) {
		this(atom, false);
	}

	int getOperator() {
		return NODE_OPERATOR_ATOM;
	}

	/**
	 * Builds " func( a1, a2) ": first flips after the first argument, so commas fall only between
	 * arguments, and the outer spaces keep atoms apart when ParseNode concatenates children.
	 */
	public String toString() {
		StringBuffer func = new StringBuffer(" " + m_function + "(" + " ");
		boolean first = false;
		int numArgs = m_args.size();
		for (int i=0; i<numArgs;i++) {
			if (first) {
				func.append(", ");
			} else {
				first = true;
			}
			func.append(m_args.elementAt(i));
		}
		func.append(") ");
		return func.toString();
	}

	/**
	 * KIF form: function greater with arguments x and 5 gives " ( greater x 5 ) ", with one space
	 * after each argument.
	 */
	public String toKIFString() {
		StringBuffer func = new StringBuffer(" ( " + m_function + " "); 
		for (int i = 0 ;i < m_args.size() ;i++) {
			func.append(m_args.elementAt(i) + " ");
		}
		func.append(") "); 
		return func.toString();
	}

	public String toInfixString() {
		return toString();	
	}

	String toPrefixString() {
		return toString();	
	}

	void dump (int level) {
		String pad = getPad(level);
		System.err.println(pad + "Atom: " + m_atom);
	}

	/**
	 * formatToFunction - convert the parsed argument to function string format
	 * of the form func(p1, p2, .., pN)
	 * 
	 */
	String formatToFunction() {
		StringBuffer func = new StringBuffer(m_function + "(");
		boolean first = false;
		int numArgs = m_args.size();
		for (int i=0; i<numArgs;i++) {
			if (first) {
				func.append(", ");
			} else {
				first = true;
			}
			func.append(m_args.elementAt(i));
		}
		func.append(")");
		return func.toString();
	}

	void parseKifNotation(String expr) {
		String kif = expr;

		StringTokenizer tokenizer = new StringTokenizer(kif, " ");
		String arg;
		int i = 0;
		m_args = new Vector();
		// get function name
		m_function = tokenizer.nextToken();
		// A bare name such as ready ends here with no arguments.
		if (!tokenizer.hasMoreTokens()) return;

		// get arguments
		arg = kif.substring(kif.indexOf(' ')+1 ).trim();

		// Each pass cuts one argument off the front of arg. For greater x "a b" 5, arg starts as x
		// "a b" 5 and the space at index 1 yields x. Then arg is "a b" 5, and the closing quote at
		// index 4 gives i = 5, yielding "a b". Then arg is 5, where no space gives -1, so 5 is
		// added whole.
		do {
			// A quoted argument runs to the next quote, so spaces inside quotes do not split it; i
			// is moved one past that quote.
			if (arg.charAt(0) == '"') {
				i = arg.indexOf('"', 1);
				++i;
			}
			else {
				i = arg.indexOf(' ');
			}

			if (i == -1) {
				m_args.addElement(arg.substring(0).trim());
				break;
			}

			m_args.addElement(arg.substring(0, i).trim());

			// Stops when the cut reached the last character and nothing is left to parse.
			if (i>=arg.length() - 1) break;

			arg = arg.substring(i+1).trim();

		} while (arg.length() > 0);
	}

	/**
	 * The name is the trimmed text before the first '(' (without a '(' the substring(0, -1) call
	 * throws), and the argument list is taken by dropping the first and last characters, so the
	 * last character must be the closing parenthesis.
	 */
	void parseFunctionNotation(String expr) {
		//input expected something like 'func (a1, a2, "a3", "a4", aN)' 
		String input=expr;
		int firstparen = input.indexOf('(');

		// get function name
		m_function = input.substring(0,firstparen).trim();

		m_args = new Vector();

		// get arguments
		input = input.substring(firstparen).trim();
		input = input.substring(1, input.length()-1);

		int  i=0;
		while (input.length() > 0) {
			// i is where the search resumes, and after a quoted argument it stays past the closing
			// quote, so a comma inside quotes is not taken as a separator; for f(a, "x,y", b) the
			// arguments come out as a, "x,y" and b. With no quote or comma left, the rest becomes
			// the last argument.
			if ((i = RuleParser.indexOfAnyOf(input, "\",", i)) == -1) {
				m_args.addElement(input);
				break;
			}

			// An opening quote only moves i to its closing quote; the next pass then finds the
			// comma that ends the argument.
			if (input.charAt(i) == '"') {
				i = RuleParser.indexOfAnyOf(input, "\"", i+1);
				if (i == -1) {
					//Missing Quote 
					m_args.addElement(input);
					break;
				}
				++i;  //Advance past last quote
			}  //end of quote parse
			else {
				// A comma ends the argument. The text before it is stored with any trailing
				// blanks, because only input's leading blanks were trimmed. The rest is trimmed
				// and the search restarts at 0.
				m_args.addElement(input.substring(0, i));
				input = input.substring(i+1).trim();
				i=0;
			}
		}
	}				
}
