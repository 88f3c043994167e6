package stubs.iaglibrj;

import ibm.AgentBuilder.Library.IALibInferenceCollector;
import ibm.AgentBuilder.Library.IALibInferenceContentsElement;
import ibm.AgentBuilder.common.IAException;
import ibm.AgentBuilder.misc.IAError;

import stubs.Handles;

/**
 * Stand-in for the natives of Library.IALibInferenceCollector (library iaglibrj), worked by a
 * {@link Collector}. get and put return IA_E_OK and the new version. The element cursor moves in
 * two forms: returning an element (null past the end) or filling the element passed (false past
 * the end).
 */
public final class IALibInferenceCollectorNatives {

    private IALibInferenceCollectorNatives() {}

    public static String extractName(IALibInferenceCollector self) {
        return c(self).name();
    }

    public static char extractMetadataName(IALibInferenceCollector self) {
        return c(self).metadataName;
    }

    public static String extractMetadata(IALibInferenceCollector self) {
        return c(self).metadata;
    }

    public static int extractVersion(IALibInferenceCollector self) {
        return c(self).version;
    }

    public static int extractLibraryP(IALibInferenceCollector self) {
        return c(self).library.ref;
    }

    public static void setMetadataNameE(IALibInferenceCollector self, char metadataName) {
        c(self).metadataName = metadataName;
    }

    public static void setMetadataE(IALibInferenceCollector self, String metadata) {
        c(self).metadata = metadata;
    }

    public static void setCursorElementScopeE(IALibInferenceCollector self, int type)
        throws IAException {
        c(self).setScope(type);
    }

    public static int getE(IALibInferenceCollector self) throws IAException {
        c(self).get(true);
        return IAError.IA_E_OK;
    }

    public static int getWithoutMetadataE(IALibInferenceCollector self) throws IAException {
        c(self).get(false);
        return IAError.IA_E_OK;
    }

    public static int putE(IALibInferenceCollector self) throws IAException {
        return c(self).put(true);
    }

    public static int putWithoutMetadataE(IALibInferenceCollector self) throws IAException {
        return c(self).put(false);
    }

    public static void delE(IALibInferenceCollector self) throws IAException {
        c(self).del();
    }

    public static boolean delMetadataE(IALibInferenceCollector self, char metadataName)
        throws IAException {
        return c(self).delMetadata(metadataName);
    }

    public static IALibInferenceContentsElement findEE(IALibInferenceCollector self, String elName,
                                                       char metadataName, char type)
        throws IAException {
        return wrap(self, c(self).find(elName, metadataName, type));
    }

    public static boolean findE(IALibInferenceCollector self, IALibInferenceContentsElement elm,
                                String elName, char metadataName, char type) {
        return fill(elm, c(self).find(elName, metadataName, type));
    }

    public static IALibInferenceContentsElement firstElementEE(IALibInferenceCollector self)
        throws IAException {
        return wrap(self, c(self).move(0));
    }

    public static boolean firstElementE(IALibInferenceCollector self,
                                        IALibInferenceContentsElement elem) {
        return fill(elem, c(self).move(0));
    }

    public static IALibInferenceContentsElement nextElementEE(IALibInferenceCollector self)
        throws IAException {
        return wrap(self, c(self).move(1));
    }

    public static boolean nextElementE(IALibInferenceCollector self,
                                       IALibInferenceContentsElement elem) {
        return fill(elem, c(self).move(1));
    }

    public static IALibInferenceContentsElement previousElementEE(IALibInferenceCollector self)
        throws IAException {
        return wrap(self, c(self).move(-1));
    }

    public static boolean previousElementE(IALibInferenceCollector self,
                                           IALibInferenceContentsElement elem) {
        return fill(elem, c(self).move(-1));
    }

    public static IALibInferenceContentsElement lastElementEE(IALibInferenceCollector self)
        throws IAException {
        return wrap(self, c(self).move(2));
    }

    public static boolean lastElementE(IALibInferenceCollector self,
                                       IALibInferenceContentsElement elem) {
        return fill(elem, c(self).move(2));
    }

    public static int size(IALibInferenceCollector self) {
        return c(self).size();
    }

    public static void destroyCPPObject(IALibInferenceCollector self) {
        Handles.destroy(self);
    }

    private static Collector c(IALibInferenceCollector self) {
        return Handles.of(self);
    }

    /** A new element wrapper, made through the collector's library as a caller would. */
    private static IALibInferenceContentsElement wrap(IALibInferenceCollector self,
                                                      Collector.Element e) throws IAException {
        if (e == null) return null;
        try {
            return self.extractLibrary().new_IALibInferenceContentsElement(e.name, e.type,
                                                                           e.metadataName);
        } catch (IAError x) {
            throw new IAException(x.errormsg(), x.msgnumber());
        }
    }

    private static boolean fill(IALibInferenceContentsElement elem, Collector.Element e) {
        if (e == null) return false;
        Handles.<Collector.Element>of(elem).set(e);
        return true;
    }
}
