package stubs;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the missing native libraries: tells the JNI bridge (stubs/src/main/c/iagbridge.c),
 * as it loads under one of the four library names, which natives to bind and to which static Java
 * method. The method for a native of ibm.AgentBuilder.&lt;pkg&gt;.&lt;Cls&gt; is the static method
 * of the same name in stubs.&lt;lib&gt;.&lt;Cls&gt;Natives, whose parameters are the wrapper
 * object (typed as the class or its nearest public superclass) followed by the native's own.
 * A native with no such method stays unbound.
 */
public final class NativeBindings {

    /** Library name, then the classes (below ibm.AgentBuilder) whose natives it holds. */
    private static final String[][] LIBRARIES = {
        { "iagmiscj", "misc.IAError" },
        { "iagaeij", "aeapi.IAAgent", "aeapi.IAAdapterHandle", "aeapi.IAEngineHandle",
          "aeapi.IALibraryHandle", "aeapi.IAAtom", "aeapi.IAFactSet", "aeapi.IAEventHeader",
          "aeapi.IATriggerEvent", "aeapi.IAUniqueId" },
        { "iagajava", "Adapter.IAAdapter", "Adapter.IAListener", "Adapter.IAListenerDispatch" },
        { "iaglibrj", "Library.IALibrary", "Library.IALibInferenceCollector",
          "Library.IALibInferenceContentsElement", "Library.IALibInferenceRuleSet",
          "Library.IALibInferenceRule", "Library.IALibInferenceLTFactSet",
          "Library.IALibInferenceLTFact", "Library.IALibLogRecordSet", "Library.IALibLogRecord" },
    };

    private NativeBindings() {}

    /**
     * Called by the bridge's JNI_OnLoad. Declaring classes are loaded without being initialized.
     * @return for each native to bind: its class, name, JNI descriptor, the Java method and that
     * method's class
     */
    public static Object[][] forLibrary(String lib) throws ClassNotFoundException {
        ClassLoader loader = NativeBindings.class.getClassLoader();
        List<Object[]> out = new ArrayList<>();
        for (String[] entry : LIBRARIES) {
            if (!entry[0].equals(lib)) continue;
            for (int i = 1; i < entry.length; i++) {
                Class<?> cls = Class.forName("ibm.AgentBuilder." + entry[i], false, loader);
                Class<?> natives;
                try {
                    natives = Class.forName("stubs." + lib + "." + cls.getSimpleName() + "Natives",
                                            false, loader);
                } catch (ClassNotFoundException e) {
                    continue;
                }
                for (Method m : cls.getDeclaredMethods()) {
                    if (!Modifier.isNative(m.getModifiers())) continue;
                    Method target = target(natives, cls, m);
                    if (target != null)
                        out.add(new Object[] { cls, m.getName(), descriptor(m), target, natives });
                }
            }
        }
        return out.toArray(new Object[0][]);
    }

    private static Method target(Class<?> natives, Class<?> cls, Method m) {
        Class<?>[] p = m.getParameterTypes();
        Class<?>[] q = new Class<?>[p.length + 1];
        System.arraycopy(p, 0, q, 1, p.length);
        for (Class<?> self = cls; self != null; self = self.getSuperclass()) {
            q[0] = self;
            try {
                Method t = natives.getDeclaredMethod(m.getName(), q);
                if (Modifier.isStatic(t.getModifiers()) && t.getReturnType() == m.getReturnType())
                    return t;
            } catch (NoSuchMethodException e) {
                // try the superclass
            }
        }
        return null;
    }

    private static String descriptor(Method m) {
        StringBuilder s = new StringBuilder("(");
        for (Class<?> p : m.getParameterTypes()) s.append(descriptor(p));
        return s.append(')').append(descriptor(m.getReturnType())).toString();
    }

    private static String descriptor(Class<?> c) {
        if (c.isArray()) return c.getName().replace('.', '/');
        if (!c.isPrimitive()) return "L" + c.getName().replace('.', '/') + ";";
        if (c == void.class) return "V";
        if (c == boolean.class) return "Z";
        if (c == long.class) return "J";
        return String.valueOf(Character.toUpperCase(c.getName().charAt(0)));
    }
}
