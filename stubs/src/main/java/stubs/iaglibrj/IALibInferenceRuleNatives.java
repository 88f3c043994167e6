package stubs.iaglibrj;

import ibm.AgentBuilder.Library.IALibInferenceRule;

import stubs.Handles;

/**
 * Stand-in for the natives of Library.IALibInferenceRule (library iaglibrj): a rule's name, ID,
 * KIF text, metadata and flags, kept by an {@link Item}. validate tells whether the KIF parses.
 */
public final class IALibInferenceRuleNatives {

    private IALibInferenceRuleNatives() {}

    public static int createCPPObjectR(IALibInferenceRule self, IALibInferenceRule ref) {
        return Handles.create(self, new Item(Handles.<Item>of(ref)));
    }

    public static void destroyCPPObject(IALibInferenceRule self) {
        Handles.destroy(self);
    }

    public static String extractName(IALibInferenceRule self) {
        return r(self).name;
    }

    public static String extractID(IALibInferenceRule self) {
        return r(self).id;
    }

    public static boolean isActive(IALibInferenceRule self) {
        return r(self).active;
    }

    public static boolean isDeleted(IALibInferenceRule self) {
        return r(self).deleted;
    }

    public static String extractKif(IALibInferenceRule self) {
        return r(self).kif;
    }

    public static String extractMetadata(IALibInferenceRule self) {
        return r(self).metadata;
    }

    public static void setKifE(IALibInferenceRule self, String kif) {
        r(self).kif = kif;
    }

    public static void activateE(IALibInferenceRule self) {
        r(self).active = true;
    }

    public static void inactivateE(IALibInferenceRule self) {
        r(self).active = false;
    }

    public static void delE(IALibInferenceRule self) {
        r(self).deleted = true;
    }

    public static void undeleteE(IALibInferenceRule self) {
        r(self).deleted = false;
    }

    public static void setNameE(IALibInferenceRule self, String name) {
        r(self).name = name;
    }

    public static void setIDE(IALibInferenceRule self, String id) {
        r(self).id = id;
    }

    public static void setMetadataE(IALibInferenceRule self, String metadata) {
        r(self).metadata = metadata;
    }

    public static boolean validateE(IALibInferenceRule self) {
        return r(self).parses();
    }

    private static Item r(IALibInferenceRule self) {
        return Handles.of(self);
    }
}
