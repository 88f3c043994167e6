/*
 * Hosts an agent from the command line: it reads a configuration file of adapter, engine, library
 * and conductset statements, loads each one through the inherited IAAgent calls, connects every
 * loaded adapter to every engine in the type map, loads the configured conduct sets and starts the
 * agent. main runs these steps in a fixed order and quits at the first one that fails. After start
 * it serves console commands until quit or end of input. In daemon mode it instead waits for
 * stopAgent. Console conduct-set commands always target firstEngine and the first loaded library.
 * stopAgent and waitForStopAgent share agentStopped through this object's monitor, which is how
 * StatsMonitor learns that the agent has stopped.
 */
package ibm.AgentBuilder.samples.agent;

import ibm.AgentBuilder.aeapi.IAAdapterHandle;
import ibm.AgentBuilder.aeapi.IAAgent;
import ibm.AgentBuilder.aeapi.IAEngineHandle;
import ibm.AgentBuilder.aeapi.IALibraryHandle;
import ibm.AgentBuilder.misc.IAError;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class JavaAgent extends IAAgent {

    /**
     * Default configuration file; the -f option replaces it.
     */
    private String filename = "iagent.cfg";
    /**
     * Read once; simpleManager compares it with "OS/2" to decide whether to stop reading the
     * console.
     */
    private static String thisOS = System.getProperty("os.name");
    /**
     * Handles, appended only when the matching add call succeeds, in configuration order.
     */
    private Vector libraries = new Vector();
    private Vector adapters = new Vector();
    /**
     * Each entry is the rest of a configuration line after its keyword, as stored by
     * parseConfigFile and parsed later by loadAll.
     */
    private Vector libraryStrings = new Vector();
    private Vector adapterStrings = new Vector();
    private Vector engineStrings = new Vector();
    /**
     * Engine handles keyed by engine type; a second engine line with the same type replaces the
     * earlier handle here, so makeConnections sees only the later one.
     */
    private Properties engines = new Properties();
    /**
     * Handle from the first engine line; console loadcs and unloadcs always use it.
     */
    private IAEngineHandle firstEngine;
    /**
     * Each entry is "engine-type conductset-name [selector]" from a conductset line.
     */
    private Vector conductSets = new Vector();

    /**
     * Set only after stop() succeeds, and only under this object's monitor.
     */
    private boolean agentStopped = false;
    private boolean check = false;
    private boolean daemon = false;
    private boolean verbose = false;
    private boolean monitor = false;
    private boolean exit = false;
    /**
     * Becomes true once any conduct set has loaded; on OS/2 this switches simpleManager from
     * reading the console to waiting.
     */
    private boolean loadcs = false;
    /**
     * Milliseconds at start; getStats measures elapsed time from here.
     */
    long startTime;

    public static void main(String args[]) {
        JavaAgent iJavaAgent = new JavaAgent(args);

        // Order matters: the string vectors must be filled before loadAll, and handles must exist
        // before connecting and loading conduct sets.
        if (! iJavaAgent.parseConfigFile()) return;
        if (! iJavaAgent.loadAll()) return;
        iJavaAgent.makeConnections();

        if (iJavaAgent.verbose) iJavaAgent.dbgInfo(System.out);
        if (! iJavaAgent.loadPreConfiguredConductSets()) return;
        // With check set, the configuration is loaded and connected and the process exits with
        // status 0 without starting.
        if (!iJavaAgent.check) {
            try {
                iJavaAgent.start();
            } catch (IAError ex) {
                iJavaAgent.outputError("Error starting agent: " + ex.getMessage());
                return;
            }
            // Recorded after start so the event rate only covers running time.
            iJavaAgent.startTime = (new Date()).getTime();
            if (iJavaAgent.monitor) {
                new StatsMonitor(iJavaAgent).start();
            }
        } else {
            System.exit(0);
        }

        // Returns on quit, at the end of input or on an exception; the agent is stopped either
        // way.
        iJavaAgent.simpleManager();
        iJavaAgent.stopAgent();

    }

    /**
     * Any command-line error, and also the -? usage request, ends the process with status 1.
     */
    JavaAgent(String args[]) {
        if (! parseCommandLine(args)) System.exit(1);
    }


    /**
     * In daemon mode, or on OS/2 once a conduct set is loaded, the line stays empty after the wait
     * ends, so the loop skips to its condition and exits because agentStopped is now true.
     */
    public void simpleManager() {
        String line;
        StringTokenizer tokens;

        try {
        while (!agentStopped) {
            line = new String();
            // The three-second timeout bounds each wait, so a stop whose notify went to another
            // waiting thread is still seen on the next check.
            if (daemon || (thisOS.equals("OS/2") && loadcs)) {
                outputInfo("Waiting for signal to terminate");
                do {
                } while (!waitForStopAgent(3000));
            } else {
                // Read standard input for commands.
                outputInfo("Enter 'quit' , 'stats' , 'loadcs name selector' or 'unloadcs name selector'");
                int c;
                // Reads one byte at a time up to '\n', which is not kept; a '\r' before it is
                // whitespace to the tokenizer and drops out. The end of input ends the loop.
                while ((c = System.in.read()) != '\n' && c != -1)
                    line += (char) c;
                if (c == -1) break;
            }
            // The first token is the command; for loadcs and unloadcs, nextToken("\n") switches
            // the delimiter and returns the rest of the line, leading blank included, which the
            // setup methods trim.
            tokens = new StringTokenizer(line);
            if (!tokens.hasMoreTokens()) continue;
            line = tokens.nextToken();
            if (line.equals("quit")) {
                break;
            } else if (line.equals("stats")) {
                outputInfo("Processing " + getStats() + " events per second");
            } else if (line.equals("loadcs")) {
                if (tokens.countTokens() < 1) {
                    outputInfo("Error in loadcs.  Format is loadcs conductsetname [selector]");
                } else {
                    if (!setupLoadConductSet(firstEngine, tokens.nextToken("\n")))
                        outputInfo("Error in loadcs.  Format is loadcs conductsetname [selector]");
                    else loadcs = true;
                }
            } else if (line.equals("unloadcs")) {
                if (tokens.countTokens() < 1) {
                    outputInfo("Error in unloadcs.  Format is unloadcs conductsetname [selector]");
                } else {
                    if (!setupUnloadConductSet(firstEngine, tokens.nextToken("\n")))
                        outputInfo("Error in unloadcs.  Format is unloadcs conductsetname [selector]");
                }
            }
        }
        } catch (Exception ex) {
            outputError("Agent program exception " + ex.getMessage());
            ex.printStackTrace();
        }

    }

    /**
     * If stop() throws, agentStopped stays false and no waiter is woken, so the polling loops keep
     * running.
     */
    synchronized void stopAgent() {
        try {
            stop();
        } catch (IAError ex) {
            outputError(ex.getMessage());
            return;
        }
        agentStopped = true;
        this.notify();
    }

    /**
     * wait releases the monitor until a notify, the timeout or a spurious wakeup; an interrupt is
     * swallowed and the current flag is simply reported, so callers loop on the result.
     */
    synchronized boolean waitForStopAgent(long waitMillis) {
        try {
            this.wait(waitMillis);
        } catch (InterruptedException ex) {
        }
        return agentStopped;
    }

    /**
     * Events per second: completed events divided by elapsed milliseconds, times 1000; for example
     * 4500 events over 3000 ms gives 1500.0. Float division means zero elapsed time yields
     * Infinity or NaN rather than an exception.
     */
    float getStats() {
        long temp = (new Date()).getTime() - startTime;
        float result = (float) eventsCompleted();
        result = (result / (float) temp) * 1000.0F;
        return result;
    }

    /**
     * Each argument must begin with '-' or '/' and hold at least one letter; letters may be
     * combined, so "-dv" sets daemon and verbose. Any other argument makes parsing fail without a
     * message.
     */
    boolean parseCommandLine(String args[]) {
        int i;

        if (args.length == 0) {
            outputError("No options specified.  Issue \"iagent -?\" for usage information.");
            return false;
        }
        for (i = 0; i < args.length; i++) {
            if ((args[i].charAt(0) == '-' ||
                 args[i].charAt(0) == '/') && (args[i].length() >= 2)) {
                String tempString = args[i].substring(1);
                while (tempString.length() > 0) {
                    switch (tempString.charAt(0)) {
                        case '?':
                            outputInfo("Usage: iagent [options]\n" +
                                       "options: -fFILENAME name of configuration file\n" +
                                       "                    Default is iagent.cfg.\n" + 
                                       "         -d         Run as background program.\n" +
                                       "         -v         Print agent registry.\n" +
                                       "         -m         Activate throughput monitoring.\n" +
                                       "         -?         Print usage information.\n" );
                            return false;
                        case 'd':
                            daemon = true;
                            tempString = new String(tempString.substring(1));
                            break;
                        case 'v':
                            verbose = true;
                            tempString = new String(tempString.substring(1));
                            break;
                        case 'm':
                            // -m also implies daemon, so the console is not read and only the
                            // monitor thread prints rates.
                            monitor = true;
                            daemon = true;
                            tempString = new String(tempString.substring(1));
                            break;
                        // Takes the rest of the same argument as the file name ("-fmy.cfg"), or
                        // the next argument when 'f' stands alone ("-f my.cfg").
                        case 'f':
                            if (tempString.length() == 1) {
                                if (++i >= args.length) {
                                    outputError(" Configuration filename is missing");
                                    return false;
                                }
                                filename = args[i];
                            } else filename = tempString.substring(1);
                            // Clears what remains so letters of the file name are not parsed as
                            // options.
                            tempString = new String("");
                            break;
                        default:
                            outputError("Unknown option \"" + tempString.charAt(0) + 
                                "\" specified.  " +
                                "Issue \"iagent -?\" for usage information.");
                            return false;
                    }
                }
            } else return false;
        }
        return true;
    }

    /**
     * Connects each adapter to each engine held in the map; for example 2 engines and 3 adapters
     * make 6 connect calls. Any failure ends the process with status 1.
     */
    void makeConnections() {
        try {
            Enumeration engineList = engines.elements();
            while (engineList.hasMoreElements()) {
                IAEngineHandle engine = (IAEngineHandle) engineList.nextElement();
                Enumeration adapterList = adapters.elements();
                while (adapterList.hasMoreElements()) {
                    connect((IAAdapterHandle) adapterList.nextElement(), engine);
                }
            }
        } catch (IAError ex) {
            outputError("Error in make connections: " + ex.getMessage());
            System.exit(1);
        }
    }

    /**
     * Engines load first, then libraries, then adapters. The first failure stops the method, and
     * handles already added stay in their vectors.
     */
    boolean loadAll() {
        Enumeration temp = engineStrings.elements();
        while (temp.hasMoreElements()) {
            if (!loadEngine((String) temp.nextElement())) return false;
        }

        temp = libraryStrings.elements();
        while (temp.hasMoreElements()) {
            if (!loadLibrary((String) temp.nextElement())) return false;
        }

        temp = adapterStrings.elements();
        while (temp.hasMoreElements()) {
            if (!loadAdapter((String) temp.nextElement())) return false;
        }
        return true;
    }

    /**
     * The first token of each entry names an engine type looked up in engines; the rest of the
     * line is parsed by setupLoadConductSet. A failed entry is reported there but does not stop
     * the others, and the method always returns true.
     */
    boolean loadPreConfiguredConductSets() {
        StringTokenizer cs;
        boolean anyActive = false;

        Enumeration temp = conductSets.elements();
        while (temp.hasMoreElements()) {
            cs = new StringTokenizer((String) temp.nextElement());
            if (setupLoadConductSet(
                    (IAEngineHandle) engines.get(cs.nextToken()), cs.nextToken("\n")))
                anyActive = true;
        }
        if (anyActive) loadcs = true;


        return true;
    }

    /**
     * Parses a conduct-set name and an optional selector. Either one may be enclosed in double
     * quotes, with "" standing for a literal quote. For example, "my set" "a b" gives the name my
     * set and the selector a b. Unquoted input such as orders sel1 gives the name orders and the
     * selector sel1, while orders a b is rejected. Loading always uses the first configured
     * library.
     */
    boolean setupLoadConductSet(IAEngineHandle engine, String commandString) {
        String conductSetName;
        String selector;
        StringTokenizer tokens;
        StringTokenizer quotedparms;

        StringBuffer quotedString = new StringBuffer();
        int final_quote_pos;

        commandString = commandString.trim();
        tokens = new StringTokenizer(commandString);

        if (tokens.countTokens() < 1) {
            outputError("Unload ConductSet Error, no conductset name");
            return false;
        }

        if (commandString.charAt(0) == '"') {
            // indexOfQuote searches after the opening quote, so one is added to turn its result
            // into an index in commandString: for "my set" x it returns 6, which gives 7, the
            // closing quote. A result of -1 gives 0, and that is caught below.
            final_quote_pos = indexOfQuote(commandString.substring(1), quotedString);
            final_quote_pos = final_quote_pos + 1;
            if (final_quote_pos < 1) {
                outputError("Missing trailing quote for conductset name : " + commandString);
                return false;
            }
            conductSetName = new String(quotedString);
            // The character after the closing quote must be a blank or the end of input; "ab"x is
            // rejected.
            if (commandString.length() > final_quote_pos + 1 &&
                    commandString.charAt(final_quote_pos + 1) != ' ') {
                outputError("Load conduct set Error: Invalid character " + '"' +
                                 commandString.charAt(final_quote_pos + 1) +
                                 '"' + " following quoted string");
                return false;
            }
            selector = commandString.length() > final_quote_pos ?
                    commandString.substring(final_quote_pos + 1).trim() : "";
        } else {
            conductSetName = tokens.nextToken();
            // Everything after the name, to the end of the line, becomes the selector.
            selector = tokens.hasMoreTokens() ? tokens.nextToken("\n").trim() : "";
        }

        if (selector.length() > 0) {
            quotedparms = new StringTokenizer(selector);
            if (selector.charAt(0) == '"') {
                quotedString = new StringBuffer();
                final_quote_pos = indexOfQuote(selector.substring(1), quotedString);
                final_quote_pos = final_quote_pos + 1;
                if (final_quote_pos < 1) {
                    outputError("Load conduct set Error: " +
                        "Missing trailing quote for selector " +
                        "Invalid selector: " + selector);
                    return false;
                }
                // Only whitespace may follow the selector's closing quote.
                if (selector.length() > final_quote_pos+1 &&
                        !selector.substring(final_quote_pos+1).trim().equals("")) {
                    System.out.println("Load conduct set Error: " +
                            "Extraneous string after final quote: " + 
                           selector.substring(final_quote_pos+1));
                    return false;
                }
                selector = new String(quotedString);
            } else if (quotedparms.countTokens() > 1) {
                outputError("Load conduct set Error: " +
                                 "Selectors with blanks must be enclosed in quotes. " +
                                 "Invalid selector: " + selector);
                return false;
            }
        }

        try {
            // Element 0 exists because parseConfigFile requires a library line and loadAll aborts
            // if any library fails to load.
            loadConductSet((IALibraryHandle) libraries.elementAt(0), engine, conductSetName, selector);
        } catch (IAError ex) {
            outputError("loadConductSet name= " + conductSetName + " " + ex.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Parses its input exactly like setupLoadConductSet and then calls unloadConductSet. When
     * extra text follows a quoted selector it returns false without its own message, so the
     * caller's format message is the only report.
     */
    boolean setupUnloadConductSet(IAEngineHandle engine, String commandString) {
        String conductSetName;
        String selector;
        StringTokenizer tokens;
        StringTokenizer quotedparms;

        StringBuffer quotedString = new StringBuffer();
        int final_quote_pos;

        commandString = commandString.trim();
        tokens = new StringTokenizer(commandString);

        if (tokens.countTokens() < 1) {
            outputError("Unload ConductSet Error, no conductset name");
            return false;
        }

        if (commandString.charAt(0) == '"') {
            final_quote_pos = indexOfQuote(commandString.substring(1), quotedString);
            final_quote_pos = final_quote_pos + 1;
            if (final_quote_pos < 1) {
                outputError("Missing trailing quote for conductset name");
                return false;
            }
            conductSetName = new String(quotedString);
            if (commandString.length() > final_quote_pos + 1 &&
                    commandString.charAt(final_quote_pos + 1) != ' ') {
                outputError("unLoad conduct set Error: Invalid character " + '"' +
                                 commandString.charAt(final_quote_pos + 1) +
                                 '"' + " following quoted string");
                return false;
            }
            selector = commandString.length() > final_quote_pos ?
                    commandString.substring(final_quote_pos + 1).trim() : "";
        } else {
            conductSetName = tokens.nextToken();
            selector = tokens.hasMoreTokens() ? tokens.nextToken("\n").trim() : "";
        }

        if (selector.length() > 0) {
            quotedparms = new StringTokenizer(selector);
            if (selector.charAt(0) == '"') {
                quotedString = new StringBuffer();
                final_quote_pos = indexOfQuote(selector.substring(1), quotedString);
                final_quote_pos = final_quote_pos + 1;
                if (final_quote_pos < 1) {
                    outputError("Load conduct set Error: " +
                        "Missing trailing quote for selector");
                    return false;
                }
                if (selector.length() > final_quote_pos+1 &&
                        !selector.substring(final_quote_pos+1).trim().equals("")) {
                    return false;
                }
                selector = new String(quotedString);
            } else if (quotedparms.countTokens() > 1) {
                outputError("Unload conduct set Error: " +
                                 "Selectors with blanks must be enclosed in quotes");
                return false;
            }
        }

        try {
            unloadConductSet((IALibraryHandle) libraries.elementAt(0), engine, conductSetName, selector);
        } catch (IAError ex) {
            outputError("loadConductSet name= " + conductSetName + " " + ex.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Scans the text after an opening quote, copying unescaped text into result, where "" adds one
     * quote. It returns the index of the closing quote in commandString, or -1 if none is found.
     * For example, a""b" x fills result with a"b and returns 4. The result buffer may be partly
     * filled when -1 is returned.
     */
    int indexOfQuote (String commandString, StringBuffer result) {
        int position1;
        int position0 = 0;
        while ((position1 = commandString.indexOf('"', position0)) >= 0) {
            result.append(commandString.substring(position0, position1));
            // A quote in the last position must be the closing one.
            if (commandString.length() != position1 + 1) {
                if (commandString.charAt(position1 + 1) != '"') {
                    return position1; //position of final quote
                } else {
                    result.append(commandString.charAt(position1 + 1));
                    position0 = position1 + 2;
                    // An escaped quote at the very end, as in a"", leaves no room for a closing
                    // quote.
                    if (commandString.length() < position0 + 1) {
                        // Missing trailing quote for field
                        return -1;
                    }
                }
            } else return position1; //position of final quote
        }
        // Reached only when indexOf found no further quote, so this is -1.
        return position1;
    }

    /**
     * Reads the configuration one line at a time. Keywords are case-insensitive, and the rest of
     * each line is kept for later parsing. A "run" line ends reading, so any later lines are
     * ignored. At least one library, engine and adapter line is required.
     */
    boolean parseConfigFile() {

        StringTokenizer tokens;
        String token = new String();
        String tempLine;

        try (DataInputStream reader = new DataInputStream
                    (new FileInputStream(filename))) {
            boolean eof = false;
            while ((reader.available() > 0) && (!eof)) {
                tempLine = reader.readLine();
                tokens = new StringTokenizer(tempLine);
                // The keyword is taken before the blank-line test; a blank line keeps the earlier
                // token but is skipped at once.
                if (tokens.hasMoreTokens())
                    token = tokens.nextToken().toLowerCase();
                if (tempLine.trim().length() == 0) continue;
                // Only a '*' or '#' in the first column marks a comment; an indented '#' becomes
                // an unrecognized keyword.
                if (tempLine.charAt(0) == '*' ||
                    tempLine.charAt(0) == '#') {
                    continue;
                }

                if (token.equals("adapter")) {
                    // Requires a domain and a DLL name; engine and conductset lines below likewise
                    // need at least two tokens.
                    if (tokens.countTokens() < 2) {
                        configError(tempLine, " adapter statement format is:  adapter domain dllname [parms]");
                        return false;
                    }
                    adapterStrings.addElement(tokens.nextToken("\n"));
                    continue;
                } else if (token.equals("engine")) {
                    if (tokens.countTokens() < 2) {
                        configError(tempLine, " engine statement format is:  engine type dllname [parms]");
                        return false;
                    }
                    engineStrings.addElement(tokens.nextToken("\n"));
                    continue;
                } else if (token.equals("library")) {
                    // Type, DLL name, map and collector, plus an optional level.
                    if ((tokens.countTokens() < 4) || (tokens.countTokens() > 5)) {
                        configError(tempLine, " library statement format is:  library libtype dllnam map collector levels");
                        return false;
                    }
                    libraryStrings.addElement(tokens.nextToken("\n"));
                    continue;
                } else if (token.equals("conductset")) {
                    if (tokens.countTokens() < 2) {
                        configError(tempLine, " conductset statement format is:  conductset engine-type conductset-name [selector]");
                        return false;
                    }
                    conductSets.addElement(tokens.nextToken("\n"));
                    continue;
                } else if (token.equals("run")) {
                    eof = true;
                    continue;
                } else {
                    configError(tempLine, "Unrecognized keyword " + '"' + token + '"');
                    return false;
                }
            }

        } catch (FileNotFoundException ex) {
            outputError("Configuration file " + '"' + ex.getMessage() + '"' + " not found.");
            return false;
        } catch (Exception ex) {
            outputError("Add component exception " + ex.getMessage());
            ex.printStackTrace();
            return false;
        }

        if (libraryStrings.size() < 1) {
            outputError("Error: No libraries are configured.");
            return false;
        }
        if (engineStrings.size() < 1) {
            outputError("Error: No engines are configured.");
            return false;
        }
        if (adapterStrings.size() < 1) {
            outputError("Error: No adapters are configured.");
            return false;
        }

        return true;
    }

    /**
     * Only the third token becomes parms, so for "dom lib.dll a b" the adapter gets "a" and "b" is
     * dropped. A missing third token gives an empty string.
     */
    boolean loadAdapter(String adapterDescription) {
        StringTokenizer tokens = new StringTokenizer(adapterDescription);
        String domain = tokens.nextToken();
        String dllname = tokens.nextToken();
        String parms;
        if (tokens.hasMoreTokens())
            parms = tokens.nextToken();
        else
            parms = new String("");
        IAAdapterHandle tempAdapter = (new IAAdapterHandle());
        try {
            addAdapter(domain, dllname, parms, tempAdapter);
            adapters.addElement(tempAdapter);
        } catch (IAError ex) {
            outputError("Add adapters error: " + ex.getMessage());
            return false;
        }
        return true;
    }

    boolean loadEngine(String engineDescription) {
        StringTokenizer tokens = new StringTokenizer(engineDescription);
        String type = tokens.nextToken();
        String dllname = tokens.nextToken();
        String parms;
        if (tokens.hasMoreTokens())
            parms = tokens.nextToken();
        else
            parms = new String("");
        IAEngineHandle tempEngine = new IAEngineHandle();
        // firstEngine is chosen before addEngine runs; if that call fails, loadAll returns false
        // and main quits, so the handle is never used.
        if (engines.isEmpty()) {
            firstEngine = tempEngine;
        }
        try {
            addEngine(type, dllname, parms, tempEngine);
            engines.put(type, tempEngine);
        } catch (IAError ex) {
            outputError("Add engines error: " + ex.getMessage());
            return false;
        }
        return true;
    }

    boolean loadLibrary(String libraryDescription) {
        StringTokenizer tokens = new StringTokenizer(libraryDescription);
        String type = tokens.nextToken();
        String dllname = tokens.nextToken();
        String map = tokens.nextToken();
        // Ensures the map path ends with the platform separator, for example maps becomes maps/
        // where the separator is '/'.
        if (map.charAt(map.length() - 1) != File.separatorChar) {
            map = new String(map + File.separator);
        }
        String collector = tokens.nextToken();
        String levelString;
        int level;
        if (tokens.hasMoreTokens()) {
            levelString = tokens.nextToken();
            try {
                level = Integer.parseInt(levelString);
            } catch (NumberFormatException ex) {
                outputError("Error in library levels. Level= " + levelString + ".  This " +
                    "must be an integer Value");
                return false;
            }
        } else {
            // Level used when the library line omits it.
            level = 2;
        }
        IALibraryHandle tempLibrary = new IALibraryHandle();
        try {
            addLibrary(map, collector, dllname, type, level, tempLibrary);
            libraries.addElement(tempLibrary);
        } catch (IAError ex) {
            outputError("Add library error: " + ex.getMessage());
            return false;
        }
        return true;
    }

    void configError(String line, String message) {
        outputError("Error on line: " + line + "\n" + message);
    }

    void outputError(String errorString) {
        System.err.println(errorString);
    }

    void outputInfo(String infoString) {
        System.out.println(infoString);
    }

}
