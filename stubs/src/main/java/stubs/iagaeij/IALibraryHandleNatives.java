package stubs.iagaeij;

import ibm.AgentBuilder.aeapi.IALibraryHandle;
import stubs.Handles;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for the natives of aeapi.IALibraryHandle (library iagaeij): the handle names a slot that
 * IAAgent.addLibrary fills with the library it adds.
 */
public final class IALibraryHandleNatives {

    private IALibraryHandleNatives() {}

    public static int createCPPObject(IALibraryHandle self) {
        return Handles.create(self, new AtomicReference<Object>());
    }

    public static void destroyCPPObject(IALibraryHandle self) {
        Handles.destroy(self);
    }
}
