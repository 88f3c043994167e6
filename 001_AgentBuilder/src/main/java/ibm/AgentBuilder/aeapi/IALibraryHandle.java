package ibm.AgentBuilder.aeapi;

/** Object handle. */
public final class IALibraryHandle 
{
    // The pointer to the C object
    private int cppObj;
    // object reference
    private boolean objectReference = false;    

    // Create a Java holder for an existing C++ object

    public IALibraryHandle(int cObj){ 
        objectReference = true;
        cppObj = cObj;
    }

    public IALibraryHandle(){ 
        createCPPObject(); 
    }

    /**
     * Destroys only an object this wrapper owns, then zeroes the address so it cannot be destroyed
     * twice.
     */
    protected void finalize() {
        if (cppObj != 0 && !objectReference) destroyCPPObject();
        cppObj = 0;
    }

    // object creation (external)
    private native int createCPPObject();
    private native void destroyCPPObject();
}
