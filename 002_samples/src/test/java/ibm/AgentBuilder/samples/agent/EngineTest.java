/*
 * Stores a conduct set of five rules in a file library and starts a JavaAgent from a config file
 * naming the engine, the library, the in-test adapter Probe and the conduct set. Probe supplies a
 * boolean sensor, a query sensor and an effector that records what it is told. The test sends Ping
 * events for two selectors and waits for the events to complete. The recorded effector calls must
 * show that only the matching rules for selector "one" fired, in the expected order.
 */
package ibm.AgentBuilder.samples.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ibm.AgentBuilder.Adapter.IAAdapter;
import ibm.AgentBuilder.Library.IALibInferenceCollector;
import ibm.AgentBuilder.Library.IALibInferenceLTFactSet;
import ibm.AgentBuilder.Library.IALibInferenceRuleSet;
import ibm.AgentBuilder.Library.IALibrary;
import ibm.AgentBuilder.aeapi.IAAtom;
import ibm.AgentBuilder.aeapi.IAEventHeader;
import ibm.AgentBuilder.aeapi.IAFactSet;
import ibm.AgentBuilder.aeapi.IAProcToken;
import ibm.AgentBuilder.aeapi.IATriggerEvent;
import ibm.AgentBuilder.misc.IAError;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The engine runs a conduct set's rules on the events of JavaAgent and its adapter. */
public class EngineTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Said records its term and the selector; Holds is "yes"?; Count answers (Count "seven"). */
    public static class Probe extends IAAdapter {
        /**
         * Synchronized because the agent adds to it after start while the test thread reads it at
         * the end; it is static, so it persists across tests.
         */
        static final List<String> said = Collections.synchronizedList(new ArrayList<>());
        static Probe last;

        /**
         * The agent creates the adapter through this factory; last keeps the instance so the test
         * can send events through it.
         */
        public static IAAdapter newAdapter(String domain, String options) {
            return last = new Probe();
        }

        public boolean identify() {
            try {
                // The three tokens are registered, but the handlers below ignore them, and the
                // engine picks a handler by procedure kind.
                registerProcedure("Said", IAEffectorProc, "String", new IAProcToken(1));
                registerProcedure("Holds", IABooleanSensorProc, "String", new IAProcToken(2));
                registerProcedure("Count", IASensorProc, "StringLvar", new IAProcToken(3));
            } catch (IAError e) {
                return false;
            }
            return true;
        }

        public void performAction(IAProcToken p, IAEventHeader eh, String act) throws IAError {
            // Records the action's first string term with "@" and the event's selector, for
            // example "fired@one".
            said.add(term(act) + "@" + eh.getSelector());
        }

        public boolean testCondition(IAProcToken p, IAEventHeader eh, String cond) throws IAError {
            return term(cond).equals("yes");
        }

        /**
         * Ignores the query and always answers with one fact, so ?n in rule r2 binds to "seven".
         */
        public IAFactSet answerQuery(IAProcToken p, IAEventHeader eh, String query) throws IAError {
            IAFactSet answer = new IAFactSet();
            answer.add("(Count \"seven\")");
            return answer;
        }

        private static String term(String kif) throws IAError {
            IAAtom atom = new IAAtom();
            atom.setKIF(kif);
            return atom.getStringTerm(1);
        }
    }

    @Test
    public void rulesOfASelectorRunOnItsEvents() throws Exception {
        IALibrary lib = new IALibrary();
        // The root name "top" must match the config's library line, under which the conduct set
        // path /team/Go is found.
        lib.attachImplementation(tmp.getRoot().getPath(), "File", "iaglibf", "top", 1);
        IALibInferenceCollector team = lib.new_IALibInferenceCollector(lib.getTop(), "team");
        team.put();
        IALibInferenceRuleSet rs = lib.new_IALibInferenceRuleSet(team, "Go", "", '0');
        // The metadata declares Holds and Count as sensors and Said as an effector, each mapped to
        // the Probe procedure of the same name.
        rs.setMetadata("CONDUCTSET Go\nBEGIN SENSORS\nSENSOR Holds  Probe:Holds;\n"
                       + "SENSOR Count  Probe:Count;\nEND SENSORS\n"
                       + "BEGIN EFFECTORS\nEFFECTOR Said  Probe:Said;\nEND EFFECTORS\n");
        String start = "(EventName \"AGENT:STARTING\")";
        // r0 fires because Holds "yes" is true, and r1 does not. r2 says "seven" from Count. r3
        // uses the long-term fact Greeting "hello". In r4, Pair "no" ?a matches neither event
        // fact, and Pair ?a ?a matches only ("z","z"), so it says "z".
        String[] rules = {
            "(=> (AND " + start + " (Holds \"yes\")) (Said \"fired\"))",
            "(=> (AND " + start + " (Holds \"no\")) (Said \"wrong\"))",
            "(=> (AND " + start + " (Count ?n)) (Said ?n))",
            "(=> (AND (EventName \"Probe:Ping\") (Greeting ?g)) (Said ?g))",
            "(=> (AND (EventName \"Probe:Ping\") (OR (Pair \"no\" ?a) (Pair ?a ?a))) (Said ?a))" };
        for (int i = 0; i < rules.length; i++)
            rs.addRule(lib.new_IALibInferenceRule("r" + i, "r" + i, rules[i]));
        rs.put();
        IALibInferenceLTFactSet facts = lib.new_IALibInferenceLTFactSet(team, "Go");
        facts.addLTFact(lib.new_IALibInferenceLTFact("g", "g", "(Greeting \"hello\")"));
        facts.put();
        File cfg = tmp.newFile("agent.cfg");
        Files.write(cfg.toPath(), Arrays.asList(
            "engine RAISE iagerais",
            "library File iaglibf " + tmp.getRoot().getPath() + " top",
            "adapter Probe iagajava " + Probe.class.getName(),
            "conductset RAISE /team/Go one"));

        JavaAgent agent = new JavaAgent(new String[] { "-f", cfg.getPath() });
        // The agent is brought up in this order: parse the config, load its parts, connect the
        // adapter, load the configured conduct set, then start.
        assertTrue(agent.parseConfigFile() && agent.loadAll());
        agent.makeConnections();
        assertTrue(agent.loadPreConfiguredConductSets());
        agent.start();
        // Selector "two" is sent first; the expected list has no "@two" entry, so that event must
        // fire no rule.
        for (String selector : new String[] { "two", "one" }) {
            IATriggerEvent ping = new IATriggerEvent();
            ping.setType("Ping");
            ping.getHeader().setSelector(selector);
            IAFactSet pairs = new IAFactSet();
            pairs.add("(Pair \"x\" \"y\")");
            pairs.add("(Pair \"z\" \"z\")");
            ping.setFactSet(pairs);
            // Each Ping carries the two Pair facts that rule r4 matches against.
            Probe.last.notify(ping);
        }
        // Waits at most 5 s, 500 times 10 ms, for three completed events: the starting event and
        // the two pings.
        for (int i = 0; i < 500 && agent.eventsCompleted() < 3; i++) Thread.sleep(10);
        agent.stopAgent();
        // The starting event gives "fired" and "seven", and the Ping for "one" gives "hello" and
        // "z".
        assertEquals(Arrays.asList("fired@one", "seven@one", "hello@one", "z@one"), Probe.said);
    }
}
