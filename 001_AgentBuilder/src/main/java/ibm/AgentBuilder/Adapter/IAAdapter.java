package ibm.AgentBuilder.Adapter;

import ibm.AgentBuilder.aeapi.IAEventHeader;
import ibm.AgentBuilder.aeapi.IAFactSet;
import ibm.AgentBuilder.aeapi.IAProcToken;
import ibm.AgentBuilder.aeapi.IATriggerEvent;
import ibm.AgentBuilder.common.IAException;
import ibm.AgentBuilder.common.IATypes;
import ibm.AgentBuilder.misc.IAError;

/**
 * An abstract definition of an adapter program.
 * A concrete adapter program must have a public class that is derived from this
 * class.
 */
public abstract class IAAdapter
{
    /**The procedure type for none. */
    public static final int IANoProc = 0;
    /**The procedure type for boolean. */
    public static final int IABooleanSensorProc = 1;
    /**The procedure type for continuous. */
    public static final int IASensorProc = 2;
    /**The procedure type for effectors. */
    public static final int IAEffectorProc = 3;

    /**
     * These three shared instances are built once, when the class loads. Each is constructed with
     * -1 before the shared library is loaded below.
     */
    private static final IAEventHeader ancEH;
    private static final IAProcToken ancPT;
    private static final IAFactSet ancFS;
    static{
        ancEH = new IAEventHeader(-1);
        ancPT = new IAProcToken(-1);
        ancFS = new IAFactSet(-1);
        // Class initialisation finishes before any constructor runs, so the library is loaded
        // before createCPPObject() is first called.
        IAJavaPkg.init();
    }

    /**
     * Native handle stored as an int. The constructor sets it and finalize() clears it.
     */
    private int cppObj;

    /**
     * Construct an object of this class type.
     */
    public IAAdapter(){
        // Every subclass constructor reaches this through super(), so each adapter instance gets
        // its native counterpart before the subclass body runs.
        cppObj= createCPPObject();
    }
    /**
     * Factory method to construct an object of a subclass of IAAdapter.
     * This method must be implemented for every subclass of IAAdapter.
     * If it is called on a class that does not implement it, it throws
     * an error.
     * @param name the name of the adapter to be instantiated.
     * @param config the configuration string of the adapter.
     * @return the newly created IAAdapter object.
     * @throws IAError if unable to create the object or not implemented.
     */
    static public IAAdapter newAdapter(String name,String config) throws IAError {
        // Static methods are hidden, not overridden. A call made through IAAdapter itself always
        // lands here, so callers must invoke newAdapter on the concrete subclass, which must
        // declare it with this exact signature.
        throw new IAError(IAError.NEWADAPTER_EXCEPTION,
            "The newAdapter() static method must be overridden by" +
            " all subclasses of IAAdapter");
    }

    /**
     * A native method called by the constructor.
     * @return the native reference to the C++ side of the Java object.
     */
    private final native int createCPPObject();
    /**
     * Called by the garbage collector.
     * Don't call it otherwise!
     */
    protected void finalize(){
        // This only stores zero, so running it again has no further effect.
        cppObj= 0; //Repeatable method!
    }

    /** get C object reference */
    public int getObjectReference() { return cppObj; }

    /**
     * Writes information in the object as a String to the output stream 
     * provided in parameter.
     * @param out the stream where to send the information.
     */
    public void dbgInfo(java.io.OutputStream out){
        // The writer uses the platform default charset and is never closed, so the caller's stream
        // stays open.
        dbgInfo(new java.io.OutputStreamWriter(out));
    }
    /**
     * Writes information in the object as a String to the writer provided 
     * in parameter.
     * @param out the writer where to send the information.
     */
    public void dbgInfo(java.io.Writer out){
        (new java.io.PrintWriter(out,true)).println(toString());
    }

    /**
     * Notification event. Passes the trigger event to the native side.
     * @param t the trigger event.
     * @throws IAError if the native side reports an error.
     */
    public void notify(IATriggerEvent t) throws IAError{
        try{
            // A NullPointerException is not an IAException, so it reaches the caller unwrapped
            // rather than as IAError.
            if(t == null) throw new NullPointerException();
            c_notify(t);
        } catch(IAException e) {
            // The message number and msgOnly() text are copied into the IAError. The IAException
            // itself is not attached as a cause.
            throw new IAError(e.getMessageNumber(),e.msgOnly());
        }
    }
    private final native void c_notify(IATriggerEvent t) throws IAException;

    /**
     * Register a procedure.
     * @param procName the name of the procedure to register.
     * @param procType the type of the procedure to register 
     * (IANoProc,IABooleanSensorProc,IASensorProc etc.).
     * @param procMD the metadata of the procedure to register.
     * @param procToken the procedure token passed to the procedure when 
     * it is called.
     * @throws IAError if parameters are invalid or an error occurs while trying
     * to register the procedure.
     */
    public void registerProcedure(String procName,int procType,String procMD,
            IAProcToken procToken) throws IAError{
        try{
            // All three references must be non-null. procType is not checked against the IA*Proc
            // constants here.
            if((procName == null)||(procMD == null)||(procToken == null)){
                throw new NullPointerException();
            }
            // The native side receives only the token's int value, not the token object.
            c_registerProcedure(procName,procType,procMD,procToken.intValue());
        } catch(IAException e) {
            throw new IAError(e.getMessageNumber(),e.msgOnly());
        }
    }
    private final native void c_registerProcedure(String procName,int procType,
        String procMD,int fidFlag)
            throws IAException;
    /**
     * Generates an alert with the header passed in parameter.
     * @param a the name of the alert.
     * @param l the alert level.
     * @param af the attributes of the alert.
     * @param eh the header of the event to send with the alert.
     * @throws IAError if parameters are invalid or an error occurs while trying
     * to generate the alert.
    */
    public void generateAlert(String a,IATypes.IAAlertLevel l,IAFactSet af,
            IAEventHeader eh) throws IAError{
        try{
            // Only the alert name is checked. The level, fact set and header may be null and are
            // passed on as given.
            if(a == null) throw new NullPointerException();
            c_generateAlert(a,l,af,eh);
        } catch(IAException e) {
            throw new IAError(e.getMessageNumber(),e.msgOnly());
        }
    }
    /**
     * Generates an alert with an empty header.
     * @param a the name of the alert.
     * @param l the alert level.
     * @param af the attributes of the alert.
     * @throws IAError if parameters are invalid or an error occurs while trying
     * to generate the alert.
     */
    public void generateAlert(String a,IATypes.IAAlertLevel l,IAFactSet af) throws IAError{
        try{
            if(a == null) throw new NullPointerException();
            // A null header is what the header-less form passes.
            c_generateAlert(a,l,af,null);
        } catch(IAException e) {
            throw new IAError(e.getMessageNumber(),e.msgOnly());
        }
    }
    private final native void c_generateAlert(String a,IATypes.IAAlertLevel l,IAFactSet af,IAEventHeader eh)
              throws IAException;

    //===============================================================================
    //==================== Methods: METHODS TO BE OVERRIDDEN ========================
    //===============================================================================
    /**
     * Identify the adapter.
     * @return false if the identification fails.
     */
     abstract public boolean identify();
    
    /**
     * Notification that adapter is going to shutdown.
     */
     public void shutdown(){}
     
    /**
     * Start processing events.
     * @return true by default.
     */
     public boolean start(){
        return true;
     }
     
    /**
     * Stop processing events.
     * @return true by default.
     */
     public boolean stop(){
        return true;
     }
     
    /**
     * Restart processing events.
     * @param msg a descriptive message.
     * @return the result of start() by default.
     */
     public boolean restart(String msg){
        // Overriding start() also changes restart() unless restart() is overridden too.
        return start();
     }
     
    /**
     * Stop processing events.
     * @param msg a descriptive message.
     * @return the result of stop() by default.
     */
     public boolean quiesce(String msg){
        // Overriding stop() also changes quiesce() unless quiesce() is overridden too.
        return stop();
     }
     
    /**
     * Reset the adapter.
     * @param msg a descriptive message.
     * @return true by default.
     */
     public boolean reset(String msg){
        return true;
     }
     
    /**
     * Event completion processing.
     * @param eh the event header of the completed event.
     */
     public void eventComplete(IAEventHeader eh){}
     
    /**
     * Test condition boolean procedure.
     * @param ptoken the procedure token.
     * @param eh the event header object.
     * @param cond the condition to test.
     * @return the boolean value of the condition (false by default).
     * @throws IAError if parameters are invalid or there is a failure to execute the procedure.
     */
     public boolean testCondition(IAProcToken ptoken,IAEventHeader eh,String cond) 
            throws IAError{
        return false;
     }
     
    /**
     * Answer query continuous procedure.
     * @param ptoken the procedure token.
     * @param eh the event header object.
     * @param query the query to answer to.
     * @return the result of the procedure (an empty fact set by default).
     * @throws IAError if parameters are invalid or there is a failure to execute
     * the procedure.
     */
     public IAFactSet answerQuery(IAProcToken ptoken,IAEventHeader eh,String query) 
            throws IAError{
        // A new IAFactSet is built on every call, so callers never share the default result.
        return new IAFactSet();
     }
     
    /**
     * Perform action procedure.
     * @param ptoken the procedure token.
     * @param eh the event header object.
     * @param act the action to perform.
     * @throws IAError if parameters are invalid or there is a failure to execute
     * the procedure.
     */
     public void performAction(IAProcToken ptoken,IAEventHeader eh,String act) 
            throws IAError{}
}
