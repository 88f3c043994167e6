package stubs.iaglibrj;

import ibm.AgentBuilder.Library.IALibInferenceLTFact;

import stubs.Handles;

/**
 * Stand-in for the natives of Library.IALibInferenceLTFact (library iaglibrj): a long-term
 * fact's name, ID, KIF text, metadata and flags, kept by an {@link Item}. validate tells whether
 * the KIF parses.
 */
public final class IALibInferenceLTFactNatives {

    private IALibInferenceLTFactNatives() {}

    public static int createCPPObjectLT(IALibInferenceLTFact self, IALibInferenceLTFact ref) {
        return Handles.create(self, new Item(Handles.<Item>of(ref)));
    }

    public static void destroyCPPObject(IALibInferenceLTFact self) {
        Handles.destroy(self);
    }

    public static String extractName(IALibInferenceLTFact self) {
        return r(self).name;
    }

    public static String extractID(IALibInferenceLTFact self) {
        return r(self).id;
    }

    public static boolean isActive(IALibInferenceLTFact self) {
        return r(self).active;
    }

    public static boolean isDeleted(IALibInferenceLTFact self) {
        return r(self).deleted;
    }

    public static String extractKif(IALibInferenceLTFact self) {
        return r(self).kif;
    }

    public static String extractMetadata(IALibInferenceLTFact self) {
        return r(self).metadata;
    }

    public static void setKifE(IALibInferenceLTFact self, String kif) {
        r(self).kif = kif;
    }

    public static void activateE(IALibInferenceLTFact self) {
        r(self).active = true;
    }

    public static void inactivateE(IALibInferenceLTFact self) {
        r(self).active = false;
    }

    public static void delE(IALibInferenceLTFact self) {
        r(self).deleted = true;
    }

    public static void undeleteE(IALibInferenceLTFact self) {
        r(self).deleted = false;
    }

    public static void setNameE(IALibInferenceLTFact self, String name) {
        r(self).name = name;
    }

    public static void setIDE(IALibInferenceLTFact self, String id) {
        r(self).id = id;
    }

    public static void setMetadataE(IALibInferenceLTFact self, String metadata) {
        r(self).metadata = metadata;
    }

    public static boolean validateE(IALibInferenceLTFact self) {
        return r(self).parses();
    }

    private static Item r(IALibInferenceLTFact self) {
        return Handles.of(self);
    }
}
