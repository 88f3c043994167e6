/*
 * Starts one RemAgent for the whole class from a config file that names a file library and three
 * stub adapters, then sends it commands on its port. Each command gets its own connection, as
 * RemClient uses it. The tests check that Put stores four rules that Get and Remove see, that
 * message commands for an unknown user reply 501, that backslashes in message text survive, and
 * that a daily alarm ends in a message GetMsgs returns. All tests share one agent and one library,
 * so each uses its own user.
 */
package ibm.AgentBuilder.samples.ReminderAgent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ibm.AgentBuilder.Library.IALibInferenceCollector;
import ibm.AgentBuilder.Library.IALibInferenceRuleSet;
import ibm.AgentBuilder.Library.IALibrary;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** RemAgent with the Time, Messages and SampMail stand-ins, on its port as RemClient uses it. */
public class RemAgentTest {

    /**
     * A class rule keeps the folder for as long as the agent started once in startAgent.
     */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Kept so that tests can attach a second IALibrary to the agent's files and check what it
     * stored.
     */
    static File lib;

    // The Time clock starts twelve hours before the reminders' day and runs an hour a second, so
    // the daily alarm of a reminder put now fires within 12 to 18 seconds.
    @BeforeClass
    public static void startAgent() throws Exception {
        lib = tmp.newFolder("lib");
        File cfg = tmp.newFile("reminder.cfg");
        try (FileWriter w = new FileWriter(cfg)) {
            // The library line carries the same folder, root name and number that the tests pass
            // to attachImplementation.
            w.write("library File iaglibf " + lib + " Reminders 0\n"
                + "adapter Time iagajava stubs.adapters.TimeAdapter"
                + " start=2030-07-03T12:00:00 speed=3600\n\n"
                + "adapter Messages iagajava stubs.adapters.MessagesAdapter " + lib + " Reminders\n"
                + "adapter SampMail iagajava stubs.adapters.SampMailAdapter "
                + tmp.newFolder("mail") + "\n");
        }
        // The agent is not kept in a variable; the tests reach it only through its port.
        new RemAgent(cfg.getPath());
    }

    /**
     * Builds the Put argument: "ID$000$" and then '#'-separated key=value fields, the same for
     * every user except the user fields.
     */
    static String reminder(String user) {
        return "ID$000$type=Birthday#name=Sam's Birthday#month=July#day=4#year=2030#count=0"
            + "#via=log#user=" + user + "#emailAddr=" + user + "@example.com";
    }

    /** One command on its own connection, as RemClient sends it: the lines of the reply. */
    static List<String> send(String line) throws Exception {
        List<String> reply = new ArrayList<>();
        try (Socket s = new Socket("127.0.0.1", Server.DEFAULT_PORT)) {
            new PrintWriter(s.getOutputStream(), true).println(line);
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
            // Reading until readLine returns null waits for the agent to close the connection, so
            // the whole reply is in hand when send returns.
            for (String r; (r = in.readLine()) != null; ) reply.add(r);
        }
        return reply;
    }

    @Test
    public void putStoresFourRulesGetReturnsItRemoveTakesItAway() throws Exception {
        String put = send("Put:ann:" + reminder("ann")).get(0);
        // The reply echoes the reminder with the id the agent assigned, which may be negative, and
        // ends in ';'.
        assertTrue(put, put.matches("PUT:ID=-?\\d+#type=Birthday#.*#emailAddr=ann@example.com;"));
        // For example, "PUT:ID=42#type=..." gives "42": index 7 skips "PUT:ID=", and the id ends
        // at the first '#'.
        String id = put.substring(7, put.indexOf('#'));

        IALibrary library = new IALibrary();
        library.attachImplementation(lib.getPath(), "File", "iaglibf", "Reminders", 0);
        IALibInferenceCollector ann = library.new_IALibInferenceCollector(library.getTop(), "ann");
        IALibInferenceRuleSet rules = library.new_IALibInferenceRuleSet(ann, "ann");
        rules.get();
        // One reminder becomes four rules. The first is named after the id with "Set1", and the
        // last fires on a Time:Alarm event carrying this alarm id.
        assertEquals(4, rules.size());
        assertEquals(id + "Set1", rules.firstRule().extractName());
        assertTrue(rules.lastRule().extractKif()
            .startsWith("(=> (AND (EventName \"Time:Alarm\") (AlarmId \"" + id + "\"))"));

        // Get answers with the same fields as Put's reply after its "PUT:" prefix.
        assertEquals("GET:" + put.substring(4), send("Get:ann").get(0));
        assertTrue(send("Remove:ann:" + id).get(0).startsWith("REMOVE:"));
        assertEquals("GET:", send("Get:ann").get(0));
        // A second Remove of the same id answers ERROR:13.
        assertEquals("ERROR:13", send("Remove:ann:" + id).get(0));
    }

    @Test
    public void messageCommandsForAnUnknownUserFail() throws Exception {
        // The 501 reply echoes the user and the message number.
        assertEquals("DELMSGS:501 nobody 1", send("DelMsgs:nobody:1").get(0));
        assertEquals("MARKMSGSASNEW:501 nobody 1", send("MarkMsgsAsNew:nobody:1").get(0));
    }

    @Test
    public void messagesKeepTheirBackslashes() throws Exception {
        IALibrary library = new IALibrary();
        library.attachImplementation(lib.getPath(), "File", "iaglibf", "Reminders", 0);
        IALibInferenceCollector dan = library.new_IALibInferenceCollector(library.getTop(), "dan");
        dan.setMetadataName('1');
        // The stored line reads 1 n Files in C:\temp\nthen C:\ plus a newline. Only the two
        // characters \n become a line break in the reply, while the \t of \temp and the final
        // backslash stay as written.
        dan.setMetadata("1 n Files in C:\\temp\\nthen C:\\\n");
        dan.put();
        List<String> reply = send("GetMsgsNoMark:dan");
        assertEquals("GETMSGSNOMARK:1 n Files in C:\\temp", reply.get(0));
        assertEquals("then C:\\", reply.get(1));
    }

    @Test
    public void alarmEndsInAMessageThatGetMsgsReturns() throws Exception {
        send("Put:bob:" + reminder("bob"));
        long end = System.currentTimeMillis() + 40000;
        // Polls every 500 ms until the status becomes 220, the status this test expects once the
        // alarm's message is stored, and fails after 40 s.
        while (!send("StatusMsgs:bob").get(0).equals("STATUSMSGS:220 ")) {
            assertTrue("no message within 40 s", System.currentTimeMillis() < end);
            Thread.sleep(500);
        }
        // substring(8) drops the "GETMSGS:" prefix, leaving one record line for RemMessage.
        RemMessage m = new RemMessage(send("GetMsgs:bob").get(0).substring(8));
        assertEquals("1", m.msgID());
        assertEquals('n', m.status());
        assertEquals("1 n On July 04 you have the following Birthday event planned:"
            + "<BR>Sam's Birthday\n", m.print());
        // After GetMsgs the status is 500, and GetMsgsNoMark shows the message as 'o';
        // substring(14) drops "GETMSGSNOMARK:".
        assertEquals("STATUSMSGS:500 ", send("StatusMsgs:bob").get(0));
        assertEquals('o', new RemMessage(send("GetMsgsNoMark:bob").get(0).substring(14)).status());
    }
}
