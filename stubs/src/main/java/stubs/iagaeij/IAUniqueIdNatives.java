package stubs.iagaeij;

import ibm.AgentBuilder.aeapi.IAUniqueId;

import java.util.concurrent.atomic.AtomicLong;

import stubs.Handles;

/**
 * Stand-in for the natives of aeapi.IAUniqueId (library iagaeij): an id is a number drawn from
 * one counter of the process, in the order generated; 0 until generated.
 */
public final class IAUniqueIdNatives {

    /** The object that plays the C++ unique id. */
    static final class Id {
        long value;
    }

    private static final AtomicLong LAST = new AtomicLong();

    private IAUniqueIdNatives() {}

    /** A new generated id, for the peers that own one. */
    static Id generated() {
        Id id = new Id();
        id.value = LAST.incrementAndGet();
        return id;
    }

    public static int createCPPObject(IAUniqueId self) {
        return Handles.create(self, new Id());
    }

    public static void destroyCPPObject(IAUniqueId self) {
        Handles.destroy(self);
    }

    public static void generate(IAUniqueId self) {
        id(self).value = LAST.incrementAndGet();
    }

    public static boolean isValid(IAUniqueId self) {
        return id(self).value != 0;
    }

    public static boolean equalsI(IAUniqueId self, IAUniqueId eid) {
        return id(self).value == id(eid).value;
    }

    public static boolean notEqualI(IAUniqueId self, IAUniqueId eid) {
        return !equalsI(self, eid);
    }

    public static boolean lessThanI(IAUniqueId self, IAUniqueId eid) {
        return id(self).value < id(eid).value;
    }

    public static int hashCode(IAUniqueId self) {
        return Long.hashCode(id(self).value);
    }

    public static String asString(IAUniqueId self) {
        return "#" + id(self).value;
    }

    private static Id id(IAUniqueId self) {
        return Handles.of(self);
    }
}
