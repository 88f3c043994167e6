package ibm.AgentBuilder.RuleEditor;

import java.util.Vector;

// An Atom bound to a domain and function, saved in the EFFECTORS meta data

class Effector extends BoundAtom
{
    /**
     * Binds an existing atom to a domain and function; parseMetaEffectors uses it to replace the
     * plain atom.
     */
    Effector(Atom anAtom, String aDomain,
             String aFunction) throws REAtomInvalid
    {
        super(anAtom, aDomain, aFunction);
    }


    Effector(String atomName, String domainName,
	     String functionName) throws REAtomInvalid
    {
        super(atomName, domainName, functionName);
    }


    /**
     * Adds itself to effectors so saveAtoms writes its EFFECTOR line, and returns only the plain
     * atom line for PREDICATES.
     */
    String toLibString(Vector sensors, Vector effectors)
    {
        // Since it is an Effector, we need to add it to the output Vector
        effectors.addElement(this);

        return (this.toLibString());
    }


    String toBoundedString()
    {
        // The EFFECTOR prefix is the keyword parseMetaEffectors requires at the start of the line.
        return new StringBuffer("EFFECTOR ").append(
               super.toBoundedString()).toString();
    }


    boolean isEffector()
    {
        return true;
    }
}
