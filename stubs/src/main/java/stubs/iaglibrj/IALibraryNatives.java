/*
 * Binds each IALibrary wrapper through Handles to a FileLibrary and routes the natives to it. The
 * attach call stores the map, type, dll and name that the getters return once lib(self).attached()
 * has run. Collectors are looked up by path in that library, and the new... natives wrap fresh
 * Collector, Element, ItemSet, Item and log-record objects and return their handle numbers.
 * getConductSetE and getInferenceSetE point the caller's existing set objects at a collector and
 * name, then load them from file; a fact set with no file is left empty instead of failing.
 */
package stubs.iaglibrj;

import ibm.AgentBuilder.Library.IALibInferenceCollector;
import ibm.AgentBuilder.Library.IALibInferenceLTFactSet;
import ibm.AgentBuilder.Library.IALibInferenceRuleSet;
import ibm.AgentBuilder.Library.IALibrary;
import ibm.AgentBuilder.common.IAException;
import ibm.AgentBuilder.misc.IAError;

import stubs.Handles;

/**
 * Stand-in for the natives of Library.IALibrary (library iaglibrj): attaching the file library
 * ({@link FileLibrary}), its top collector, conduct sets and the creation of collectors, elements,
 * sets, rules, facts, log record sets and log records. The callers pass
 * attachImplementation(map, "File", "iaglibf", collector, level), new_IALibInferenceRule(name, ID,
 * KIF, metadata, status, deleted) and new_IALibInferenceLTFact(name, ID, KIF, metadata, status,
 * deleted).
 */
public final class IALibraryNatives {

    private IALibraryNatives() {}

    public static int createCPPObjectC(IALibrary self) {
        return Handles.create(self, new FileLibrary());
    }

    public static void destroyCPPObject(IALibrary self) {
        Handles.destroy(self);
    }

    public static void attachImplementationE(IALibrary self, String map, String type, String dll,
                                             String collector, int level) throws IAException {
        lib(self).attach(map, type, dll, collector, level);
    }

    public static String getMapE(IALibrary self) throws IAException {
        lib(self).attached();
        return lib(self).map;
    }

    public static String getTypeE(IALibrary self) throws IAException {
        lib(self).attached();
        return lib(self).type;
    }

    public static String getDllNameE(IALibrary self) throws IAException {
        lib(self).attached();
        return lib(self).dll;
    }

    public static String getLibNameE(IALibrary self) throws IAException {
        lib(self).attached();
        return lib(self).name;
    }

    public static int getTopP(IALibrary self) throws IAException {
        return Handles.add(lib(self).collector(""));
    }

    /**
     * The rule set (with its metadata under its metadata name, '0' when it has none) and the fact
     * set (empty when never stored) setName of the collector at path collectorName.
     */
    public static void getConductSetE(IALibrary self, String collectorName, char tpe,
                                      String setName, IALibInferenceRuleSet rs,
                                      IALibInferenceLTFactSet lfs) throws IAException {
        Collector c = lib(self).collector(collectorName);
        fill(Handles.of(rs), c, setName, Handles.of(lfs), c, setName);
    }

    /** As getConductSet, each set from the first collector holding it, from collectorName down. */
    public static void getInferenceSetE(IALibrary self, String collectorName, String ruleSetName,
                                        char ruleSetType, char ltFactSetType, String ltFactSetName,
                                        IALibInferenceRuleSet rs, IALibInferenceLTFactSet lfs)
        throws IAException {
        Collector from = lib(self).collector(collectorName);
        Collector rc = from.holder(ruleSetName, ItemSet.RULES);
        if (rc == null)
            throw FileLibrary.fail(IAError.IA_E_LIBRARY_FIND_FAIL, "no rule set %s in %s",
                                   ruleSetName, from.name());
        Collector fc = from.holder(ltFactSetName, ItemSet.FACTS);
        fill(Handles.of(rs), rc, ruleSetName, Handles.of(lfs), fc != null ? fc : rc, ltFactSetName);
    }

    private static void fill(ItemSet rs, Collector rc, String rsName, ItemSet fs, Collector fc,
                             String fsName) throws IAException {
        rs.collector = rc;
        rs.name = rsName;
        if (rs.metadataName == ' ') rs.metadataName = '0';
        rs.get(true);
        fs.collector = fc;
        fs.name = fsName;
        fs.items.clear();
        fs.current = -1;
        if (fs.file().isFile()) fs.get(true);
    }

    public static int newIALibInferenceCollector(IALibrary self, IALibInferenceCollector parent,
                                                 String name) {
        return Handles.add(Handles.<Collector>of(parent).child(name));
    }

    public static int newIALibInferenceContentsElement(IALibrary self, String name,
                                                       char elementType, char metadataName) {
        return Handles.add(new Collector.Element(name, elementType, metadataName));
    }

    public static int newIALibInferenceRuleSet(IALibrary self, IALibInferenceCollector collector,
                                               String name, String path, char metadataName,
                                               String description, char ruleName, String status) {
        return Handles.add(new ItemSet(ItemSet.RULES, Handles.of(collector), name, metadataName,
                                       description, ruleName, status));
    }

    public static int newIALibInferenceLTFactSet(IALibrary self, IALibInferenceCollector collector,
                                                 String name, String path, char metadataName,
                                                 String description, char factName, String status)
        throws IAException {
        if (collector == null)
            throw FileLibrary.fail(IAError.IA_E_LIBRARY_INVALID_PARM, "no collector given");
        return Handles.add(new ItemSet(ItemSet.FACTS, Handles.of(collector), name, metadataName,
                                       description, factName, status));
    }

    public static int newIALibInferenceRule(IALibrary self, String name, String id, String kif,
                                            String metadata, String status, boolean deleted) {
        return Handles.add(new Item(name, id, kif, metadata, status, deleted));
    }

    public static int newIALibInferenceLTFact(IALibrary self, String name, String id, String kif,
                                              String metadata, String status, boolean deleted) {
        return Handles.add(new Item(name, id, kif, metadata, status, deleted));
    }

    /** The record's type, position, text and extra text as tokens, source id and message id. */
    public static int newIALibLogRecord(IALibrary self, int sequenceNumber, int location, String text,
                                        String id, int code, String extra) {
        return IALibLogRecordNatives.create(sequenceNumber, location, text, id, code, extra);
    }

    public static int newIALibLogRecordSet(IALibrary self, IALibInferenceCollector collector, String name,
                                           int firstRecord, int lastRecord, int priority, int retention,
                                           char metadataName) throws IAException {
        return IALibLogRecordSetNatives.create(Handles.of(collector), name, firstRecord, lastRecord,
                                               metadataName);
    }

    private static FileLibrary lib(IALibrary self) {
        return Handles.of(self);
    }
}
