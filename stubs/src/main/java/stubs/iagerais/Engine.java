package stubs.iagerais;

import ibm.AgentBuilder.Library.IALibrary;
import ibm.AgentBuilder.aeapi.IATriggerEvent;
import ibm.AgentBuilder.common.IAException;

/**
 * Stand-in for the rule engine (type RAISE, dll iagerais): holds the conduct sets loaded from a
 * library, each tagged with a selector, and runs their rules on events.
 */
public class Engine {

    public Engine(String parms, Procedures procedures) {
    }

    /** Loads the conduct set name (of the top collector, or a path /collector/set). */
    public synchronized void loadConductSet(IALibrary library, String name, String selector)
        throws IAException {
    }

    public synchronized void unloadConductSet(IALibrary library, String name, String selector)
        throws IAException {
    }

    /** Drops what is loaded under selector ("" all). */
    public synchronized void reset(String selector) {
    }

    /** Runs the rules of the conduct sets whose selector matches the event's. */
    public synchronized void event(IATriggerEvent event) throws IAException {
    }
}
