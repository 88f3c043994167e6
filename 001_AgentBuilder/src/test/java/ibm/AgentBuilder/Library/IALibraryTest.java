/*
 * Walks the file library through the calls the reminder service makes. The test creates a user
 * collector under the top collector, stores a rule set with metadata and four rules named by an
 * alarm id, then reads it back, deletes a rule and stores it again. It then loads the set as a
 * conduct set with getConductSet and keeps a user's messages as collector metadata '1'. put
 * returns 1 when it creates an item and 2 when it replaces one; a put from an object made before
 * another put stored the item fails with 206.
 */
package ibm.AgentBuilder.Library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import ibm.AgentBuilder.misc.IAError;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The file library as the reminder service uses it (RemAgent, Connection). */
public class IALibraryTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void reminderServiceKeepsUserRulesAndMessages() throws Exception {
        IALibrary lib = new IALibrary();
        lib.attachImplementation(tmp.getRoot().getPath(), "File", "iaglibf", "Reminder", 1);
        IALibInferenceCollector top = lib.getTop();
        top.get();
        top.setCursorElementScope(1);
        IALibInferenceContentsElement el = lib.new_IALibInferenceContentsElement();
        IALibInferenceCollector user = lib.new_IALibInferenceCollector(top, "bob");
        // The user is not found before its put, and is found afterwards through a fresh getTop.
        assertFalse(top.find(el, "bob", 'a'));
        assertEquals(1, user.put());
        assertTrue(lib.getTop().find(el, "bob", 'a'));
        // firstElement and nextElement walk the collector's elements; the user is the only one, so
        // nextElement is false.
        assertTrue(top.firstElement(el)); // as RemAgent.preloadCS lists the users
        assertEquals("bob", el.extractElementName());
        assertFalse(top.nextElement(el));

        IALibInferenceRuleSet rs = lib.new_IALibInferenceRuleSet(user, "bob", "", '0');
        rs.setMetadata("CONDUCTSET bob\nBEGIN PREDICATES\nSetMessage(string);\nEND PREDICATES\n");
        // The rules get ids "7Set1" through "7Pop", and only Set1 carries metadata, so firstRule's
        // metadata identifies it.
        for (String r : new String[] { "Set1", "Set2", "Set3", "Pop" }) {
            String kif = "(=> (AlarmId \"7\") (Say \"" + r + "\"))";
            String md = r.equals("Set1") ? "ID=7#Text=tea" : "";
            rs.addRule(lib.new_IALibInferenceRule("7" + r, "7" + r, kif, md));
        }
        assertEquals(1, rs.put());

        IALibInferenceRuleSet read = lib.new_IALibInferenceRuleSet(user, "bob", "", '0');
        user.setCursorElementScope(2);
        assertTrue(user.find(el, "bob", 'c'));
        read.get();
        assertEquals(4, read.size());
        assertEquals("ID=7#Text=tea", read.firstRule().extractMetadata());
        assertTrue(read.extractMetadata().startsWith("CONDUCTSET bob\n"));
        IALibInferenceRule rule = lib.new_IALibInferenceRule("7Set3");
        assertTrue(read.find("7Set3", rule));
        assertTrue(rule.validate());
        // Deleting the found rule leaves the following rule, 7Pop, current.
        assertTrue(read.deleteRule());
        assertEquals("7Pop", read.currentRule().extractID());
        // read replaces the stored set and returns 2; rs, built before that put, then fails with
        // 206.
        assertEquals(2, read.put());
        assertEquals(206, assertThrows(IAError.class, () -> rs.put()).msgnumber());

        IALibInferenceRuleSet cs = lib.new_IALibInferenceRuleSet(top);
        IALibInferenceLTFactSet facts = lib.new_IALibInferenceLTFactSet(top);
        lib.getConductSet("/bob", 'c', "bob", cs, facts);
        // Three rules come back, since 7Set3 was deleted before the last put, and no long-term
        // facts were stored.
        assertEquals(3, cs.size());
        assertEquals(0, facts.size());

        IALibInferenceCollector msgs = lib.new_IALibInferenceCollector(top, "bob");
        msgs.setMetadataName('1');
        // Before any metadata '1' exists, get fails with 208.
        assertEquals(208, assertThrows(IAError.class, () -> msgs.get()).msgnumber());
        msgs.setMetadata("1#n#tea\n");
        // The collector already exists, so this put replaces it and returns 2; user, built
        // earlier, then fails with 206 until it gets the stored copy.
        assertEquals(2, msgs.put());
        user.setMetadataName('1');
        assertEquals(206, assertThrows(IAError.class, () -> user.put()).msgnumber());
        user.get();
        assertEquals("1#n#tea\n", user.extractMetadata());
    }
}
