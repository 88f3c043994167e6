package stubs.iagajava;

import ibm.AgentBuilder.aeapi.IAAtom;
import ibm.AgentBuilder.aeapi.IAEventHeader;
import ibm.AgentBuilder.aeapi.IAFactSet;
import ibm.AgentBuilder.aeapi.IATriggerEvent;
import ibm.AgentBuilder.common.IAException;
import ibm.AgentBuilder.common.IATypes;
import ibm.AgentBuilder.misc.IAError;
import stubs.Handles;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.Socket;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for the Java adapter support of the agent runtime (library iagajava): one adapter of
 * an agent, `adapter domain iagajava class [options]`. It drives the adapter object, which lives
 * in IAListener of this process, over a loopback socket with IAListenerDispatch's protocol, and
 * keeps what the adapter registered and where its events go.
 */
public final class JavaAdapter {

    public static final int NEWADAPTER = 1, IDENTIFY = 2, START = 3, STOP = 4, SHUTDOWN = 5,
        EVENTCOMPLETE = 6, TESTCONDITION = 7, ANSWERQUERY = 8, PERFORMACTION = 9,
        DELETEADAPTER = 10, RESTART = 11, QUIESCE = 12, RESET = 13;

    /** What the agent that holds an adapter does with its events and alerts. */
    public interface Owner {
        void post(JavaAdapter adapter, IATriggerEvent event) throws IAException;
        void alert(String id, IATypes.IAAlertLevel level, IAFactSet facts);
    }

    /** One registered procedure. */
    public static final class Procedure {
        public final int type;
        final String signature;
        final int token;

        Procedure(int type, String signature, int token) {
            this.type = type;
            this.signature = signature;
            this.token = token;
        }
    }

    /** The port of this process's listener, 0 until started. */
    private static int port;
    /** The listener's two counts: adapters not deleted and not shut down; at 0 it ends. */
    private static int notDeleted, notShutDown;
    /** True while the runtime starts the listener, so setListenerPort hands the port over. */
    private static boolean starting;

    public final String domain;
    final String className;
    final String options;
    final Owner owner;
    private int id;
    final Map<String, Procedure> procedures = new LinkedHashMap<>();

    /** NEWADAPTER and IDENTIFY: makes the adapter object in the listener and registers it. */
    public JavaAdapter(String domain, String parms, Owner owner) throws IAException {
        String[] p = parms.trim().split("\\s+", 2);
        this.domain = domain;
        this.className = p[0];
        this.options = p.length > 1 ? p[1] : "";
        this.owner = owner;
        int[] made = call(NEWADAPTER, 0, null, className, (domain + " " + options).trim());
        synchronized (JavaAdapter.class) {
            notDeleted++;
            notShutDown++;
        }
        id = made[0];
        Handles.<AtomicReference<JavaAdapter>>get(made[1]).set(this);
        boolean identified = false;
        try {
            identified = call(IDENTIFY, id, null)[0] != 0;
        } finally {
            if (!identified) {
                call(DELETEADAPTER, id, null);
                ended(true);
            }
        }
        if (!identified)
            throw new IAException("Adapter " + domain + " (" + className + ") failed to identify.",
                                  IAError.IA_E_CALL_FAILED);
    }

    /** The adapter's procedure of that name, or null. */
    public Procedure procedure(String name) {
        synchronized (procedures) {
            return procedures.get(name);
        }
    }

    void register(String name, int type, String signature, int token) {
        synchronized (procedures) {
            procedures.put(name, new Procedure(type, signature, token));
        }
    }

    /** START, STOP, RESTART, QUIESCE, RESET: the adapter's answer. */
    public boolean control(int function, String... msg) throws IAException {
        return call(function, id, null, (Object[]) msg)[0] != 0;
    }

    /** The adapter as the agent registry lists it. */
    public String toString() {
        StringBuilder s = new StringBuilder((domain + " iagajava " + className + " " + options).trim());
        synchronized (procedures) {
            for (Map.Entry<String, Procedure> p : procedures.entrySet())
                s.append("\n      ").append(p.getKey()).append(' ').append(type(p.getValue().type))
                 .append(" (").append(p.getValue().signature).append(')');
        }
        return s.toString();
    }

    private static String type(int t) {
        String[] names = { "none", "boolean sensor", "sensor", "effector" };
        return t >= 0 && t < names.length ? names[t] : "type " + t;
    }

    /** SHUTDOWN: the adapter ends. */
    public void shutdown() throws IAException {
        call(SHUTDOWN, id, null);
        ended(false);
    }

    /** When a count of the listener reaches 0 its accept loop ends after one more connection. */
    private static synchronized void ended(boolean deleted) {
        if ((deleted ? --notDeleted : --notShutDown) > 0) return;
        try (Socket s = new Socket(InetAddress.getLoopbackAddress(), port)) {
            // the connection that lets the accept loop see its shutdown
        } catch (IOException e) {
            // the listener is gone already
        }
        port = notDeleted = notShutDown = 0;
    }

    public void eventComplete(IAEventHeader header) throws IAException {
        call(EVENTCOMPLETE, id, null, Handles.handle(header));
    }

    public boolean testCondition(Procedure p, IAAtom atom, IAEventHeader header)
        throws IAException {
        return call(TESTCONDITION, id, null, p.token, Handles.handle(header), atom.getKif())[0] != 0;
    }

    public IAFactSet answerQuery(Procedure p, IAAtom atom, IAEventHeader header)
        throws IAException {
        IAFactSet answer = new IAFactSet();
        call(ANSWERQUERY, id, answer, p.token, Handles.handle(header), atom.getKif());
        return answer;
    }

    public void performAction(Procedure p, IAAtom atom, IAEventHeader header) throws IAException {
        call(PERFORMACTION, id, null, p.token, Handles.handle(header), atom.getKif());
    }

    /**
     * One request, one socket: the function, the adapter id (not for NEWADAPTER), the argument
     * count and the arguments; then a status (0 or an error number followed by its text) and the
     * result. Returns the integers of the result; ANSWERQUERY copies its facts into answer.
     */
    private int[] call(int function, int adapterId, IAFactSet answer, Object... args)
        throws IAException {
        try (Socket s = new Socket(InetAddress.getLoopbackAddress(), listenerPort())) {
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            DataInputStream in = new DataInputStream(s.getInputStream());
            out.writeInt(function);
            if (function != NEWADAPTER) out.writeInt(adapterId);
            out.writeInt(args.length);
            for (Object a : args) {
                if (a instanceof Integer) {
                    out.writeInt((Integer) a);
                } else {
                    out.writeInt(((String) a).length());
                    out.writeBytes((String) a);
                }
            }
            out.flush();
            int status = in.readInt();
            if (status != 0) {
                byte[] text = new byte[in.readInt()];
                in.readFully(text);
                throw new IAException(new String(text, "ISO-8859-1"), status);
            }
            int[] result = new int[2];
            if (function == NEWADAPTER) {
                result[0] = in.readInt();
                result[1] = in.readInt();
            } else if (function == ANSWERQUERY) {
                // Copied before the fact set id goes back, after which the adapter may drop it.
                IAFactSet facts = new IAFactSet(in.readInt());
                for (IAAtom a = facts.first(); a != null; a = facts.next())
                    answer.add(a);
                out.writeInt(facts.getObjectReference());
            } else if (function != SHUTDOWN && function != EVENTCOMPLETE
                       && function != PERFORMACTION && function != DELETEADAPTER) {
                result[0] = in.readInt();
            }
            out.write(0);
            out.flush();
            return result;
        } catch (IOException e) {
            throw new IAException("Adapter " + domain + ": " + e, IAError.JAVA_CLIENT_SOCKET_EXCEPTION);
        } catch (IAError e) {
            throw new IAException(e.errormsg(), e.msgnumber());
        }
    }

    /**
     * The port of this process's listener; starts IAListener.main({"JavaAgent"}) first time, on a
     * daemon thread, so that the listener's thread, made by it, does not keep the program alive.
     */
    public static synchronized int listenerPort() throws IAException {
        if (port == 0) {
            starting = true;
            ReflectiveOperationException[] failed = { null };
            Thread starter = new Thread(() -> {
                try {
                    Method main = Class.forName("ibm.AgentBuilder.Adapter.IAListener")
                        .getMethod("main", String[].class);
                    main.setAccessible(true);
                    main.invoke(null, (Object) new String[] { "JavaAgent" });
                } catch (ReflectiveOperationException e) {
                    failed[0] = e;
                }
            });
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                starting = false;
            }
            if (failed[0] != null)
                throw new IAException("Cannot start the adapter listener: " + failed[0],
                                      IAError.JAVA_SOCKET_INITIALIZING_ERROR);
            if (port == 0)
                throw new IAException("The adapter listener did not start.",
                                      IAError.JAVA_SOCKET_INITIALIZING_ERROR);
        }
        return port;
    }

    /**
     * setListenerPort: the agent's listener hands its port over; one run alone prints it. Not
     * synchronized: it runs on the starter thread while listenerPort() waits holding the lock.
     */
    static void listenerPort(int p) {
        if (starting)
            port = p;
        else
            System.out.println("IAListener listening on port " + p);
    }
}
