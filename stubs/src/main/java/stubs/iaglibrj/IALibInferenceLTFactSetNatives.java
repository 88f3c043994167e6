package stubs.iaglibrj;

import ibm.AgentBuilder.Library.IALibInferenceLTFact;
import ibm.AgentBuilder.Library.IALibInferenceLTFactSet;
import ibm.AgentBuilder.common.IAException;
import ibm.AgentBuilder.misc.IAError;

import stubs.Handles;

/**
 * Stand-in for the natives of Library.IALibInferenceLTFactSet (library iaglibrj), worked by an
 * {@link ItemSet} of long-term facts. The forms that return a fact hand out a copy (updateLTFact
 * writes a changed one back by ID); the forms that take a fact fill it. find looks up a fact by
 * KIF and makes it current; get returns IA_E_OK, put the new version.
 */
public final class IALibInferenceLTFactSetNatives {

    private IALibInferenceLTFactSetNatives() {}

    public static String extractName(IALibInferenceLTFactSet self) {
        return s(self).name;
    }

    public static String extractID(IALibInferenceLTFactSet self) {
        return s(self).id();
    }

    public static char extractMetadataName(IALibInferenceLTFactSet self) {
        return s(self).metadataName;
    }

    public static char extractLTFactsMetadataName(IALibInferenceLTFactSet self) {
        return s(self).itemsMetadataName;
    }

    public static String extractMetadata(IALibInferenceLTFactSet self) {
        return s(self).metadata;
    }

    public static boolean isActive(IALibInferenceLTFactSet self) {
        return s(self).active;
    }

    public static int size(IALibInferenceLTFactSet self) {
        return s(self).items.size();
    }

    public static int extractVersion(IALibInferenceLTFactSet self) {
        return s(self).version;
    }

    public static void setMetadataNameE(IALibInferenceLTFactSet self, char name) {
        s(self).metadataName = name;
    }

    public static void setLTFactsMetadataNameE(IALibInferenceLTFactSet self, char name) {
        s(self).itemsMetadataName = name;
    }

    public static void setMetadataE(IALibInferenceLTFactSet self, String metadata) {
        s(self).metadata = metadata;
    }

    public static void activateE(IALibInferenceLTFactSet self) {
        s(self).active = true;
    }

    public static void inactivateE(IALibInferenceLTFactSet self) {
        s(self).active = false;
    }

    public static int getE(IALibInferenceLTFactSet self) throws IAException {
        s(self).get(true);
        return IAError.IA_E_OK;
    }

    public static int getWithoutMetadataE(IALibInferenceLTFactSet self) throws IAException {
        s(self).get(false);
        return IAError.IA_E_OK;
    }

    public static void delE(IALibInferenceLTFactSet self) throws IAException {
        s(self).del();
    }

    public static boolean delMetadataE(IALibInferenceLTFactSet self, char name) throws IAException {
        return s(self).delMetadata(name);
    }

    public static void delLTFactsMetadataE(IALibInferenceLTFactSet self, char name)
        throws IAException {
        s(self).delItemsMetadata();
    }

    public static int putE(IALibInferenceLTFactSet self) throws IAException {
        return s(self).put(true);
    }

    public static int putWithoutMetadataE(IALibInferenceLTFactSet self) throws IAException {
        return s(self).put(false);
    }

    public static int findER(IALibInferenceLTFactSet self, String kif) {
        return Item.handle(s(self).find(kif, true));
    }

    public static boolean findE(IALibInferenceLTFactSet self, String kif,
                                IALibInferenceLTFact ltfc) {
        return Item.fill(ltfc, s(self).find(kif, true));
    }

    public static boolean deleteLTFactE(IALibInferenceLTFactSet self) {
        return s(self).deleteCurrent();
    }

    public static int firstLTFactER(IALibInferenceLTFactSet self) {
        return Item.handle(s(self).at(0));
    }

    public static boolean firstLTFactE(IALibInferenceLTFactSet self, IALibInferenceLTFact ltfc) {
        return Item.fill(ltfc, s(self).at(0));
    }

    public static int nextLTFactER(IALibInferenceLTFactSet self) {
        return Item.handle(s(self).at(s(self).current + 1));
    }

    public static boolean nextLTFactE(IALibInferenceLTFactSet self, IALibInferenceLTFact ltfc) {
        return Item.fill(ltfc, s(self).at(s(self).current + 1));
    }

    public static int previousLTFactER(IALibInferenceLTFactSet self) {
        return Item.handle(s(self).at(s(self).current - 1));
    }

    public static boolean previousLTFactE(IALibInferenceLTFactSet self, IALibInferenceLTFact ltfc) {
        return Item.fill(ltfc, s(self).at(s(self).current - 1));
    }

    public static int lastLTFactER(IALibInferenceLTFactSet self) {
        return Item.handle(s(self).at(s(self).items.size() - 1));
    }

    public static boolean lastLTFactE(IALibInferenceLTFactSet self, IALibInferenceLTFact ltfc) {
        return Item.fill(ltfc, s(self).at(s(self).items.size() - 1));
    }

    public static int currentLTFactER(IALibInferenceLTFactSet self) {
        return Item.handle(s(self).current());
    }

    public static boolean currentLTFactE(IALibInferenceLTFactSet self, IALibInferenceLTFact ltfc) {
        return Item.fill(ltfc, s(self).current());
    }

    public static void addLTFactE(IALibInferenceLTFactSet self, IALibInferenceLTFact ltfc) {
        s(self).add(Handles.of(ltfc), ItemSet.END);
    }

    public static void addLTFactAsNextE(IALibInferenceLTFactSet self, IALibInferenceLTFact ltfc) {
        s(self).add(Handles.of(ltfc), ItemSet.NEXT);
    }

    public static void addLTFactAsPreviousE(IALibInferenceLTFactSet self,
                                            IALibInferenceLTFact ltfc) {
        s(self).add(Handles.of(ltfc), ItemSet.PREVIOUS);
    }

    public static int updateLTFactE(IALibInferenceLTFactSet self, IALibInferenceLTFact ltfc)
        throws IAException {
        return s(self).update(Handles.of(ltfc));
    }

    public static void destroyCPPObject(IALibInferenceLTFactSet self) {
        Handles.destroy(self);
    }

    private static ItemSet s(IALibInferenceLTFactSet self) {
        return Handles.of(self);
    }
}
