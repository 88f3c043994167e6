package stubs.iagaeij;

import ibm.AgentBuilder.aeapi.IAAdapterHandle;
import stubs.Handles;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for the natives of aeapi.IAAdapterHandle (library iagaeij): the handle names a slot that
 * IAAgent.addAdapter fills with the adapter it adds.
 */
public final class IAAdapterHandleNatives {

    private IAAdapterHandleNatives() {}

    public static int createCPPObject(IAAdapterHandle self) {
        return Handles.create(self, new AtomicReference<Object>());
    }

    public static void destroyCPPObject(IAAdapterHandle self) {
        Handles.destroy(self);
    }
}
