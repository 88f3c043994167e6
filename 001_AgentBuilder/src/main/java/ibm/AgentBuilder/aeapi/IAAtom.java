/*
 * Wraps a native atom: a predicate with an ordered list of terms, which can also be set at once
 * from KIF text. Terms are added by kind (integer, real, string, symbol or logical variable), read
 * back by index, and logical variables are replaced by index. Most methods check String arguments
 * for null, call a private native counterpart and turn its IAException into an IAError with the
 * same number and text. The addTerm overloads are the exception: their native methods declare no
 * checked exception, so nothing is translated. The static block at the end runs IAJavaPkg.init
 * when the class loads.
 */
package ibm.AgentBuilder.aeapi;

import ibm.AgentBuilder.common.IAException;
import ibm.AgentBuilder.misc.IAError;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;

//
// Aeapi: Atom
//
//

public final class IAAtom
{
    /**
     * Native atom value; zero means finalize has nothing to destroy.
     */
    private int cppObj;

    /**
     * Set only by the int constructor; when true, the native atom belongs elsewhere and finalize
     * leaves it alone.
     */
    private boolean objectReference = false;

    public IAAtom(int i)
    {
        // Wraps an atom that already exists in native code, for example one handed back by other
        // native calls.
        objectReference = true;
        cppObj = i;
    }

    public IAAtom()
    {
        // Builds a new native atom that this wrapper owns, so finalize may destroy it.
        createCPPObject();
    }

    /*
     * Managed function, called during the garbage collect. Deallocates unreferenced
     * IAAtom objects on C++ heap
     */
    protected void finalize()
    {
        // Destroys only an owned, non-zero atom; clearing cppObj afterwards makes a second call a
        // no-op.
        if( cppObj != 0 && !objectReference )
            destroyCPPObject();
        cppObj = 0;
    }

//
// Aeapi: Preferred methods
//
//

    public void setPredicate(String predicate)
        throws IAError
    {
        // Null is rejected in Java before reaching native code; other bad predicates are reported
        // by the native side as IAError.
        if(predicate == null)
            throw new NullPointerException();

        try {setPredicateE(predicate);}
        catch(IAException e){throw new IAError(e.getMessageNumber(), e.msgOnly());}
    }
    public void setTerms(String terms)
        throws IAError
    {
        if(terms == null)
            throw new NullPointerException();

        try {setTermsE(terms);}
        catch(IAException e){throw new IAError(e.getMessageNumber(), e.msgOnly());}
    }
    /**
     * Sets the atom from one KIF string; getKif and toString return the native KIF text.
     */
    public void setKIF(String kif)
        throws IAError
    {
        if(kif == null)
            throw new NullPointerException();

        try {setKIFE(kif);}
        catch(IAException e){throw new IAError(e.getMessageNumber(), e.msgOnly());}
    }

    /**
     * Wraps the byte stream with the platform default charset and delegates to the Writer version.
     */
    public void dbgInfo(OutputStream s)
    {dbgInfo(new OutputStreamWriter(s));}
    public void dbgInfo(Writer s)
    {
        // Autoflush flushes on println, so the KIF line is written without closing this
        // PrintWriter.
        PrintWriter p = new PrintWriter(s, true /* autoflush */);
        p.println(this.toString());
    }

    /**
     * Puts a symbol in place of the logical variable at index; the index range is checked only
     * natively.
     */
    public void replaceSymbolLogicalVariable(int index, String symbol)
        throws IAError
    {
        if(symbol == null)
            throw new NullPointerException();

        try {replaceSymbolLogicalVariableE(index, symbol);}
        catch(IAException e){throw new IAError(e.getMessageNumber(), e.msgOnly());}
    }
    /**
     * Java overload resolution picks the native variant: replaceLogicalVariable(0, 3) goes to the
     * int version, (0, 3.0) to the double version and (0, "x") to the String version.
     */
    public void replaceLogicalVariable(int index, int value)
        throws IAError
    {
        try {replaceLogicalVariableL(index, value);}
        catch(IAException e){throw new IAError(e.getMessageNumber(), e.msgOnly());}
    }
    public void replaceLogicalVariable(int index, double value)
        throws IAError
    {
        try {replaceLogicalVariableD(index, value);}
        catch(IAException e){throw new IAError(e.getMessageNumber(), e.msgOnly());}
    }
    public void replaceLogicalVariable(int index, String value)
        throws IAError
    {
        if(value == null)
            throw new NullPointerException();

        try {replaceLogicalVariableS(index, value);}
        catch(IAException e){throw new IAError(e.getMessageNumber(), e.msgOnly());}
    }
    /**
     * No IAError wrapping here, because addTermL declares no checked exception.
     */
    public void addTerm(int value)
    {
        addTermL(value);
    }
    public void addTerm(double value)
    {
        addTermD(value);
    }
    public void addTerm(String value)
    {
        // Only the String overload needs a null check; int and double values cannot be null.
        if(value == null)
            throw new NullPointerException();

        addTermS(value);
    }
    /**
     * Term indexes used by the getters below are expected to fall within this count; the native
     * side reports bad ones.
     */
    public native int getNumberOfTerms();

    public void addSymbolTerm(String symbol)
        throws IAError
    {
        if(symbol == null)
            throw new NullPointerException();

        try {addSymbolTermE(symbol);}
        catch(IAException e){throw new IAError(e.getMessageNumber(), e.msgOnly());}
    }

    public void addLogicalVariable(String name)
        throws IAError
    {
        if(name == null)
            throw new NullPointerException();

        try {addLogicalVariableE(name);}
        catch(IAException e){throw new IAError(e.getMessageNumber(), e.msgOnly());}
    }

    /**
     * Returns the native name for the kind of term at index, which tells a caller which getter
     * below fits.
     */
    public String getTermType(int index)
        throws IAError
    {
        try {return getTermTypeE(index);}
        catch(IAException e){throw new IAError(e.getMessageNumber(), e.msgOnly());}
    }

    public native boolean isFact();

    /**
     * Checks whether the term at index is a logical variable; the overload with a name also
     * compares that name.
     */
    public boolean isLogicalVariable(int index)
        throws IAError
    {
        try {return isLogicalVariableE(index);}
        catch(IAException e){throw new IAError(e.getMessageNumber(), e.msgOnly());}
    }
    public boolean isLogicalVariable(int index, String name)
        throws IAError
    {
        if(name == null)
            throw new NullPointerException();

        try {return isLogicalVariableS(index, name);}
        catch(IAException e){throw new IAError(e.getMessageNumber(), e.msgOnly());}
    }
    /**
     * Each typed getter reads the term at index; a wrong index or kind comes back as IAError from
     * native code.
     */
    public String getSymbolTerm(int index)
        throws IAError
    {
        try {return getSymbolTermE(index);}
        catch(IAException e){throw new IAError(e.getMessageNumber(), e.msgOnly());}
    }
    public String getStringTerm(int index)
        throws IAError
    {
        try {return getStringTermE(index);}
        catch(IAException e){throw new IAError(e.getMessageNumber(), e.msgOnly());}
    }
    public int getIntegerTerm(int index)
        throws IAError
    {
        try {return getIntegerTermE(index);}
        catch(IAException e){throw new IAError(e.getMessageNumber(), e.msgOnly());}
    }

    public double getRealTerm(int index)
        throws IAError
    {
        try {return getRealTermE(index);}
        catch(IAException e){throw new IAError(e.getMessageNumber(), e.msgOnly());}
    }

    public native String getPredicate();
    public native String getKif();

    /**
     * Printing an atom, including through dbgInfo, shows its KIF form.
     */
    public String toString(){return getKif();}

    private native void setPredicateE(String predicate) throws IAException;
    private native void setTermsE(String terms) throws IAException;
    private native void setKIFE(String kif) throws IAException;

    private native void replaceSymbolLogicalVariableE(int index, String symbol) throws IAException;
    private native void replaceLogicalVariableL(int index, int value) throws IAException;
    private native void replaceLogicalVariableD(int index, double value) throws IAException;
    private native void replaceLogicalVariableS(int index, String value) throws IAException;
    private native void addSymbolTermE(String symbol) throws IAException;
    private native void addLogicalVariableE(String name) throws IAException;

    private native String getTermTypeE(int index) throws IAException;
    private native boolean isLogicalVariableE(int index) throws IAException;
    private native boolean isLogicalVariableS(int index, String name) throws IAException;
    private native String getSymbolTermE(int index) throws IAException;
    private native String getStringTermE(int index) throws IAException;
    private native int getIntegerTermE(int index) throws IAException;
    private native double getRealTermE(int index) throws IAException;

    /**
     * These three natives are declared without exceptions, unlike the other term methods.
     */
    private native void addTermL(int value);
    private native void addTermD(double value);
    private native void addTermS(String value) ;


    /**
     * createCPPObject is used by the no-argument constructor, and destroyCPPObject only by
     * finalize for owned atoms.
     */
    private native int createCPPObject();
    private native void destroyCPPObject();

  // Provide static java initialization for package
  static
  {IAJavaPkg.init();}
}
