package ibm.AgentBuilder.misc;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;

/**
 * Provides an interface for managing return values and message ID's. The class IAError represents
 * the status of a run time component operation, such as set-up or invocation. An IAError value can
 * be isOk, a success value which indicates that no errors were encountered, or not isOk, a value
 * that indicates that problems were found. When IAError is not isOk it has a message number number,
 * a message text, and may also have extra data associated with the message text.
 */

public final class IAError extends Exception
{
  static {
    // Loads the native library before any constructor can reach createCPPObject or another native
    // method. Without this the first native call fails with UnsatisfiedLinkError.
    IAJavaPkg.init();
  }

  /**
   * When true, this object wraps a native object it does not own, and finalize must leave it
   * alone.
   */
  private boolean objectReference = false;
  /**
   * This handle is read by finalize and getObjectReference; zero means there is nothing to
   * destroy.
   */
  private int     cppObj;

// ******************* General IAError code begins here *******************

/**
 * Generic parameter type errors
 */

  public final static int
  IA_E_INVALID_PARM = 3,
  IA_E_WRONG_STATE  = 4,
  IA_E_GENERAL_PLACEHOLDER_1 = 5,
  IA_E_GENERAL_PLACEHOLDER_2 = 6,
  IA_E_GENERAL_PLACEHOLDER_3 = 7;

  /**
   * What to use as a message number when a message number couldn't be found.
   * Need to avoid conflicts with existing message numbers given above.
   */

  public final static int UNKNOWN_MSG_NUMBER = 99;

/**
 *Possible General Error messages values returned by il library functions.
 */

  public final static int
  IA_E_OK                            = 0,
  IA_E_CALL_FAILED                   = 1,
  IA_E_INTERNAL_ERROR                = 2;

/**
 * Agent Errors
 */

  /**
   * The AgentHandle language structure '<agent>-handle' does not refer to a
   * registered agent.
   */

  public final static int IA_E_AGENT_HANDLE_BAD = 100;

  /**
   * The AdapterHandle language structure '<adapter>-handle' does not refers to
   * to a known adapter.
   */

  public final static int IA_E_ADAPTER_HANDLE_BAD = 101;

  /**
   * The ConductHandle language structure '<conduct>-handle' does not refers to
   * a known collection of rules to apply to an engine. See also language
   * function 'loadConductSet'.
   */

  public final static int IA_E_ENGINE_HANDLE_BAD = 102;

  /**
   * The string designating the name of a module that is being registered is not a
   * valid KIF symbol.
   */

  public final static int IA_E_MODULE_NAME_BAD = 103;

  /**
   * The ConductKind language structure '<conduct>-kind' does not refer to a
   * ConductKind object.
   */

  public final static int IA_E_ENGINE_KIND_BAD = 104;

  /**
   * The domain argument passed to an adapter that was created is not one of the
   * union of all Domains of all of the productivity interface adapters registered
   * by this agent.
   */

  public final static int IA_E_ADAPTER_DOMAIN_BAD = 105;

  /**
   * A new adapter cannot be added to an agent because the agent is not in the
   * correct state to accept a new adapter.
   */

  public final static int IA_E_CANT_ADD_ADAPTER_NOW = 106;

  /**
   * A new RuleEngine/Executor can not be added to an agent now because the
   * agent is not in the the correct state to accept a new engine or because
   * a source file name was not provided and a compiler either does not exist
   * for that file type or if a compiler was found it could not process the
   * file for some reason.
   */

  public final static int IA_E_CANT_ADD_ENGINE_NOW = 107;

  /**
   * The named adapter or engine's parent agent is not in a state that allows
   * them to be connected.
   */

  public final static int IA_E_CANT_CONNECT_A_E_NOW = 108;

  /**
   * A ConductSet cannot be loaded by the engine because the engine is not in the
   * correct state to accept a new ConductSet.
   */

  public final static int IA_E_CANT_LOAD_COND_SET_NOW = 109;

  /**
   * The agent cannot be sent a message to start because it is not in the correct
   * state to be started.
   */

  public final static int IA_E_CANT_START_AGENT_NOW = 110;

  /**
   * The agent cannot be sent a message to stop because it is not in the correct
   * state to be stopped.
   */

  public final static int IA_E_CANT_STOP_AGENT_NOW = 111;

  /**
   * An attempt was made to load an illegal ConductSet.
   */

  public final static int IA_E_CONDUCTSET_LOAD_ERR = 112;

  /**
   * A Start agent call was made on this agent but it cannot be started since no
   * RuleEngines were ever loaded by this agent.
   */

  public final static int IA_E_NO_ENGINES_LOADED = 113;

  /**
   * A Start agent call was made on this agent but it cannot be started since no
   * ProductivityInterfaceAdapters were ever loaded by this agent.
   */

  public final static int IA_E_NO_ADAPTERS_LOADED = 114;

  /**
   * A Start agent call was made on this agent but it cannot be started since the
   * engine and adapters were not connected.
   */

  public final static int IA_E_ADAPTERS_NOT_CONNECTED = 115;

  /**
   * This call requires that the sub-component be in a specific state
   */

  public final static int  IA_E_ENGINE_UNLOAD_CONDUCTSET_FAILED = 116;

  /**
   * The engine cannot drain at the present time
   */

  public final static int IA_E_ENGINE_DRAIN_FAILED = 117;

  /**
   * The adapter cannot quiesce at the present time
   */

  public final static int IA_E_ADAPTER_QUIESCE_FAILED = 118;

  /**
   * The known components cannot be reset at the present time
   */

  public final static int IA_E_ADAPTER_RESET_FAILED = 119;

  /**
   * The adapter cannot be restarted at the present time
   */

  public final static int IA_E_ADAPTER_RESTART_FAILED = 120;

  /**
   * An event from the adapter that causes a change the Knowledge Source failed
   * to execute.
   */

  public final static int IA_E_CSCHANGE_EVENT_FAILED = 121;

  /**
   * The configuration event action failed to complere successfully.
   */

  public final static int IA_E_CONFIG_EVENT_FAILED = 122;

  /**
   * The engine cannot reset at the present time
   */

  public final static int IA_E_ENGINE_RESET_FAILED = 123;

  /**
   * General place holder for similar errors.
   */

  public final static int
  IA_E_AGENT_PLACEHOLDER_1 = 124,
  IA_E_AGENT_PLACEHOLDER_2 = 125,
  IA_E_AGENT_PLACEHOLDER_3 = 126;


/**
 * Conduct Set Library Error codes
 */

   public final static int
   IA_E_LIBRARY_MAP_BAD            = 200,
   IA_E_LIBRARY_TYPE_BAD           = 201,
   IA_E_LIBRARY_NAME_BAD           = 202,
   IA_E_LIBRARY_MODULE_LOAD_FAIL   = 203,
   IA_E_LIBRARY_FIND_FAIL          = 204,
   IA_E_LIBRARY_IMPLEMENTATION_NOT_BUILT = 205,
   IA_E_LIBRARY_VERSION_ERROR = 206,
   IA_E_LIBRARY_COLLECTOR_EXISTENCE_ERROR = 207,
   IA_E_LIBRARY_COLLECTOR_METADATA_EXISTENCE_ERROR = 208,
   IA_E_LIBRARY_INVALID_PARM = 209,
   IA_E_LIBRARY_FILE_READ_ERROR = 210,
   IA_E_LIBRARY_FILE_WRITE_ERROR = 211,
   IA_E_LIBRARY_RULE_LTFACT_INVALID = 212,
   IA_E_LIBRARY_CURSOR_INVALID = 213,
   IA_E_LIBRARY_LOGRECORDSET_ERROR = 214,
   IA_E_LIBRARY_FILE_OPEN_ERROR = 215,

  /**
   * General place holder for similar errors.
   */

   IA_E_LIBRARY_PLACEHOLDER_1 = 216,
   IA_E_LIBRARY_PLACEHOLDER_2 = 217,
   IA_E_LIBRARY_PLACEHOLDER_3 = 218;

 /**
  *Agent Engine API Error codes
  */

   public final static int
   IA_E_INVALID_KIF_SYNTAX = 300,
   IA_E_INVALID_PREDICATE = 301,
   IA_E_INVALID_SYMBOL =  302,
   IA_E_INVALID_STRING = 303,
   IA_E_INVALID_INTEGER = 304,
   IA_E_INVALID_REAL = 305,
   IA_E_INVALID_TERM_NUMBER = 306,
   IA_E_CANT_REGISTER_NOW = 307,
   IA_E_PROC_NAME_BAD = 308,
   IA_E_PROC_SIGNATURE_BAD = 309,
   IA_E_PROC_SIGNATURE_ITEM_BAD = 310,
   IA_E_PROC_SIGNATURE_HAS_VARS = 311,
   IA_E_PROC_ALREADY_REGISTERED = 312,
   IA_E_CANT_NOTIFY_NOW = 313,
   IA_E_NOT_ATTACHED = 314,
   IA_E_WRONG_PROC_TYPE = 315,
   IA_E_INVALID_EVENT_HEADER = 316,
   IA_E_CANT_REUSE_EVENT = 317,
   IA_E_CANT_DELIVER_EVENT = 318,
   IA_E_NULL_KIF_STRING = 319,
   IA_E_INVALID_LOGICAL_VARIABLE = 320,
   IA_E_TERM_TYPE_MISMATCH = 321,
   IA_E_INVALID_FACT = 322,
   IA_E_INVALID_EVENT_TYPE = 323,
   IA_E_INVALID_EVENT_SELECTOR = 324,
   IA_E_CANT_NOTIFY_FOR_SELECTOR = 325,
   IA_E_ENGINE_LOAD_CONDUCTSET_FAILED = 326,
   IA_E_ENGINE_THREW_EXCEPTION = 327,
   IA_E_ADAPTER_THREW_EXCEPTION = 328,

  /**
   * Place holder for similar errors
   */

   IA_E_AE_PLACEHOLDER_1 = 329,
   IA_E_AE_PLACEHOLDER_2 = 330,
   IA_E_AE_PLACEHOLDER_3 = 331;


 /**
  *JNI Runtime Error codes
  */

   public final static int
   NEWADAPTER_EXCEPTION = 400,
   PERFORMACTION_EXCEPTION = 401,
   ANSWERQUERY_EXCEPTION = 402,
   TESTCONDITION_EXCEPTION = 403,
   JAVA_SOCKET_INITIALIZING_ERROR = 404,
   JAVA_CLIENT_SOCKET_EXCEPTION = 405,
   JAVA_ADAPTER_ARGUMENT_ERROR = 406,
   SOCKET_FUNCTION_ID_ERROR = 407,
   SOCKET_READSTRING_ERROR = 408,
   SOCKET_READINTEGER_ERROR = 409,
   SOCKET_SENDINTEGER_ERROR = 410,
   SOCKET_SENDSTRING_ERROR = 411,
   SOCKET_SENDVOID_ERROR = 412,
   UNKNOWN_ADAPTER_FUNCTION_ERROR = 413,
   ADAPTER_CALLBACK_EXCEPTION = 414,
   JAVA_ADAPTER_ID_ERROR = 415,
   JAVA_ADAPTER_RUNTIME_EXCEPTION = 416;



///////////////////////////////////////////////////////////////////////////
// Internal constructor; wraps an obj reference coming back from a native
// method

  IAError(
    int cObj,
    boolean objectRef
    )
  {
    // This wrapping path never calls createCPPObject; the handle passed in is stored as is.
    // objectReference becomes true whatever objectRef holds, so finalize will not destroy the
    // wrapped object.
    objectReference = true;
    cppObj = cObj;
  }

  /**
   * Creates an IAError object.
   */

  public
  IAError()
  {
    // Creates the native object with no message number or text set here.
    createCPPObject();
  }

  /**
   * Creates an IAError object with a String. The message number will be set to 99.
   *
   * @param msg A failure message to associate with the IAError object.
   */

  public
  IAError(
    String msg)
  {
    // The null check comes before createCPPObject, so no native object is allocated for a call
    // that is going to throw.
    if (msg == null)
      throw new NullPointerException();

    createCPPObject();
    setM(UNKNOWN_MSG_NUMBER,msg);
  }

  /**
   * Creates an IAError object with an int.
   *
   * @param msgnum A message number to associate with the IAError object.
   */

  public
  IAError(
    int msgnum)
  {
    // Only an int is passed, so no null check is needed before creating the native object.
    createCPPObject();
    setI(msgnum);
  }

  /**
   * Creates an IAError object with an int and a String.
   *
   * @param msgnum A message number to associate with the IAError object.
   * @param msg A failure message to associate with the IAError object.
   */

  public
  IAError(
    int msgnum,
    String msg)
  {
    if (msg == null)
      throw new NullPointerException();

    createCPPObject();
    setM(msgnum,msg);
  }

  /**
   * Creates an IAError object with an int and two Strings.
   *
   * @param msgnum A message number to associate with the IAError object.
   * @param msg A failure message to associate with the IAError object.
   * @param arg1 Data associated with msg.
   */

  public
  IAError(
    int msgnum,
    String msg,
    String arg1)
  {
    // Every string is checked before the native object exists. Any null argument throws
    // NullPointerException and leaves nothing to finalize.
    if (msg == null || arg1 == null)
      throw new NullPointerException();

    createCPPObject();
    setM1(msgnum,msg,arg1);
  }

  /**
   * Creates an IAError object with an int and three Strings.
   *
   * @param msgnum A message number to associate with the IAError object.
   * @param msg A failure message to associate with the IAError object.
   * @param arg1 Data associated with msg.
   * @param arg2 Data associated with msg.
   */

  public
  IAError(
    int msgnum,
    String msg,
    String arg1,
    String arg2)
  {
    if (msg == null || arg1 == null || arg2 == null)
      throw new NullPointerException();

    createCPPObject();
    setM2(msgnum,msg,arg1,arg2);
  }

  /**
   * Creates an IAError object with an int and four Strings.
   *
   * @param msgnum A message number to associate with the IAError object.
   * @param msg A failure message to associate with the IAError object.
   * @param arg1 Data associated with msg.
   * @param arg2 Data associated with msg.
   * @param arg3 Data associated with msg.
   */

  public
  IAError(
    int msgnum,
    String msg,
    String arg1,
    String arg2,
    String arg3)
  {
    if (msg == null || arg1 == null || arg2 == null || arg3 == null)
      throw new NullPointerException();

    createCPPObject();
    setM3(msgnum,msg,arg1,arg2,arg3);
  }

   /**
   * Creates an IAError object with an int and five Strings.
   *
   * @param msgnum A message number to associate with the IAError object.
   * @param msg A failure message to associate with the IAError object.
   * @param arg1 Data associated with msg.
   * @param arg2 Data associated with msg.
   * @param arg3 Data associated with msg.
   * @param arg4 Data associated with msg.
   */

  public
  IAError(
    int msgnum,
    String msg,
    String arg1,
    String arg2,
    String arg3,
    String arg4)
  {
    if (msg == null || arg1 == null || arg2 == null || arg3 == null || arg4 == null)
      throw new NullPointerException();

    createCPPObject();
    setM4(msgnum,msg,arg1,arg2,arg3,arg4);
  }

  /**
   * The native object is freed only when this instance created it and the handle is non-zero.
   * Wrapped references from the internal constructor are never destroyed here.
   */
  protected void
  finalize(
    )
  {
    if (cppObj != 0 && objectReference == false) {
      destroyCPPObject();
    }
    // Zeroing the handle makes any later call skip destroyCPPObject, so the native object is not
    // freed twice.
    cppObj = 0;
  }

///////////////////////////////////////////////////////////////////////////
// Utility methods

  /**
   * @return Address of the JNI table entry that references the C++ IAError.
   */

  public int getObjectReference()
  {
    // Returns the raw handle, which is 0 after finalize has run.
    return cppObj;
  }

  /**
   * Gets the message associated with an IAError object.
   *
   * @return String The string currently associated with an IAError object.
   */

  public String getMessage()
  {
    if(this == null)
      System.out.println("GetMessage issued on null Java IAError!!!!!");

   // The text comes from the native object. The constructors never pass a message to Throwable, so
   // Throwable's own detail message stays null.
   return errormsg();
  }

  /**
   * Gets the status information in an IAError object and prints the string via an OutputStream
   * object.
   * <p><b>Note:</b> The information that is returned is the information that the caller added to
   * the error status. You <b>must</b> call isOk to determine the status of the error.</p>
   *
   * @param out A string destination for the information that is currently in this IAError object.
   */

  public void dbgInfo(
    OutputStream out
    )
  {
    // The wrapping writer is not closed. The PrintWriter's autoflush on println pushes the text
    // through to out.
    dbgInfo( new OutputStreamWriter(out) );
  }

  /**
   * Gets the status information in an IAError object and prints the string via a Writer object.
   * <p><b>Note:</b> The information that is returned is the information that the caller added to
   * the error status. You <b>must</b> call isOk to determine the status of the error.</p>
   *
   * @param writer A string destination for the information that is currently in this IAError object.
   */

  public void dbgInfo(
    Writer writer
    )
  {
    // Autoflush is on, so println flushes the text to the writer. The writer is not closed, and
    // the caller keeps ownership of it.
    PrintWriter out = new PrintWriter(writer, true);
    // toString returns errormsg, so this prints the same text as getMessage.
    out.println(this.toString());
  }

  /**
   * Gets the message text associated with an IAError object.
   *
   * @return String The message text currently associated with an IAError object.
   */

  public native String errormsg();

  /**
   * Gets the message number associated with an IAError object.
   * <p><b>Note:</b> The <code>msgnumber</code> method should not be called unless the
   * <code>isOk</code> method has been called first to determine if a message number is
   * available.</p>
   *
   * @return int The message number currently associated with an IAError object.
   */

  public native int msgnumber();

  /**
   * Gets the status of the current IAError object.
   *
   * @return boolean true if the IAError object does not contain an error; false
   * if an error is present.
   */

  public native boolean isOk();

  /**
   * Tests the status of the current IAError field.
   *
   * @return boolean the negated status of the IAError object.
   */

  public native boolean not();

  /**
   * Sets an IAError object with an int.
   *
   * @param msgnum A message number to associate with the IAError object.
   */

  public void set(int msgnum)
  {
    // Overwrites the number in the existing native object; no new object is created.
    setI(msgnum);
  }

  /**
   * Sets an IAError object with an int and a String.
   *
   * @param msgnum A message number to associate with the IAError object.
   * @param msg A failure message to associate with the IAError object.
   */

  public void set(int msgnum, String msg)
  {
    // The set overloads apply the same null rules as the constructors, and they reject nulls
    // before reaching native code.
    if (msg == null)
      throw new NullPointerException();

    setM(msgnum,msg);
  }

   /**
   * Sets an IAError object with an int and two Strings.
   *
   * @param msgnum A message number to associate with the IAError object.
   * @param msg A failure message to associate with the IAError object.
   * @param arg1 Data associated with msg.
   */

  public void set(int msgnum, String msg, String arg1)
  {
  if (msg == null || arg1 == null)
      throw new NullPointerException();

    setM1(msgnum,msg,arg1);
  }

   /**
   * Sets an IAError object with an int and three Strings.
   *
   * @param msgnum A message number to associate with the IAError object.
   * @param msg A failure message to associate with the IAError object.
   * @param arg1 Data associated with msg.
   * @param arg2 Data associated with msg.
   */

  public void set(int msgnum, String msg, String arg1, String arg2)
  {
   if (msg == null || arg1 == null || arg2 == null)
      throw new NullPointerException();

    setM2(msgnum,msg,arg1,arg2);
  }

   /**
   * Sets an IAError object with an int and four Strings.
   *
   * @param msgnum A message number to associate with the IAError object.
   * @param msg A failure message to associate with the IAError object.
   * @param arg1 Data associated with msg.
   * @param arg2 Data associated with msg.
   * @param arg3 Data associated with msg.
   */

  public void set(int msgnum, String msg, String arg1, String arg2, String arg3)
  {
    if (msg == null || arg1 == null || arg2 == null || arg3 == null)
      throw new NullPointerException();

    setM3(msgnum,msg,arg1,arg2,arg3);
  }

    /**
   * Sets an IAError object with an int and five Strings.
   *
   * @param msgnum A message number to associate with the IAError object.
   * @param msg A failure message to associate with the IAError object.
   * @param arg1 Data associated with msg.
   * @param arg2 Data associated with msg.
   * @param arg3 Data associated with msg.
   * @param arg4 Data associated with msg.
   */

  public void set(int msgnum, String msg, String arg1, String arg2, String arg3, String arg4)
  {
    if (msg == null || arg1 == null || arg2 == null || arg3 == null || arg4 == null)
      throw new NullPointerException();

    setM4(msgnum,msg,arg1,arg2,arg3,arg4);
  }

  /**
   * Gets the message associated with an IAError object.
   *
   * @return String The string currently associated with an IAError object.
   */

  public String toString()
  {
    // toString returns errormsg directly, so it matches getMessage and what dbgInfo prints.
    return errormsg();
  }


/******************* End of IAError code *******************/

  // Private native functions
  private native void           setI(int msgnum);
  /**
   * setM through setM4 carry zero to four extra data strings. The public callers guarantee that
   * none of them is null.
   */
  private native void           setM(int msgnum,String msg);
  private native void           setM1(int msgnum,String msg,String arg1);
  private native void           setM2(int msgnum,String msg,String arg1,String arg2);
  private native void           setM3(int msgnum,String msg,String arg1,String arg2,String arg3);
  private native void           setM4(int msgnum,String msg,String arg1, String arg2, String arg3, String arg4);
  /**
   * The constructors ignore the int this returns.
   */
  private native int            createCPPObject();
  private native void           destroyCPPObject();

 }
