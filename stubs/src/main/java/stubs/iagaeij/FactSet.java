package stubs.iagaeij;

import ibm.AgentBuilder.common.IAException;
import ibm.AgentBuilder.misc.IAError;

import java.util.ArrayList;
import java.util.List;

import stubs.Handles;

/**
 * Stand-in for the missing library iagaeij: the object that plays a C++ fact set behind
 * aeapi.IAFactSet. Each fact is an {@link Atom} of its own with a handle, so that first() and
 * next() can hand out wrappers over it; a cursor marks the fact last handed out.
 */
public final class FactSet {

    private final List<Integer> facts = new ArrayList<>();
    private int cursor;

    /** Adds a copy of atom; 322 when it is not a fact. */
    public void add(Atom atom) throws IAException {
        if (atom.predicate.isEmpty() || !atom.isFact())
            throw new IAException("Not a fact: " + atom.kif(), IAError.IA_E_INVALID_FACT);
        put(atom.copy());
    }

    /** Adds a copy of every fact of other. */
    public void addAll(FactSet other) {
        for (Atom a : other.atoms()) put(a.copy());
    }

    private synchronized void put(Atom fact) {
        facts.add(Handles.add(fact));
    }

    /** The facts, in the order they were added. */
    public synchronized List<Atom> atoms() {
        List<Atom> list = new ArrayList<>();
        for (int h : facts) list.add(Handles.get(h));
        return list;
    }

    public synchronized int size() {
        return facts.size();
    }

    /** Drops every fact and its handle. */
    public synchronized void clear() {
        for (int h : facts) Handles.remove(h);
        facts.clear();
        cursor = 0;
    }

    /** The handle of the first fact, 0 when none. */
    synchronized int first() {
        cursor = 0;
        return next();
    }

    /** The handle of the fact after the cursor, 0 when none. */
    synchronized int next() {
        return cursor < facts.size() ? facts.get(cursor++) : 0;
    }
}
