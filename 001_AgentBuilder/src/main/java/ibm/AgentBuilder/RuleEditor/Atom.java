/*
 * Parses text such as "name(symbol, integer)" into a predicate name and a list of term type words,
 * then renders that pair in several text formats. Constructing from a string runs parseNonBounded
 * and then caches the rendered form in m_atom. setAtom compares against that cache, reparses, and
 * restores the old name and terms if parsing fails. Domain and function are only stored and
 * returned here.
 */
package ibm.AgentBuilder.RuleEditor;

import java.util.Enumeration;
import java.util.Vector;

//===========================================================================
/**
This class handles a atom object.
*/
class Atom
{
//***************************************************************************
// DATA MEMBERS
   protected String    predicateName;
   protected Vector    termList;

   protected String    m_atom;
   protected String    m_domain;
   protected String    m_function;

//---------------------------------------------------------------------------
   Atom(Atom atom)
   {
      predicateName = atom.predicateName;
      // The term list is cloned, so adding or removing terms on either atom does not change the
      // other's list.
      termList = (Vector)(atom.termList.clone());

      m_atom = atom.m_atom;
      m_domain = atom.m_domain;
      m_function = atom.m_function;
   }

//---------------------------------------------------------------------------
   Atom(String atomString) throws REAtomInvalid
   {
      termList = new Vector();
      parseNonBounded(atomString);
      // m_atom holds the normalised form, not the raw input, so later reads give "p( symbol)" even
      // for input "P (Symbol )".
      m_atom = toREString();
   }

//---------------------------------------------------------------------------
	/**
	 * if isName is true, atomString is taken as the predicate name only
	 */
   Atom(String atomString, boolean isName) throws REAtomInvalid
   {
      termList = new Vector();

      // With isName the term list stays empty, so m_atom becomes "name( )".
      if (isName)
      {
         predicateName = atomString;
      }
      else
      {
         parseNonBounded(atomString);
      }

      m_atom = toREString();
   }

   String nameObject()
   {
      return predicateName;
   }

//============================================================================
	/**
	 * this return value is used for the lib file
	 */
   String toLibString(Vector sensors, Vector effectors)
   {
	  // The sensor and effector lists are ignored here; subclasses give them a use.
	  return toLibString();
   }
   
   String toLibString() {
      return toREString() + ";";
   }
   
//============================================================================
	/**
	 * this is the format the rule interpreter accept
	 */
   String toKIFString()
   {
      StringBuffer s = new StringBuffer("");
      Enumeration e = termList.elements();
      while (e.hasMoreElements())
      {
         // Each term is followed by a space, so predicate p with terms symbol and integer gives
         // "(p symbol integer )".
         s.append(e.nextElement() + " ");
      }

      return ("(" + predicateName + " " + s.toString() + ")");
   }
//---------------------------------------------------------------------------
   /**
   this is used at the end of toLibString()
   */
   String toREString() {
      // The buffer starts with one space, so a length above 1 means a term was added; for symbol
      // and integer it holds " symbol, integer, " and is cut to "p( symbol, integer)".
      StringBuffer s = new StringBuffer(" ");

      Enumeration e = termList.elements();
      while (e.hasMoreElements())
      {
         s.append(e.nextElement() + ", ");
      }
      // strip the trailing ", " only if a term was appended
      if(s.length() > 1)
      {
         s.setLength(s.length() - 2);
      }
      return (predicateName + "(" + s.toString() + ")");
   }

//***************************************************************************
// PROTECTED METHODS
	
   protected void parseNonBounded(String s) throws REAtomInvalid
   {
      // Only the first "(" and the first ")" are used; text after that ")" is ignored.
      int open = s.indexOf("(");

      if (open == -1)
      {
         throw new REAtomInvalid("Parser Error: Atom missing open paren");
      }

      predicateName = s.substring(0, open).trim();

      int close = s.indexOf(")");

      if (close == -1)
      {
         throw new REAtomInvalid("Parser Error: Atom missing closing paren");
      }

      // We have args
      if (s.substring(open+1, close).trim().length() > 0)
      {
         int comma;
         int cur = open+1;

         // Loop through the list of arguments
         do {
            // Terms are split on commas, lowercased and trimmed, and each must be symbol, string
            // or integer. A bad term throws after earlier terms were already added, which is why
            // setAtom restores the old list.
            comma = s.indexOf(",", cur);
            String term;
            if (comma == -1){ //last term in the list
              term = s.substring(cur, close).toLowerCase().trim();
            }
            else {
              term = s.substring(cur, comma).toLowerCase().trim();
            }
            if(term.equals("symbol") ||
	           term.equals("string") ||
	           term.equals("integer")){
	            termList.addElement(term);
	          }
	          else{
	            throw new REAtomInvalid("Parser Error: Atom has no valid terms");
	          }
	          cur = comma + 1;
         } while (comma != -1);
      }
      else
      {
         // Empty parentheses store one empty term, so toREString gives "p( )" and toKIFString
         // gives "(p  )".
         termList.addElement("");
      }
   }
   
   String atom(){
   	  return m_atom;
   }
   
   void setAtom(String atom) throws REAtomInvalid{
      // Identical text skips reparsing; the raw input is compared with the normalised cache.
      if (!m_atom.equals(atom)) {     
	     String oldName = predicateName;
	     Vector oldTerms = (Vector)(termList.clone());
	     termList.removeAllElements();
	     try { parseNonBounded(atom); }
	     catch (REAtomInvalid e) { predicateName = oldName; termList = oldTerms; throw e; }
	     m_atom = toREString();
      }
   }
   
   String domain(){
   	  return m_domain;
   }
   
   void setDomain(String domain){
      m_domain = domain;
   }
   String function(){
   	  return m_function;
   }
   void setFunction(String function){
      m_function = function;
   }
   
   /**
    * Plain atoms report themselves as unbound and as neither sensor nor effector; subclasses
    * override these.
    */
   boolean isUnbound(){
   	  return true;
   }
   boolean isSensor(){
   	  return false;
   }
   boolean isEffector(){
   	  return false;
   }
} // Atom
