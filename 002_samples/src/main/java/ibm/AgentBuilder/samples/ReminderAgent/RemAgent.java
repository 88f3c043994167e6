package ibm.AgentBuilder.samples.ReminderAgent;

import ibm.AgentBuilder.Library.IALibInferenceCollector;
import ibm.AgentBuilder.Library.IALibInferenceContentsElement;
import ibm.AgentBuilder.Library.IALibrary;
import ibm.AgentBuilder.aeapi.IAAdapterHandle;
import ibm.AgentBuilder.aeapi.IAAgent;
import ibm.AgentBuilder.aeapi.IAEngineHandle;
import ibm.AgentBuilder.aeapi.IALibraryHandle;
import ibm.AgentBuilder.misc.IAError;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

/**
 * Sample agent. It reads a configuration file, adds the RAISE engine, a library and the listed
 * adapters, and preloads every conduct set in the library. It then starts and hands the library to
 * a Server thread for client requests.
 */
public class RemAgent extends IAAgent  {
  Server server;
  private IALibrary            appLibrary;           /* library object */
  private IALibInferenceCollector appTopCollector;   /* top collector of library */

  private String CFGFileName;

  /* Rule set metadata for this agent. */

  static String ruleSetMetadataString =
  "BEGIN PREDICATES\n" +
  "EventName(string);\n" +
  "AlarmId(string);\n" +
  "EventTime(string,string);\n" +
  "addTimeInterval(string, string, Integer, string, string, string);\n"+
  "currentTimeBetween(string,string,string,string);\n" +
  "setRandomStartBoundedIntervalAlarm(integer,string,string,string,integer,string,string);\n"+
  "setEndBoundedIntervalAlarm(integer,string,string,string,string,string);\n"+
  "setRandomBoundedIntervalAlarm(integer,string,string,string,string,string,integer,string,string);\n"+
  "EMailWithSubject(string, string,string);\n" +
  "SetMessage(string);\n" +
  "END PREDICATES\n" +

  "BEGIN SENSORS\n" +
  "SENSOR addTimeInterval Time:addTimeInterval;\n" +
  "SENSOR currentTimeBetween Time:currentTimeBetween;\n" +
  "END SENSORS\n" +

  "BEGIN EFFECTORS\n" +
  "EFFECTOR setRandomStartBoundedIntervalAlarm Time:setRandomStartBoundedIntervalAlarm;\n" +
  "EFFECTOR setEndBoundedIntervalAlarm Time:setEndBoundedIntervalAlarm;\n" +
  "EFFECTOR setRandomBoundedIntervalAlarm Time:setRandomBoundedIntervalAlarm;\n" +
  "EFFECTOR EMailWithSubject SampMail:EMailWithSubject;\n" +
  "EFFECTOR SetMessage Messages:SetMessage;\n" +
  "END EFFECTORS"
  ;

  /**
   * Static so the handles can be reached without the instance. Every call to setupAgent replaces
   * both.
   */
  public static IAEngineHandle engineHandle;
  public static IALibraryHandle libHandle;

  static RemAgent theAgent;


  /* Agent constructor. */

  RemAgent(String CFGFileName) throws Exception {
    this.CFGFileName = new String(CFGFileName);

    // Must be set before setupAgent runs, because the setup helpers call the agent API through
    // theAgent. Leaving it unset would fail with a NullPointerException.
    theAgent = this;

    // Set up the agent.

    if (setupAgent() == false ) {
       // setupAgent reports failure as false rather than throwing, so it is turned into an
       // exception here for main.
       throw (new Exception("Agent setup failed"));
    }

    // Start the agent.
   try {
       ((IAAgent)theAgent).start();
   } catch (Exception e) {
       System.out.println("Agent program exception "+e.getMessage());
       e.printStackTrace();
       throw (e);
   }

   // Allocate an instance of class Server on the default port.
      server = new Server(0, appLibrary);

  }
/*
*       METHOD   main
*
*       Main program: creates and starts the agent with the given
*       configuration file.
*/
  public static void main ( String[] args )   {

    // Exactly one argument, the configuration file path; anything else exits with status 1.
    if (args.length != 1) {
       System.out.println("Usage: java RemAgent configuration_file_name");
	   System.exit(1);
	}
	else {
		System.out.println("filename= "+args[0]);
		try {
			RemAgent app = new RemAgent(args[0]);
		}
		catch (Exception e) {
			// Any failure in construction, setup or start only sets exit status 1; the exception
			// itself is not printed here.
			System.exit(1);
        }
	}

  }  /* main */




/**
*       METHOD   setupAgent
*
*       Called from the constructor.  This method sets up the agent by reading the CFG
*       file and loading the libraries, engine and adapters.
*
*/

    public boolean setupAgent() {

       // Fresh handles on each call. addEngine fills engineHandle and addLibrary fills libHandle.
       // The adapters are connected to engineHandle, so the engine must be added first.
       engineHandle = new IAEngineHandle();
       libHandle = new IALibraryHandle();

       BufferedReader CFGFile = null;
        try {
	   // The file is read in sequence. addLibrary consumes the first line and addAdapters the
	   // lines after it, so these calls must stay in this order.
	   CFGFile = new BufferedReader(new FileReader(CFGFileName));
	   if (addEngine(engineHandle) == false ) {
			return (false);
		}

	   if (addLibrary(CFGFile, libHandle) == false ) {
			return (false);
		}

	   if (addAdapters(CFGFile) == false ) {
			return (false);
		}

        // Pre-load all the conduct rules.

       preloadCS(); 
       // preloadCS's result is not checked, so setup still returns true when it returns false.
       return (true);
		}

        catch (Exception e) {
            System.out.println("Setting up agent exception "+e.getMessage());
            e.printStackTrace();
            return(false);
        }
        finally {
            try { if (CFGFile != null) CFGFile.close(); } catch (IOException e) { }
        }
    }
	

/**
*       METHOD   addEngine
*
*       Called from setupAgent().  This method adds the engine to the agent
 *
*/
    private boolean addEngine(IAEngineHandle eh)  {
		/* --- Start of Engine section --------------------------------------------*/
	   try {
               // Only IAError is caught here; other exceptions reach setupAgent's handler.
               System.out.println("Adding engine RAISE");
			((IAAgent)theAgent).addEngine ( "RAISE", "iagerais", "", eh);
			return(true);
	   }
       catch (IAError e) {
           System.out.println("Engine setup exception "+e.getMessage());
           e.printStackTrace();
           return(false);
	   }
	   }


/**
*       METHOD   addLibrary
*
*       Called from setupAgent().  This method loads the library
*
*/
    private boolean addLibrary(BufferedReader CFGFile, IALibraryHandle lb)  {

		String model_ver = null;
		String domainName = null;
        String domainPrefix = null;
        String options = null;
 		int    mode = 0 ;


		// Get the library statement, it must be the first line of the CFG file
		String TheLValue = new String();
       // Expected first line: "library <name> <version> <dir> <kind> <mode>", separated by
       // whitespace. A missing token makes nextToken throw NoSuchElementException, reported below
       // as a setup failure. Extra tokens are ignored.
       try {
	   		String line = CFGFile.readLine();
	   		if (line == null) {
                System.out.println("\nLibrary statement must be first line in " + CFGFileName);
				return (false);
			}
			StringTokenizer st = new StringTokenizer(line);

			if (st.hasMoreTokens()) {
                TheLValue = new String(st.nextToken());
			}

			System.out.println("key= "+TheLValue);
			// A blank first line leaves TheLValue empty and is rejected here as well.
			if (! TheLValue.equals("library") ) {
                System.out.println("\nLibrary statement must be first line in " + CFGFileName);
				return (false);
			}

			// Get the next item on the Library line, this is the library_name
			domainName = new String(st.nextToken());

			// Get the next item on the Library line, this is the library_version
			model_ver = new String(st.nextToken());

			// Get the next item on the Library line, this is the library_dir
			domainPrefix = new String(st.nextToken());
		 	// Append File.separator to path if it is not there already
 		   	if (domainPrefix.lastIndexOf(File.separator) < (domainPrefix.length() - 1))
	      		domainPrefix += File.separator;

			// Get the next item on the Library line, this is the library_kind
			options = new String(st.nextToken());

			// Get the next item on the Library line, this is the library mode
			String TmpStr = new String(st.nextToken());
			// decode accepts decimal, 0x hex or leading-zero octal, so "16" and "0x10" both give
			// 16. Non-numeric text throws NumberFormatException and fails setup.
			mode = Integer.decode(TmpStr);

			/* --- Start of Library section --------------------------------------------*/

                        System.out.println("Adding library");
			((IAAgent)theAgent).addLibrary ( domainPrefix, options, model_ver,
			                                domainName, mode, lb);
			// The agent-side registration above and this local IALibrary are separate objects.
			// appLibrary and its top collector are the ones preloadCS and the Server use.
			appLibrary = new IALibrary();
			appLibrary.attachImplementation ( domainPrefix, domainName, model_ver, options, mode );

			// And finally, attach the top collector:
			appTopCollector = appLibrary.getTop();

			// Initialize the LI cache for the collector.
			appTopCollector.get();

			return(true);
		}
        catch (IAError e) {
            System.out.println("Library setup exception "+e.getMessage());
            e.printStackTrace();
            return(false);
		}
        catch (Exception ex) {
            System.out.println("Library setup exception "+ex.getMessage());
            ex.printStackTrace();
            return(false);
		}
	}


/**
*       METHOD   addAdapters
*
*       Called from setupAgent().  This method loads the Adapters listed in the
*       CFG file
*
*/
    private boolean addAdapters(BufferedReader CFGFile)  {
		String adapter_name = null;
		String adapter_kind = null;
		String adapter_args = null;

		String TheLValue = new String();
		boolean Looping = false;

		// Read adapter lines until a line that is not an adapter statement
       try {

		// Reads "adapter <name> <kind> [args...]" lines. Reading stops at end of file or at the
		// first line whose key is not "adapter". That line is consumed and not looked at again.
		while (Looping == false) {
                    System.out.println("Read first adapter");
	   		String line = CFGFile.readLine();
	   		if (line == null) {
				return (true);
			}
			StringTokenizer st = new StringTokenizer(line);

			if (st.hasMoreTokens()) {
				TheLValue = new String(st.nextToken());
			} else {
				continue;	// a blank line
			}

			System.out.println("key= "+TheLValue);
			if (TheLValue.equals("adapter") ) {

				// Get the next item on the RHS line, this is the adapter name
				adapter_name = new String(st.nextToken());

				// Get the next item on the RHS line, this is the adapter type
				adapter_kind = new String(st.nextToken());

				// The rest of the line is the adapter argument list
				if (st.hasMoreTokens()) {
					// The remaining tokens are rejoined with single spaces, so "a   b" becomes "a
					// b".
					adapter_args = new String(st.nextToken());
					while (st.hasMoreTokens()) {
						adapter_args += " " + st.nextToken();
					}
				} else {
					adapter_args = new String("");
                }

				/* --- Start of Adapters section --------------------------------------------*/
				IAAdapterHandle adapter_handle = new IAAdapterHandle();
				((IAAgent)theAgent).addAdapter( adapter_name, adapter_kind, adapter_args, adapter_handle );
				/* --- end of Adapters section --------------------------------------------*/


                /* --- Start of Network Connect section --------------------------------------------*/
                ((IAAgent)theAgent).connect( adapter_handle, engineHandle );
                /* --- end of comm_connect section --------------------------------------------*/


			}
			else {
				Looping = true;
                        }
		}

	} 
        catch (Exception ex) {
            System.out.println("Adapters setup exception "+ex.getMessage());
            ex.printStackTrace();
            return(false);
		}
	    // Reached after a non-adapter line; end of file returns true earlier. A file with no
	    // adapter lines is accepted.
	    return(true);
	}


  /* METHOD  preloadCS
  *
  *  method to preload the conduct rule sets.
  *
  */

  boolean preloadCS() {

     String                    element_name;
     IALibInferenceCollector   subcollector;
     boolean                   found;
     String                    full_ruleset_name;
     IALibInferenceContentsElement  cur_element;
     IALibInferenceContentsElement  cls_lib_id;

     /* To enumerate all rule sets, we go through the top collector. */

    try {

        /* Make sure we only get entities inside the top collector: */
        appTopCollector.setCursorElementScope(1);

        // cur_element is reused by firstElement and nextElement for every entry. cls_lib_id only
        // receives the result of find.
        cur_element = appLibrary.new_IALibInferenceContentsElement();
        cls_lib_id  = appLibrary.new_IALibInferenceContentsElement();

        /* And start enumerating: */
        found = appTopCollector.firstElement(cur_element);

        // For each top-level entry, open the sub-collector of the same name. A conduct set is
        // loaded only when that sub-collector holds a 'c' entry of that name.
        while(found)     {

           element_name = cur_element.extractElementName();

           /* Get this subcollector: */
           subcollector =
           appLibrary.new_IALibInferenceCollector(appTopCollector,
                                         element_name);

           /* Initialize the cache of the subcollector: */
           subcollector.get();

           /* Restrict the cursor of the subcollector to scope 2 */
           subcollector.setCursorElementScope(2);

          /* See whether the subcollector holds a 'c' entry of this name: */
           if (subcollector.find(cls_lib_id, element_name, 'c')) {
                   /* Retrieve the rule set: */
               appLibrary.new_IALibInferenceRuleSet(subcollector,
                                                     element_name);

               // Separator, name, separator, name; for example "/Reminder/Reminder" for an entry
               // named Reminder on Unix.
               full_ruleset_name = File.separator + element_name +
                                             File.separator + element_name;

               /* Now preload the conduct set: */
               ((IAAgent)theAgent).loadConductSet(libHandle, engineHandle,
                                                  full_ruleset_name, element_name);
            }
           /* Next subcollector: */
           found = appTopCollector.nextElement(cur_element);
        }

	return (true);
    }

    catch (IAError e) {

        // An IAError ends the enumeration, so the remaining entries are not loaded.
        System.out.println("Caught IAError: "+e.errormsg());
		return (false);
    }
  } /* end preloadCS */

} /* class RemAgent */
