/*
 * Parses a fact written either as "pred(t1, t2)" or in KIF form "(pred t1 t2)" into a predicate
 * and an ordered list of terms, and prints it back in either form. The full constructor runs
 * parseFact, which clears the term list and passes the text between the parentheses to parseTerm
 * or parseTermKIF. It then stores toREString as the fact text, so m_fact is in the comma form
 * whichever syntax came in. Parse errors surface as REInvalidFactSyntax, and RuleParser exceptions
 * are rewrapped as that type.
 */
package ibm.AgentBuilder.RuleEditor;

import ibm.AgentBuilder.RuleEditor.Parser.REParserException;
import ibm.AgentBuilder.RuleEditor.Parser.RuleParser;

import java.util.Vector;

final class Fact extends NameIDObject {
  /**
   * Normalized comma-form text, set from toREString after parsing or replaced as-is by setFact.
   */
  private String         m_fact;
  private String         m_predicate;
  /**
   * Terms as strings in source order; quoted and parenthesized KIF terms keep their delimiters.
   */
  private Vector         m_termList;

  
  /**
   * Builds an empty fact with no predicate and no terms, without parsing.
   */
  Fact() {
    initialize();
    m_fact        = "";
    m_predicate   = "";
    m_termList    = new Vector();
  }


  Fact(String theFact) throws REInvalidFactSyntax {
    this(theFact, "", "", true);
  }


  Fact(String theFact, String name) throws REInvalidFactSyntax {
    this(theFact, name, "", true);
  }


  Fact(String theFact, String name, String id) throws REInvalidFactSyntax {
    this(theFact, name, id, true);
  }


  Fact(String theFact, String name, String id, boolean active) throws REInvalidFactSyntax {
    this(theFact, name, id, active, false);
  }


  /**
   * Name, id and active flag go to NameIDObject first; the term list must exist before parseFact
   * because parsing appends to it.
   */
  Fact(String theFact, String name, String id, boolean active, boolean isKIF) throws REInvalidFactSyntax {
    super(name, id, active);
    m_termList    = new Vector();
    parseFact(theFact, name, id, active, isKIF);
    // keep the normalized form of the parsed fact
    m_fact = toREString();
  }


  void parseFact(String theFact, String name, String id, boolean active, boolean isKIF) throws REInvalidFactSyntax {
    String           factString, tempString;
    int              idx;
    int              parenStart = -1;
    int              parenEnd   = -1;    


    factString = theFact.trim();
    int factLength = factString.length();
    try {
      parenStart = RuleParser.findOpenParen(factString, 0, 0);
    }
    catch (REParserException rpe) {
      throw new REInvalidFactSyntax(rpe.getMessage());
    }
    // A fact with no "(" at all is rejected in both syntaxes.
    if (parenStart == -1)
      throw new REInvalidFactSyntax("Parser Error: Fact missing open paren");

    try {
      parenEnd = RuleParser.findMatchingParen(factString, parenStart, parenStart);
    }
    catch (REParserException rpe) {
      throw new REInvalidFactSyntax(rpe.getMessage());
    }

    // Clears earlier terms so that a second parse does not append to them.
    m_termList.removeAllElements();

    if (isKIF) {
        // KIF needs the text to start with "(" and the matching ")" to be the last character, so
        // "(p a) x" fails.
        if (factString.charAt(0) != '(' || parenEnd != factLength - 1)
            throw new REInvalidFactSyntax("Parser Error: Fact not in valid kif format");

        tempString = factString.substring(parenStart + 1, parenEnd).trim();
        // read in predicate as first word: for KIF read and set predicate
        idx = tempString.indexOf(' ');
        // The predicate ends at the first space, so "(p)" has no space and is rejected. "(likes
        // john mary)" gives predicate "likes" and term text "john mary".
        if (idx == -1)
            throw new REInvalidFactSyntax("Parser Error: Fact has no terms");
        
        // set predicate
        m_predicate = tempString.substring(0, idx);
        parseTermKIF(tempString.substring(idx).trim(), 0);
        return;
    }
    
    // When no matching paren is reported, the method returns without error and the term list stays
    // empty.
    if (parenEnd == -1) {
      // Won't see if the first part is a predicate...
      return;
    }
    
    else if (parenEnd == factLength - 1) {
      // Example: "likes(john, mary)" gives predicate "likes" and term text "john, mary"; "likes()"
      // has empty term text and is rejected.
      tempString = factString.substring(parenStart + 1, parenEnd).trim();
      if (tempString.length() > 0) {
        m_predicate = factString.substring(0, parenStart).trim();
        parseTerm(tempString, 0);
      }
      else {
        System.err.println("Parser Error: Fact has no terms");
        throw new REInvalidFactSyntax("Parser Error: Fact has no terms");
      }
    }
    else {
      System.err.println("Error during parse fact - no closing parenthesis");
      throw new REInvalidFactSyntax("Parser Error: Fact missing closing parenthesis");      
    }
  }


  /**
   * Always returns true; no check is made.
   */
  boolean validate() throws REInvalidFactSyntax {
    return true;
  }


  String toLibString() {
    return toKIFString();
  }


  /**
   * Space-separated form: predicate likes with terms john and mary gives "(likes john mary)", and
   * with no terms gives "(likes )".
   */
  String toKIFString() {
    StringBuffer          buf = new StringBuffer(" ");

    for (int i = 0; i < m_termList.size(); i++)
      buf.append(String.valueOf(m_termList.elementAt(i)) + " ");

    return "(" + m_predicate + " " + buf.toString().trim() + ")";
  }


  /**
   * Comma form: the same fact gives "likes(john, mary)", and with no terms gives "likes()".
   */
  String toREString() {
    StringBuffer          buf = new StringBuffer("");

    for (int i = 0; i < m_termList.size(); i++)
      buf.append(String.valueOf(m_termList.elementAt(i)) + ", ");

    if (buf.length() != 0) // remove that last ", "
      buf.setLength(buf.length() - 2);

    return String.valueOf(m_predicate) + "(" + buf.toString() + ")";
  }


  /**
   * Appends to m_termList without clearing it, because parseFact clears it first. Tracing "john,
   * mary": the comma yields "john", and the rest, "mary", has no separator and is added whole.
   */
  void parseTerm(String theTerm, int start) throws REInvalidFactSyntax {
    String           tempString;
    int              idx, searchStart;
    
    tempString = theTerm.trim();

    searchStart = start;
    while(tempString.length() != 0) {
      // double quotes enclose a term, commas separate terms
      idx = RuleParser.indexOfAnyOf(tempString, "\",", searchStart);
      if (idx == -1) {
        m_termList.addElement(tempString);
        break;
      }

      // A comma ends the term. The text before it is added untrimmed, so "john , mary" yields
      // "john ".
      if (tempString.charAt(idx) != '"') {
        m_termList.addElement(tempString.substring(0, idx));
        tempString = tempString.substring(idx + 1).trim();
        searchStart = 0;
        continue;
      }

      // skip past the closing quote
      searchStart = tempString.indexOf("\"", idx + 1);
      // An unclosed quote makes the whole remainder one term.
      if (searchStart == -1) {
        m_termList.addElement(tempString);
        break;
      }
      searchStart++;
    }

    // Empty term text yields no terms and is rejected.
    if (m_termList.size() == 0) {
      System.err.println("Parser Error: Fact has no terms");
      throw new REInvalidFactSyntax("Parser Error: Fact has no terms");      
    }
  }

  /**
   * Splits on blanks, but a term that starts with a quote runs to the next quote, and one that
   * starts with "(" runs to its matching paren. Example: john "big dog" (f x) yields john, "big
   * dog" and (f x).
   */
  void parseTermKIF(String theTerm, int spaceStart) throws REInvalidFactSyntax {
    int              idx; 
    String           tempString;
    
    tempString = theTerm.trim();
    
    while(tempString.length() > 0) {
        // strip off terms delimeted by spaces
        // in KIF, terms are delimited by spaces, quotes, and parenthesis
        
        // check first character to see if it is a quote or parenthesis
        if (tempString.charAt(0) == '"' || tempString.charAt(0) == '(') {
            // get index of matching quote or parenthesis
            if (tempString.charAt(0) == '(') {
                try {
                    idx = RuleParser.findMatchingParen(tempString, 1, 1);
                }
                catch (REParserException rpe) {
                    throw new REInvalidFactSyntax(rpe.getMessage());
                }
            } else {
                idx = tempString.indexOf('"', 1);
            }

            if (idx != -1) {
                // A closing quote or paren must be the last character or be followed by a blank,
                // so "a"b is rejected.
                if (idx != tempString.length() - 1 && tempString.charAt(idx + 1) != ' ')
                    throw new REInvalidFactSyntax("Invalid Fact definition, blank not found after " + tempString.substring(0, 1));   

                // add term to termList
                m_termList.addElement(tempString.substring(0, idx + 1));
                // strip off term
                tempString = tempString.substring(idx + 1).trim();
                continue;
            } else {
                throw new REInvalidFactSyntax("Invalid Fact definition, missing matching character for " + tempString.substring(0, 1));
            }
        }
        // find next index of space
        idx = tempString.indexOf(' ');
        if (idx != -1) {
            // add term to termList 
            m_termList.addElement(tempString.substring(0, idx));
            // strip off terms
            tempString = tempString.substring(idx).trim();
        }
        else {
            // no more tokens; get rid of any trailing blanks
            m_termList.addElement(tempString.trim());
            tempString = "";
        }
    }
  }


  String fact() {
    return m_fact;
  }


  /**
   * Replaces the text only; the predicate and terms are not reparsed.
   */
  void setFact(String theFact) {
    m_fact = theFact;
  }
}
