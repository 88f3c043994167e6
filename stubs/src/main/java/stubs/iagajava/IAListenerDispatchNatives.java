package stubs.iagajava;

import ibm.AgentBuilder.Adapter.IAAdapter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Stand-in for the native of Adapter.IAListenerDispatch (library iagajava): newAdapter calls the
 * static newAdapter(domain, options) of the adapter class; args is the domain, then the options.
 */
public final class IAListenerDispatchNatives {

    private IAListenerDispatchNatives() {}

    public static IAAdapter newAdapter(Thread self, String className, String args)
        throws Exception {
        String[] a = args.trim().split("\\s+", 2);
        Method m;
        try {
            m = Class.forName(className).getDeclaredMethod("newAdapter", String.class, String.class);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            throw newAdapterException("newAdapter exception: no class " + className
                                      + " with a static method newAdapter(String, String): " + e);
        }
        try {
            return (IAAdapter) m.invoke(null, a[0], a.length > 1 ? a[1] : "");
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }

    private static Exception newAdapterException(String msg) throws Exception {
        java.lang.reflect.Constructor<?> c =
            Class.forName("ibm.AgentBuilder.Adapter.NewAdapterException")
                 .getDeclaredConstructor(String.class);
        c.setAccessible(true);
        return (Exception) c.newInstance(msg);
    }
}
