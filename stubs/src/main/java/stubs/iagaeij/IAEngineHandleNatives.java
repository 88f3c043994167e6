package stubs.iagaeij;

import ibm.AgentBuilder.aeapi.IAEngineHandle;
import stubs.Handles;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for the natives of aeapi.IAEngineHandle (library iagaeij): the handle names a slot that
 * IAAgent.addEngine fills with the engine it adds.
 */
public final class IAEngineHandleNatives {

    private IAEngineHandleNatives() {}

    public static int createCPPObject(IAEngineHandle self) {
        return Handles.create(self, new AtomicReference<Object>());
    }

    public static void destroyCPPObject(IAEngineHandle self) {
        Handles.destroy(self);
    }
}
