package ibm.AgentBuilder.aeapi;

import ibm.AgentBuilder.common.IAException;
import ibm.AgentBuilder.misc.IAError;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;

/** A collection of facts */
public final class IAFactSet
{
    // A pointer to the corresponding C object
    private int cppObj;
    // object reference
    private boolean objectReference = false;

    static{ IAJavaPkg.init(); }

    /** Wrap an existing C++ object. This Java object will hold a
        reference to the C++ object, i.e., the destructor of
        the malloced C++ object is not called when this
        Java object is finalized */
    public IAFactSet(int cObj){
        objectReference = true;
        cppObj = cObj;
    }

    /** Default Constructor. */
    public IAFactSet(){
        createCPPObject();
    }

    /**
     * Only an owned, nonzero object is destroyed. Zeroing cppObj prevents a second destroy.
     */
    protected void finalize() {
        if (cppObj != 0 && !objectReference) destroyCPPObject();
        cppObj = 0;
    }

    /** get C object reference */
    public int getObjectReference() { return cppObj; }

    /** add an IAAtom to the list */
    public void add(IAAtom theAtom) throws IAError {
        // Null is rejected before the native call. Native failures surface as IAError.
        if(theAtom == null) throw new NullPointerException();
        try {
            c_addA(theAtom);
        } catch (IAException e) {
            throw new IAError(e.getMessageNumber(),e.msgOnly());
        }
    }

    /** add a string to the list */
    public void add(String stringDef) throws IAError {
        if(stringDef == null) throw new NullPointerException();
        try {
            c_addS(stringDef);
        } catch (IAException e) {
            throw new IAError(e.getMessageNumber(),e.msgOnly());
        }
    }

    /** remove all facts in the set */
    public native void clear();

    /** Get size of list */
    public native int size();

    /** Get the first element, returning null if the set is empty.
    * Cursor position is marked on the first element.
    * Call next() to get the other elements.
    */
    public IAAtom first() {
        int atomPtr = c_first();
        if(atomPtr != 0) return new IAAtom(atomPtr);
        return null;
    }

    /** Get the next element, returning null if no more elements are found.
    * This function moves the cursor to the next atom (iterator).
    */
    public IAAtom next() {
        int atomPtr = c_next();
        if(atomPtr != 0) return new IAAtom(atomPtr);
        return null;
    }

    /** Write a debugging information to the stream. */
    public void dbgInfo(OutputStream os) {
        dbgInfo(new OutputStreamWriter(os));
    }

    /** Write a debugging information to the specified stream. */
    public void dbgInfo(Writer wr) {
        // Auto-flushing writer. The underlying stream is not closed.
        PrintWriter pwr = new PrintWriter(wr,true);

        pwr.println(">>>>> FactSet <<<<<");
        IAAtom a = null;
        // Walks the set with the shared cursor, so it disturbs any iteration already in progress.
        a = this.first();
        while( a != null ) {
            pwr.println("   "+a.toString());
            a=this.next();
        }
    }

    private native int  c_first();
    private native int  c_next();
    private native void c_addA(IAAtom atom) throws IAException;
    private native void c_addS(String stringDef) throws IAException;

    // object creation (external)
    private native int createCPPObject();
    private native void destroyCPPObject();
}
