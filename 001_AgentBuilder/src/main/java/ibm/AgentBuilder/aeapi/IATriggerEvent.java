package ibm.AgentBuilder.aeapi;

import ibm.AgentBuilder.common.IAException;
import ibm.AgentBuilder.misc.IAError;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;

/** Representation of an Event with facts */
public final class IATriggerEvent
{
    // A pointer to the corresponding C++ object
    private int cppObj;
    // object reference
    private boolean objectReference = false;

    static{ IAJavaPkg.init(); }

    /** Wrap an existing C++ object. This Java object will
        just hold a reference, i.e., the destructor of
        the malloced C++ object is not called when this
        Java object is finalized; the owner destroys it. */
    public IATriggerEvent(int cObj){
        objectReference = true;
        cppObj = cObj;
    }

    /** Default Constructor. */
    public IATriggerEvent(){
        createCPPObject();
    }

    /**
     * Owned objects are destroyed once. Zeroing the address guards against a second run.
     */
    protected void finalize() {
        if (cppObj != 0 && !objectReference) destroyCPPObject();
        cppObj = 0;
    }

    /** The header indicates what kind of event this is */
    public IAEventHeader getHeader() {
        // Each call makes a new borrowing wrapper over the event's own header, so changes through
        // it act on this event.
        return new IAEventHeader(c_getHeader());
    }

    /** This method sets the event type */
    public void setType(String type) throws IAError {
        // Null is rejected before the native call. IAException becomes IAError with the same
        // number and text.
        if(type == null) throw new NullPointerException();
        try {
            setTypeE(type);
        } catch (IAException e) { throw new IAError(e.getMessageNumber(),e.msgOnly()); }
    }

    /** This method returns the list of facts */
    public IAFactSet getFacts() {
        // Returns a borrowing wrapper over this event's fact set. It is valid only while the
        // event's native object lives.
        return new IAFactSet(c_getFacts());
    }

    public native boolean isValid();

    /** Write a debugging information to the specified stream. */
    public void dbgInfo(OutputStream os) {
        dbgInfo(new OutputStreamWriter(os));
    }

    /** Write a debugging information to the specified stream. */
    public void dbgInfo(Writer wr) {
        // Auto-flushing writer. The stream stays open.
        PrintWriter pwr = new PrintWriter(wr,true);

        pwr.println(">>>>> TriggerEvent <<<<<");
        pwr.println("  Event Header : "+this.getHeader().toString());
        pwr.println("  Facts :");
        IAFactSet fs = null;
        IAAtom a = null;
        fs = this.getFacts();
        // Iterates with the fact set's cursor, so an iteration already running over the same facts
        // is reset.
        a = fs.first();
        while( a != null ) {
            pwr.println("        "+a.toString());
            a = fs.next();
        }
    }

    /** Set the FactSet for this TriggerEvent. */
    public void setFactSet(IAFactSet aFactSet) {
        // Null is rejected here so the native setter never sees it.
        if(aFactSet == null) throw new NullPointerException();
        setFactSetI(aFactSet);
    }

    private native void setFactSetI(IAFactSet aFactSet);
    /** Set the type of the event. */
    private native void setTypeE(String type) throws IAException;
    private native int c_getHeader();
    private native int c_getFacts();

    // object creation (external)
    private native int createCPPObject();
    private native void destroyCPPObject();
}
