/*
 * Keeps editable rule text in two copies: m_rule holds the current edit, m_savedRule the last
 * saved version, and undo copies the saved text back. The string constructors take KIF text, parse
 * it with RuleKIFParser and store its infix rendering. After that, all parsing goes through
 * RuleInfixParser on infix text. validate and save parse m_rule, but toKIFString and toREString
 * reparse m_savedRule, so unsaved edits never reach their output.
 */
package ibm.AgentBuilder.RuleEditor;

import ibm.AgentBuilder.RuleEditor.Parser.ParseNode;
import ibm.AgentBuilder.RuleEditor.Parser.REParserBadRuleSyntax;
import ibm.AgentBuilder.RuleEditor.Parser.RuleInfixParser;
import ibm.AgentBuilder.RuleEditor.Parser.RuleKIFParser;
import ibm.AgentBuilder.RuleEditor.Parser.RuleParser;

/**
 * The Rule
 */

final class Rule extends NameIDObject {

	/**
	 * Current edit in infix form; setRule changes it without parsing.
	 */
	private String m_rule;
	/**
	 * Last saved infix text, which toKIFString, toREString, parseRule and undo read.
	 */
	private String m_savedRule;
	private boolean m_modified;
	private ParseNode m_tree;
	private RuleParser m_parser;

	Rule() {
		initialize();
	}
	
	/**
	 * Copies both texts but not the tree; parseRule rebuilds the tree from the saved text when it
	 * is needed.
	 */
	Rule(Rule orgRule) {
		
		setRule(orgRule.rule());
		m_savedRule = orgRule.m_savedRule;
		m_tree = null;
		m_parser = new RuleInfixParser();
	}	

	Rule(String rule) throws REInvalidRuleSyntax {
		this(rule, "", "", true);
	}
	
	Rule(String rule, String name) throws REInvalidRuleSyntax {
		this(rule, name, "", true);
	}
	
	Rule(String rule, String name, String id) throws REInvalidRuleSyntax {
		this(rule, name, id, true);
	}

	Rule(String rule, String name, String id, boolean active) throws REInvalidRuleSyntax {
		super(name, id, active);
		// This input is KIF, unlike every later parse of this rule.
		RuleParser parser = new RuleKIFParser();
		m_parser = null;
		m_tree = null;
		try {
			m_tree = parser.parse(rule);
		} catch (Exception x) {
			System.err.println("exception thrown");
			System.err.println("Excpetion text : " + x.getMessage());
			throw new REInvalidRuleSyntax(x.getMessage());
		}

		// Storing the infix rendering leaves both copies equal and in the form RuleInfixParser
		// reads; a null tree keeps the raw input instead.
		if (m_tree != null) {
			m_savedRule = m_tree.toInfixString();
		} else {
			System.err.println( "Error during parse");
			m_savedRule = rule;
		}
		m_parser = new RuleInfixParser();
		m_rule=m_savedRule;
	}

	String toLibString() {
		return toKIFString();
	}

	String toKIFString() {

		// An empty saved rule skips parsing and gives an empty result; a parse failure also gives
		// an empty string.
		if (m_savedRule.equals(""))
			return "";

		try {
			parseRule();
			return m_tree.toKIFString();
		} catch (REInvalidRuleSyntax x) {
			return "";
		}

	}

	String toREString() {

		if (m_savedRule.equals(""))
			return "";

		try {
			parseRule();
			return m_tree.toInfixString();
		} catch (REInvalidRuleSyntax x) {
			return "";
		}

	}

	/**
	 * Object initialization
	 */
	protected void initialize() {
		super.initialize();
		m_savedRule = "";
		m_rule = "";
		m_tree = null;
		m_parser = new RuleInfixParser();
	}

	private void uninitialize() {
		m_tree = null;
		m_parser = null;
	}

	// parses the saved rule text into the syntax tree
	void parseRule() throws REInvalidRuleSyntax {

		// m_parser is null after uninitialize, so it is recreated before parsing.
		if (m_parser == null) {
			m_parser = new RuleInfixParser();
		}

		try {
			m_tree = m_parser.parse(m_savedRule);
		}
		catch (REParserBadRuleSyntax x) {
			System.err.println( "Rule:parseRule - error during parse " + x.getMessage());
			x.printStackTrace(System.err);
			throw new REInvalidRuleSyntax(x.getMessage());
		}

	}
	/**
	 * Gets rule
	 *
	 * @return String
	 */
	String rule() {
		return m_rule;
	}

	/**
	 * Sets rule
	 *
	 * @param rule  The new rule value
	 * @return Rule
	 */

	Rule setRule(String rule) {
		m_rule = rule;
		return this;
	}

	/**
	 * Validates the syntax of the rule
	 *
	 * @return boolean
	 */
	boolean validate() throws REInvalidRuleSyntax {

		try {
			// The tree is discarded and m_savedRule is left alone; the method either returns true
			// or throws.
			m_parser.parse(m_rule);
		}
		catch (REParserBadRuleSyntax x) {
			throw new REInvalidRuleSyntax(x.getMessage());
		}

		return true;
	}
	/**
	 * Saves rule
	 *
	 * @return boolean
	 */
	boolean save() throws REInvalidRuleSyntax {
		return save(false);
	}

	/**
	 * Saves rule
	 *
	 * @param force_save Saves the rule even if it cannot parse the rule
	 * @return boolean
	 */
	boolean save(boolean force_save) throws REInvalidRuleSyntax {
		// On success the tree and the saved text change together.
		try {
			m_tree = m_parser.parse(m_rule);
			m_savedRule = m_rule;
		}
		catch (REParserBadRuleSyntax x) {
			// With force_save, text that fails to parse is still saved, while m_tree keeps the
			// previous tree.
			if (!force_save) {
				throw new REInvalidRuleSyntax(x.getMessage());
			} else {
				m_savedRule = m_rule;
			}
		}
		return true;
	}

	/**
	 * Undo edits to the rule
	 */
	void undo() {
		setRule(m_savedRule);
	}

}
