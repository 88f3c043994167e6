/*
 * Builds a conduct set with a sensor, an effector, a plain atom, two rules and a fact, saves it
 * twice into a file collector, then reopens the same .IRE through a second GUIConductSetInterface.
 * It checks that the rules, facts, atoms, atom classes and active flags come back equal. A second
 * set, holding only a sensor, checks that the sensor's domain and function survive a save and
 * load.
 */
package ibm.AgentBuilder.RuleEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ibm.AgentBuilder.Library.IALibInferenceCollector;

import java.io.File;

import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The rule editor keeps a conduct set in the file library and reads it back. */
public class ConductSetLibraryTest {

    @org.junit.Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void savedConductSetOpensAgainByName() throws Exception {
        // The collector file sits in a nested folder under the temporary root.
        File ire = new File(tmp.newFolder("lib", "editor"), "editor.IRE");
        GUIConductSetInterface gui = new GUIConductSetInterface();
        IALibInferenceCollector top = gui.createCollector(ire.getPath());

        ConductSet cs = new ConductSet(top);
        cs.setName("Greet");
        // The flags make atom 0 a Sensor and atom 1 an Effector, as the instanceof checks below
        // confirm.
        cs.addOrReplaceAtom(gui.BuildAnAtom("Hot(integer)", true, false, false, "Env", "readTemp"));
        cs.addOrReplaceAtom(gui.BuildAnAtom("Say(string)", false, true, false, "Out", "say"));
        cs.addOrReplaceAtom(gui.BuildAnAtom("Limit(integer)", false, false, true, "", ""));
        cs.addOrReplaceRule(new Rule("(=> (AND (Hot ?t) (Limit ?t)) (Say \"hot\"))", "warm", "r1",
                                     true));
        // The last argument false makes this rule inactive, which the active() check after loading
        // confirms.
        cs.addOrReplaceRule(new Rule("(=> (Hot 0) (Say \"frozen\"))", "cold", "r2", false));
        cs.addOrReplaceFact(new Fact("(Limit 30)", "limit", "f1", true, true));
        assertTrue(cs.save());
        assertTrue(cs.save()); // over the stored set: 206, then ConductSet puts again

        GUIConductSetInterface reopened = new GUIConductSetInterface();
        ConductSet again = new ConductSet(reopened.createCollector(ire.getPath()));
        // The set built on the reopened collector loads through the first collector, so both views
        // of the same file must agree.
        assertTrue(again.loadConductSet(top, "Greet"));
        assertEquals(cs.allRules(), again.allRules());
        assertEquals(cs.getRule(0).toKIFString(), again.getRule(0).toKIFString());
        assertFalse(again.getRule(1).active());
        assertEquals(cs.allFacts(), again.allFacts());
        assertEquals(cs.allAtoms(), again.allAtoms());
        assertTrue(again.getAtom(0) instanceof Sensor);
        assertTrue(again.getAtom(1) instanceof Effector);
        // The first interface lists the saved set by name.
        assertTrue(gui.listAvailableConductSets().contains("Greet"));

        ConductSet sensorOnly = new ConductSet(top); // SENSORS and no EFFECTORS section
        sensorOnly.setName("Temp");
        sensorOnly.addOrReplaceAtom(new Sensor("hot(symbol)", "Env", "readTemp"));
        assertTrue(sensorOnly.save());
        ConductSet back = new ConductSet(top);
        assertTrue(back.loadConductSet(top, "Temp"));
        assertTrue(back.getAtom(0).isSensor());
        assertEquals("Env:readTemp", back.getAtom(0).domain() + ":" + back.getAtom(0).function());
    }
}
