package stubs.iaglibrj;

import ibm.AgentBuilder.Library.IALibInferenceContentsElement;

import stubs.Handles;

/**
 * Stand-in for the natives of Library.IALibInferenceContentsElement (library iaglibrj): an
 * element's name, type (IALibrary's IALibICET_ letters) and metadata name, kept by a
 * {@link Collector.Element}.
 */
public final class IALibInferenceContentsElementNatives {

    private IALibInferenceContentsElementNatives() {}

    public static int createCPPObjectE(IALibInferenceContentsElement self,
                                       IALibInferenceContentsElement elem) {
        Collector.Element from = Handles.of(elem);
        return Handles.create(self, new Collector.Element(from.name, from.type, from.metadataName));
    }

    public static void destroyCPPObject(IALibInferenceContentsElement self) {
        Handles.destroy(self);
    }

    public static String extractElementName(IALibInferenceContentsElement self) {
        return e(self).name;
    }

    public static char extractType(IALibInferenceContentsElement self) {
        return e(self).type;
    }

    public static char extractMetadataName(IALibInferenceContentsElement self) {
        return e(self).metadataName;
    }

    private static Collector.Element e(IALibInferenceContentsElement self) {
        return Handles.of(self);
    }
}
