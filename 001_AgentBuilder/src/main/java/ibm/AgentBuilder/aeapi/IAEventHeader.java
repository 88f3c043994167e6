package ibm.AgentBuilder.aeapi;

import ibm.AgentBuilder.common.IAException;
import ibm.AgentBuilder.misc.IAError;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.Date;

/** Facts describing an event */
public final class IAEventHeader
{
    /**
     * Status codes for setStatus and getStatus; these three are the values the header is expected
     * to hold.
     */
    public static final int IAEventOK       = 0;
    public static final int IARetryEvent    = 1;
    public static final int IAEventFailed   = 2;

    // A pointer to the corresponding C++ object
    private int cppObj;
    // object reference
    private boolean objectReference = false;

    static{ IAJavaPkg.init(); }

    /** Wrap an existing C++ object. This Java object will
        just hold a reference, i.e., the destructor of
        the malloced C++ object is not called when this
        Java object is finalized; the owner destroys it. */
    public IAEventHeader(int cObj) {
        objectReference = true;
        cppObj = cObj;
    }

    /** Default Constructor. */
    public IAEventHeader(){
        createCPPObject();
    }

    /**
     * Destroys only objects this wrapper owns. Clearing cppObj afterwards makes a second run skip
     * the destroy.
     */
    protected void finalize() {
        if (cppObj != 0 && !objectReference) destroyCPPObject();
        cppObj = 0;
    }

    /** Write a debugging information to the specified stream. */
    public void dbgInfo(OutputStream os) {
        this.dbgInfo(new OutputStreamWriter(os));
    }

    /** Write a debugging information to the specified stream. */
    public void dbgInfo(Writer wr) {
        // Auto-flush is on, so println pushes the text through to the underlying stream. The
        // stream is flushed but never closed.
        PrintWriter pwr = new PrintWriter(wr,true);

        pwr.println(this.toString());
    }

    /** Unique id of the event */
    public IAUniqueId getId() {
        // The returned id only borrows the native id, so it must not be used after this header is
        // gone.
        return new IAUniqueId(c_getId());
    }

    /** Name of the subdomain where the event was posted */
    public native String getDomain();

    /** Type of the event */
    public native String getType();

    /** Name of the event selector */
    public native String getSelector();

    /** Status of the event */
    public native int getStatus();

    /** Get Event index */
    public native int eventNumber();

    /** Field in the event header that is usually set to track
    * analysis status on a per event basis.
    * Values include: IAEventHeader::IAEventOK,
    * IAEventHeader::IARetryEvent and
    * IAEventHeader::IAEventFailed
    */
    public native void setStatus(int newStatus);

    /** Set the selector of the event */
    public void setSelector(String newSelector) throws IAError {
        // Null is rejected here, before it can reach the native call.
        if(newSelector == null) throw new NullPointerException();
        try {
            setSelectorE(newSelector);
        } catch (IAException e) { throw new IAError(e.getMessageNumber(),e.msgOnly()); }
    }

    /** Set the type of the event */
    public void setType(String newType) throws IAError {
        if(newType == null) throw new NullPointerException();
        try {
            setTypeE(newType);
        } catch (IAException e) { throw new IAError(e.getMessageNumber(),e.msgOnly()); }
    }

    /** Get the time the event was posted in the queue (seconds since 01/01/1970) */
    public Date getTime() {
        // The native time is in seconds and Date takes milliseconds. For example, 1500 s becomes
        // 1500000 ms. The product is a long, so it does not wrap at int range.
        return (new Date(1000 * c_getTime()));
    }

    public String toString() {
        // The fields are joined with no separator except the ':' between domain and type.
        return this.getTime().toString() + this.getId().toString() + this.getDomain() + ":" + this.getType();
    }

    /** get the unique id */
    private native int c_getId();

    /** get the post time */
    private native long c_getTime();

    /** Set the selector field. */
    private native void setSelectorE(String newSelector) throws IAException;

    /** Set the type of the event */
    private native void setTypeE(String newType) throws IAException;

    // object creation (external)
    private native int createCPPObject();
    private native void destroyCPPObject();
}
