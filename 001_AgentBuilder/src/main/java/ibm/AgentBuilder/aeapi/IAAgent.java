/*
 * Wraps a native agent object behind Java methods. Each public operation rejects null object
 * arguments with NullPointerException, calls a private native method with the same arguments, and
 * turns any IAException into an IAError with the same message number and message text. The two
 * fields cppObj and objectReference decide in finalize whether the native object is destroyed. A
 * subclass can override handleAlert; otherwise alerts go to the native default handler.
 */
package ibm.AgentBuilder.aeapi;

import ibm.AgentBuilder.common.IAException;
import ibm.AgentBuilder.common.IATypes;
import ibm.AgentBuilder.misc.IAError;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;

//
// Aeapi glue package
//
//

public
 abstract class IAAgent
{
    /**
     * Native object value; finalize treats zero as "nothing to destroy" and sets it to zero once
     * it has run.
     */
    private int cppObj;

    /**
     * True only for agents built with the int constructor, which wrap an object owned elsewhere,
     * so finalize never destroys it.
     */
    private boolean objectReference = false;

    private static final IAFactSet defaultFactSet;
    private static final IATypes.IAAlertLevel defaultAlertLevel;

    // Provide static java initialization for IAAgent
    static
    {
        // This runs first in class initialization, before defaultFactSet is built and before any
        // IAAgent constructor can run.
        IAJavaPkg.init();
        defaultFactSet = new IAFactSet(-1);
        defaultAlertLevel = IATypes.IAAlertLevel.IAWarning;
    }

    /**
     * Wraps an existing native object by its int value without taking ownership of it.
     */
    public IAAgent(int i)
    {
        objectReference = true;
        cppObj = i;
    }

    public IAAgent()
    {
        createCPPObject();
    }

    /*
     * Managed function, called during the garbage collect. Deallocates unreferenced
     * IAAgent objects on C++ heap
     */
    protected void finalize()
    {
        // Only a non-zero, owned object is destroyed; after cppObj is cleared, a repeated call
        // does nothing.
        if( cppObj != 0 && !objectReference )
            destroyCPPObject();
        cppObj = 0;
    }

    public void addAdapter(String name, String type, String location, IAAdapterHandle handle)
        throws IAError
    {
        // The null check comes before the native call, so native code never receives a null name,
        // type, location or handle.
        if(  name == null || type == null
           ||location == null || handle == null)
            throw new NullPointerException();

        // Only the message number and the text from msgOnly are carried into the IAError; the
        // original exception object is not kept.
        try {addAdapterE(name, type, location, handle);}
        catch(IAException e){throw new IAError(e.getMessageNumber(), e.msgOnly());}
    }

    public void addEngine(String name, String type, String location, IAEngineHandle handle)
        throws IAError
    {
        if(  name == null || type == null
           ||location == null || handle == null)
            throw new NullPointerException();

        try {addEngineE(name, type, location, handle);}
        catch(IAException e){throw new IAError(e.getMessageNumber(), e.msgOnly());}
    }

    public void addLibrary(String name, String type, String location, String separator, int option, IALibraryHandle handle)
        throws IAError
    {
        if(  name == null || type == null || location == null
           ||separator == null || handle == null)
            throw new NullPointerException();

        try {addLibraryE(name, type, location, separator, option, handle);}
        catch(IAException e){throw new IAError(e.getMessageNumber(), e.msgOnly());}
    }

    /**
     * Both handles must be non-null; the pairing itself is checked only by the native side, which
     * reports problems as IAError.
     */
    public void connect(IAAdapterHandle adapterH, IAEngineHandle engineH)
        throws IAError
    {
        if(  adapterH == null || engineH == null)
            throw new NullPointerException();

        try {connectE(adapterH, engineH);}
        catch(IAException e){throw new IAError(e.getMessageNumber(), e.msgOnly());}
    }

    public void loadConductSet(IALibraryHandle libraryH, IAEngineHandle engineH, String lib_name, String cs_name)
        throws IAError
    {
        if(  libraryH == null || engineH == null || lib_name == null || cs_name == null)
            throw new NullPointerException();

        try {loadConductSetE(libraryH, engineH, lib_name, cs_name);}
        catch(IAException e){throw new IAError(e.getMessageNumber(), e.msgOnly());}
    }
    public void unloadConductSet(IALibraryHandle libraryH, IAEngineHandle engineH, String lib_name, String cs_name)
        throws IAError
    {
        if(  libraryH == null || engineH == null|| lib_name == null || cs_name == null)
            throw new NullPointerException();

        try {unloadConductSetE(libraryH, engineH, lib_name, cs_name);}
        catch(IAException e){throw new IAError(e.getMessageNumber(), e.msgOnly());}
    }

    /**
     * Takes no arguments, so no null check is needed; native failures still surface as IAError.
     */
    public void start()
        throws IAError
    {
        try {startE();}
        catch(IAException e){throw new IAError(e.getMessageNumber(), e.msgOnly());}
    }

    public void stop()
        throws IAError
    {
        try {stopE();}
        catch(IAException e){throw new IAError(e.getMessageNumber(), e.msgOnly());}
    }
    /**
     * Only type is checked here; any value that is not null is passed to the native reset.
     */
    public void reset(String type)
        throws IAError
    {
        if(type == null)
            throw new NullPointerException();

        try {resetE(type);}
        catch(IAException e){throw new IAError(e.getMessageNumber(), e.msgOnly());}
    }
    public native int eventsCompleted();


    /*
     * The following method can be overridden to provide
     * alert handling for messages from the agent
     */
    public void handleAlert(String id, IATypes.IAAlertLevel alertLevel, IAFactSet facts)
    {defaultHandleAlert(id, alertLevel, facts);}

    /**
     * Uses the platform default charset for the byte stream and delegates to the Writer version.
     */
    public void dbgInfo(OutputStream s)
    {dbgInfo(new OutputStreamWriter(s));}
    public void dbgInfo(Writer s)
    {
        // Autoflush makes println flush, so the text reaches the stream although this PrintWriter
        // is never closed.
        PrintWriter p = new PrintWriter(s, true /* autoflush */);
        p.println(this.toString());
    }
    /**
     * dbgInfo prints whatever this native text is, followed by a line separator.
     */
    public native String toString();

    private native void addAdapterE(String name, String type, String location, IAAdapterHandle handle)
        throws IAException;
    private native void addEngineE(String name, String type, String location, IAEngineHandle handle)
        throws IAException;
    private native void addLibraryE(String name, String type, String location, String separator, int option, IALibraryHandle handle)
        throws IAException;

    private native void connectE(IAAdapterHandle adapterH, IAEngineHandle engineH)
        throws IAException;
    private native void loadConductSetE(IALibraryHandle libraryH, IAEngineHandle engineH, String lib_name, String cs_name)
        throws IAException;
    private native void unloadConductSetE(IALibraryHandle libraryH, IAEngineHandle engineH, String lib_name, String cs_name)
        throws IAException;

    private native void startE() throws IAException;
    private native void stopE() throws IAException;
    private native void resetE(String type) throws IAException;

    private native int createCPPObject();
    private native void destroyCPPObject();
    /**
     * handleAlert calls this unless a subclass overrides it, passing id, alert level and facts
     * unchanged.
     */
    private native void defaultHandleAlert(String id, IATypes.IAAlertLevel alertLevel, IAFactSet facts);
}
