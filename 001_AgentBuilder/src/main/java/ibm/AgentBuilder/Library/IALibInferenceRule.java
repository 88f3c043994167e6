/*
 * Exposes a single native inference rule to Java. Public setters and state changes reject null
 * arguments, then call a private native method and rethrow its IAException as an IAError with the
 * same message number and text. A rule is either wrapped around an existing native object through
 * the int constructors or copied from another rule through createCPPObjectR. objectReference
 * decides whether finalize frees the native object.
 */
package ibm.AgentBuilder.Library;

import ibm.AgentBuilder.common.IAException;
import ibm.AgentBuilder.misc.IAError;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;

public final class IALibInferenceRule
{
    private int cppObj;
    private int libObj;
    /**
     * Has no initializer, so it is false unless a constructor sets it; only the int-based
     * constructors do.
     */
    boolean objectReference;
    
    /**
     * Sets objectReference to true, so finalize will not destroy the native object behind an
     * instance made this way.
     */
    public IALibInferenceRule(int c, int l)
    { 
        objectReference = true;
        cppObj = c; 
        libObj = l; 
    }

    public IALibInferenceRule(int c, int l, boolean ref)
    { 
        objectReference = ref;
        cppObj = c; 
        libObj = l; 
    }
    
    /**
     * The int returned by createCPPObjectR is not stored in Java, and objectReference keeps its
     * default false, so finalize destroys the native object whenever cppObj is non-zero.
     */
    public IALibInferenceRule(IALibInferenceRule ref)
    {
        if (ref == null) throw new NullPointerException();
        createCPPObjectR(ref);
    }

    private native int createCPPObjectR(IALibInferenceRule ref);

    public native String extractName();
    public native String extractID();

    public native boolean isActive();
    public native boolean isDeleted();

    public native String extractKif();
    public native String extractMetadata();
    
    /////////////////
    // interactions
    
    public void activate() throws IAError 
    {
        try { activateE(); }
        catch (IAException e) { throw new IAError(e.getMessageNumber(), e.msgOnly()); }
    }
    public void inactivate() throws IAError 
    { 
        try { inactivateE(); }
        catch (IAException e) { throw new IAError(e.getMessageNumber(), e.msgOnly()); }
    }
    public void del() throws IAError 
    { 
        try { delE(); }
        catch (IAException e) { throw new IAError(e.getMessageNumber(), e.msgOnly()); }
    }
    public void undelete() throws IAError 
    { 
        try { undeleteE(); }
        catch (IAException e) { throw new IAError(e.getMessageNumber(), e.msgOnly()); }
    }
    /**
     * Each setter checks for null in Java first, so null gives a NullPointerException and never
     * reaches native code.
     */
    public void setName(String name) throws IAError 
    { 
        if (name == null) throw new NullPointerException();
        try { setNameE(name); }
        catch (IAException e) { throw new IAError(e.getMessageNumber(), e.msgOnly()); }
    }
    public void setID(String id) throws IAError 
    { 
        if (id == null) throw new NullPointerException();
        try { setIDE(id); }
        catch (IAException e) { throw new IAError(e.getMessageNumber(), e.msgOnly()); }
    }
    public void setKif(String kif) throws IAError 
    { 
        if (kif == null) throw new NullPointerException();
        try { setKifE(kif); }
        catch (IAException e) { throw new IAError(e.getMessageNumber(), e.msgOnly()); }
    }
    public void setMetadata(String metadata) throws IAError 
    { 
        if (metadata == null) throw new NullPointerException();
        try { setMetadataE(metadata); }
        catch (IAException e) { throw new IAError(e.getMessageNumber(), e.msgOnly()); }
    }
    
    /**
     * Returns the native boolean directly, and failures reach the caller as an IAError.
     */
    public boolean validate() throws IAError 
    { 
        try { return validateE(); }
        catch (IAException e) { throw new IAError(e.getMessageNumber(), e.msgOnly()); }
    }
    
    ///////
    // IO

    public void dbgInfo(OutputStream os) { dbgInfo(new OutputStreamWriter(os)); }    
    public void dbgInfo(Writer w)
    { 
    	PrintWriter writer = new PrintWriter(w, true);
    	writer.println(toString());
    }

    /**
     * Follows the same rule as the fact set: destroy only when cppObj is non-zero and
     * objectReference is false, then zero cppObj so that repeating the call does nothing.
     */
    protected void finalize()
    { 
        // destroy object only if it was created by Java and not assigned by IA
        if (cppObj != 0 && objectReference == false) 
        { 
            destroyCPPObject();
        }
        cppObj = 0;
    }

    private native void setKifE(String kif) throws IAException;
    private native void activateE() throws IAException;
    private native void inactivateE() throws IAException;
    private native void delE() throws IAException;
    private native void undeleteE() throws IAException;
    private native void setNameE(String name) throws IAException;
    private native void setIDE(String id) throws IAException;
    private native void setMetadataE(String metadata) throws IAException;
    private native boolean validateE() throws IAException;
    /**
     * Reached only from finalize, under the condition checked there.
     */
    private native void destroyCPPObject();
}
// EOF
