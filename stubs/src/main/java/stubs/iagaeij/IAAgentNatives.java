/*
 * Each method finds the Agent bound to the IAAgent through Handles and forwards the call to it.
 * Adapter, engine and library handles each wrap an AtomicReference: fill stores what was added,
 * and slot reads it back, throwing IAException with the given error number when it is empty or of
 * another type.
 */
package stubs.iagaeij;

import ibm.AgentBuilder.aeapi.IAAdapterHandle;
import ibm.AgentBuilder.aeapi.IAAgent;
import ibm.AgentBuilder.aeapi.IAAtom;
import ibm.AgentBuilder.aeapi.IAEngineHandle;
import ibm.AgentBuilder.aeapi.IAFactSet;
import ibm.AgentBuilder.aeapi.IALibraryHandle;
import ibm.AgentBuilder.Library.IALibrary;
import ibm.AgentBuilder.common.IAException;
import ibm.AgentBuilder.common.IATypes;
import ibm.AgentBuilder.misc.IAError;
import stubs.Handles;
import stubs.iagajava.JavaAdapter;
import stubs.iagerais.Engine;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for the natives of aeapi.IAAgent (library iagaeij): each agent is a stubs.iagaeij.Agent;
 * the handles given to add are filled with what was added, and name it afterwards.
 */
public final class IAAgentNatives {

    private IAAgentNatives() {}

    public static int createCPPObject(IAAgent self) {
        return Handles.create(self, new Agent(self));
    }

    public static void destroyCPPObject(IAAgent self) {
        Handles.destroy(self);
    }

    public static void addAdapterE(IAAgent self, String name, String type, String location,
                                   IAAdapterHandle handle) throws IAException {
        agent(self).addAdapter(name, type, location, handle);
    }

    public static void addEngineE(IAAgent self, String name, String type, String location,
                                  IAEngineHandle handle) throws IAException {
        agent(self).addEngine(name, type, location, handle);
    }

    public static void addLibraryE(IAAgent self, String name, String type, String location,
                                   String separator, int option, IALibraryHandle handle)
        throws IAException {
        agent(self).addLibrary(name, type, location, separator, option, handle);
    }

    public static void connectE(IAAgent self, IAAdapterHandle adapterH, IAEngineHandle engineH)
        throws IAException {
        agent(self).connect(slot(adapterH, JavaAdapter.class, IAError.IA_E_ADAPTER_HANDLE_BAD),
                            slot(engineH, Engine.class, IAError.IA_E_ENGINE_HANDLE_BAD));
    }

    public static void loadConductSetE(IAAgent self, IALibraryHandle libraryH,
                                       IAEngineHandle engineH, String lib_name, String cs_name)
        throws IAException {
        agent(self).loadConductSet(slot(libraryH, IALibrary.class, IAError.IA_E_INVALID_PARM),
                                   slot(engineH, Engine.class, IAError.IA_E_ENGINE_HANDLE_BAD),
                                   lib_name, cs_name);
    }

    public static void unloadConductSetE(IAAgent self, IALibraryHandle libraryH,
                                         IAEngineHandle engineH, String lib_name, String cs_name)
        throws IAException {
        agent(self).unloadConductSet(slot(libraryH, IALibrary.class, IAError.IA_E_INVALID_PARM),
                                     slot(engineH, Engine.class, IAError.IA_E_ENGINE_HANDLE_BAD),
                                     lib_name, cs_name);
    }

    public static void startE(IAAgent self) throws IAException {
        agent(self).start();
    }

    public static void stopE(IAAgent self) throws IAException {
        agent(self).stop();
    }

    public static void resetE(IAAgent self, String type) throws IAException {
        agent(self).reset(type);
    }

    public static int eventsCompleted(IAAgent self) {
        return agent(self).eventsCompleted();
    }

    public static String toString(IAAgent self) {
        return agent(self).toString();
    }

    /** Prints the alert, with its facts. */
    public static void defaultHandleAlert(IAAgent self, String id, IATypes.IAAlertLevel alertLevel,
                                          IAFactSet facts) {
        StringBuilder s = new StringBuilder("Alert " + id + " (" + alertLevel + ")");
        if (facts != null)
            for (IAAtom a = facts.first(); a != null; a = facts.next())
                s.append("\n    ").append(a);
        System.out.println(s);
    }

    private static Agent agent(IAAgent self) {
        return Handles.of(self);
    }

    /** Fills the handle (IAAdapterHandle, IAEngineHandle, IALibraryHandle) with what it names. */
    static void fill(Object handle, Object peer) {
        Handles.<AtomicReference<Object>>of(handle).set(peer);
    }

    private static <T> T slot(Object handle, Class<T> type, int number) throws IAException {
        AtomicReference<Object> r = Handles.of(handle);
        Object peer = r == null ? null : r.get();
        if (!type.isInstance(peer))
            throw new IAException("The handle names no " + type.getSimpleName() + " of an agent.",
                                  number);
        return type.cast(peer);
    }

}
