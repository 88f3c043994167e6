package stubs.iaglibrj;

import ibm.AgentBuilder.Library.IALibInferenceRule;
import ibm.AgentBuilder.Library.IALibInferenceRuleSet;
import ibm.AgentBuilder.common.IAException;
import ibm.AgentBuilder.misc.IAError;

import stubs.Handles;

/**
 * Stand-in for the natives of Library.IALibInferenceRuleSet (library iaglibrj), worked by an
 * {@link ItemSet} of rules. The forms that return a rule hand out a copy (updateRule writes a
 * changed one back by ID); the forms that take a rule fill it. find looks up a rule by ID and
 * makes it current; get returns IA_E_OK, put the new version.
 */
public final class IALibInferenceRuleSetNatives {

    private IALibInferenceRuleSetNatives() {}

    public static String extractName(IALibInferenceRuleSet self) {
        return s(self).name;
    }

    public static String extractID(IALibInferenceRuleSet self) {
        return s(self).id();
    }

    public static char extractMetadataName(IALibInferenceRuleSet self) {
        return s(self).metadataName;
    }

    public static char extractRulesMetadataName(IALibInferenceRuleSet self) {
        return s(self).itemsMetadataName;
    }

    public static String extractMetadata(IALibInferenceRuleSet self) {
        return s(self).metadata;
    }

    public static boolean isActive(IALibInferenceRuleSet self) {
        return s(self).active;
    }

    public static int size(IALibInferenceRuleSet self) {
        return s(self).items.size();
    }

    public static int extractVersion(IALibInferenceRuleSet self) {
        return s(self).version;
    }

    public static void setMetadataNameE(IALibInferenceRuleSet self, char name) {
        s(self).metadataName = name;
    }

    public static void setRulesMetadataNameE(IALibInferenceRuleSet self, char name) {
        s(self).itemsMetadataName = name;
    }

    public static void setMetadataE(IALibInferenceRuleSet self, String metadata) {
        s(self).metadata = metadata;
    }

    public static void activateE(IALibInferenceRuleSet self) {
        s(self).active = true;
    }

    public static void inactivateE(IALibInferenceRuleSet self) {
        s(self).active = false;
    }

    public static int getE(IALibInferenceRuleSet self) throws IAException {
        s(self).get(true);
        return IAError.IA_E_OK;
    }

    public static int getWithoutMetadataE(IALibInferenceRuleSet self) throws IAException {
        s(self).get(false);
        return IAError.IA_E_OK;
    }

    public static void delE(IALibInferenceRuleSet self) throws IAException {
        s(self).del();
    }

    public static boolean delMetadataE(IALibInferenceRuleSet self, char name) throws IAException {
        return s(self).delMetadata(name);
    }

    public static void delRulesMetadataE(IALibInferenceRuleSet self, char name) throws IAException {
        s(self).delItemsMetadata();
    }

    public static int putE(IALibInferenceRuleSet self) throws IAException {
        return s(self).put(true);
    }

    public static int putWithoutMetadataE(IALibInferenceRuleSet self) throws IAException {
        return s(self).put(false);
    }

    public static int findER(IALibInferenceRuleSet self, String id) {
        return Item.handle(s(self).find(id, false));
    }

    public static boolean findE(IALibInferenceRuleSet self, String id, IALibInferenceRule rule) {
        return Item.fill(rule, s(self).find(id, false));
    }

    public static boolean deleteRuleE(IALibInferenceRuleSet self) {
        return s(self).deleteCurrent();
    }

    public static int firstRuleER(IALibInferenceRuleSet self) {
        return Item.handle(s(self).at(0));
    }

    public static boolean firstRuleE(IALibInferenceRuleSet self, IALibInferenceRule rule) {
        return Item.fill(rule, s(self).at(0));
    }

    public static int nextRuleER(IALibInferenceRuleSet self) {
        return Item.handle(s(self).at(s(self).current + 1));
    }

    public static boolean nextRuleE(IALibInferenceRuleSet self, IALibInferenceRule rule) {
        return Item.fill(rule, s(self).at(s(self).current + 1));
    }

    public static int previousRuleER(IALibInferenceRuleSet self) {
        return Item.handle(s(self).at(s(self).current - 1));
    }

    public static boolean previousRuleE(IALibInferenceRuleSet self, IALibInferenceRule rule) {
        return Item.fill(rule, s(self).at(s(self).current - 1));
    }

    public static int lastRuleER(IALibInferenceRuleSet self) {
        return Item.handle(s(self).at(s(self).items.size() - 1));
    }

    public static boolean lastRuleE(IALibInferenceRuleSet self, IALibInferenceRule rule) {
        return Item.fill(rule, s(self).at(s(self).items.size() - 1));
    }

    public static int currentRuleER(IALibInferenceRuleSet self) {
        return Item.handle(s(self).current());
    }

    public static boolean currentRuleE(IALibInferenceRuleSet self, IALibInferenceRule rule) {
        return Item.fill(rule, s(self).current());
    }

    public static void addRuleE(IALibInferenceRuleSet self, IALibInferenceRule rule) {
        s(self).add(Handles.of(rule), ItemSet.END);
    }

    public static void addRuleAsNextE(IALibInferenceRuleSet self, IALibInferenceRule rule) {
        s(self).add(Handles.of(rule), ItemSet.NEXT);
    }

    public static void addRuleAsPreviousE(IALibInferenceRuleSet self, IALibInferenceRule rule) {
        s(self).add(Handles.of(rule), ItemSet.PREVIOUS);
    }

    public static int updateRuleE(IALibInferenceRuleSet self, IALibInferenceRule rule)
        throws IAException {
        return s(self).update(Handles.of(rule));
    }

    public static void destroyCPPObject(IALibInferenceRuleSet self) {
        Handles.destroy(self);
    }

    private static ItemSet s(IALibInferenceRuleSet self) {
        return Handles.of(self);
    }
}
