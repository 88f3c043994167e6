package ibm.AgentBuilder.samples.ReminderAgent;

import ibm.AgentBuilder.Library.IALibrary;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Accept loop on its own thread. Each client gets a Connection that shares the one library.
 */
class Server extends Thread {

  public static final int DEFAULT_PORT = 6789;      // default comm port

  protected int port;              // port to listen on
  protected ServerSocket listen_socket;
  protected IALibrary   library;


  // Exit with an error message, when an exception occurs.
  public static void fail(Exception e, String msg) {
    System.err.println(msg + ": " + e);
    System.exit(1);
    }

  // Create a ServerSocket to listen for connections on; start the thread.
  public Server(int port, IALibrary alib) {

     // 0 selects DEFAULT_PORT, which is what RemAgent passes and where RemClient connects.
     if (port == 0) port = DEFAULT_PORT;
     this.port = port;
     this.library = alib;
     try { listen_socket = new ServerSocket(port); }
     catch (IOException e) { fail(e, "Exception creating server socket"); }
     // Started from the constructor, so the socket is already bound when run begins.
     this.start();
  }

  public void run() {
     try {
          // Never returns normally. Any accept failure exits the whole process through fail.
          while(true) {
            System.out.println("Server: listening on port " +port);
            Socket client_socket = listen_socket.accept();
            Connection c = new Connection(client_socket, library);
          } // while
        } // try
        catch (IOException e) { fail(e, "Exception while listening for connections"); }
  }

} // Server
