/*
 * Runs the stock conduct set end to end. A quote server on a loopback socket serves prices from a
 * temporary file. The example's rules are copied into a temporary file library together with a
 * long-term fact naming that server's port. An agent built by direct calls, with a RAISE engine
 * and StockAdapter, loads the set and runs until two events complete, and its captured output must
 * show the rules' price lines.
 */
package ibm.AgentBuilder.samples.stock;

import static org.junit.Assert.assertTrue;

import ibm.AgentBuilder.Library.IALibInferenceLTFactSet;
import ibm.AgentBuilder.Library.IALibrary;
import ibm.AgentBuilder.aeapi.IAAdapterHandle;
import ibm.AgentBuilder.aeapi.IAAgent;
import ibm.AgentBuilder.aeapi.IAEngineHandle;
import ibm.AgentBuilder.aeapi.IALibraryHandle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import stubs.quote.QuoteServer;

/** The example's conduct set stock monitors prices through the quote server stand-in. */
public class StockMonitorTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void pricesOfTheFileReachTheRules() throws Exception {
        Path prices = tmp.newFile("quotes.txt").toPath();
        // Fractional quotes are read as numbers: 68 1/8 is 68 + 0.125, which appears as 68.125 in
        // the expected output.
        Files.write(prices, Arrays.asList("IBM 68 1/8", "DELL 41", "KO 52 3/4"));
        // Port 0 asks for any free port; the real one is read later with getLocalPort for the
        // fact.
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread serving = new Thread(() -> QuoteServer.serve(server, prices));
        // A daemon thread does not keep the JVM alive after the test; the socket itself is closed
        // in the finally.
        serving.setDaemon(true);
        serving.start();

        // the example's rules, with the quote server's port as their long-term fact
        File samples = tmp.newFolder("samples");
        for (String f : new String[] { "stock.rules", "stock.rules.meta0" })
            Files.copy(Path.of("example/library/samples", f), samples.toPath().resolve(f));
        IALibrary library = new IALibrary();
        library.attachImplementation(tmp.getRoot().getPath(), "File", "iaglibf", "samples", 1);
        IALibInferenceLTFactSet facts =
            library.new_IALibInferenceLTFactSet(library.getTop(), "stock");
        facts.addLTFact(library.new_IALibInferenceLTFact("quoteserver", "f1",
            "(QuoteServer \"localhost\" " + server.getLocalPort() + ")"));
        // Stores the fact set into the folder that the agent's library opens later, so the rules
        // find the port.
        facts.put();

        PrintStream out = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        System.setOut(new PrintStream(seen, true));
        // The agent is assembled by the calls below rather than from a config file.
        IAAgent agent = new IAAgent() {};
        try {
            IAEngineHandle engine = new IAEngineHandle();
            IALibraryHandle lib = new IALibraryHandle();
            IAAdapterHandle adapter = new IAAdapterHandle();
            agent.addEngine("RAISE", "iagerais", "", engine);
            // This path takes a trailing separator, unlike the one given to attachImplementation.
            agent.addLibrary(tmp.getRoot().getPath() + File.separator, "samples", "iaglibf", "File",
                             2, lib);
            agent.addAdapter("StockAdapter", "iagajava", StockAdapter.class.getName(), adapter);
            agent.connect(adapter, engine);
            agent.loadConductSet(lib, engine, "stock", "");
            agent.start();
            // AGENT:STARTING starts the monitor; its StockPriceEvent runs the rules that show
            for (int i = 0; i < 1000 && agent.eventsCompleted() < 2; i++) Thread.sleep(10);
            agent.stop();
        } finally {
            System.setOut(out);
            server.close();
        }
        // The threshold is 50: IBM at 68.125 is at or above it, DELL at 41 below.
        assertTrue(seen.toString(), seen.toString().contains("IBM at or above 50: 68.125"));
        assertTrue(seen.toString(), seen.toString().contains("DELL below 50: 41"));
        assertTrue(seen.toString(),
                   seen.toString().contains("First quotes since the agent started:"));
    }
}
