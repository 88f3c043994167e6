package stubs.iagajava;

import ibm.AgentBuilder.Adapter.IAAdapter;
import ibm.AgentBuilder.aeapi.IAEventHeader;
import ibm.AgentBuilder.aeapi.IAFactSet;
import ibm.AgentBuilder.aeapi.IATriggerEvent;
import ibm.AgentBuilder.common.IAException;
import ibm.AgentBuilder.common.IATypes;
import ibm.AgentBuilder.misc.IAError;
import stubs.Handles;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for the natives of Adapter.IAAdapter (library iagajava): an adapter object is attached
 * to the agent's JavaAdapter once NEWADAPTER has made it; its procedures, events and alerts go
 * there.
 */
public final class IAAdapterNatives {

    private IAAdapterNatives() {}

    public static int createCPPObject(IAAdapter self) {
        return Handles.create(self, new AtomicReference<JavaAdapter>());
    }

    public static void c_notify(IAAdapter self, IATriggerEvent t) throws IAException {
        JavaAdapter a = attached(self);
        a.owner.post(a, t);
    }

    public static void c_registerProcedure(IAAdapter self, String procName, int procType,
                                           String procMD, int fidFlag) throws IAException {
        attached(self).register(procName, procType, procMD, fidFlag);
    }

    public static void c_generateAlert(IAAdapter self, String a, IATypes.IAAlertLevel l,
                                       IAFactSet af, IAEventHeader eh) throws IAException {
        attached(self).owner.alert(a, l, af);
    }

    private static JavaAdapter attached(IAAdapter self) throws IAException {
        AtomicReference<JavaAdapter> r = Handles.of(self);
        if (r == null || r.get() == null)
            throw new IAException("The adapter " + self.getClass().getName()
                                  + " is not attached to an agent.", IAError.IA_E_NOT_ATTACHED);
        return r.get();
    }
}
