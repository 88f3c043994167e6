/*
 * Runs the example agent from example/agent.cfg through its setup calls in order (parse, load,
 * connect, load conduct sets, start), capturing standard output meanwhile, then checks the
 * registry text and the greeting that the hello rule's effector prints.
 */
package ibm.AgentBuilder.samples.agent;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

public class JavaAgentTest {

    @Test
    public void exampleConfigStartsStockAdapterAndRunsHello() throws Exception {
        // Output goes to a buffer so the greeting can be checked; the finally restores System.out
        // even when an assertion fails.
        PrintStream out = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        System.setOut(new PrintStream(seen, true));
        String registry;
        JavaAgent agent = new JavaAgent(new String[] { "-f", "example/agent.cfg" });
        try {
            assertTrue(agent.parseConfigFile());
            assertTrue(agent.loadAll());
            agent.makeConnections();
            assertTrue(agent.loadPreConfiguredConductSets());
            // Taken before start; asserting it afterwards puts the whole registry text in any
            // failure message.
            registry = agent.toString();
            agent.start();
            // AGENT:STARTING runs hello, whose effector the adapter performs
            for (int i = 0; i < 500 && agent.eventsCompleted() < 1; i++) Thread.sleep(10);
            agent.stopAgent();
        } finally {
            System.setOut(out);
        }
        assertTrue(agent.waitForStopAgent(1));
        assertTrue(registry, registry.contains("StockAdapterShow effector (String String String)"));
        assertTrue(registry, registry.contains("StockAdapter -> RAISE"));
        assertTrue(registry, registry.contains("hello selector \"\""));
        assertTrue(seen.toString(), seen.toString().contains("Hello from the example agent"));
    }
}
