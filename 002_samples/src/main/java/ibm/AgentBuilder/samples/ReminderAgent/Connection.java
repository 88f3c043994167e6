/*
 * Serves one client request per socket connection on its own thread: it reads a single
 * colon-separated command line, acts on it and writes one reply line before closing the socket.
 * For the reminder commands (GET, PUT, MODIFY, REMOVE), run first calls setupRulesAccess to load
 * or prepare the user's collector and rule set in the agent library. It then edits the rule set,
 * saves it and reloads the user's conduct set into RemAgent.theAgent; each reminder is stored as
 * four rules, and only the Set1 rule carries the reminder text. Commands whose names contain MSGS
 * skip that step. They instead load the user's messages from metadata slot '1' of the collector
 * into msgCollection, change them and write them back through updateUserMsgs, retrying on a
 * library version error. The fields user_collector, user_ruleset and user_rule are scratch state
 * shared between run and the helpers, so each helper relies on setupRulesAccess or getUserMessages
 * having set them first.
 */
package ibm.AgentBuilder.samples.ReminderAgent;

import ibm.AgentBuilder.Library.IALibInferenceCollector;
import ibm.AgentBuilder.Library.IALibInferenceContentsElement;
import ibm.AgentBuilder.Library.IALibInferenceRule;
import ibm.AgentBuilder.Library.IALibInferenceRuleSet;
import ibm.AgentBuilder.Library.IALibrary;
import ibm.AgentBuilder.aeapi.IAAgent;
import ibm.AgentBuilder.misc.IAError;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.net.Socket;
import java.util.Date;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * The constructor calls start itself, so creating a Connection is enough to serve the socket;
 * calling start again would throw IllegalThreadStateException.
 */
class Connection extends Thread {
	protected Socket client;
	protected BufferedReader in;
	protected PrintWriter out;

	/**
	 * Holds the current user's messages as loaded by getUserMessages; every message command
	 * refills it before use, so its contents only matter within one command.
	 */
	private RemMessageVector msgCollection = new RemMessageVector(); 

    /**
     * Gates only the Start/End trace lines of the message methods; the other log output is always
     * printed.
     */
    private boolean debug = false;  // Control debug messages: true or false


    
	  IALibrary library;
	  /**
	   * Root collector fetched in the constructor; collector find-or-create, put and del are done
	   * while synchronized on this object.
	   */
	  public IALibInferenceCollector top_collector;
	  /**
	   * Set by setupRulesAccess for rule commands and replaced by getUserMessages for message
	   * commands; an IOException while reading messages sets it to null, which updateUserMsgs
	   * answers with code 2.
	   */
	  public IALibInferenceCollector user_collector;
	  public IALibInferenceContentsElement current_collector_element;
	  public IALibInferenceContentsElement current_ruleset_element;
	  /**
	   * Prepared by setupRulesAccess; PUT, MODIFY and REMOVE only run after setupRulesAccess
	   * returned 0 or 2, and both of those paths set it, except the early GET return, after which
	   * GET does not use it.
	   */
	  public IALibInferenceRuleSet user_ruleset;
	  /**
	   * Scratch rule reused by the save, delete and listing helpers; after a call it holds
	   * whichever rule was touched last.
	   */
	  public IALibInferenceRule user_rule;

	  /**
	   * Rule count read by the last getUserRules call, used there to bound the walk over the rule
	   * set.
	   */
	  int number_of_rules;

	  
    /**
     * Second field of the request line; it stays empty for QUIT, the only command allowed without
     * one.
     */
    String userID = "";

	  
    /**
     * If the library root or the socket streams cannot be obtained, the socket is closed and the
     * constructor returns before start, so no thread runs for that client.
     */
    public Connection (Socket client, IALibrary library) {

		this.client = client;

		this.library = library;

	    try {
            top_collector = library.getTop();
	    } catch (IAError e) {
	    	try { client.close(); } catch (IOException e2) { }
	    	System.err.println("Exception while accessing library.");
	    	return;
	    }
		try {
			in = new BufferedReader(new InputStreamReader( this.client.getInputStream() ));
			out = new PrintWriter(this.client.getOutputStream(), true);
		} catch (IOException e) {
			try { client.close(); } catch (IOException e2) { }
			System.err.println("Exception while getting socket streams.");
			return;
		}
		this.start();
	}

   /**
    * Handles exactly one request of the form CMD:userID[:argument], writes one reply and falls
    * through to closing the socket; each early error branch closes the socket and returns on its
    * own. Example: "put:alice:ID$000$text" gives cmd PUT, userID alice and argument "ID$000$text".
    */
   public void run() {

    StringTokenizer st;
    String cmd;

	String remsStr = new String();
	Hashtable<String, Reminder> rulesHT = new Hashtable<String, Reminder>();

    // Only the rule commands overwrite this with a setupRulesAccess result; message commands and
    // QUIT leave it at 5 and never test it.
    int mode = 5; 

	String inLine;

	try { 

   	   // Only one line is read per connection; further client input is never consumed.
   	   inLine = in.readLine();

   	   System.out.println("Client: "+ inLine);

      // A null line means the stream ended before any request arrived, answered with ERROR:01.
      if (inLine == null) {
		  out.println("ERROR:01");
          System.out.println("Server: null command from client!");

          // In any case close the client's connection
		  try { client.close(); } catch (IOException e) { }

		  System.out.println("Done! Close the connection..");

		  return;
	  }

// Retreive command and user ID data

      st = new StringTokenizer(inLine,":");

      // StringTokenizer skips empty fields, so "GET::alice" yields GET and alice; an empty line
      // makes this nextToken throw NoSuchElementException, which the catch at the end answers with
      // ERROR:15.
      cmd = st.nextToken();
	  // Only the command is upper-cased, so commands are case-insensitive while user IDs and
	  // arguments keep their case.
	  cmd = cmd.toUpperCase();

      System.out.println("Server: CMD= " + cmd);

      // Any command other than QUIT that arrives with no second field gets ERROR:02.
      if ( !st.hasMoreTokens() && !cmd.equals("QUIT")) {
		  out.println("ERROR:02");
          System.out.println("Server: Message without user ID..");

          // In any case close the client's connection
		  try { client.close(); } catch (IOException e) { }

		  System.out.println("Done! Close the connection..");

		  return;
	  }
	  if ( !cmd.equals("QUIT") ) {
          userID = st.nextToken();
          System.out.println("Server: " + cmd + " "  + userID);
	  }


// The necessary info is received.
// Set up the inference environment, except in two cases:
// (1). GETMSGS, GETMSGSNOMARK, MARKMSGSASNEW, DELMSGS and STATUSMSGS commands do NOT require Metadata administering
// (2). If the cmd is "QUIT", the client does not require any rules administering either

	  if ( cmd.indexOf("MSGS") == -1 && ! cmd.equals("QUIT") ) {
          // Every command whose name lacks MSGS reaches here, including OK and unknown commands.
          // Because none of them is GET, a user without a collector gets one created by
          // setupRulesAccess.
          mode = setupRulesAccess(userID, cmd);
          System.out.println("mode= " + mode);

		  // Results 3 and 4 are rule set and collector access errors; 0 and 2 both let the command
		  // proceed.
		  if ( mode > 2 ) {
			  out.println("ERROR:03");

			  // In any case close the client's connection
			  try { client.close(); } catch (IOException e) { }

			  System.out.println("Done! Close the connection..");

			  return;
		  }
	  }

// Process the commands received from the client

	  if ( cmd.equals("GET") ) {

        System.out.println("Server: GET command.. ");
		// Mode 0 means a stored rule set was loaded and is listed; mode 2 means nothing is stored
		// yet. Both end in a bare "GET:" when there are no reminders, because getUserRules returns
		// null for an empty rule set.
		if ( mode == 0 ) {
        	remsStr = getUserRules();
			if ( remsStr!= null ) {
        		out.println("GET:" + remsStr);
            	System.out.println("User " + userID + " reminders: ");
		        System.out.println(remsStr);
			} else {
				out.println("GET:");	
			}
		} else if ( mode == 2 ) { //Send back empty ruleset
	        out.println("GET:");	
            System.out.println("Server: empty ruleset.. ");
	    }

	  } else if ( cmd.equals("PUT") ) {

       System.out.println("Server: PUT command.. ");
		// The argument has the form "ID$<id>$<reminder>"; since the line was split on ':', the
		// reminder text cannot contain a colon.
		if ( ! st.hasMoreTokens() ) {
			out.println("ERROR:05");
   			System.out.println("Server: PUT without parms..");
			// Just skip, in reality there should be some processing
		} else {
			inLine = st.nextToken();
	  	    StringTokenizer remSet = new StringTokenizer(inLine,"$");

			// A missing ID or reminder field makes nextToken throw, which ends in ERROR:15.
			inLine = remSet.nextToken();
			if( !inLine.equals("ID") ) {
            	System.out.println("Server: PUT command error: ");
            	System.out.println("Server: No ID field received in reminder.");
			    out.println("ERROR:06");
				// Just skip, in reality there should be some processing
	  	    } else {
				String remID = remSet.nextToken();
				System.out.println("Server: ID= " + remID);
				String remStr = remSet.nextToken();
				// "000" asks the server to assign an ID, which is also written into the stored
				// text as a prefix: with a clock hash of 1234567 and text T, the stored text is
				// "ID=1234567#T". Any other ID is stored with the text exactly as sent.
				if ( remID.equals("000") ) {
					remID = createUniqueID();
					remStr = "ID="+remID+"#"+remStr;
				}
                System.out.println(remStr);

				// An empty rule set means no conduct set has been loaded for this user, so
				// saveReminderInLibrary skips the agent reset before loading.
				boolean emptyRuleset;
				if ( user_ruleset.size()==0 ) {
					emptyRuleset = true;}
				else {emptyRuleset = false;}

				// On success the reply lists all of the user's reminders, not only the new one.
				if ( saveReminderInLibrary(remID, remStr, emptyRuleset) ) {

                   System.out.println("Get user rules..");
                   remsStr = getUserRules();

                   System.out.println("To the Client >>>>>>>>>>>>>>>>>>>>>");
                   System.out.println("PUT:" + remsStr );

		           out.println("PUT:" + remsStr );
			    } else {
					System.out.println("Error saving Reminder..");
					out.println("ERROR:07");
				}
			}
		}

	  } else if ( cmd.equals("MODIFY") ) {

          System.out.println("Server: MODIFY command.. ");
		  // Unlike PUT, there is no hasMoreTokens check here; a MODIFY without an argument throws
		  // NoSuchElementException and gets ERROR:15.
		  inLine = st.nextToken();
	      StringTokenizer remSet = new StringTokenizer(inLine,"$"); 

		  inLine = remSet.nextToken(); 
		  if( !inLine.equals("ID") )  {	  	   
          	System.out.println("Server: MODIFY command error: ");
            System.out.println("Server: No ID field received in reminder.");
			out.println("ERROR:08");	   		 
		  } else {  
			String remID = remSet.nextToken();
			System.out.println("Server: ID= " + remID);		        
			String remStr = remSet.nextToken();
  	        // The ID prefix is always added here, so a modified reminder's stored text always
  	        // begins "ID=<id>#".
  	        remStr = "ID="+remID+"#"+remStr; 
			System.out.println(remStr);


			// Passing false forces an agent reset before reloading, because a conduct set is
			// already loaded for this user. The delete only changes the rule set in memory; the
			// put inside saveReminderInLibrary stores the removal and the new rules together.
			boolean emptyRuleset = false;
 			if ( deleteReminderFromLibrary(remID) ) {
			 	if ( saveReminderInLibrary(remID, remStr, emptyRuleset) ) {

                   System.out.println("Get user rules..");
                   remsStr = getUserRules();

                   System.out.println("To the Client >>>>>>>>>>>>>>>>>>>>>");
                   System.out.println("MODIFY:" + remsStr );

		           out.println("MODIFY:" + remsStr );
				} else {
					System.out.println("Error saving Reminder..");
					out.println("ERROR:08");
		        }
		    } else {
				System.out.println("Error deleting reminder..");
			    out.println("ERROR:09");						
           	}
		  }	

	  } else if ( cmd.equals("REMOVE") ) {

        System.out.println("Server: REMOVE command.. ");
		if ( !st.hasMoreTokens() ) {
            System.out.println("Server: REMOVE without reminder ID..");
			out.println("ERROR:10");
			// Just skip, in reality there should be some processing
        } else {
			String remID = st.nextToken();
            System.out.println("Server: REMOVE: " + userID+" "+remID);

 			// deleteReminderFromLibrary only edits the in-memory rule set; each branch below
 			// stores the result, either by deleting the rule set or by putting it.
 			if ( deleteReminderFromLibrary(remID) ) {
				// Conduct set path of the form separator, userID, separator, userID, e.g.
				// "/alice/alice" where the separator is '/'; saveReminderInLibrary builds the same
				// path.
				String cs = File.separator+userID+File.separator+userID;
			    // After the last reminder is removed, the user's agent state is reset and the
			    // stored rule set is deleted instead of being saved empty.
			    if (user_ruleset.size()==0) {
					try {
						((IAAgent)RemAgent.theAgent).reset(userID);
		 	  			user_ruleset.del();

		 	  			// The collector is removed only when its metadata is empty, so stored
		 	  			// messages keep it alive. A library version error from del is swallowed
		 	  			// and leaves the collector in place, while any other IAError leads to
		 	  			// ERROR:11.
		 	  			if ( user_collector.extractMetadata().equals("") ) {
	 						try {
	 	    					synchronized ( top_collector ) {
            	                    user_collector.del();
        	    				}
            	    		} catch (IAError e) {
	    						if ( e.msgnumber() != IAError.IA_E_LIBRARY_VERSION_ERROR ) {
                                    throw e;
                                }
                                // Error 206 is tolerated here
        	            	} 
						}

					} catch (IAError e) {
            			System.out.println("Remove Rule- " + "Caught IAError: " + e.errormsg());
                    	out.println("ERROR:11");

                    	// In any case close the client's connection
                    	try { client.close(); } catch (IOException e2) { }

                    	System.out.println("Done! Close the connection..");
						return;						
					}
		 		} else {
					try {
				    	// The reduced rule set is saved first, then the agent is reset and the
				    	// conduct set reloaded, so the agent works from the saved rules.
				    	user_ruleset.put();
						((IAAgent)RemAgent.theAgent).reset(userID);
					  	((IAAgent)RemAgent.theAgent).loadConductSet(RemAgent.libHandle,RemAgent.engineHandle,cs,userID);
            		} catch (IAError e) {
            			System.out.println("Remove Rule- " + "Caught IAError: " + e.errormsg());
                    	out.println("ERROR:12");

                    	// In any case close the client's connection
                    	try { client.close(); } catch (IOException e2) { }

                    	System.out.println("Done! Close the connection..");
                        return;
					}					
				}
                System.out.println("Get user rules..");
                remsStr = getUserRules();

                System.out.println("To the Client >>>>>>>>>>>>>>>>>>>>>");
                System.out.println("REMOVE:" + remsStr );

                out.println("REMOVE:" + remsStr );
            } else {
				System.out.println("Server: Error deleting reminder..");
				out.println("ERROR:13");
			}
		}

	  } else if ( cmd.equals("GETMSGS") ) {
        System.out.println("Server: GET ALL MESSAGES command.. ");

		// Literal backslash-n sequences in the message text become real line breaks before
		// sending, so this reply can span several lines; the added "\n" plus println ends it with
		// an empty line.
		remsStr = convertNLs(getMsgs ( userID, true ));  //"true" - returning all messages and marking them as "old"!

		if ( remsStr!= null ) {
       		out.println(cmd + ":" + remsStr+"\n");
           	System.out.println("User " + userID + " messages: ");
		    System.out.println(remsStr);
		} else {
			out.println(cmd+":");	
		}

	  } else if ( cmd.equals("GETMSGSNOMARK") ) {
        System.out.println("Server: GET ALL MESSAGES NO MARK command.. ");
		// Same as GETMSGS, but message status is left unchanged, so repeated calls keep reporting
		// the same new messages.
		remsStr = convertNLs(getMsgs ( userID, false )); // "false" indicates do NOT mark return messages as "old"!

		if ( remsStr!= null ) {
       		out.println(cmd + ":" + remsStr+"\n");
           	System.out.println("User " + userID + " messages: ");
		    System.out.println(remsStr);
		} else {
			out.println(cmd+":");	
		}

	  } else if ( cmd.equals("DELMSGS") ) {
        System.out.println("Server: DELETE ALL MESSAGES command.. ");
		// The argument is a comma-separated list of message IDs, e.g. "DELMSGS:alice:12,15"; a
		// missing list throws and gets ERROR:15. The reply carries the numeric code from
		// deleteMsgs.
		String msgIDs = st.nextToken();
		remsStr="";
        
        remsStr = deleteMsgs (userID, msgIDs);

		if ( remsStr!= null ) {
       		out.println(cmd + ":" + remsStr+"\n");
           	System.out.println("User " + userID + " messages: ");
		    System.out.println(remsStr);
		} else {
			out.println(cmd+":");	
		}

	  } else if ( cmd.equals("MARKMSGSASNEW") ) {
        System.out.println("Server: GET NEW MESSAGES command.. ");
		String msgIDs = st.nextToken();
		remsStr="";
        
        // The argument is the same comma-separated ID list as for DELMSGS; the reply carries the
        // code from markMsgs.
        remsStr = markMsgs (userID, msgIDs);

		if ( remsStr!= null ) {
       		out.println(cmd + ":" + remsStr+"\n");
           	System.out.println("User " + userID + " messages: ");
		    System.out.println(remsStr);
		} else {
			out.println(cmd+":");	
		}

	  } else if ( cmd.equals("STATUSMSGS") ) {

        System.out.println("Server: QUERY NEW MESSAGES command.. ");
		remsStr = "";

		// newMsgs returns only a status code, never message text.
		remsStr = newMsgs (userID);

		if ( remsStr!= null ) {
       		out.println(cmd + ":" + remsStr+"\n");
           	System.out.println("User " + userID + " messages: ");
		    System.out.println(remsStr);
		} else {
			out.println(cmd+":");	
		}

	  } else if ( cmd.equals("QUIT") ) {
        System.out.println("QUIT: client terminated connection.. ");
	  } else if ( cmd.equals("OK") ) {
        // OK only logs here, but it has already gone through setupRulesAccess above.
        System.out.println("OK: client received response.. ");
	  } else { // Undefined command
        System.out.println("Server: unknown command.. ");
		out.println("ERROR:14");
	  }
   } catch (IOException e) { } // Just skip this record
     catch (NoSuchElementException | NumberFormatException e) { // a field is missing or wrong
	  System.out.println("Server: a field is missing or wrong..");
	  out.println("ERROR:15");
   }

// In any case close the client's connection
   try { client.close(); } catch (IOException e) { }

   System.out.println("Done! Close the connection..");
  }

      /**
       * Prepares user_collector and user_ruleset for the rule commands and reports 0 when an
       * existing collector and stored rule set were loaded. It reports 2 when GET finds no
       * collector, or when the rule set is new and only prepared in memory with the CONDUCTSET
       * header and RemAgent.ruleSetMetadataString. It reports 4 on a collector access error and 3
       * on a rule set access error. Because mode reaches the final return only as 0, these four
       * values are the only results.
       */
      int setupRulesAccess( String userID, String cmd) {

		int mode = 1;
  		IALibInferenceContentsElement lib_element;

  		try {
       		// The existence check and the collector put happen inside one synchronized block, so
       		// no other put or del on top_collector can run between them.
       		synchronized ( top_collector ) {

           		// Check if a collector exists for the current userID
                top_collector.setCursorElementScope(1);
                user_collector = library.new_IALibInferenceCollector(top_collector, userID);
				lib_element = library.new_IALibInferenceContentsElement();

				if ( top_collector.find(lib_element, userID, 'a' ) ) {
					user_collector.setMetadataName('1');
					try {
					   	user_collector.get();
					} catch (IAError e) {
						// Only this one error code from get is swallowed, and the collector still
						// counts as existing; any other IAError goes to the outer catch and yields
						// 4.
						if ( e.msgnumber() != IAError.IA_E_LIBRARY_COLLECTOR_METADATA_EXISTENCE_ERROR ) {
                        	throw e;
                        }
                        // Error 208 is tolerated here
                    }
				    mode = 0;
					System.out.println("Collector exists");
				} else { //Collector does not exist
					// GET never creates anything, so it returns before the put; every other
					// command creates the missing collector.
					if ( cmd.equals("GET") ) { 
						return 2; // No collector yet, so there are no rules to GET
					}
					
                    System.out.println("Collector doesn't exist. Create one..");
                    user_collector.put();
				}
    		}
		} catch (IAError e) {
			System.out.println("Caught IAError: " + e.errormsg());
		    System.out.println("Could not create user's collector!");
			return 4;
		}	
        System.out.println("Collector Name: " + user_collector.extractName());

		try {	// Accessing rule set for the current user 
			user_collector.setCursorElementScope(2);
		    current_ruleset_element = library.new_IALibInferenceContentsElement();

            user_ruleset = library.new_IALibInferenceRuleSet(user_collector, userID, "", '0'); 

			// mode is still 1 only when the collector was just created, so the rule set lookup is
			// skipped and a new in-memory rule set is prepared. It is first stored by the put in
			// saveReminderInLibrary.
			if ( mode != 0 ) {
				user_ruleset.setMetadataName('0');
        		user_ruleset.setMetadata("CONDUCTSET " + userID+"\n" + RemAgent.ruleSetMetadataString);
				return 2;
			} else if ( user_collector.find(current_ruleset_element, userID, 'c' ) ) {
				user_ruleset.get();
				mode = 0;
			} else {
		        System.out.println("User has an empty ruleSet!");
				user_ruleset.setMetadataName('0');
        		user_ruleset.setMetadata("CONDUCTSET " + userID+"\n" + RemAgent.ruleSetMetadataString);
				return 2;
	  		}

		} catch (IAError e) {
            System.out.println("Caught IAError: " + e.errormsg());
            System.out.println("No ruleSet in persistant storage!");
			return 3;
        }
        return mode;
	  }

    /**
     * Each reminder becomes four rules named <remID>Set1, <remID>Set2, <remID>Set3 and <remID>Pop,
     * built from the rule texts of a Reminder parsed from remStr. Only Set1 carries remStr as
     * metadata, which is what getUserRules reads back. The rule set is then stored and the user's
     * conduct set loaded into the agent. Returns false on any IAError.
     */
    boolean saveReminderInLibrary(String remID, String remStr, boolean emptyRuleset) { 
       
	  Reminder reminder = new Reminder(remStr);

	  try {
        System.out.println("Create the rule..");
		user_rule=library.new_IALibInferenceRule(remID+"Set1",remID+"Set1", reminder.getAlarmSet1Rule(),remStr);
        user_ruleset.addRule(user_rule);
        user_rule=library.new_IALibInferenceRule(remID+"Set2",remID+"Set2", reminder.getAlarmSet2Rule(),"");
        user_ruleset.addRule(user_rule);
        user_rule=library.new_IALibInferenceRule(remID+"Set3",remID+"Set3", reminder.getAlarmSet3Rule(),"");
        user_ruleset.addRule(user_rule);
        user_rule=library.new_IALibInferenceRule(remID+"Pop",remID+"Pop", reminder.getAlarmPopRule(), "");
        user_ruleset.addRule(user_rule);

        System.out.println("Save the rules..");
 	    user_ruleset.put();

		// Compile the rules and load the inference engine
		String cs = File.separator+userID+File.separator+userID;
		System.out.println("Conduct Set Name= "+cs);

		// An agent reset is skipped only when the rule set was empty before this save, i.e. no
		// conduct set for the user was loaded.
		if (emptyRuleset) {
		    ((IAAgent)RemAgent.theAgent).loadConductSet(RemAgent.libHandle,RemAgent.engineHandle,cs,userID);
		} else {
			((IAAgent)RemAgent.theAgent).reset(userID);
            ((IAAgent)RemAgent.theAgent).loadConductSet(RemAgent.libHandle,RemAgent.engineHandle,cs,userID);
		}

		return true;
        
	  } catch (IAError e) {
          System.out.println("Add New Rule- " + "Caught IAError: " + e.errormsg());	
		  return false;
	  }	
    }

	/**
	 * Removes a reminder's four rules in the fixed order Set1, Set2, Set3, Pop and returns false
	 * at the first one not found; rules deleted before that point stay deleted in memory. Nothing
	 * is stored here, so the caller must put or delete the rule set afterwards.
	 */
	boolean deleteReminderFromLibrary(String remID) {
		
		try {
			user_rule=library.new_IALibInferenceRule(remID+"Set1");
  		// Each deleteRule call, which takes no name, directly follows a successful find for the
  		// rule it is meant to remove.
  		if(user_ruleset.find(remID+"Set1", user_rule)) {
				System.out.println("Delete the rule..");
       	user_ruleset.deleteRule();
        user_rule=library.new_IALibInferenceRule(remID+"Set2");
				if(user_ruleset.find(remID+"Set2", user_rule)) {
					System.out.println("Delete the rule..");
          user_ruleset.deleteRule();
          user_rule=library.new_IALibInferenceRule(remID+"Set3");
  				if(user_ruleset.find(remID+"Set3", user_rule)) {
					System.out.println("Delete the rule..");
        	user_ruleset.deleteRule();
          if(user_ruleset.find(remID+"Pop", user_rule)) {
					System.out.println("Delete the rule..");
        user_ruleset.deleteRule();
	    	} else {
         System.out.println("Removing existing reminder: Rule can not be found!.");
         return false;
         }
				} else {
         System.out.println("Removing existing reminder: Rule can not be found!.");
         return false;
				}  //if ..Set3
 			} else {
         System.out.println("Removing existing reminder: Rule can not be found!.");
         return false;
			} //if ..Set2
		} else {
       System.out.println("Removing existing reminder: Rule can not be found!.");
       return false;
		} //if ..Set1
				
		} catch (IAError e) {
          System.out.println("Remove Rule- " + "Caught IAError: " + e.errormsg());	
  	      return false;
		}
		return true;
	}

	/**
	 * Builds the reply text from the metadata of every rule whose name ends in Set1, each followed
	 * by ';'. Example: two reminders give eight rules and "ID=1#a;ID=2#b;". Returns null for an
	 * empty rule set or on an IAError.
	 */
	String getUserRules() {
	  	String remsStr=null;
		int i = 0;
		try { // Get all the reminder rules and collect them Separated by ';'
			number_of_rules = user_ruleset.size();

            System.out.println("Rule Set Name: " + user_ruleset.extractName() + " # of rules= " + number_of_rules);
            if ( number_of_rules == 0 ) { 
				return null;
			} else {
                user_rule = user_ruleset.firstRule();
				String str = user_rule.extractName();
				int len = str.length();
				// The length check keeps substring from throwing on rule names shorter than four
				// characters.
				if ( len >= 4 && str.substring(len-4).compareTo("Set1") == 0 ) {
					remsStr =user_rule.extractMetadata()+";"; //collect the reminder string
				}
                // firstRule followed by number_of_rules - 1 calls to nextRule visits each rule
                // once.
                for ( i = 1; i < number_of_rules; i++ ) {
                    user_rule = user_ruleset.nextRule();
					str = user_rule.extractName();
					len = str.length();
					if ( len >= 4 && str.substring(len-4).compareTo("Set1") == 0 ) {
						remsStr += user_rule.extractMetadata()+";"; //collect the reminder string
					}
                }
			}
        } catch (IAError e) {
            System.out.println("Caught IAError: " + e.errormsg());
			remsStr = null;
        } 

		System.out.println( "remsStr=  " + remsStr );
		return remsStr;
	}	

	/**
	 * The ID is Date.hashCode of the current time, which folds the 64-bit millisecond value into
	 * an int, so the string can start with '-'. Two calls in the same millisecond return the same
	 * ID.
	 */
	String createUniqueID() {
		Date date = new Date();
		Integer dH = new Integer(date.hashCode());
		return dH.toString();
	}

  /**
   * Returns the messages as printed before any marking, so the reply still shows which ones were
   * new; when isMsgGotten is true, all of them are then marked read and written back. Returns "500
   * " if loading fails and "501 " if writing still fails after the retries.
   */
  public String getMsgs(String userID, boolean isMsgGotten) {

	   if (this.debug) {System.out.println("Connection::getMsgs - Start --->");}

       int rc = 0;		   
	   boolean updateAgain = false; 
       int loopCounter = 0;
	   String msgText;

       // The load-mark-write cycle repeats only when updateUserMsgs returns 1, reloading fresh
       // data each time. After three failed attempts loopCounter is 3 and the condition ends the
       // loop.
       do {
		   updateAgain = false;  // reset the "update again" flag
           if ( this.getUserMessages(userID) ) {

		       msgText = this.msgCollection.print();
			   
       	       if ( isMsgGotten ) { // means mark as "old" vs. "do not mark as old"
			       this.msgCollection.markAllRead();  // there was a user request, so just mark all messages as "old" 

			       if ((rc= this.updateUserMsgs(userID)) == 1) { //Failed duet to changed collector
		               updateAgain = true; 
                       loopCounter = loopCounter + 1;
                       // continue jumps to the loop condition, so the retry limit is still
                       // checked.
                       continue; 
				   }
			   }
		   } else { // getUserMessages failed
		   			msgText = "500 ";
		   }

	   } while (updateAgain && loopCounter <= 2);

       // rc keeps the last write result even if a later reload failed, in which case "501 "
       // replaces the "500 " set by that reload.
       if ( rc > 0 ) { // (rc = 1) - Failed duet to a multi-thread access or (rc = 2) - Persistant storage access error
            msgText = "501 ";
       }
	   if (this.debug) {System.out.println("Connection::getMsgs - End   <---");}
       return msgText;
  }

  /**
   * Removes each listed ID from the loaded messages and writes the rest back. Returns "220 " on
   * success, "501 <userID> <ids>" if loading failed and "500 " if writing failed. IDs with no
   * matching message are ignored, and deleting every message makes updateUserMsgs remove the
   * message store.
   */
  public String deleteMsgs(String userID, String msgIDs) {
	   if (this.debug) {System.out.println("Connection::deleteMsgs - Start --->");}

       int rc = 0;		   
	   boolean updateAgain = false; 
       int loopCounter = 0;
       String msgText = new String();

       do {
		   updateAgain = false;  // reset the "update again" flag

           if ( this.getUserMessages(userID) ) {

			   StringTokenizer msgIDsET = new StringTokenizer(msgIDs, ",");
			   while (msgIDsET.hasMoreTokens()) {
			 	 String delMessageID = msgIDsET.nextToken();
				 // For each listed ID only the first matching message is removed; an ID listed
				 // twice removes two matching messages if both exist.
				 for (int msgCollectionElementNumber = 0; msgCollectionElementNumber < this.msgCollection.size(); msgCollectionElementNumber++) {
				 	RemMessage currentMessage = (RemMessage) this.msgCollection.elementAt(msgCollectionElementNumber); 
					if 	(currentMessage.msgID().equals(delMessageID)) {
						if (this.debug) System.out.println("Connection::deleteMsgs - going to delete message with ID = "+delMessageID);
						// The break stops the scan right after removeElementAt, before the shifted
						// indices are used.
						this.msgCollection.removeElementAt(msgCollectionElementNumber);
						break;
					}
				 }
			   }
			   
			       if ((rc= this.updateUserMsgs(userID)) == 1) { //Failed duet to changed collector
		               updateAgain = true; 
                       loopCounter = loopCounter + 1;
                       continue; 
				   }

		   } else { // getUserMessages failed
                  msgText = "501 "+userID+" "+msgIDs;;
		   }

	   } while (updateAgain && loopCounter <= 2);

       // An empty msgText means loading succeeded, so with rc 0 the request is reported as done.
       if ( rc == 0 && msgText.length() == 0 ) { // (rc = 0) - OK and (rc = 1 or 2 ) - Failed
            msgText = "220 ";
       } else if ( rc > 0 ) {
            msgText = "500 ";
       }
	   if (this.debug) {System.out.println("Connection::deleteMsgs - End   <---");}
       return msgText;
  }

  /**
   * Sets status 'n' on each listed message and writes all messages back; the result codes match
   * deleteMsgs, and unmatched IDs are ignored.
   */
  public String markMsgs(String userID, String msgIDs) {
	   if (this.debug) {System.out.println("Connection::markMsgs - Start --->");}

       int rc = 0;		   
	   boolean updateAgain = false; 
       int loopCounter = 0;
       String msgText = new String();

       do {
		   updateAgain = false;  // reset the "update again" flag

           if ( this.getUserMessages(userID) ) {

			   StringTokenizer msgIDsET = new StringTokenizer(msgIDs, ",");
			   while (msgIDsET.hasMoreTokens()) {
			 	 String newStatusMessageID = msgIDsET.nextToken();
				 for (int msgCollectionElementNumber = 0; msgCollectionElementNumber < this.msgCollection.size(); msgCollectionElementNumber++) {
				 	RemMessage currentMessage = (RemMessage) this.msgCollection.elementAt(msgCollectionElementNumber); 
					if 	(currentMessage.msgID().equals(newStatusMessageID)) {
						if (this.debug) System.out.println("Connection::markMsgs - going to mark as new "+newStatusMessageID);
						currentMessage.setStatus('n');
						break;
					}
				 }
			   }
			   
			       if ((rc= this.updateUserMsgs(userID)) == 1) { //Failed duet to changed collector
		               updateAgain = true; 
                       loopCounter = loopCounter + 1;
                       continue; 
				   }

		   } else { // getUserMessages failed
                  msgText = "501 "+userID+" "+msgIDs;;
		   }

	   } while (updateAgain && loopCounter <= 2);

       if ( rc == 0 && msgText.length() == 0 ) { // (rc = 0) - OK and (rc = 1 or 2 ) - Failed
            msgText = "220 ";
       } else if ( rc > 0 ) {
            msgText = "500 ";
       }
	   if (this.debug) {System.out.println("Connection::markMsgs - End   <---");}
       return msgText;
  }

  /**
   * Read-only check that writes nothing back. Returns "220 " if at least one message has status
   * 'n', "500 " if there are messages but none has it, "221 " if there are none and "501 " if
   * loading failed.
   */
  public String newMsgs(String userID) {

	   if (this.debug) {System.out.println("Connection::newMsgs - Start --->");}

       String msgText;
		   
		if ( this.getUserMessages(userID) ) {
			if ( this.msgCollection.size() > 0 ) {
			
				boolean hasUnread = false;
				for (int msgCollectionElementNumber = 0; msgCollectionElementNumber < this.msgCollection.size(); msgCollectionElementNumber++) {
					RemMessage currentMessage = (RemMessage) this.msgCollection.elementAt(msgCollectionElementNumber); 
					if 	(currentMessage.status() == 'n') {
						hasUnread = true;
						break;
					}
				}
				if (hasUnread) msgText = "220 ";
				else msgText = "500 ";
			} else msgText = "221 ";

		} else { // getUserMessages failed
			msgText = "501 ";
		}

	   if (this.debug) {System.out.println("Connection::newMsgs - End   <---");}
       return msgText;
  }



  /**
   * Replaces msgCollection with the lines of metadata slot '1' of a freshly fetched collector, one
   * RemMessage per line. Clearing first means a failed load leaves the collection empty rather
   * than holding an earlier load. Returns false on an IAError or IOException; only the IOException
   * path sets user_collector to null.
   */
  public boolean getUserMessages(String userID) {

	  if (this.debug) {System.out.println("Connection::getUserMessages - Start --->");}

      boolean rc = true;
	  
      this.msgCollection.removeAllElements();
	        
	  try {
      	 // A new collector object is fetched on each call, so a retry after a version error works
      	 // from the stored state instead of the one that failed to write.
      	 this.user_collector = this.library.new_IALibInferenceCollector(this.top_collector, userID);
               
         this.user_collector.setMetadataName('1');
         this.user_collector.get(); 
		   
         String metaData = new String();
         metaData = new String(this.user_collector.extractMetadata());
		       
		 BufferedReader msgDataUnit = new BufferedReader(new StringReader(metaData));
		   
		 String recordData;
		 while ((recordData = msgDataUnit.readLine()) != null) {
		 	// One message per line of the collector metadata
		 	RemMessage thisMessage = new RemMessage (recordData);
		 	this.msgCollection.addElement(thisMessage);

		 }
	  } catch (IOException e) {
		 this.user_collector = null; // reading the messages failed
		 rc = false;
	  } catch (IAError e) {
         rc = false;
	  }
	  if (this.debug) {System.out.println("Connection::getUserMessages - End   <---");}
      return rc;
  }
    
 
  /**
   * Writes msgCollection back to the collector. Returns 0 on success, 1 on a library version error
   * from put, which the callers retry, and 2 on any other failure or when user_collector is null.
   * An empty collection removes the message store instead of writing it empty.
   */
  public int updateUserMsgs(String userID) {

	   if (this.debug) {System.out.println("Connection::updateUserMsgs - Start --->");}

       int rc = 0;

       if ( this.user_collector != null ) { // There were messages and all the messages or just "old" should be deleted

	       if ( !this.msgCollection.isEmpty() ) { // there are messages and we need to update them
	
               try {

                  this.user_collector.setMetadata(this.msgCollection.print());

       	          synchronized ( top_collector ) {
                     this.user_collector.put();
       			  }

	           } catch (IAError e) {
           
	              if ( e.msgnumber() == IAError.IA_E_LIBRARY_VERSION_ERROR ) {
	                  rc = 1; // Failed duet to changed collector
	              } else {
			          rc = 2; // Failed duet to a persidtant storage access error
	              }
	           }

	       } else { // There are no more messages and we need to delete the metadata and Collector

			   try{
			   	   IALibInferenceContentsElement lib_element = this.library.new_IALibInferenceContentsElement();			                
			   	   this.user_collector.setCursorElementScope(2);
                   // If the collector still holds a rule set found under its own name, only
                   // metadata slot '1' is removed so the reminders survive; otherwise the whole
                   // collector is deleted under the top_collector lock.
                   if ( this.user_collector.find(lib_element, this.user_collector.extractName(), 'c' ) ) {
                      this.user_collector.delMetadata('1');
		   		   } else {
	  	 	          synchronized ( this.top_collector ) {
                         this.user_collector.del();
					  }
				   }
                       // At this point done, but delMetadata can also
                       // throw an IAError which we need to caught.
          	   } catch (IAError e) {
			   	   rc = 2; // Failed duet to a persidtant storage access error
         	   }
	       }
	   } else { // We should never reach here, but just in case return an access error
	   	   rc = 2; // Failed duet to a persidtant storage access error
       }
	   if (this.debug) {System.out.println("Connection::updateUserMsgs - End   <---");}
       return rc;
  }

    /**
     * Turns each two-character sequence of a backslash followed by n into a real line break; for
     * example the characters a, backslash, n, b become a, newline, b.
     */
    private String convertNLs (String inputMessage) {
    	
int i = 0;
int j = 0;

String str = "";

while ( ( i = inputMessage.indexOf("\\n", j) ) != -1 ) {
    		str = str + inputMessage.substring(j, i);    // "\\n" indicates "new line"
    		str = str + "\n";
   // Skips past the two marker characters before searching again.
   j = i+2;
}
// str still refers to the initial "" literal only when no marker was found, because every match
// builds a new string. In that case the input is returned unchanged; otherwise the text after the
// last marker is appended.
if ( str == "" ) {
	str = inputMessage;
} else {
	str = str + inputMessage.substring(j);
}    
return str;
}
}
