package stubs.iagaeij;

import ibm.AgentBuilder.aeapi.IAAtom;
import ibm.AgentBuilder.common.IAException;
import ibm.AgentBuilder.misc.IAError;

import java.util.List;

import stubs.Handles;

/**
 * Stand-in for the natives of aeapi.IAAtom (library iagaeij): they read and change the
 * {@link Atom} that the wrapper's handle names. Term types are "string", "integer", "real",
 * "symbol" and "variable"; a logical variable may stand for a value of any of the first four.
 */
public final class IAAtomNatives {

    private static final List<String> VALUE_TYPES = List.of("string", "integer", "real", "symbol");

    private IAAtomNatives() {}

    public static int createCPPObject(IAAtom self) {
        return Handles.create(self, new Atom());
    }

    public static void destroyCPPObject(IAAtom self) {
        Handles.destroy(self);
    }

    public static void setKIFE(IAAtom self, String kif) throws IAException {
        Atom parsed = Atom.parse(kif);
        Atom a = atom(self);
        a.predicate = parsed.predicate;
        a.terms.clear();
        a.terms.addAll(parsed.terms);
    }

    public static void setPredicateE(IAAtom self, String predicate) throws IAException {
        atom(self).predicate = Atom.symbol(predicate, IAError.IA_E_INVALID_PREDICATE).name();
    }

    public static void setTermsE(IAAtom self, String terms) throws IAException {
        List<Object> parsed = Atom.parseTerms(terms);
        atom(self).terms.clear();
        atom(self).terms.addAll(parsed);
    }

    public static String getPredicate(IAAtom self) {
        return atom(self).predicate;
    }

    public static String getKif(IAAtom self) {
        return atom(self).kif();
    }

    public static int getNumberOfTerms(IAAtom self) {
        return atom(self).terms.size();
    }

    public static boolean isFact(IAAtom self) {
        return atom(self).isFact();
    }

    public static void addTermL(IAAtom self, int value) {
        atom(self).terms.add(value);
    }

    public static void addTermD(IAAtom self, double value) {
        atom(self).terms.add(value);
    }

    public static void addTermS(IAAtom self, String value) {
        atom(self).terms.add(value);
    }

    public static void addSymbolTermE(IAAtom self, String symbol) throws IAException {
        atom(self).terms.add(Atom.symbol(symbol, IAError.IA_E_INVALID_SYMBOL));
    }

    public static void addLogicalVariableE(IAAtom self, String name) throws IAException {
        atom(self).terms.add(variable(name));
    }

    public static String getTermTypeE(IAAtom self, int index) throws IAException {
        Object t = term(self, index);
        if (t instanceof Atom.Variable) return "variable";
        if (t instanceof Atom.Symbol) return "symbol";
        if (t instanceof Integer) return "integer";
        if (t instanceof Double) return "real";
        return "string";
    }

    public static boolean isLogicalVariableE(IAAtom self, int index) throws IAException {
        return term(self, index) instanceof Atom.Variable;
    }

    /** Is the term a logical variable that may stand for a value of type name? */
    public static boolean isLogicalVariableS(IAAtom self, int index, String name)
        throws IAException {
        return isLogicalVariableE(self, index) && VALUE_TYPES.contains(name.toLowerCase());
    }

    public static String getSymbolTermE(IAAtom self, int index) throws IAException {
        return term(self, index, Atom.Symbol.class).name();
    }

    public static String getStringTermE(IAAtom self, int index) throws IAException {
        return term(self, index, String.class);
    }

    public static int getIntegerTermE(IAAtom self, int index) throws IAException {
        return term(self, index, Integer.class);
    }

    public static double getRealTermE(IAAtom self, int index) throws IAException {
        return term(self, index, Double.class);
    }

    public static void replaceSymbolLogicalVariableE(IAAtom self, int index, String symbol)
        throws IAException {
        replace(self, index, Atom.symbol(symbol, IAError.IA_E_INVALID_SYMBOL));
    }

    public static void replaceLogicalVariableL(IAAtom self, int index, int value)
        throws IAException {
        replace(self, index, value);
    }

    public static void replaceLogicalVariableD(IAAtom self, int index, double value)
        throws IAException {
        replace(self, index, value);
    }

    public static void replaceLogicalVariableS(IAAtom self, int index, String value)
        throws IAException {
        replace(self, index, value);
    }

    /** Replaces the variable at index, wherever it occurs in the atom, by value. */
    private static void replace(IAAtom self, int index, Object value) throws IAException {
        Object v = term(self, index);
        if (!(v instanceof Atom.Variable))
            throw new IAException("Term " + index + " is not a logical variable.",
                                  IAError.IA_E_INVALID_LOGICAL_VARIABLE);
        List<Object> terms = atom(self).terms;
        for (int i = 0; i < terms.size(); i++)
            if (v.equals(terms.get(i))) terms.set(i, value);
    }

    private static Atom.Variable variable(String name) throws IAException {
        String n = name.startsWith("?") ? name.substring(1) : name;
        try {
            if (Atom.parseTerms("?" + n).size() == 1) return new Atom.Variable(n);
        } catch (IAException e) {
            // not one variable
        }
        throw new IAException("Invalid logical variable: " + name,
                              IAError.IA_E_INVALID_LOGICAL_VARIABLE);
    }

    private static Object term(IAAtom self, int index) throws IAException {
        List<Object> terms = atom(self).terms;
        if (index < 1 || index > terms.size())
            throw new IAException("There is no term " + index + " in " + getKif(self),
                                  IAError.IA_E_INVALID_TERM_NUMBER);
        return terms.get(index - 1);
    }

    private static <T> T term(IAAtom self, int index, Class<T> type) throws IAException {
        Object t = term(self, index);
        if (!type.isInstance(t))
            throw new IAException("Term " + index + " of " + getKif(self) + " is not of type "
                                  + type.getSimpleName(), IAError.IA_E_TERM_TYPE_MISMATCH);
        return type.cast(t);
    }

    private static Atom atom(IAAtom self) {
        return Handles.of(self);
    }
}
