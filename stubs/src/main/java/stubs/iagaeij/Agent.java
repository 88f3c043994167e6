/*
 * Keeps one agent's engines, libraries, Java adapters and adapter-to-engine links, which can only
 * be added or connected while the agent is in the CREATED state. start() launches a daemon thread
 * that runs the queued event tasks one at a time, in the order they were posted. stop() closes
 * posting under the queue's lock and queues an END marker, so every task already queued still runs
 * before the join returns. reset() first pauses the adapters and waits on a latch for the queue to
 * empty, then resets the engines. The engine's procedure calls find their adapter by domain.
 */
package stubs.iagaeij;

import ibm.AgentBuilder.Adapter.IAAdapter;
import ibm.AgentBuilder.Library.IALibrary;
import ibm.AgentBuilder.aeapi.IAAgent;
import ibm.AgentBuilder.aeapi.IAAtom;
import ibm.AgentBuilder.aeapi.IAEventHeader;
import ibm.AgentBuilder.aeapi.IAFactSet;
import ibm.AgentBuilder.aeapi.IATriggerEvent;
import ibm.AgentBuilder.common.IAException;
import ibm.AgentBuilder.common.IATypes;
import ibm.AgentBuilder.misc.IAError;
import stubs.Handles;
import stubs.iagajava.JavaAdapter;
import stubs.iagerais.Engine;
import stubs.iagerais.Procedures;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the agent runtime behind aeapi.IAAgent (library iagaeij): the registry of one
 * agent's engines, libraries, Java adapters, connections and conduct sets, its state, and the
 * event thread that runs the events adapters post through the engines they are connected to.
 * It carries the engine's procedure calls to the adapter of the domain.
 */
final class Agent implements JavaAdapter.Owner, Procedures {

    private enum State { CREATED, STARTED, STOPPED }

    private final IAAgent self;
    private State state = State.CREATED;
    private final Map<Engine, String> engines = new LinkedHashMap<>();
    private final List<IALibrary> libraries = new ArrayList<>();
    /** Adapters and connections are fixed once the agent starts; events read them unlocked. */
    private final Map<String, JavaAdapter> adapters = new LinkedHashMap<>();
    private final Map<JavaAdapter, List<Engine>> connections = new LinkedHashMap<>();

    private static final Runnable END = () -> { };
    private final BlockingQueue<Runnable> events = new LinkedBlockingQueue<>();
    private boolean accepting;
    private Thread eventThread;
    private final AtomicInteger posted = new AtomicInteger();
    private final AtomicInteger completed = new AtomicInteger();

    Agent(IAAgent self) {
        this.self = self;
    }

    synchronized void addAdapter(String domain, String dll, String parms, Object handle)
        throws IAException {
        if (state != State.CREATED)
            throw new IAException("Cannot add adapter " + domain + " to an agent already started.",
                                  IAError.IA_E_CANT_ADD_ADAPTER_NOW);
        if (!dll.equals("iagajava"))
            throw new IAException("Adapter " + domain + ": the adapter module " + dll
                                  + " is not available; use iagajava.", IAError.IA_E_MODULE_NAME_BAD);
        JavaAdapter a = new JavaAdapter(domain, parms, this);
        adapters.put(domain, a);
        IAAgentNatives.fill(handle, a);
    }

    synchronized void addEngine(String type, String dll, String parms, Object handle)
        throws IAException {
        if (state != State.CREATED)
            throw new IAException("Cannot add engine " + type + " to an agent already started.",
                                  IAError.IA_E_CANT_ADD_ENGINE_NOW);
        if (!type.equals("RAISE"))
            throw new IAException("The engine type " + type + " is not available; use RAISE.",
                                  IAError.IA_E_ENGINE_KIND_BAD);
        if (!dll.equals("iagerais"))
            throw new IAException("The engine module " + dll + " is not available; use iagerais.",
                                  IAError.IA_E_MODULE_NAME_BAD);
        Engine e = new Engine(parms, this);
        engines.put(e, type + " " + dll + " \"" + parms + "\"");
        IAAgentNatives.fill(handle, e);
    }

    synchronized void addLibrary(String map, String collector, String dll, String type,
                                 int level, Object handle) throws IAException {
        IALibrary library = new IALibrary();
        try {
            library.attachImplementation(map, type, dll, collector, level);
        } catch (IAError e) {
            throw new IAException(e.errormsg(), e.msgnumber());
        }
        libraries.add(library);
        IAAgentNatives.fill(handle, library);
    }

    synchronized void connect(JavaAdapter adapter, Engine engine) throws IAException {
        if (state != State.CREATED)
            throw new IAException("Cannot connect adapter " + adapter.domain
                                  + " to an engine of an agent already started.",
                                  IAError.IA_E_CANT_CONNECT_A_E_NOW);
        List<Engine> to = connections.computeIfAbsent(adapter, a -> new ArrayList<>());
        if (!to.contains(engine)) to.add(engine);
    }

    synchronized void loadConductSet(IALibrary library, Engine engine, String name,
                                     String selector) throws IAException {
        if (state == State.STOPPED)
            throw new IAException("Cannot load conduct set " + name + " into a stopped agent.",
                                  IAError.IA_E_CANT_LOAD_COND_SET_NOW);
        engine.loadConductSet(library, name, selector);
        if (state == State.STARTED)
            post(null, event("AGENT", "CSCHANGE", selector), List.of(engine), name);
    }

    synchronized void unloadConductSet(IALibrary library, Engine engine, String name,
                                       String selector) throws IAException {
        engine.unloadConductSet(library, name, selector);
    }

    /** START: posts AGENT:STARTING to every engine, then starts the adapters. */
    synchronized void start() throws IAException {
        if (state != State.CREATED)
            throw new IAException("The agent is " + state.name().toLowerCase() + " already.",
                                  IAError.IA_E_CANT_START_AGENT_NOW);
        if (engines.isEmpty())
            throw new IAException("The agent has no engine.", IAError.IA_E_NO_ENGINES_LOADED);
        if (adapters.isEmpty())
            throw new IAException("The agent has no adapter.", IAError.IA_E_NO_ADAPTERS_LOADED);
        if (connections.isEmpty())
            throw new IAException("No adapter of the agent is connected to an engine.",
                                  IAError.IA_E_ADAPTERS_NOT_CONNECTED);
        state = State.STARTED;
        accepting = true;
        eventThread = new Thread(this::runEvents, "agent events");
        eventThread.setDaemon(true);
        eventThread.start();
        post(null, event("AGENT", "STARTING", ""), new ArrayList<>(engines.keySet()), null);
        for (JavaAdapter a : adapters.values())
            if (!a.control(JavaAdapter.START))
                throw new IAException("Adapter " + a.domain + " did not start.",
                                      IAError.IA_E_CALL_FAILED);
    }

    /** STOP: stops the adapters, runs the events posted until then, shuts the adapters down. */
    synchronized void stop() throws IAException {
        if (state != State.STARTED)
            throw new IAException("The agent is not running.", IAError.IA_E_CANT_STOP_AGENT_NOW);
        for (JavaAdapter a : adapters.values())
            a.control(JavaAdapter.STOP);
        synchronized (events) {
            accepting = false;
            events.add(END);
        }
        try {
            eventThread.join();
        } catch (InterruptedException e) {
            throw new IAException("Interrupted while the events drain.",
                                  IAError.IA_E_ENGINE_DRAIN_FAILED);
        }
        state = State.STOPPED;
        for (JavaAdapter a : adapters.values())
            a.shutdown();
    }

    /**
     * Drops the conduct sets loaded under selector ("" all). A running agent quiesces its
     * adapters and lets the posted events finish first, and restarts them after; the adapters
     * not shut down are told to reset.
     */
    synchronized void reset(String selector) throws IAException {
        boolean running = state == State.STARTED;
        if (running) {
            for (JavaAdapter a : adapters.values())
                if (!a.control(JavaAdapter.QUIESCE, "reset " + selector))
                    throw new IAException("Adapter " + a.domain + " did not quiesce.",
                                          IAError.IA_E_ADAPTER_QUIESCE_FAILED);
            CountDownLatch drained = new CountDownLatch(1);
            events.add(drained::countDown);
            try {
                drained.await();
            } catch (InterruptedException e) {
                throw new IAException("Interrupted while the events drain.",
                                      IAError.IA_E_ENGINE_DRAIN_FAILED);
            }
        }
        for (Engine e : engines.keySet())
            e.reset(selector);
        if (state != State.STOPPED)
            for (JavaAdapter a : adapters.values())
                if (!a.control(JavaAdapter.RESET, selector))
                    throw new IAException("Adapter " + a.domain + " did not reset.",
                                          IAError.IA_E_ADAPTER_RESET_FAILED);
        if (running)
            for (JavaAdapter a : adapters.values())
                if (!a.control(JavaAdapter.RESTART, "reset " + selector))
                    throw new IAException("Adapter " + a.domain + " did not restart.",
                                          IAError.IA_E_ADAPTER_RESTART_FAILED);
    }

    int eventsCompleted() {
        return completed.get();
    }

    /** IAAdapter.notify: the event goes to the engines the adapter is connected to. */
    public void post(JavaAdapter adapter, IATriggerEvent event) throws IAException {
        stamp(event, adapter.domain);
        post(adapter, event, connections.getOrDefault(adapter, List.of()), null);
    }

    public void alert(String id, IATypes.IAAlertLevel level, IAFactSet facts) {
        self.handleAlert(id, level, facts);
    }

    /** Queues the event for the engines to; for the conduct set of that name alone if not null. */
    private void post(JavaAdapter from, IATriggerEvent event, List<Engine> to, String set)
        throws IAException {
        synchronized (events) {
            if (!accepting)
                throw new IAException("The agent is not running; the event "
                                      + event.getHeader().getType() + " is not taken.",
                                      IAError.IA_E_CANT_NOTIFY_NOW);
            events.add(() -> {
                for (Engine e : to) {
                    try {
                        e.event(event, set);
                    } catch (IAException | RuntimeException x) {
                        System.err.println("Event " + event.getHeader() + ": " + x.getMessage());
                    }
                }
                if (from != null) {
                    try {
                        from.eventComplete(event.getHeader());
                    } catch (IAException x) {
                        System.err.println("Event complete " + from.domain + ": " + x.getMessage());
                    }
                }
                completed.incrementAndGet();
            });
        }
    }

    private IATriggerEvent event(String domain, String type, String selector) throws IAException {
        IATriggerEvent e = new IATriggerEvent();
        try {
            e.setType(type);
            e.getHeader().setSelector(selector);
        } catch (IAError x) {
            throw new IAException(x.errormsg(), x.msgnumber());
        }
        stamp(e, domain);
        return e;
    }

    /** Posting: the header gets the domain of the poster, the time and the event's number. */
    private void stamp(IATriggerEvent event, String domain) {
        EventHeader h = Handles.of(event.getHeader());
        h.domain = domain;
        h.number = posted.incrementAndGet();
        h.time = System.currentTimeMillis() / 1000;
    }

    /** The agent's event thread: runs the posted events in turn until stop. */
    private void runEvents() {
        try {
            for (Runnable r = events.take(); r != END; r = events.take())
                r.run();
        } catch (InterruptedException e) {
            // the agent ends
        }
    }

    private JavaAdapter.Procedure procedure(String domain, String procedure, String kind)
        throws IAException {
        JavaAdapter a = adapter(domain);
        JavaAdapter.Procedure p = a == null ? null : a.procedure(procedure);
        if (p == null)
            throw new IAException("No adapter of domain " + domain + " has the " + kind
                                  + " procedure " + procedure + ".", IAError.IA_E_PROC_NAME_BAD);
        return p;
    }

    private JavaAdapter adapter(String domain) {
        return adapters.get(domain);
    }

    public int procedureType(String domain, String procedure) {
        JavaAdapter a = adapter(domain);
        JavaAdapter.Procedure p = a == null ? null : a.procedure(procedure);
        return p == null ? IAAdapter.IANoProc : p.type;
    }

    public boolean testCondition(String domain, String procedure, IAAtom atom,
                                 IAEventHeader header) throws IAException {
        return adapter(domain).testCondition(procedure(domain, procedure, "sensor"), atom, header);
    }

    public IAFactSet answerQuery(String domain, String procedure, IAAtom atom,
                                 IAEventHeader header) throws IAException {
        return adapter(domain).answerQuery(procedure(domain, procedure, "sensor"), atom, header);
    }

    public void performAction(String domain, String procedure, IAAtom atom, IAEventHeader header)
        throws IAException {
        adapter(domain).performAction(procedure(domain, procedure, "effector"), atom, header);
    }

    /** The agent registry, as IAAgent.toString gives it. */
    public synchronized String toString() {
        StringBuilder s = new StringBuilder("Agent registry (" + state.name().toLowerCase()
                                            + ", " + completed.get() + " events completed)\n");
        s.append("  Engines:\n");
        for (String e : engines.values())
            s.append("    ").append(e).append('\n');
        s.append("  Libraries:\n");
        for (IALibrary l : libraries) {
            try {
                s.append("    ").append(l.getType()).append(' ').append(l.getDllName())
                 .append(" map ").append(l.getMap()).append(" collector ")
                 .append(l.getLibName()).append('\n');
            } catch (IAError e) {
                s.append("    ").append(e.errormsg()).append('\n');
            }
        }
        s.append("  Adapters:\n");
        for (JavaAdapter a : adapters.values())
            s.append("    ").append(a).append('\n');
        s.append("  Connections:\n");
        for (Map.Entry<JavaAdapter, List<Engine>> c : connections.entrySet())
            for (Engine e : c.getValue())
                s.append("    ").append(c.getKey().domain).append(" -> ")
                 .append(engines.get(e)).append('\n');
        s.append("  Conduct sets:\n");
        for (Map.Entry<Engine, String> e : engines.entrySet())
            for (String[] c : e.getKey().loaded())
                s.append("    ").append(c[0]).append(" selector \"").append(c[1]).append("\" in ")
                 .append(e.getValue()).append('\n');
        return s.toString();
    }
}
