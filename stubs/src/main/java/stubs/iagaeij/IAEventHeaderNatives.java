package stubs.iagaeij;

import ibm.AgentBuilder.aeapi.IAEventHeader;
import ibm.AgentBuilder.common.IAException;
import ibm.AgentBuilder.misc.IAError;

import stubs.Handles;

/**
 * Stand-in for the natives of aeapi.IAEventHeader (library iagaeij): they read and set the
 * {@link EventHeader} that the wrapper's handle names.
 */
public final class IAEventHeaderNatives {

    private IAEventHeaderNatives() {}

    public static int createCPPObject(IAEventHeader self) {
        return Handles.create(self, new EventHeader());
    }

    public static void destroyCPPObject(IAEventHeader self) {
        EventHeader.destroy(Handles.handle(self));
    }

    public static String getDomain(IAEventHeader self) {
        return header(self).domain;
    }

    public static String getType(IAEventHeader self) {
        return header(self).type;
    }

    public static String getSelector(IAEventHeader self) {
        return header(self).selector;
    }

    public static int getStatus(IAEventHeader self) {
        return header(self).status;
    }

    public static void setStatus(IAEventHeader self, int newStatus) {
        header(self).status = newStatus;
    }

    public static int eventNumber(IAEventHeader self) {
        return header(self).number;
    }

    public static int c_getId(IAEventHeader self) {
        return header(self).id;
    }

    public static long c_getTime(IAEventHeader self) {
        return header(self).time;
    }

    public static void setSelectorE(IAEventHeader self, String newSelector) throws IAException {
        header(self).selector = newSelector;
    }

    /** The type is one symbol (it names the event in "domain:type"); 323 otherwise. */
    public static void setTypeE(IAEventHeader self, String newType) throws IAException {
        header(self).type = Atom.symbol(newType, IAError.IA_E_INVALID_EVENT_TYPE).name();
    }

    private static EventHeader header(IAEventHeader self) {
        return Handles.of(self);
    }
}
