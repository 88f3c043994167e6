/*
 * Abstract atom that also carries a non-empty domain and function. Both constructors first build
 * the atom, then call bindAtom, so a missing domain or function throws only after the atom text
 * has parsed. Subclasses must render themselves with the sensor and effector lists.
 */
package ibm.AgentBuilder.RuleEditor;

import java.util.Vector;

//===========================================================================
/**
This class handles the bounded atom object.
*/
abstract class BoundAtom extends Atom
{
//---------------------------------------------------------------------------
   BoundAtom(Atom atom, String domain, String function) throws REAtomInvalid
   {
      super(atom);
     
	  bindAtom( domain, function);
   }

//---------------------------------------------------------------------------
   BoundAtom(String atomString, String domain, String function) throws REAtomInvalid
   {
      super(atomString, false);     
      bindAtom(domain, function);
   }

//============================================================================
   abstract String toLibString(Vector sensors, Vector effectors);

   String toBoundedString(){
   	// Two spaces separate name and domain, e.g. "p  d:f".
   	return (predicateName + "  " + m_domain +":" + m_function);
   }
   
   boolean isUnbound(){
   	 return false;
   }

//---------------------------------------------------------------------------
   void bindAtom( String domain, String function) throws REAtomInvalid
   {

      // Both checks run before any field is set, so a failure leaves the earlier domain and
      // function unchanged.
      if (domain == null || domain.equals(""))
      {
         throw new REAtomInvalid("Domain missing");
      }

      if (function == null || function.equals(""))
      {
         throw new REAtomInvalid("Function missing");
      }

      m_domain = domain;
      m_function = function;
   }

} // BoundAtom
