/*
 * Runs an interactive command-line client for the reminder server: main reads lines from standard
 * input and handles QUIT and ? locally. Every other line goes unchanged to send. send opens a new
 * socket to the host given as the only argument, on Server.DEFAULT_PORT, and writes the line.
 * receive then prints each response line until the server closes the connection. Any exception
 * goes to fail, which ends the process with status 1.
 */
package ibm.AgentBuilder.samples.ReminderAgent;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.StringTokenizer;

public class RemClient {

/**
 * When true, send and receive print trace lines before and after each socket step.
 */
public static boolean debug = true;
	  /**
	   * Set once in main before the read loop starts; send uses it for every connection.
	   */
	  private static String IPAddr;
  
    public static void main(String[] args) {
                      
		 // set up buffed reader for stdin
		 BufferedReader br = 
		   new BufferedReader(new InputStreamReader(System.in));
		                    
	     String cmd = null;
		 String line;   
		                           
		 // Exactly one argument is accepted: with zero or two arguments, the client prints the
		 // message and exits with status 1.
		 if (args.length == 1) {
			IPAddr = args[0];
		 }
		 else {
			 System.out.println("Exception: IP address required as input argument");
			 System.exit(1);
		 }
		 
         try {
 
            System.out.println(
	        " Enter command to send to server (QUIT to leave, ? for list of cmds): ");
		        
		    // The loop ends on QUIT or at end of input, where readLine returns null; both leave
		    // main normally.
		    while ((line = br.readLine()) != null) {
		    
		       // parse line
               StringTokenizer st = new StringTokenizer(line," ");
		       // Commands are case-insensitive, so "quit" also exits. An empty line is skipped.
		       if (!st.hasMoreTokens()) continue;
		       // Only the first space-separated token is uppercased, and only for the local
		       // checks. For example, "get:Abe" becomes cmd "GET:ABE", which is neither QUIT nor
		       // ?, so the original line "get:Abe" is sent with its own casing.
		       cmd = st.nextToken().toUpperCase();
		       if (cmd.equals("QUIT")) {
			       return;
		       }
		       else if (cmd.equals("?")) {
			       help();
		       }
		       else {
                 // Blocks until the server closes the connection, so the next line is read only
                 // after the full reply has been printed.
                 send(line);
                   }
		           
		    } // while
		 } // try
		 catch (Exception ex) {
          	 fail(ex,"IOException sending data to server");
         }
    } // main


   /**
    * Never returns to its caller: the process exits with status 1 after printing the message to
    * standard error.
    */
   public static void fail(Exception e, String msg) {
      System.err.println(msg + ": " + e);
      System.exit(1);
   }



   public static void send(String line) {
   
    PrintWriter sndstr;
    
      try {
          // A new socket is opened for every command.
          Socket s = new Socket(RemClient.IPAddr, Server.DEFAULT_PORT);

         // Autoflush is on, so println pushes the command to the server at once; otherwise the
         // command could stay buffered while receive waits for a reply.
         sndstr = new PrintWriter(s.getOutputStream(), true);

         if (debug) System.out.println("About to write data to socket:" + 
                           line);
         sndstr.println(line);

        // now wait for response
          receive(s);

        // Runs only after receive has returned. Closing the writer before the reply is read would
        // close the socket and cut off the response.
        sndstr.close();
 		if (debug) System.out.println("Closed DataOutputStream");
      }
      catch (Exception ex) {
          fail(ex,"Exception sending data to server");
      }
      if (debug) System.out.println("Exiting Send routine");

   } // send


   // receive: after message was sent to server, this is called to
   // print out the responses received from server
   public static void receive(Socket s) {

 	  BufferedReader rcvstr;

 	  String outMsg;

      try {

		  rcvstr = new BufferedReader(new InputStreamReader(s.getInputStream()));

         if (debug) System.out.println("About to receive data from socket");
          // readLine returns null only when the server closes its side. If the server keeps the
          // connection open after replying, the client waits here.
          while ((outMsg = rcvstr.readLine()) != null) {
                System.out.println("Received following response: " + outMsg);
          }

          if (debug) System.out.println("End of receiving responses from server");

          // Closing the reader also closes the socket, so the later close in send acts on a socket
          // that is already closed.
          rcvstr.close();
   	  	  if (debug) System.out.println("Closed BufferedReader");
   		   
      }
      catch (Exception ex) {
          fail(ex,"Exception receiving response data from server");
      }
   } // receive  


   /**
    * Prints the command formats only. The client checks none of them and sends any line other than
    * QUIT or ? as typed.
    */
   public static void help() {
   	 String headLin1     = "QUIT                            - to terminate the client program";
   	 String headLin2a    = "Get:UserID                      - to retrieve all reminders for user";
   	 String headLin2b    = "Put:UserID:RemString            - to save reminders ";
   	 String headLin3     = "Remove:UserID:RemID             - to remove a reminder";
   	 String headLin4a    = "Modify:UserID:RemString         - to replace a reminder ";
   	 String headLin4b    = "GetMsgs:UserID                  - to get all messages for user";
   	 String headLin4c    = "                                  and mark them as read";
   	 String headLin5a    = "GetMsgsNoMark:UserID            - to get all message for user";
   	 String headLin5b    = "                                  but NOT mark them as read";
   	 String headLin6     = "DelMsgs:UserID:MsgID,MsgID,...  - to delete specified messages for user";
   	 String headLin7a    = "MarkMsgsAsNew:UserID:MsgID,...  - to mark specified user's messages as unread";
   	 String headLin7b    = "StatusMsgs:UserID               - to query if any new messages exist for user";
   	 String headLin8     = "where RemString is of the format: ID$nnn$tokenStr";
   	 String headLin9     = "       ID       is a keyword";
   	 String headLin10a   = "       nnn      is the reminder id (use 000 for put, else use ";
   	 String headLin10b   = "                the reminder id that is returned by the Get command)";
   	 String headLin11    = "       tokenStr is of the format: key=value#key=value#...";
   	 String headLin12a   = "         key    is for documentation of positional data, and";
   	 String headLin12b   = "         value  is positional data, as follows:";
   	 String headLin13a   = "           typeOfEvent=Birthday#nameOfEvent=Sam's Birthday#month=July#day=4";
   	 String headLin13b   = "           #year=1997#count=5#via=E-Mail#user=Abe#emailAddr=user@address.com";
   	 String headLin14a   = "        (via=log or E-Mail, for log you must explicitly go to the reminder)";
   	 String headLin14b   = "        (  client and getMsgs to retrieve reminder messages.)";
   	 String headLin15a   = "        (count is number of days BEFORE event date (when notifications begin))";
   			      
      System.out.println(headLin1);
      System.out.println(headLin2a);
      System.out.println(headLin2b);
      System.out.println(headLin3);
      System.out.println(headLin4a);
      System.out.println(headLin4b);
      System.out.println(headLin4c);
      System.out.println(headLin5a);
      System.out.println(headLin5b);
      System.out.println(headLin6);
      System.out.println(headLin7a);
      System.out.println(headLin7b);
      System.out.println(headLin8);
      System.out.println(headLin9);
      System.out.println(headLin10a);
      System.out.println(headLin10b);
      System.out.println(headLin11);
      System.out.println(headLin12a);
      System.out.println(headLin12b);
      System.out.println(headLin13a);
      System.out.println(headLin13b);
      System.out.println(headLin14a);
      System.out.println(headLin14b);
      System.out.println(headLin15a);

    } // help


}
