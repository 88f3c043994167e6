/*
 * Drives an REFrame through its package-private methods without the dialogs. The test opens a
 * collector, creates a conduct set, adds two rules placed LAST and BEFORE, keeps one rule text
 * that parses and rejects one that does not, saves, and reads the set back through a new
 * ConductSet. Finally a failed openCollector must leave no conduct set and an empty list.
 */
package ibm.AgentBuilder.RuleEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class REFrameTest {

    @org.junit.Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void openNewRuleKeepAndSaveReadBack() throws Exception {
        File folder = tmp.newFolder("lib", "coll");
        REFrame f = new REFrame();
        // Needs a graphics display, because AWT frames cannot be created in a headless JVM.
        f.setVisible(true);
        try {
            f.openCollector(new File(folder, "rules.IRE").getPath());
            f.newConductSet("Cool");
            // With no rules, LAST places "fan" at 0. BEFORE then keeps that index 0, so "first"
            // becomes rule 0, which is the rule checked first below.
            f.newRule(new RENewRuleDialogArg(1, RENewRuleDialog.PLACEMENT_LAST, "fan"));
            f.ruleText.setText("hot(?r) => fan(?r)");
            f.keepRule();
            f.newRule(new RENewRuleDialogArg(1, RENewRuleDialog.PLACEMENT_BEFORE, "first"));
            f.ruleText.setText("start(x) => fan(all)");
            f.keepRule();
            f.ruleText.setText("fan(all)");
            // "fan(all)" has no =>, so keepRule throws, and save is not reached for this text.
            assertThrows(REInvalidRuleSyntax.class, f::keepRule);
            f.saveAs("Cool");
            assertEquals("Cool", f.csList.getItem(0));

            ConductSet back = new ConductSet(f.gui.collector());
            back.loadConductSet(f.gui.collector(), "Cool");
            assertTrue(back.active());
            assertEquals(f.conductSet.allRules(), back.allRules());
            // The stored rule text comes back in the spaced form the editor writes.
            assertEquals(" start( x)  => fan( all) ", back.getRule(0).rule());
            assertEquals(f.conductSet.getRule(1).toREString(), back.getRule(1).rule());

            // a failed open leaves nothing of the old collector to pick or save
            assertThrows(REException.class, () -> f.openCollector(new File(folder, "x").getPath()));
            assertEquals(0, f.csList.getItemCount());
            assertEquals(null, f.conductSet);
        } finally {
            // Disposing in finally releases the window even when an assertion fails.
            f.dispose();
        }
    }
}
