package ibm.AgentBuilder.aeapi;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;

/** Unique Identifier */
public final class IAUniqueId
{
    // A pointer to the C IAUniqueId object
    private int cppObj;
    // object reference
    private boolean objectReference = false;

    static{ IAJavaPkg.init(); }

    /** Wrap an existing C++ object. This Java object will just hold
        a reference, i.e. the destructor of the malloced C++ object
        is not called when this Java object is finalized;
        the owner destroys it. */
    public IAUniqueId(int cObj){
        objectReference = true;
        cppObj = cObj;
    }

    public IAUniqueId(){
        createCPPObject();
    }

    /**
     * Owned ids are destroyed once. The address is then zeroed.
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
        PrintWriter pwr = new PrintWriter(wr,true);

        pwr.println(this.toString());
    }

    /** Utility function for safe access to Id string */
    public String toString() { return asString(); }

    /** comparison of Unique id's */
    public boolean equals(IAUniqueId id) {
        // Null is rejected before the native comparison. The same rule applies to notEqual and
        // lessThan.
        if(id == null) throw new NullPointerException();
        return equalsI(id);
    }

    /**
     * The hash comes from the native id, matching the native equality test.
     */
    public native int hashCode();

    /** comparison of Unique id's */
    private native boolean equalsI(IAUniqueId eid);

    /** comparison of Unique id's */
    public boolean notEqual(IAUniqueId id) {
        if(id == null) throw new NullPointerException();
        return notEqualI(id);
    }
    private native boolean notEqualI(IAUniqueId eid);

    /** ordering comparison of Unique id's */
    public boolean lessThan(IAUniqueId id) {
        if(id == null) throw new NullPointerException();
        return lessThanI(id);
    }
    /** ordering comparison of Unique id's */
    private native boolean lessThanI(IAUniqueId eid);

    public native void generate();
    public native boolean isValid();

    private native String asString();

    // object creation (external)
    private native int createCPPObject();
    private native void destroyCPPObject();
}
