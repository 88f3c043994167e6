package stubs.iagerais;

import ibm.AgentBuilder.Adapter.IAAdapter;
import ibm.AgentBuilder.Library.IALibInferenceCollector;
import ibm.AgentBuilder.Library.IALibInferenceLTFact;
import ibm.AgentBuilder.Library.IALibInferenceLTFactSet;
import ibm.AgentBuilder.Library.IALibInferenceRule;
import ibm.AgentBuilder.Library.IALibInferenceRuleSet;
import ibm.AgentBuilder.Library.IALibrary;
import ibm.AgentBuilder.aeapi.IAAtom;
import ibm.AgentBuilder.aeapi.IAEventHeader;
import ibm.AgentBuilder.aeapi.IAFactSet;
import ibm.AgentBuilder.aeapi.IATriggerEvent;
import ibm.AgentBuilder.common.IAException;
import ibm.AgentBuilder.misc.IAError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the rule engine (type RAISE, dll iagerais): holds the conduct sets loaded from a
 * library, each tagged with a selector, and runs their rules on events.
 * <p>
 * A rule is KIF {@code (=> condition action)}. The condition is an atom or an AND / OR of
 * conditions; an atom holds when it matches (binding its ?variables) one of the event's facts or
 * the conduct set's long-term facts, or, when the rule set's metadata names it a
 * {@code SENSOR pred domain:function;}, when that adapter procedure says so. The action is an atom
 * or an AND of atoms, each named an {@code EFFECTOR} and performed once for every way the
 * condition holds. Terms are kept as their KIF text.
 */
public class Engine {

    /** A conduct set as loaded: its active rules and long-term facts, its sensors and effectors. */
    private static final class ConductSet {
        final String name;
        final String selector;
        final List<Object[]> rules = new ArrayList<>();        // {condition, action}
        final List<List<Object>> facts = new ArrayList<>();
        final Map<String, String[]> sensors = new HashMap<>();  // pred -> {domain, function}
        final Map<String, String[]> effectors = new HashMap<>();

        ConductSet(String name, String selector) {
            this.name = name;
            this.selector = selector;
        }
    }

    private final Procedures procedures;
    private final List<ConductSet> conductSets = new ArrayList<>();

    public Engine(String parms, Procedures procedures) {
        this.procedures = procedures;
    }

    /** Loads the conduct set name (of the top collector, or a path /collector/set). */
    public synchronized void loadConductSet(IALibrary library, String name, String selector)
        throws IAException {
        ConductSet cs = new ConductSet(name, selector);
        try {
            IALibInferenceCollector collector = library.getTop();
            collector.get();
            String[] path = name.split("[/\\\\]");
            for (int i = 0; i < path.length - 1; i++) {
                if (path[i].equals("")) continue;
                collector = library.new_IALibInferenceCollector(collector, path[i]);
                collector.get();
            }
            String setName = path[path.length - 1];

            IALibInferenceRuleSet ruleSet = library.new_IALibInferenceRuleSet(collector, setName);
            ruleSet.setMetadataName(IALibrary.defaultmetadataname);
            ruleSet.get();
            readBoundAtoms(ruleSet.extractMetadata(), cs);
            for (int i = 0; i < ruleSet.size(); i++) {
                IALibInferenceRule rule = i == 0 ? ruleSet.firstRule() : ruleSet.nextRule();
                if (!ruleSet.isActive() || !rule.isActive() || rule.isDeleted()) continue;
                List<Object> kif = read(rule.extractKif());
                if (kif.size() != 3 || !"=>".equals(kif.get(0)) || !formula(kif.get(1))
                    || !formula(kif.get(2)))
                    throw new IAException("Rule " + rule.extractName() + " is not (=> condition"
                                          + " action): " + rule.extractKif(),
                                          IAError.IA_E_INVALID_KIF_SYNTAX);
                cs.rules.add(new Object[] { kif.get(1), kif.get(2) });
            }

            IALibInferenceLTFactSet factSet =
                library.new_IALibInferenceLTFactSet(collector, setName);
            try {
                factSet.get();
            } catch (IAError e) {    // a conduct set without long-term facts
                if (e.msgnumber() != IAError.IA_E_LIBRARY_FILE_OPEN_ERROR) throw e;
            }
            for (int i = 0; i < factSet.size(); i++) {
                IALibInferenceLTFact fact = i == 0 ? factSet.firstLTFact() : factSet.nextLTFact();
                if (fact.isActive() && !fact.isDeleted())
                    cs.facts.add(read(fact.extractKif()));
            }
        } catch (IAError e) {
            throw new IAException("Conduct set " + name + " cannot be loaded: " + e.errormsg(),
                                  IAError.IA_E_CONDUCTSET_LOAD_ERR);
        }
        drop(name, selector);
        conductSets.add(cs);
    }

    public synchronized void unloadConductSet(IALibrary library, String name, String selector)
        throws IAException {
        if (!drop(name, selector))
            throw new IAException("Conduct set " + name + " is not loaded under selector \""
                                  + selector + "\"", IAError.IA_E_ENGINE_UNLOAD_CONDUCTSET_FAILED);
    }

    /** Drops what is loaded under selector ("" all). */
    public synchronized void reset(String selector) {
        conductSets.removeIf(cs -> selector.equals("") || cs.selector.equals(selector));
    }

    /** Runs the rules of the sets whose selector matches the event's; of set name if not null. */
    public synchronized void event(IATriggerEvent event, String name) throws IAException {
        IAEventHeader header = event.getHeader();
        String selector = header.getSelector();
        IAFactSet eventFacts = event.getFacts();
        try {
            eventFacts.add("(EventName \"" + header.getDomain() + ":" + header.getType() + "\")");
            List<List<Object>> facts = new ArrayList<>();
            for (IAAtom a = eventFacts.first(); a != null; a = eventFacts.next())
                facts.add(read(a.getKif()));
            for (ConductSet cs : new ArrayList<>(conductSets)) {
                if (!selector.equals("") && !selector.equals(cs.selector)
                    || name != null && !name.equals(cs.name)) continue;
                // the procedures get the event's header, carrying the selector of the set that acts
                header.setSelector(cs.selector);
                List<List<Object>> known = new ArrayList<>(facts);
                known.addAll(cs.facts);
                for (Object[] rule : cs.rules)
                    for (Map<String, String> b : holds(rule[0], new HashMap<>(), cs, known, header))
                        act(rule[1], b, cs, header);
            }
            header.setSelector(selector);
        } catch (IAError e) {
            throw new IAException(e.errormsg(), e.msgnumber());
        }
    }

    /** The conduct sets loaded, each as its name and selector. */
    public synchronized List<String[]> loaded() {
        List<String[]> l = new ArrayList<>();
        for (ConductSet cs : conductSets)
            l.add(new String[] { cs.name, cs.selector });
        return l;
    }

    /** Drops the set name loaded under selector; was it loaded? */
    private boolean drop(String name, String selector) {
        return conductSets.removeIf(cs -> cs.name.equals(name) && cs.selector.equals(selector));
    }

    /** Is f an atom, or an AND or OR of formulas? */
    @SuppressWarnings("unchecked")
    private static boolean formula(Object f) {
        if (!(f instanceof List) || !(((List<Object>) f).get(0) instanceof String)) return false;
        List<Object> l = (List<Object>) f;
        String op = (String) l.get(0);
        if (!op.equalsIgnoreCase("AND") && !op.equalsIgnoreCase("OR")) return true;
        return l.size() > 1 && l.subList(1, l.size()).stream().allMatch(Engine::formula);
    }

    /** Reads the SENSOR and EFFECTOR lines of a rule set's metadata. */
    private static void readBoundAtoms(String metadata, ConductSet cs) throws IAException {
        for (String line : metadata.split("\n")) {
            String[] t = line.trim().split("\\s+", 3);
            boolean sensor = t[0].equalsIgnoreCase("SENSOR");
            if (!sensor && !t[0].equalsIgnoreCase("EFFECTOR")) continue;
            int colon = t.length < 3 ? -1 : t[2].indexOf(':');
            if (colon < 0)
                throw new IAException("Invalid " + t[0] + " line in the rule set metadata: " + line,
                                      IAError.IA_E_CONDUCTSET_LOAD_ERR);
            String function = t[2].substring(colon + 1).trim();
            if (function.endsWith(";"))
                function = function.substring(0, function.length() - 1).trim();
            (sensor ? cs.sensors : cs.effectors)
                .put(t[1], new String[] { t[2].substring(0, colon).trim(), function });
        }
    }

    /** The ways (bindings extending b) in which the condition holds. */
    @SuppressWarnings("unchecked")
    private List<Map<String, String>> holds(Object condition, Map<String, String> b, ConductSet cs,
                                            List<List<Object>> facts, IAEventHeader header) {
        List<Object> c = (List<Object>) condition;
        String op = String.valueOf(c.get(0));
        List<Map<String, String>> ways = new ArrayList<>();
        if (op.equalsIgnoreCase("AND")) {
            ways.add(b);
            for (Object part : c.subList(1, c.size())) {
                List<Map<String, String>> next = new ArrayList<>();
                for (Map<String, String> w : ways)
                    next.addAll(holds(part, w, cs, facts, header));
                ways = next;
            }
        } else if (op.equalsIgnoreCase("OR")) {
            for (Object part : c.subList(1, c.size()))
                ways.addAll(holds(part, b, cs, facts, header));
        } else if (!cs.sensors.containsKey(op)) {
            for (List<Object> fact : facts)
                bind(c, fact, b, ways);
        } else {
            String[] proc = cs.sensors.get(op);
            try {
                IAAtom atom = atom(c, b);
                if (procedures.procedureType(proc[0], proc[1]) == IAAdapter.IABooleanSensorProc) {
                    if (procedures.testCondition(proc[0], proc[1], atom, header)) ways.add(b);
                } else {
                    IAFactSet answer = procedures.answerQuery(proc[0], proc[1], atom, header);
                    for (IAAtom a = answer.first(); a != null; a = answer.next())
                        bind(c, read(a.getKif()), b, ways);
                }
            } catch (IAException | IAError e) {
                report(proc, e);
            }
        }
        return ways;
    }

    /** Adds to ways the bindings that extend b and make the atom equal to the fact, if any. */
    private static void bind(List<Object> atom, List<Object> fact, Map<String, String> b,
                             List<Map<String, String>> ways) {
        if (atom.size() != fact.size()) return;
        Map<String, String> w = new HashMap<>(b);
        for (int i = 0; i < atom.size(); i++) {
            Object term = atom.get(i);
            if (term instanceof String && ((String) term).startsWith("?") && i > 0) {
                String value = w.putIfAbsent((String) term, String.valueOf(fact.get(i)));
                if (value != null && !value.equals(fact.get(i))) return;
            } else if (!term.equals(fact.get(i))) {
                return;
            }
        }
        ways.add(w);
    }

    /** Performs the action's effectors with the bindings b. */
    @SuppressWarnings("unchecked")
    private void act(Object action, Map<String, String> b, ConductSet cs, IAEventHeader header) {
        List<Object> c = (List<Object>) action;
        String op = String.valueOf(c.get(0));
        if (op.equalsIgnoreCase("AND")) {
            for (Object part : c.subList(1, c.size()))
                act(part, b, cs, header);
            return;
        }
        String[] proc = cs.effectors.get(op);
        try {
            if (proc == null)
                throw new IAException(op + " is not an effector of conduct set " + cs.name,
                                      IAError.IA_E_WRONG_PROC_TYPE);
            procedures.performAction(proc[0], proc[1], atom(c, b), header);
        } catch (IAException | IAError e) {
            report(proc, e);
        }
    }

    /** The atom with its bound variables filled in. */
    private static IAAtom atom(List<Object> c, Map<String, String> b) throws IAError {
        StringBuilder kif = new StringBuilder("(");
        for (Object term : c)
            kif.append(kif.length() > 1 ? " " : "")
               .append(b.getOrDefault(term, String.valueOf(term)));
        IAAtom atom = new IAAtom();
        atom.setKIF(kif.append(')').toString());
        return atom;
    }

    /** A failing procedure is reported, and the event goes on. */
    private static void report(String[] proc, Exception e) {
        System.out.println("Engine: " + (proc == null ? "" : proc[0] + ":" + proc[1] + " failed: ")
                           + e.getMessage());
    }

    /**
     * Reads one KIF list: its elements are lists or terms, a term kept as its text (a string with
     * its quotes and escapes).
     */
    static List<Object> read(String kif) throws IAException {
        int[] at = { 0 };
        Object list = read(kif, at);
        skipBlanks(kif, at);
        if (!(list instanceof List) || at[0] != kif.length())
            throw new IAException("Invalid KIF: " + kif, IAError.IA_E_INVALID_KIF_SYNTAX);
        @SuppressWarnings("unchecked")
        List<Object> l = (List<Object>) list;
        return l;
    }

    private static Object read(String kif, int[] at) throws IAException {
        skipBlanks(kif, at);
        int start = at[0];
        if (start == kif.length() || kif.charAt(start) == ')')
            throw new IAException("Invalid KIF: " + kif, IAError.IA_E_INVALID_KIF_SYNTAX);
        if (kif.charAt(start) == '(') {
            List<Object> list = new ArrayList<>();
            at[0]++;
            for (skipBlanks(kif, at); at[0] < kif.length() && kif.charAt(at[0]) != ')';
                 skipBlanks(kif, at))
                list.add(read(kif, at));
            if (at[0]++ == kif.length() || list.isEmpty())
                throw new IAException("Invalid KIF: " + kif, IAError.IA_E_INVALID_KIF_SYNTAX);
            return list;
        }
        if (kif.charAt(start) == '"') {
            for (at[0]++; at[0] < kif.length() && kif.charAt(at[0]) != '"'; at[0]++)
                if (kif.charAt(at[0]) == '\\') at[0]++;
            if (at[0]++ >= kif.length())
                throw new IAException("Missing quote in KIF: " + kif, IAError.IA_E_INVALID_STRING);
        } else {
            while (at[0] < kif.length() && "() \t\r\n".indexOf(kif.charAt(at[0])) < 0) at[0]++;
        }
        return kif.substring(start, at[0]);
    }

    private static void skipBlanks(String kif, int[] at) {
        while (at[0] < kif.length() && Character.isWhitespace(kif.charAt(at[0]))) at[0]++;
    }
}
