package stubs.iagaeij;

import ibm.AgentBuilder.aeapi.IAEventHeader;
import ibm.AgentBuilder.aeapi.IAFactSet;
import ibm.AgentBuilder.aeapi.IATriggerEvent;
import ibm.AgentBuilder.common.IAException;

import stubs.Handles;

/**
 * Stand-in for the natives of aeapi.IATriggerEvent (library iagaeij): an event owns an
 * {@link EventHeader} and a {@link FactSet}, each with a handle that getHeader and getFacts wrap.
 */
public final class IATriggerEventNatives {

    /** The object that plays the C++ trigger event. */
    static final class Event {
        final int header = Handles.add(new EventHeader());
        final int facts = Handles.add(new FactSet());
    }

    private IATriggerEventNatives() {}

    public static int createCPPObject(IATriggerEvent self) {
        return Handles.create(self, new Event());
    }

    public static void destroyCPPObject(IATriggerEvent self) {
        Event e = event(self);
        EventHeader.destroy(e.header);
        Handles.<FactSet>get(e.facts).clear();
        Handles.remove(e.facts);
        Handles.destroy(self);
    }

    public static int c_getHeader(IATriggerEvent self) {
        return event(self).header;
    }

    public static int c_getFacts(IATriggerEvent self) {
        return event(self).facts;
    }

    /** Valid while the event lives and its header has a type. */
    public static boolean isValid(IATriggerEvent self) {
        Event e = event(self);
        return e != null && !Handles.<EventHeader>get(e.header).type.isEmpty();
    }

    public static void setTypeE(IATriggerEvent self, String type) throws IAException {
        IAEventHeaderNatives.setTypeE(new IAEventHeader(event(self).header), type);
    }

    /** Replaces the event's facts by copies of those of aFactSet. */
    public static void setFactSetI(IATriggerEvent self, IAFactSet aFactSet) {
        FactSet facts = Handles.get(event(self).facts);
        FactSet given = Handles.of(aFactSet);
        if (facts == given) return;
        facts.clear();
        facts.addAll(given);
    }

    private static Event event(IATriggerEvent self) {
        return Handles.of(self);
    }
}
