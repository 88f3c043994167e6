package stubs.iagaeij;

import ibm.AgentBuilder.aeapi.IAEventHeader;

import stubs.Handles;

/**
 * Stand-in for the missing library iagaeij: the object that plays a C++ event header behind
 * aeapi.IAEventHeader. The wrapper sets only type, selector and status; the agent runtime
 * stand-in sets domain, number and time when it posts the event.
 */
public final class EventHeader {

    public String domain = "";
    public String type = "";
    public String selector = "";
    public int status = IAEventHeader.IAEventOK;
    /** Event index. */
    public int number;
    /** Seconds since 1970. */
    public long time = System.currentTimeMillis() / 1000;
    /** Handle of the header's unique id, generated with it. */
    final int id = Handles.add(IAUniqueIdNatives.generated());

    /** Drops the header's handle and its id's. */
    static void destroy(int handle) {
        EventHeader h = Handles.get(handle);
        if (h != null) Handles.remove(h.id);
        Handles.remove(handle);
    }
}
