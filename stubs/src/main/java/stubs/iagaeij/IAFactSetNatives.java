package stubs.iagaeij;

import ibm.AgentBuilder.aeapi.IAAtom;
import ibm.AgentBuilder.aeapi.IAFactSet;
import ibm.AgentBuilder.common.IAException;

import stubs.Handles;

/**
 * Stand-in for the natives of aeapi.IAFactSet (library iagaeij): they work on the
 * {@link FactSet} that the wrapper's handle names; first and next give the handles of its facts.
 */
public final class IAFactSetNatives {

    private IAFactSetNatives() {}

    public static int createCPPObject(IAFactSet self) {
        return Handles.create(self, new FactSet());
    }

    public static void destroyCPPObject(IAFactSet self) {
        set(self).clear();
        Handles.destroy(self);
    }

    public static void c_addA(IAFactSet self, IAAtom atom) throws IAException {
        set(self).add(Handles.of(atom));
    }

    public static void c_addS(IAFactSet self, String stringDef) throws IAException {
        set(self).add(Atom.parse(stringDef));
    }

    public static void clear(IAFactSet self) {
        set(self).clear();
    }

    public static int size(IAFactSet self) {
        return set(self).size();
    }

    public static int c_first(IAFactSet self) {
        return set(self).first();
    }

    public static int c_next(IAFactSet self) {
        return set(self).next();
    }

    private static FactSet set(IAFactSet self) {
        return Handles.of(self);
    }
}
