/*
 * Writes three records into a log record set whose current size is two, then reads the set back
 * through a fresh object. The newest record comes back at position 0 with key "3 0". Records are
 * found both by position and by logKey, and a lookup of the first record's key fails with the log
 * record set error, because the third record took its place.
 */
package ibm.AgentBuilder.Library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import ibm.AgentBuilder.misc.IAError;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** An agent's log kept in the file library. */
public class IALibLogRecordSetTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void logIsKeptAndReadBackByPositionAndKey() throws Exception {
        IALibrary lib = new IALibrary();
        lib.attachImplementation(tmp.getRoot().getPath(), "File", "iaglibf", "Agent", 1);
        IALibInferenceCollector top = lib.getTop();
        IALibLogRecordSet log = lib.new_IALibLogRecordSet(top, "events", 1, 2);
        // The metadata name picks which metadata slot setMetadata and putMetadata use, so the
        // reader must set the same name before extractMetadata.
        log.setMetadataName('0');
        log.setMetadata("agent log");
        for (String text : new String[] { "starting", "alarm", "stopping" }) {
            IALibLogRecord r = lib.new_IALibLogRecord(IALibrary.IALibLRT_information, 0, text, "agent", 7);
            r.addToken("at noon");
            log.addRecord(r);
        }
        // Three records were added but the size is two, which shows that the set keeps only its
        // current size.
        assertEquals(2, log.extractCurrentLogSize());
        // Records and metadata are stored by separate calls, and the reader relies on both.
        log.put();
        log.putMetadata();

        IALibLogRecordSet read = lib.new_IALibLogRecordSet(lib.getTop(), "events", 1, 2);
        read.setMetadataName('0');
        assertEquals("agent log", read.extractMetadata());
        read.get(0);
        // getToken returns tokens in turn: first the record's text, then the token added with
        // addToken.
        IALibLogRecord r = new IALibLogRecord(read.getRecord());
        assertEquals("3 0", r.extractKeyPosition().toString());
        assertEquals("stopping", r.getToken());
        assertEquals("at noon", r.getToken());
        read.get(new logKey(2, 1));
        assertEquals("alarm", read.getRecord().getToken());
        assertEquals(7, read.getRecord().extractMessageId());
        read.get(1);
        assertEquals("alarm", read.getRecord().getToken());
        try {
            read.get(new logKey(1, 0));
            fail("the first record was written over");
        } catch (IAError e) {
            assertEquals(IAError.IA_E_LIBRARY_LOGRECORDSET_ERROR, e.msgnumber());
        }
    }
}
