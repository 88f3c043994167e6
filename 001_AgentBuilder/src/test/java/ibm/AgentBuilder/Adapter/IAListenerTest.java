/*
 * Starts an IAListener thread and sends it requests over a loopback socket, checking that a
 * request with the wrong argument count gets a 406 reply and one for an adapter the listener lacks
 * gets a 415 reply.
 */
package ibm.AgentBuilder.Adapter;

import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.Socket;
import org.junit.Test;

public class IAListenerTest {

    /** Sends the integers as one request and returns the reply's status and text. */
    private static String request(IAListener listener, int... ints) throws Exception {
        // Each int goes out as four big-endian bytes. The reply is read as an int status, an int
        // length and that many bytes decoded as ISO-8859-1, then joined as "status text".
        try (Socket s = new Socket(InetAddress.getLoopbackAddress(), listener.getPort())) {
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            for (int i : ints) out.writeInt(i);
            out.flush();
            DataInputStream in = new DataInputStream(s.getInputStream());
            int status = in.readInt();
            byte[] text = new byte[in.readInt()];
            in.readFully(text);
            return status + " " + new String(text, "ISO-8859-1");
        }
    }

    @Test
    public void wrongArgumentCountAndUnknownAdapterAreRefused() throws Exception {
        IAListener listener = new IAListener();
        // As a daemon, the listener thread does not keep the test JVM alive after the test ends.
        listener.setDaemon(true);
        listener.start();
        // NEWADAPTER takes two arguments
        String reply = request(listener, 1, 3);
        assertTrue(reply, reply.startsWith("406 ") && reply.contains("Expected: 2 . Actual: 3"));
        // IDENTIFY of adapter 5, which the listener does not have
        reply = request(listener, 2, 5, 0);
        assertTrue(reply, reply.startsWith("415 Exception getting adapter id"));
    }
}
