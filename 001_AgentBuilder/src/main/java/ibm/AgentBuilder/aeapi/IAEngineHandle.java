package ibm.AgentBuilder.aeapi;

//
// Aeapi: Engine handle
//
//    Note:
//        IAEngineHandle objects created in
//        native functions cannot be deallocated
//        unless reference is 0.

public
final class IAEngineHandle
{
    private int cppObj;

    /**
     * True when this wraps a native object passed in by handle; finalize never destroys those.
     */
    private boolean objectReference = false;

    public IAEngineHandle(int i)
    {
        objectReference = true;
        cppObj = i;
    }

    public IAEngineHandle()
    {
        createCPPObject();
    }

    /*
     * Managed function, called during the garbage collect. Deallocates unreferenced
     * IAEngineHandle objects on C++ heap
     */
    protected void finalize()
    {
        if( cppObj != 0 && !objectReference )
            destroyCPPObject();
        // Zeroed so the native object is destroyed at most once.
        cppObj = 0;
    }

    private native int createCPPObject();

    private native void destroyCPPObject();
}
