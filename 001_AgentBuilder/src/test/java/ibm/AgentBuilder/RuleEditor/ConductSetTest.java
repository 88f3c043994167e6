package ibm.AgentBuilder.RuleEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ibm.AgentBuilder.Library.IALibInferenceCollector;
import java.io.File;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConductSetTest {

    @org.junit.Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void sensorWithoutEffectorSavesAndOpensAgain() throws Exception {
        File folder = tmp.newFolder("lib", "coll");
        IALibInferenceCollector c = new GUIConductSetInterface().createCollector(
            new File(folder, "c.IRE").getPath());
        ConductSet cs = new ConductSet(c);
        cs.setName("Temp");
        cs.addOrReplaceAtom(new Sensor("hot(symbol)", "Env", "readTemp"));
        cs.save();

        ConductSet back = new ConductSet(c);
        back.loadConductSet(c, "Temp");
        assertTrue(back.getAtom(0).isSensor());
        assertEquals("Env:readTemp", back.getAtom(0).domain() + ":" + back.getAtom(0).function());
    }
}
