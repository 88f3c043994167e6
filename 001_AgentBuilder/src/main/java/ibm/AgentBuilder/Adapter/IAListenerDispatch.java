/*
 * Runs one adapter request per accepted socket on its own thread. The constructor reads a function
 * id, and run() either builds a new adapter through a native factory or looks up an existing
 * adapter by id, checks the argument count and calls the matching adapter method. Every reply
 * starts with an integer status: 0, optionally followed by one integer result, means success, and
 * an error code followed by a length-prefixed string means failure. The static msgNumber counter,
 * raised once per request, is shared by all instances and triggers a forced garbage collection in
 * cleanup() once it reaches GCmsgNumber.
 */
package ibm.AgentBuilder.Adapter;

import ibm.AgentBuilder.aeapi.IAEventHeader;
import ibm.AgentBuilder.aeapi.IAFactSet;
import ibm.AgentBuilder.aeapi.IAProcToken;
import ibm.AgentBuilder.misc.IAError;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.PrintStream;
import java.net.Socket;
import java.util.StringTokenizer;

/**
 * Each instance serves exactly one request, whose function id is read in the constructor, and
 * closes its socket in cleanup() when run() finishes.
 */
class IAListenerDispatch extends Thread
{
  /**
   * The connection for this single request; all reads and all replies use its streams.
   */
  private Socket sock = null;
  /**
   * Set either by the native newAdapter call or by the listener lookup on adapter id;
   * sendError(Exception, String) reads its class name, so it must be set before any adapter
   * callback fails.
   */
  private IAAdapter adapter;
  /**
   * The first integer on the stream, read in the constructor and switched on in run().
   */
  private int functionId;

  /**
   * Registry used to add, look up, remove and shut down adapters by integer id.
   */
  private IAListener listener = null;
  /**
   * Holds the same text that removeTraceTop uses as its split marker.
   */
  private static final String routine = "at ibm.AgentBuilder.Adapter.IAListenerDispatch";

  // Function identifiers

  private static final int NEWADAPTER       = 1;
  /**
   * IDENTIFY through RESET share one request layout (adapter id, argument count, then arguments);
   * NEWADAPTER alone carries the class name and an argument string instead.
   */
  private static final int IDENTIFY         = 2;
  private static final int START            = 3;
  private static final int STOP             = 4;
  private static final int SHUTDOWN         = 5;
  private static final int EVENTCOMPLETE    = 6;
  private static final int TESTCONDITION    = 7;
  private static final int ANSWERQUERY      = 8;
  private static final int PERFORMACTION    = 9;
  private static final int DELETEADAPTER    = 10;
  private static final int RESTART          = 11;
  private static final int QUIESCE          = 12;
  private static final int RESET            = 13;

  /**
   * Static, so requests from every dispatch thread count toward the same total; getFunction raises
   * it and cleanup resets it to 0 after collecting.
   */
  private static int msgNumber = 0; // message counter used to trigger garbage collection

  /**
   * After ten requests, cleanup() calls System.gc() and runFinalization(); DELETEADAPTER can also
   * set the counter straight to this value.
   */
  private static final int GCmsgNumber = 10;

  // Error message numbers

  private static final int NEW_ADAPTER_EXCEPTION = 1;

  /**
   * Reads the function id straight away, so a failed or short read surfaces as an IAError to the
   * caller that creates the thread, before it is started.
   */
  public IAListenerDispatch(Socket sock, IAListener argListener) throws IAError{
    // Save off args

    this.sock = sock;
    this.listener = argListener;

    // Read the function id passed to us over the socket

    functionId = getFunction();
  }

  /**
   * The outer try/finally makes cleanup() run on every path, including the early returns after an
   * error reply.
   */
  public void run()
  {
    // Process request (1 socket per request)

    try
    {
      try
      {
        // A fresh DataInputStream over the same socket stream; the function id already consumed in
        // the constructor is not seen again here.
        DataInputStream in = new DataInputStream(sock.getInputStream());

        // NEWADAPTER carries no adapter id, because the adapter is created by this very request.
        if(functionId == NEWADAPTER)
        {
          // Handle this request.  Different protocol because
          // the adapter doesn't yet exist

          int count = readInteger(in);
          // A wrong count throws an IAError that the outer catch turns into an error reply
          // carrying that error's own message number.
          if(count != 2){
            throw new IAError(IAError.JAVA_ADAPTER_ARGUMENT_ERROR, "Invalid number of arguments. Expected: %s . Actual: %s .", Integer.toString(2), Integer.toString(count));
          }
          // The class name and the argument string are read in this order, each as a 4-byte length
          // followed by that many bytes.
          String classname = readString(in);
          String args      = readString(in);
          try
          {
            // Native factory; each failure kind below is mapped to a NEWADAPTER_EXCEPTION reply,
            // followed by cleanup.
            adapter = newAdapter(classname, args);
          }
          catch(NewAdapterException e)
          {
            // NewAdapterException already has a message meant for the user, so it is sent without
            // a stack trace.
            sendError(IAError.NEWADAPTER_EXCEPTION,
                      e.getMessage());
            cleanup();
            return;
          }

          catch(RuntimeException ex)
          {
            // The adapter's name in error text is the first whitespace-separated token of args;
            // for example, args "Proc1 -v 3" gives "Proc1".
            StringTokenizer tokenizer = new StringTokenizer(args);
            String procname = tokenizer.nextToken();

            // Generate a stack trace to
            // make sure the error gets
            // back to the user

            ByteArrayOutputStream temp = new ByteArrayOutputStream();
            // The stack trace is printed to a byte buffer so it can travel back over the socket as
            // part of the error string.
            PrintStream ps = new PrintStream(temp);
            ex.printStackTrace(ps);

            // removeTraceTop drops the frames from this dispatcher onward, so the user sees only
            // the frames raised inside the adapter code.
            sendError(IAError.NEWADAPTER_EXCEPTION,
                      "Exception in newAdapter for adapter " +
                      procname + " \n" +
                      removeTraceTop(temp.toString()));
            cleanup();
            return;
          }
          catch(IAError ex)
          {
            StringTokenizer tokenizer = new StringTokenizer(args);
            String procname = tokenizer.nextToken();

            // Generate a stack trace to
            // make sure the error gets
            // back to the user

            ByteArrayOutputStream temp = new ByteArrayOutputStream();
            PrintStream ps = new PrintStream(temp);
            ex.printStackTrace(ps);

            sendError( IAError.NEWADAPTER_EXCEPTION,
                       "Exception in newAdapter for adapter " +
                       procname + " \n" +
                       removeTraceTop(temp.toString()));
            cleanup();
            return;
          }
          catch(Exception e)
          {
            // Any other checked exception is sent with its full, untrimmed stack trace.
            StringTokenizer tokenizer = new StringTokenizer(args);
            String procname = tokenizer.nextToken();

            if(e == null)
              System.out.println("Null Exception thrown from newAdapter");
            else
            {
              sendError(IAError.NEWADAPTER_EXCEPTION,
                        "newAdapter exception in " + procname +  "\n",
                        e);
            }
            cleanup();
            return;
          }
          catch(NoSuchMethodError e)
          {
            // A NoSuchMethodError from the native factory is reported as the named class lacking a
            // static newAdapter method.
            StringTokenizer tokenizer = new StringTokenizer(args);
            String procname = tokenizer.nextToken();

            if(e == null)
              System.out.println("Null Exception thrown from newAdapter");
            else
            {
              sendError(IAError.NEWADAPTER_EXCEPTION,
                        "newAdapter exception: No static method \"newAdapter\" for class:\n"
                        + procname);
            }
            cleanup();
            return;
          }

          // Success reply: status 0, then the id the listener assigns, then the adapter's object
          // reference, in that order.
          sendOKReply();
          try{
            // The id returned here is the value the peer must send as the adapter id on later
            // requests.
            sendInteger(listener.addAdapter(adapter));
            sendInteger(adapter.getObjectReference());

          }
          catch(IAError e){
            System.out.println("Error sending newAdapter results. Exception: " + e.getMessage());
            // A send failure after the OK status cannot be reported over the same socket, so it is
            // only printed.
            return;
          }
          return;
        }

        // It's adapter-neutral, so read adapter id from the stream

        int adapterId = 0;
        try
        {
          // Every function except NEWADAPTER starts with the adapter id; a read or lookup failure
          // gets a JAVA_ADAPTER_ID_ERROR reply.
          adapterId = readInteger(in);

          adapter = listener.getAdapter(adapterId);
        }
        catch(Exception e)
        {
          sendError(IAError.JAVA_ADAPTER_ID_ERROR,
                    "Exception getting adapter id from socket.",
                    e);
          cleanup();
          return;
        }

        // read the argument count

        int argCount = readInteger(in);

        // Process it

        switch(functionId)
        {
          // Each case checks the argument count, calls the adapter, and then either sends an error
          // and cleans up, or sends status 0 plus the result.
          case IDENTIFY:
            if(argCount != 0){
              throw new IAError(IAError.JAVA_ADAPTER_ARGUMENT_ERROR, "Invalid number of arguments. Expected: %s . Actual: %s .", Integer.toString(0), Integer.toString(argCount));
            }
            boolean identify = false;
            try
            {
              identify = adapter.identify();
            }
            catch(Exception e)
            {
              // The break leaves the switch with the error already sent, and the finally block
              // then calls cleanup() a second time.
              sendError(e, "identify");
              cleanup();
              break;
            }
            try{
              // A boolean result goes out as status 0 followed by 1 for true or 0 for false.
              sendResult(identify);
            }
            catch(IAError e){
              System.out.println("Error sending identify results. Exception: " + e.getMessage());
              return;
            }
            break;

          case START:
            if(argCount != 0){
              throw new IAError(IAError.JAVA_ADAPTER_ARGUMENT_ERROR, "Invalid number of arguments. Expected: %s . Actual: %s .", Integer.toString(0), Integer.toString(argCount));
            }
            boolean start = false;
            try
            {
              start = adapter.start();
            }
            catch(Exception e)
            {
              sendError(e, "start");
              cleanup();
              break;
            }
            try{
              sendResult(start);
            }
            catch(IAError e){
              System.out.println("Error sending start results. Exception: " + e.getMessage());
            }
            break;

          case STOP:
            if(argCount != 0){
              throw new IAError(IAError.JAVA_ADAPTER_ARGUMENT_ERROR, "Invalid number of arguments. Expected: %s . Actual: %s .", Integer.toString(0), Integer.toString(argCount));
            }
            boolean stop = false;
            try
            {
              stop = adapter.stop();
            }
            catch(Exception e)
            {
              sendError(e, "stop");
              cleanup();
              break;
            }
            try{
              sendResult(stop);
            }
            catch(IAError e){
              System.out.println("Error sending stop results. Exception: " + e.getMessage());
            }
            break;

          case SHUTDOWN:
            if(argCount != 0){
              throw new IAError(IAError.JAVA_ADAPTER_ARGUMENT_ERROR, "Invalid number of arguments. Expected: %s . Actual: %s .", Integer.toString(0), Integer.toString(argCount));
            }
            try
            {
              // The adapter is shut down before the listener, and both sit in one try block, so a
              // failure in either one produces the same "shutdown" error.
              adapter.shutdown();
              listener.shutdownAdapter();
            }
            catch(Exception e)
            {
              sendError(e, "shutdown");
              cleanup();
              break;
            }
            try{
              sendResult();
            }
            catch(IAError e){
              System.out.println("Error sending shutdown results. Exception: " + e.getMessage());
            }
            break;

          case EVENTCOMPLETE:
            if(argCount != 1){
              throw new IAError(IAError.JAVA_ADAPTER_ARGUMENT_ERROR, "Invalid number of arguments. Expected: %s . Actual: %s .", Integer.toString(1), Integer.toString(argCount));
            }
            // The single argument is an integer handle, wrapped as an event header.
            IAEventHeader header = new IAEventHeader(readInteger(in));
            try
            {
              adapter.eventComplete(header);
            }
            catch(Exception e)
            {
              sendError(e, "eventComplete");
              cleanup();
              break;
            }
            try{
              sendResult();
            }
            catch(IAError e){
              System.out.println("Error sending eventComplete results. Exception: " + e.getMessage());
            }
            break;

          case TESTCONDITION:
            if(argCount != 3){
              throw new IAError(IAError.JAVA_ADAPTER_ARGUMENT_ERROR, "Invalid number of arguments. Expected: %s . Actual: %s .", Integer.toString(3), Integer.toString(argCount));
            }
            // Three arguments arrive in this fixed order: a token handle, an event header handle,
            // then the condition string.
            IAProcToken token = new IAProcToken(readInteger(in));
            header = new IAEventHeader(readInteger(in));
            boolean testCondition = false;
            try
            {
              // readString runs inside this try, so a failed string read is reported as an adapter
              // callback exception rather than as a socket error.
              testCondition = adapter.testCondition(token, header, readString(in));
            }
            catch(Exception e)
            {
              sendError(e, "testCondition");
              cleanup();
              break;
            }
            try{
              sendResult(testCondition);
            }
            catch(IAError e){
              System.out.println("Error sending testCondition results. Exception: " + e.getMessage());
            }
            break;

          case ANSWERQUERY:
            if(argCount != 3){
              throw new IAError(IAError.JAVA_ADAPTER_ARGUMENT_ERROR, "Invalid number of arguments. Expected: %s . Actual: %s .", Integer.toString(3), Integer.toString(argCount));
            }
            token = new IAProcToken(readInteger(in));
            header = new IAEventHeader(readInteger(in));
            IAFactSet answerQuery = null;
            try
            {
              answerQuery = adapter.answerQuery(token, header, readString(in));
            }
            catch(Exception e)
            {
              sendError(e, "answerQuery");
              cleanup();
              break;
            }
            try{
              // The fact set is returned as its object reference, and an integer is then read back
              // from the peer on the same socket.
              sendResult( answerQuery );
              int factSetID = readInteger(in);
            }

            catch(IAError e){
              System.out.println("Error sending answerQuery results. Exception: " + e.getMessage());
            }
            break;

          case PERFORMACTION:
            if(argCount != 3){
              throw new IAError(IAError.JAVA_ADAPTER_ARGUMENT_ERROR, "Invalid number of arguments. Expected: %s . Actual: %s .", Integer.toString(3), Integer.toString(argCount));
            }
            token = new IAProcToken(readInteger(in));
            header = new IAEventHeader(readInteger(in));
            try
            {
              adapter.performAction(token, header, readString(in));
            }
            catch(Exception e)
            {
              sendError(e, "performAction");
              cleanup();
              break;
            }
            try{
              sendResult();
            }
            catch(IAError e){
              System.out.println("Error sending performAction results. Exception: " + e.getMessage());
            }
            break;
          case DELETEADAPTER:
            System.out.println("delete called");
            if(argCount != 0){
              throw new IAError(IAError.JAVA_ADAPTER_ARGUMENT_ERROR, "Invalid number of arguments. Expected: %s . Actual: %s .", Integer.toString(0), Integer.toString(argCount));
            }
            // When removeAdapter returns 0, the counter is set to the threshold so that the
            // cleanup of this same request forces a collection.
            if(listener.removeAdapter(adapterId) == 0)
              // Force garbage collection on the next cleanup
              msgNumber = GCmsgNumber;

            try{
              sendResult();
            }
            catch(IAError e){
              System.out.println("Error sending deleteAdapter results. Exception: " + e.getMessage());
            }
            break;

          case RESTART:
            if(argCount != 1){
              throw new IAError(IAError.JAVA_ADAPTER_ARGUMENT_ERROR, "Invalid number of arguments. Expected: %s . Actual: %s .", Integer.toString(1), Integer.toString(argCount));
            }
            boolean restart = false;
            try
            {
              // The one string argument is passed to the adapter as it is; RESTART, QUIESCE and
              // RESET share this shape.
              restart = adapter.restart(readString(in));
            }
            catch(Exception e)
            {
              sendError(e, "restart");
              cleanup();
              break;
            }
            try{
              sendResult(restart);
            }
            catch(IAError e){
              System.out.println("Error sending restart results. Exception: " + e.getMessage());
            }
            break;

          case QUIESCE:
            if(argCount != 1){
              throw new IAError(IAError.JAVA_ADAPTER_ARGUMENT_ERROR, "Invalid number of arguments. Expected: %s . Actual: %s .", Integer.toString(1), Integer.toString(argCount));
            }
            boolean quiesce = false;
            try
            {
              quiesce = adapter.quiesce(readString(in));
            }
            catch(Exception e)
            {
              sendError(e, "quiesce");
              cleanup();
              break;
            }
            try{
              sendResult(quiesce);
            }
            catch(IAError e){
              System.out.println("Error sending quiesce results. Exception: " + e.getMessage());
            }
            break;

          case RESET:
            if(argCount != 1){
              throw new IAError(IAError.JAVA_ADAPTER_ARGUMENT_ERROR, "Invalid number of arguments. Expected: %s . Actual: %s .", Integer.toString(1), Integer.toString(argCount));
            }
            boolean reset = false;
            try
            {
              reset = adapter.reset(readString(in));
            }
            catch(Exception e)
            {
              sendError(e, "reset");
              cleanup();
              break;
            }
            try{
              sendResult(reset);
            }
            catch(IAError e){
              System.out.println("Error sending reset results. Exception: " + e.getMessage());
              return;
            }
            break;
          default:
            // An unrecognised id is only found here, after the adapter id and the argument count
            // have already been read.
            throw new IAError(IAError.UNKNOWN_ADAPTER_FUNCTION_ERROR, "Unknown function requested " + functionId);
        }
      }
      catch(IAError e)
      {
        // Argument-count and socket read errors land here; the reply uses the error's own number
        // and the full trace.
        ByteArrayOutputStream temp = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(temp);
        e.printStackTrace(ps);
        if(e == null)
          System.out.println("IAListenerDispatch caught null IAError");
        sendError(e.msgnumber(),
                "adapter callback Exception. \n" + temp.toString());
          return;
      }
      catch(Exception e)
      {
        // Anything else, such as a failure getting the socket stream, is reported as a client
        // socket exception.
        ByteArrayOutputStream temp = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(temp);
        e.printStackTrace(ps);

        sendError( IAError.JAVA_CLIENT_SOCKET_EXCEPTION, "Client Socket Exception.\n" + temp.toString());
        return;
      }
    }
    finally
    {
      cleanup();

    }
  }

  /**
   * Closes the socket and, once enough requests have gone by, forces a collection; this can run
   * twice for the same request, once after an error reply and again from finally.
   */
  private void cleanup()
  {
    try
    {
      DataInputStream in;
      int recv = 0;
      try{
        in = new DataInputStream(sock.getInputStream());
        // Waits for one byte from the peer before closing, so the connection stays open until the
        // other side sends it or the read fails; a failure sets recv to -1 and the close still
        // goes ahead.
        recv = in.readByte();
      }
      catch(Exception e){
        recv = -1;
      }
      sock.close();
      // The counter is compared only here, so the collection happens on the cleanup of the request
      // that reaches the threshold.
      if( msgNumber >= GCmsgNumber )
      {
        System.gc();
        System.runFinalization();
        msgNumber = 0;
      }
    }
    catch(Exception e)
    {
      System.out.println("Exception in IAAdapterListener (socket Close): " + e.getMessage());
      e.printStackTrace();
    }
  }

  /**
   * Builds an ADAPTER_CALLBACK_EXCEPTION reply naming the adapter method and the adapter's runtime
   * class, followed by the trimmed trace.
   */
  private void sendError(Exception e, String msg)
  {
    if(e == null)
      System.out.println("IAListenerDispatch caught null IAError");
    ByteArrayOutputStream temp = new ByteArrayOutputStream();
    PrintStream ps = new PrintStream(temp);
    e.printStackTrace(ps);
    if(e == null)
      System.out.println("IAListenerDispatch caught null IAError");
    // Example text: Exception on adapter function "start" in:, then the adapter class name on its
    // own indented line, then the frames above the dispatcher.
    sendError(IAError.ADAPTER_CALLBACK_EXCEPTION,
              "Exception on adapter function \"" + msg + "\" in:\n" +
              "     " + adapter.getClass().getName() + "\n" +
              removeTraceTop(temp.toString()));
  }

  /**
   * Sends the given code with the message and the full, untrimmed stack trace appended.
   */
  private void sendError(int errno, String msg, Exception e)
  {
    if(e == null)
      System.out.println("IAListenerDispatch caught null IAError");
    ByteArrayOutputStream temp = new ByteArrayOutputStream();
    PrintStream ps = new PrintStream(temp);
    e.printStackTrace(ps);
    if(e == null)
      System.out.println("IAListenerDispatch caught null IAError");
    sendError(errno,
              msg + "\n" + temp.toString());
  }

  /**
   * Counts the request toward the collection threshold even when reading the id fails, since the
   * counter is raised before the read.
   */
  private int getFunction() throws IAError
  {
    // Figure out what function we are executing, first thing in the stream

    msgNumber++;
    try
    {
      DataInputStream ds = new DataInputStream(sock.getInputStream());

      // The id is a 4-byte big-endian integer and must be the first value on the stream.
      return readInteger(ds);
    }
    catch(Exception e)
    {
      throw new IAError(IAError.SOCKET_FUNCTION_ID_ERROR, "Java Adapter getFunction exception.\n %s : %s ", e.getClass().getName(), e.getMessage());
    }
  }

  /**
   * Cuts a printed stack trace at the first frame belonging to this class.
   */
  private String removeTraceTop(String trace)
  {
    String stackTrace = new String(trace);

    String splitMarker = "at ibm.AgentBuilder.Adapter.IAListenerDispatch";

    // Trims only when the marker appears past index 0; with no marker, or only a marker at the
    // start, the trace comes back whole.
    if(stackTrace.lastIndexOf(splitMarker) > 0)
    {
      // For example, "X: boom\n\tat Foo.bar\n\tat ibm...IAListenerDispatch.run" is cut before the
      // first marker, leaving "X: boom\n\tat Foo.bar\n\t".
      int stackTraceEnd = stackTrace.indexOf(splitMarker);
      stackTrace = new String(stackTrace.substring(0, stackTraceEnd));
    }
    return stackTrace;
  }

  /**
   * Reads a length-prefixed byte string; any failure, including a negative length or an early end
   * of stream, becomes a SOCKET_READSTRING_ERROR.
   */
  private String readString(DataInputStream in) throws IAError
  {
    String tmpcstr = null;

    try
    {
      // The 4-byte big-endian length comes first and counts bytes, not characters.
      int len = in.readInt();
      if(len < 0)
      {
        throw new IOException("Invalid string length " + len);
      }

      // Grow the buffer with the data actually received
      ByteArrayOutputStream buf = new ByteArrayOutputStream(Math.min(len, 8192));
      // Data is copied through a fixed 8192-byte chunk, so memory grows only with the bytes
      // actually received and not with the declared length.
      byte[] chunk = new byte[8192];
      int remaining = len;
      while(remaining > 0)
      {
        // read may return fewer bytes than asked for; for example, len 20000 with full reads is
        // taken as 8192, 8192 and then 3616.
        int n = in.read(chunk, 0, Math.min(remaining, chunk.length));
        // If the stream ends before len bytes have arrived, the read fails instead of returning a
        // short string.
        if(n < 0)
        {
          throw new EOFException();
        }
        buf.write(chunk, 0, n);
        remaining -= n;
      }
      // This deprecated constructor with hibyte 0 maps each byte to one char with a zero high
      // byte, so the string length equals len.
      tmpcstr = new String(buf.toByteArray(), 0, 0, len);

    }
    catch(Exception e)
    {
      throw new IAError(IAError.SOCKET_READSTRING_ERROR, "Java Adapter readString exception.\n %s : %s ", e.getClass().getName(), e.getMessage());
    }
    return tmpcstr;
  }

  /**
   * Reads one 4-byte big-endian int; any failure is printed with its trace and then rethrown as
   * SOCKET_READINTEGER_ERROR.
   */
  private int readInteger(DataInputStream in) throws IAError
  {
    int tmpInt = 0;
    try {
      tmpInt = in.readInt();
    }
    catch(Exception e) {
      System.out.println("readInteger encountered and Exception " + e.getMessage());
      e.printStackTrace();
      throw new IAError(IAError.SOCKET_READINTEGER_ERROR, "Java Adapter readInteger exception.\n %s : %s ", e.getClass().getName(), e.getMessage());
    }
    return tmpInt;
  }

  /**
   * Status 0 is the success marker that comes first in every successful reply.
   */
  private void sendOKReply() throws IAError
  {
    // Send socket back to adapter, signalling
    // successful completion

    sendInteger(0);
  }

  /**
   * Error reply: the code as an int, then the message as a length-prefixed string. A failure while
   * sending is only printed, because no other channel is left to report it on.
   */
  private void sendError(int errno, String msg)
  {
    try
    {
      sendInteger(errno);
      sendString(msg);
    }
    catch(Exception e)
    {
      System.out.println("INTERNAL: Exception trying to return error information: ");
      System.out.println(e.getClass().getName() + " : " + e.getMessage());
      System.out.println("          Error code was " + errno);
      System.out.println("          Error message was " + msg);
    }
  }

  /**
   * Writes one int to the given stream without flushing; callers decide when to flush.
   */
  private void sendInteger(DataOutputStream out, int value) throws IAError
  {
    try
    {
      out.writeInt(value);
    }
    catch(Exception e)
    {
      throw new IAError( IAError.SOCKET_SENDINTEGER_ERROR, "Java Adapter sendInteger exception.\n %s : %s ", e.getClass().getName(), e.getMessage());
    }
  }

  /**
   * Each call wraps the socket stream again and flushes at once, so every integer is sent as soon
   * as it is written.
   */
  private void sendInteger(int value) throws IAError
  {
    try
    {
      DataOutputStream out = new DataOutputStream(sock.getOutputStream());

      sendInteger(out, value);
      out.flush();
    }
    catch(Exception e)
    {
      // Any failure, including one already wrapped by the inner overload, is rethrown under
      // SOCKET_SENDINTEGER_ERROR with only the message text kept.
      throw new IAError(IAError.SOCKET_SENDINTEGER_ERROR, e.getMessage());
    }
  }

  /**
   * Sends the char count followed by the low byte of each char; because writeBytes emits one byte
   * per char, the prefix also equals the number of bytes sent.
   */
  private void sendString(String value) throws IAError
  {
    try
    {
      DataOutputStream out = new DataOutputStream(sock.getOutputStream());

      sendInteger(out, value.length());
      out.writeBytes(value);
      out.flush();
    }
    catch(Exception e)
    {
      throw new IAError(IAError.SOCKET_SENDSTRING_ERROR, "Java Adapter sendString exception.\n %s : %s ", e.getClass().getName(), e.getMessage());
    }
  }

  /**
   * Adds nothing to the stream, so a void result consists only of the status 0.
   */
  private void sendVoid(){}

  private void sendResult() throws IAError
  {
    sendOKReply();
    sendVoid();
  }

  /**
   * The peer reads a boolean result as status 0 followed by an int, 1 for true and 0 for false.
   */
  private void sendResult(boolean value) throws IAError
  {
    sendOKReply();

    if(value)
      sendInteger(1);
    else
      sendInteger(0);
  }

  /**
   * The fact set must be non-null, because its object reference is read after the OK status has
   * already been sent.
   */
  private void sendResult(IAFactSet factSet) throws IAError
  {
    // Send the OK reply followed by the
    // object reference of the fact set
    sendOKReply();
    sendInteger(factSet.getObjectReference());
  }

  /**
   * Implemented outside Java as a native method; it receives the class name and the argument
   * string read from the NEWADAPTER request.
   */
  private final native IAAdapter newAdapter(String className, String args) throws NewAdapterException, IAError;
}
