/*
 * Configures and runs an agent through the inherited IAAgent API. The constructor parses
 * command-line options, exiting with status 1 on failure. main then reads the configuration file
 * into raw strings, turns them into engine, library and adapter handles, connects every adapter to
 * every engine, and loads the configured conduct sets. Unless only checking, it starts the agent
 * and runs a console loop, or a wait loop when running in the background, until a quit command or
 * a stop. The agentStopped flag is set and notified under this object's lock by stopAgent and
 * polled by waitForStopAgent, which a StatsMonitor thread also uses.
 */
package ibm.AgentBuilder.samples.agent;

import ibm.AgentBuilder.aeapi.IAAdapterHandle;
import ibm.AgentBuilder.aeapi.IAAgent;
import ibm.AgentBuilder.aeapi.IAEngineHandle;
import ibm.AgentBuilder.aeapi.IALibraryHandle;
import ibm.AgentBuilder.misc.IAError;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

//
//=============================================================================
//
// FILENAME : JavaAgent.java
//
// DESCRIPTION : This file contains the JavaAgent class definition and the
//               associated code.  It is intended to document a simple example
//               agent that makes use of the agent Java API.
//
//
//=============================================================================


public class JavaAgent extends IAAgent
{
    /**
     * Configuration file read by parseConfigFile; the -f option replaces this default.
     */
    private   String filename = "iagent.cfg";
    
    /**
     * Read once per class; simpleManager compares it with "OS/2" to decide whether to wait for a
     * stop signal instead of reading console commands.
     */
    private static String thisOS = System.getProperty("os.name");
    
    /**
     * Library handles in load order; element 0 is the library passed on every conduct set load and
     * unload.
     */
    private   Vector libraries = new Vector();
    /**
     * Adapter handles, each connected to every engine by makeConnections.
     */
    private   Vector adapters = new Vector();

    /**
     * Text after the keyword on each library, adapter or engine line of the configuration file,
     * filled by parseConfigFile and turned into handles by loadAll.
     */
    private   Vector libraryStrings = new Vector();
    private   Vector adapterStrings = new Vector();
    private   Vector engineStrings = new Vector();
    /**
     * Engine handles keyed by engine type, the first word after "engine"; a second engine of the
     * same type replaces the first in this map, so only the later one is connected or found by
     * conductset lines.
     */
    private   Properties engines = new Properties();
    /**
     * Set by loadEngine to the handle of the first engine configured; console loadcs and unloadcs
     * commands always act on this engine.
     */
    private   IAEngineHandle  firstEngine;
    
    /**
     * Text after "conductset" on each such line: an engine type, then a conduct set name and an
     * optional selector.
     */
    private   Vector conductSets = new Vector();

    /**
     * Written only inside stopAgent and read inside waitForStopAgent, both synchronized on this
     * agent.
     */
    private   boolean agentStopped = false;
    
    /**
     * When true, main exits with status 0 after loading and connecting, without starting the
     * agent.
     */
    private   boolean check = false;
    /**
     * Set by -d or -m; makes simpleManager wait for a stop signal instead of reading commands.
     */
    private   boolean daemon=false;
    private   boolean verbose=false;
    private   boolean monitor=false;
    private   boolean exit=false;
    /**
     * Becomes true once any conduct set loads, at startup or by a console command.
     */
    private   boolean loadcs = false;

    /**
     * Milliseconds since the epoch when the agent was started; getStats measures its rate from
     * here.
     */
    long startTime;

    
    public static void main(String arg[])
    {
        // The constructor calls System.exit(1) if the options are invalid or -? was given.
        JavaAgent java = new JavaAgent(arg);

        // Use java agent methods to do setup.
        if (!java.parseConfigFile())
            return;             //Fatal error
        // Engines, then libraries, then adapters must all load before connections can be made.
        if (!java.loadAll())    //Load everything in one sweep
            return;             //Fatal error
        java.makeConnections(); //Connect adapters to engines

        // Write out the agent information
        if (java.verbose)
            java.dbgInfo(System.out);

        // Setup any initially active ConductSets
        if (!java.loadPreConfiguredConductSets() )
            return;             //Fatal error
        
        // Conduct sets are loaded before start so they are active as soon as the agent is.
        if (!java.check) {
            try {
                java.start();   //Sets the agent active in its environment
            }
            catch (IAError e) {
                java.outputError(  "Error starting agent: " + e.getMessage()  );
                return;         //Fatal error
            }
            // Taken only after a successful start, so the event rate excludes setup time.
            java.startTime = new Date().getTime();

            // start a monitor thread if specified
            if(java.monitor) {
                // The monitor thread prints the rate every 3000 ms until waitForStopAgent reports
                // a stop.
                StatsMonitor rpMonitor = new StatsMonitor(java);
                rpMonitor.start();
            }
        }
        else
        {
            System.exit(0);     //Only check configuration
        }

        //Manage the agent processes
        java.simpleManager();

        //Stop the agent
        java.stopAgent();

        // Reached after a quit command, end of input, a stop signal or a loop exception; stopAgent
        // has already run.
        System.exit(0);         // Normal exit
    }


    JavaAgent(String arg[])
    {
        //Parse any command line arguments
        if (!parseCommandLine(arg))
            System.exit(1);
    }
    

    /**
     * Runs until quit, end of standard input, agentStopped, or an exception; each pass reads one
     * line and dispatches on its first word, and main stops the agent after this returns.
     */
    public void simpleManager ()
    {
        try {
            while (!agentStopped) {
                //Command line manager loop.  You could add a socket manager here too.
                StringBuffer in = new StringBuffer();

                // && binds tighter than ||, so this waits when daemon is set, or on OS/2 once a
                // conduct set has loaded.
                if ( daemon==true || thisOS.equals("OS/2") && loadcs==true ) {
                  outputInfo("Waiting for signal to terminate");
                  // Polls in 3000 ms slices until stopAgent sets the flag; the empty buffer then
                  // yields no tokens and the outer loop ends on agentStopped.
                  while(true) {
                      if ( waitForStopAgent(3000) )
                          break;
                  }
                } else {
                  outputInfo("Enter 'quit' , 'stats' , 'loadcs name [selector]' ,  " +
                             "'unloadcs name [selector]' or 'reset [selector]' ");
                  int c;
                  // Reads bytes up to the newline. A trailing carriage return stays in the buffer,
                  // but it is a default StringTokenizer delimiter, and the load and unload parsers
                  // trim it. The end of input ends the loop.
                  while ((c=System.in.read())!='\n' && c != -1)
                    in.append((char)c);
                  if (c == -1)
                    break;
                }

                // Whitespace splits the line; a blank line has no tokens and just returns to the
                // prompt.
                StringTokenizer st = new StringTokenizer(in.toString());
                if (st.hasMoreTokens()) {
                    String token = st.nextToken();
                    // Leaves the loop so main can stop the agent and exit.
                    if ( token.equals("quit") )
                        break;
                    else if ( token.equals("stats") ) {
                        outputInfo( "Processing " + getStats()
                                  + " events per second" );
                        continue;
                    } else if ( token.equals("loadcs") ) {
                        // countTokens counts the words left after "loadcs"; with none there is no
                        // conduct set name.
                        if ( st.countTokens() < 1 ) {
                            outputInfo( "Error in loadcs.  Format is " +
                                        "loadcs conductsetname [selector]" );
                            continue;
                        }
                        // nextToken("\n") switches the delimiter to newline, so it returns the
                        // rest of the line, leading blank included, which setupLoadConductSet
                        // trims before parsing quotes.
                        if ( setupLoadConductSet( firstEngine, st.nextToken("\n") ) == true )
                            loadcs = true;
                        else 
                            outputInfo( "Error in loadcs.  Format is " +
                                        "loadcs conductsetname [selector]" );
                        continue;   // return to top of loop
                    } else if ( token.equals("unloadcs") ) {
                        if ( st.countTokens() < 1 ) {
                            outputInfo( "Error in unloadcs.  Format is " +
                                        "unloadcs conductsetname [selector]" );
                            continue;
                        }
                        // Unload failures only print the format hint; the loadcs flag is left as
                        // it was.
                        if ( setupUnloadConductSet( firstEngine, st.nextToken("\n") ) == false )
                            outputInfo( "Error in unloadcs.  Format is " +
                                        "unloadcs conductsetname [selector]" );
                        continue;   // return to top of loop
                    } else if ( token.equals("reset") ) {
                        // An empty selector is passed through to reset when no argument follows.
                        String selector = new String("");
                        if ( st.hasMoreTokens() )
                            selector = st.nextToken("\n").trim();
                        if ( setupReset( selector ) == false )
                            outputInfo( "Error in reset.  Format is reset [selector]" );
                        continue;   // return to top of loop
                    }
                }
            }
        }
        catch (Exception e) {
            // Covers I/O errors from System.in and runtime errors from parsing; the method then
            // returns and main stops the agent.
            outputError("Agent program exception " + e.getMessage());
            e.printStackTrace();
        }
    }  //end of simpleManager
    
    
    /**
     * Synchronized so notify is allowed; if stop throws, the flag stays false and nothing is
     * notified, so waiters keep polling.
     */
    synchronized void stopAgent()
    {
        try {
            this.stop();  //Stops the agent in the environment
        }
        catch (IAError e) {
            outputError( e.getMessage());
            return;    //Fatal error
        }
        agentStopped = true;
        // notify wakes at most one waiter; any other waiter sees the flag when its timeout runs
        // out.
        this.notify();
    }

    /**
     * wait releases this lock until notify, the timeout or a spurious wakeup; an interrupt is
     * ignored, and the caller decides by the returned flag whether to keep waiting.
     */
    synchronized boolean waitForStopAgent(long timeout)
    {
        try { this.wait(timeout); }
        catch (InterruptedException e) {}
        return agentStopped;
    }

    /**
     * Average completed events per second since startTime; for example 4500 events over 3000 ms
     * gives 1.5 per millisecond, or 1500 per second.
     */
    float getStats ()
    {
        // calculate events per second since agent start
        long timeNow = new Date().getTime();
        long timeElapsed = timeNow - startTime;
        // Float division: with zero elapsed milliseconds this yields Infinity, or NaN if no events
        // are done, rather than throwing.
        float eventsPerMilisecond = (float)this.eventsCompleted() / (float)timeElapsed;
        return (eventsPerMilisecond * (float) 1000);
    }

    /**
     * Returns false on any error or on -?, which makes the constructor exit with status 1.
     */
    boolean parseCommandLine(String arg[])
    {
        //The arguments are never checked exhaustively in this sample
        if (arg.length==0) {
          outputError("No options specified.  Issue \"iagent -?\" for usage information.");
          return false;
        }

        for(int i=0; i<arg.length; i++) {
            //Every argument must start with '-' or '/' and name an option
            if (arg[i].charAt(0)!='-'&&arg[i].charAt(0)!='/'||arg[i].length()<2)
                return false;
            String argrest;
            // Several letters may share one argument: each case strips its letter and the loop
            // continues, so "-dv" sets daemon and verbose.
            for(argrest=arg[i].substring(1); argrest.length()>0; ) {
                switch(argrest.charAt(0)) {
                    case '?':
                        outputInfo(
                "Usage: iagent [options]\n" +
                "options: -fFILENAME name of configuration file\n" +
                "                    Default is iagent.cfg.\n" +
                "         -d         Run as background program.\n" +
                "         -v         Print agent registry.\n" +
                "         -m         Activate throughput monitoring.\n" +
                "         -?         Print usage information.\n"
                        );
                        // Usage output counts as a failure so the program exits instead of
                        // running.
                        return false;
                    case 'd':
                        daemon=true;
                        argrest = new String(argrest.substring(1));
                        break;
                    case 'f':
                        // "-f name" takes the next argument as the file name, and i is advanced so
                        // that argument is not read as an option; "-fname" uses the rest of this
                        // one.
                        if(argrest.length()==1) {
                            i++;
                            if ( i >= arg.length ) {
                                outputError( " Configuration filename is missing");
                                return false;
                            }
                            filename=arg[i];
                        }
                        else 
                            filename=argrest.substring(1);
                        // Emptied so nothing after the file name is read as more option letters:
                        // "-vfmy.cfg" sets verbose and the file "my.cfg".
                        argrest = new String("");
                        break;
                    case 'v':
                        verbose=true;
                        argrest = new String(argrest.substring(1));
                        break;
                    case 'm':
                        monitor=true;
                        // A monitored agent also runs without the console loop.
                        daemon=true;    // monitor is not interactive
                        argrest = new String(argrest.substring(1));
                        break;
                    default:
                        //An error
                        outputError(
                            "Unknown option \"" + argrest.charAt(0) + "\" specified.  " +
                            "Issue \"iagent -?\" for usage information."
                        );
                        return false;
                }
            }
        }
        return true;
    }


    /**
     * Calls connect for each pair of engine in the map and adapter in load order; any failure ends
     * the program with status 1.
     */
    void makeConnections()
    {
        try {
            for (Enumeration en = engines.elements() ; en.hasMoreElements() ;) {
                IAEngineHandle e = (IAEngineHandle)en.nextElement();
                for (Enumeration a = adapters.elements() ; a.hasMoreElements() ;) {
                    IAAdapterHandle adp= (IAAdapterHandle)a.nextElement();
                    this.connect(adp, e);
                }
            }
        }
        catch (IAError e) {
            outputError("Error in make connections: " + e.getMessage());
            System.exit(1);
        }
    }


    /**
     * Stops at the first failure; handles already added remain registered with the agent.
     */
    boolean loadAll()
    {
        for(Enumeration e=engineStrings.elements(); e.hasMoreElements(); )
            if (!loadEngine((String)e.nextElement()))
                return false;
        for(Enumeration l=libraryStrings.elements(); l.hasMoreElements();)
            if (!loadLibrary((String)l.nextElement()))
                return false;
        for(Enumeration a=adapterStrings.elements(); a.hasMoreElements();)
            if (!loadAdapter((String)a.nextElement()))
                return false;
        return true;
    }

    /**
     * Each entry's first word picks the engine by type, and the rest of the line goes to
     * setupLoadConductSet; a type with no engine passes a null handle. Load failures are only
     * reported, so this always returns true.
     */
    boolean loadPreConfiguredConductSets()
    {
        boolean anyactive=false;

        for(Enumeration e=conductSets.elements(); e.hasMoreElements();) {
            StringTokenizer st = new StringTokenizer( (String)e.nextElement() );
                
            // parseConfigFile demands at least two words after "conductset", so both nextToken
            // calls find text.
            if ( setupLoadConductSet(
                 (IAEngineHandle)engines.get(st.nextToken()), st.nextToken("\n")) )
              anyactive = true;
        }
        if ( anyactive == true )
          loadcs = true;
        return true;
    }
    

    /**
     * Splits ARGS into a conduct set name and an optional selector, either of which may be quoted,
     * then loads the set into the first library for the given engine. Returns false with a message
     * on any format or load error.
     */
    boolean setupLoadConductSet( IAEngineHandle engine, String ARGS )
    {
        // Trimming makes the first-character quote test see the real start of the name.
        ARGS = ARGS.trim();
        StringTokenizer st = new StringTokenizer( ARGS );
        StringBuffer csname = new StringBuffer();
        String selector = "";
        
        if (st.countTokens() < 1) {
            outputError( "Unload ConductSet Error, no conductset name" );
            return false;
        }

        // Check for quotes around the ConductSet name
        if (ARGS.charAt(0) != '"') {
            // If there is no quote than the name should only be one word
            csname.append(st.nextToken());
            // Only the next word is taken as the name; everything after it, inner blanks kept,
            // becomes the selector.
            if (st.hasMoreTokens())
                selector = st.nextToken("\n").trim();
        }
        else {
            int I = 1 + indexOfQuote(ARGS.substring(1), csname);
            if (I < 1) {
                outputError( "Missing trailing quote for conductset name : " + ARGS);
                return false;
            }
            // The closing quote must be followed by a blank or end the string.
            if (ARGS.length() > I+1 && ARGS.charAt(I+1) != ' ') {
                outputError( "Load conduct set Error: Invalid character \"" +
                             ARGS.charAt(I+1) + "\" following quoted string" );
                return false;
            }
            if (ARGS.length()>I)
                selector = ARGS.substring(I+1).trim(); //The rest of the string
        }

        // A quoted selector is unwrapped with the same doubled-quote rule as the name; an unquoted
        // one must be a single word.
        if (selector.length()>0) {
            //A selector was given.
            StringTokenizer selectorst = new StringTokenizer(selector);
            if (selector.charAt(0) != '"') {
                //If there is no quote than there is only supposed to be one
                //selector
                if (selectorst.countTokens()>1) {
                    outputError( "Load conduct set Error: Selectors with blanks must be " +
                                 "enclosed in quotes. Invalid selector: " + selector );
                    return false;
                }
            }
            else {
                StringBuffer sel = new StringBuffer();
                int end = 1 + indexOfQuote(selector.substring(1), sel);
                if (end<1) {
                    outputError( "Load conduct set Error: Missing trailing quote for " +
                                 "selector Invalid selector: " + selector );
                    return false;
                }
                else if (selector.length()>end+1 &&
                         !selector.substring(end+1).trim().equals("")) {
                    System.out.println( "Load conduct set Error: Extraneous string after " +
                                        "final quote: " + selector.substring(end+1) );
                    return false;
                }
                selector = new String(sel);  //The selector without the quotes and with
                                             //two quotes converted to one quote.
            }
        }

        // parseConfigFile requires a library line and loadAll stops on any failed library, so
        // element 0 exists here.
        try {
            /* The conduct set is loaded in the first library */

            loadConductSet(  (IALibraryHandle)libraries.elementAt(0),
                             engine, csname.toString(), selector );
        }
        catch (IAError e) {
            outputError( "loadConductSet name= " +  csname + " " + e.getMessage() );
            return false;
        }

        return true;
    }
    

    /**
     * Mirrors setupLoadConductSet with the same name and selector rules, but unloads the set from
     * the first library; text after a quoted selector's closing quote fails without its own
     * message.
     */
    boolean setupUnloadConductSet( IAEngineHandle engine, String ARGS )
    {
        ARGS = ARGS.trim();
        StringTokenizer st = new StringTokenizer( ARGS );
        StringBuffer csname = new StringBuffer();
        String selector = "";
        
        if (st.countTokens() < 1) {
            outputError( "Unload ConductSet Error, no conductset name" );
            return false;
        }

        // Check for quotes around the ConductSet name
        if (ARGS.charAt(0) != '"') {
            // If there is no quote than the name should only be one word
            csname.append(st.nextToken());
            if (st.hasMoreTokens())
                selector = st.nextToken("\n").trim();
        }
        else {
            int I = 1 + indexOfQuote(ARGS.substring(1), csname);
            if (I < 1) {
                outputError( "Missing trailing quote for conductset name");
                return false;
            }
            if (ARGS.length() > I+1 && ARGS.charAt(I+1) != ' ') {
                outputError(
                    "unLoad conduct set Error: Invalid character \""
                    + ARGS.charAt(I+1) + "\" following quoted string"
                );
                return false;
            }
            if (ARGS.length()>I)
                selector = ARGS.substring(I+1).trim();  //The rest of the string
        }

        if (selector.length()>0) {
            //A selector was given.
            StringTokenizer selectorst = new StringTokenizer(selector);
            
            if (selector.charAt(0) != '"') {
              if ( selectorst.countTokens()>1 ) {
                outputError(  "Unload conduct set Error: Selectors with blanks must be " +
                              "enclosed in quotes" );
                return false;
              }
            }
            else {
                StringBuffer sel = new StringBuffer();
                int end = 1 + indexOfQuote(selector.substring(1), sel);
                if (end<1) {
                    outputError( "unLoad conduct set Error: Missing trailing quote " +
                                 "for selector" );
                    return false;
                }
                else if ((selector.length() > (end + 1)) &&
                         (!(selector.substring(end+1).trim().equals(""))))
                    return false;
                selector = new String(sel);  //The selector without the quotes
                                //and with two quotes converted to one quote.
            }
        }
        
        try {
            /* The conduct set is unloaded from the first library */
            
            unloadConductSet(  (IALibraryHandle)libraries.elementAt(0),
                               engine, csname.toString(), selector    );
        }
        catch (IAError e) {
            outputError( "unloadConductSet name= " +  csname + " " + e.getMessage() );
            return false;
        }
        
        return true;
    }

    
    /**
     * ARGS is the selector, already trimmed by the console loop; empty means reset with an empty
     * selector. A quoted value is unwrapped as in the conduct set commands.
     */
    boolean setupReset( String ARGS )
    {
        String selector = new String(ARGS);
        StringBuffer csname = new StringBuffer();
        
        /* Check for a selector. */
        if (selector.length()>0) {
            //The selector is present.
            StringTokenizer selectorst = new StringTokenizer(selector);
            
            if (selector.charAt(0) != '"') {
              if ( selectorst.countTokens()>1 ) {
                outputError( "reset Error: Selectors with blanks must be enclosed in quotes" );
                return false;
              }
            }
            else {
                StringBuffer sel = new StringBuffer();
                int end = 1 + indexOfQuote(selector.substring(1), sel);
                if (end<1) {
                    outputError( "Reset set Error: Missing trailing quote for selector" );
                    return false;
                }
                else if ((selector.length() > (end + 1)) && (!(selector.substring(end+1).trim().equals(""))))
                    return false;
                selector = new String(sel);  //The selector without the quotes
                                //and with two quotes converted to one quote.
            }
        }
 
        try {
            reset ( selector );
        }
        catch (IAError e) {
            outputError( "reset selector= " +  selector + " " + e.getMessage() );
            return false;
        }
        return true;
    }  /* End of setupReset */

    
    /**
     * Returns the index in arg of the first quote that is not part of a doubled pair, after
     * appending the text before it to result with each doubled quote turned into one. For a""b" it
     * returns 4 and appends a"b. It returns a negative value when no closing quote remains,
     * leaving the partial text in result.
     */
    int indexOfQuote(String arg, StringBuffer result)
    {
        // The search starts at the beginning.
        int start = 0;
        while (true) {
            int I = arg.indexOf('"', start);
            if (I < 0) return I; //No quote left. This is an error and not allowed
                                 //for conduct set names or selector strings.
            result.append(arg.substring(start, I)); //This part is ok.

            // A quote as the last character is the closing quote.
            if (arg.length() == I + 1) return I; //The fence post end case.

            if (arg.charAt(I + 1) != '"') return I; //Just a single quote.

            //Convert two quotes into one quote and keep searching.
            result.append(arg.charAt(I + 1));
                    
            //Check for a quote at the end of the string. The previous check
            //has already assured that there is a character at I + 1
            if (arg.length() < I + 3) return -1;
            start = I + 2;
        }
    }
    
    
    /**
     * Reads keyword lines up to "run" or the end of the file, storing the text after each keyword
     * for loadAll. Requires at least one library, engine and adapter; returns false after printing
     * the reason on the first bad line or missing kind.
     */
    boolean parseConfigFile()
    {
        String whatWasLastRead = new String();
        // try-with-resources closes the reader on every exit path, including the early returns.
        try (BufferedReader config = new BufferedReader(new FileReader(filename))) {
            boolean done = false;
            while(config.ready() && !done) {
                String readLine = config.readLine();
                StringTokenizer st = new StringTokenizer(readLine);
                if (st.hasMoreTokens())
                    whatWasLastRead = st.nextToken().toLowerCase(); //First token;

                // Only a '*' or '#' in the first column marks a comment; one after leading blanks
                // is read as an unrecognized keyword.
                if(readLine.trim().length() == 0 || readLine.charAt(0)=='*' ||
                   readLine.charAt(0) == '#')
                    continue;   //Skip blank and comment lines

                if (whatWasLastRead.equals("adapter")) {
                    // The keyword has already been consumed, so this counts only the words after
                    // it.
                    if (st.countTokens()<2) {
                        configError(readLine,
                            " adapter statement format is:  adapter domain dllname [parms]");
                        return false;
                    }
                    // nextToken("\n") keeps the whole remainder of the line, blanks included, for
                    // loadAdapter to split.
                    adapterStrings.addElement( st.nextToken("\n") );

                } else if (whatWasLastRead.equals("engine")) {
                    if (st.countTokens()<2) {
                        configError(readLine,
                            " engine statement format is:  engine type dllname [parms]");
                        return false;
                    }
                    engineStrings.addElement( st.nextToken("\n") );

                } else if (whatWasLastRead.equals("library")) {
                    // Library lines need type, file, map directory and collection, plus an
                    // optional level.
                    if (st.countTokens() < 4 || st.countTokens() > 5) {
                        configError(readLine, " library statement format is: " +
                                     " library libtype dllnam map collector levels");
                        return false;
                    }
                    libraryStrings.addElement( st.nextToken("\n") );

                } else if (whatWasLastRead.equals("conductset")) {
                    if (st.countTokens() < 2) {
                        configError(readLine,
                            " conductset statement format is:  conductset engine-type conductset-name [selector]");
                        return false;
                    }
                    conductSets.addElement( st.nextToken("\n") );

                } else if (whatWasLastRead.equals("run")) {
                    // Lines after "run" are never read.
                    break;  //Done with configuration file

                } else {
                    //Any other string is just an error
                    configError( readLine, "Unrecognized keyword \"" + whatWasLastRead + "\"" );
                    return false;
                }
            }
        }
        catch (FileNotFoundException e)
        {
            outputError("Configuration file \""+ e.getMessage() + "\" not found.");
            return false;
        }
        catch (Exception e) {
            outputError("Add component exception " + e.getMessage());
            e.printStackTrace();
            return false;
        }
        if (libraryStrings.size()<1) {
            outputError( "Error: No libraries are configured.");
            return false;
        }
        if (engineStrings.size()<1) {
            outputError( "Error: No engines are configured.");
            return false;
        }
        if (adapterStrings.size()<1) {
            outputError( "Error: No adapters are configured.");
            return false;
        }
        return true;
    }

    /**
     * Splits an adapter line into type and file, then keeps the rest of the line, inner blanks and
     * the leading blank included, as one parameter string. The handle is stored only after
     * addAdapter succeeds.
     */
    boolean loadAdapter(String config)
    {
        StringTokenizer st = new StringTokenizer(config);
        String type = st.nextToken();
        String file = st.nextToken();
        String parms;
        if (st.hasMoreTokens())
            parms = st.nextToken("\n");
        else
            parms = new String("");
        IAAdapterHandle handle = new IAAdapterHandle();
        try {
            addAdapter(type, file, parms, handle);
        }
        catch (IAError e) {
            outputError("Add adapters error: " + e.getMessage());
            return false;
        }
        adapters.addElement(handle);
        return true;
    }

    /**
     * Unlike adapters, only the single word after the file name becomes the engine parameters; any
     * further words are dropped.
     */
    boolean loadEngine(String config)
    {
        StringTokenizer st = new StringTokenizer(config);
        String type = st.nextToken();
        String file = st.nextToken();
        String parms;
        if (st.hasMoreTokens())
            parms = st.nextToken();  //next string delimited by blanks
        else
            parms = new String("");
        IAEngineHandle handle = new IAEngineHandle();

        // Save the first engine handle found ( used in cmd line manager )
        if ( engines.isEmpty() ) 
            firstEngine = handle;

        try {
            addEngine(type, file, parms, handle);
        }
        catch (IAError e) {
            outputError("Add engines error: " + e.getMessage());
            return false;
        }
        // Keyed by type: an engine with a repeated type replaces the earlier handle in the map.
        engines.put(type, handle);
        return true;
    }
    
    /**
     * Fields come in configuration order (type, file, map directory, collection, optional level),
     * though addLibrary takes them in a different order. Returns false if the level is not an
     * integer or addLibrary fails.
     */
    boolean loadLibrary(String config)
    {
        StringTokenizer st  = new StringTokenizer(config);
        String type      = st.nextToken();
        String file      = st.nextToken();
        String mapDir    = st.nextToken();

        //Make sure the map directory ends with a file separator char.
        if (mapDir.charAt(mapDir.length() - 1) != File.separatorChar)
            mapDir = new String(mapDir + File.separator);
        String coll      = st.nextToken();  //collectionName

        int level;  //Library level, 2 when not given
        if (st.hasMoreTokens()) {
            String token = st.nextToken();
            try {
                level = Integer.parseInt(token);
            }
            catch (NumberFormatException e) {
                outputError( "Error in library levels. Level= " + token +
                              ".  This must be an integer Value");
                return false;
            }
        }
        else
            level = 2;

        IALibraryHandle handle = new IALibraryHandle();
        try {
            addLibrary(mapDir, coll, file, type, level, handle);
        }
        catch (IAError e) {
            outputError("Add library error: " + e.getMessage());
            return false;
        }
        libraries.addElement(handle);
        return true;
    }


    /**
     * Prints the offending configuration line above the expected format.
     */
    void configError(String line, String msg)
    {
        outputError("Error on line: "+line+"\n"+msg);
    }

    
    /**
     * Errors go to standard error and information to standard output, so they can be redirected
     * separately.
     */
    void outputError(String s)
    {
        System.err.println(s);
    }

    void outputInfo(String s)
    {
        System.out.println(s);
    }

    
}  //end of class JavaAgent
