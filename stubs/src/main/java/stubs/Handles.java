package stubs;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the missing native libraries: the one handle table of the process. A wrapper's
 * int cppObj is a handle here, naming the Java object that plays its C++ object. Handles cross
 * libraries (fact set and event header handles travel over the adapter socket).
 */
public final class Handles {

    private static final Map<Integer, Object> TABLE = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT = new AtomicInteger(1);

    private Handles() {}

    /** Stores a new handle for peer and returns it. */
    public static int add(Object peer) {
        int h = NEXT.getAndIncrement();
        TABLE.put(h, peer);
        return h;
    }

    /** createCPPObject: stores a new handle for peer into the wrapper's cppObj and returns it. */
    public static int create(Object wrapper, Object peer) {
        int h = add(peer);
        try {
            field(wrapper.getClass()).setInt(wrapper, h);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return h;
    }

    /** destroyCPPObject: drops the wrapper's handle. */
    public static void destroy(Object wrapper) {
        TABLE.remove(handle(wrapper));
    }

    /** Drops a handle passed as an int. */
    public static void remove(int handle) {
        TABLE.remove(handle);
    }

    /** The wrapper's cppObj. */
    public static int handle(Object wrapper) {
        try {
            return field(wrapper.getClass()).getInt(wrapper);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The object a handle names, or null. */
    @SuppressWarnings("unchecked")
    public static <T> T get(int handle) {
        return (T) TABLE.get(handle);
    }

    /** The object that the wrapper's cppObj names. */
    public static <T> T of(Object wrapper) {
        return get(handle(wrapper));
    }

    private static Field field(Class<?> cls) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField("cppObj");
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalStateException("no cppObj in " + cls.getName());
    }
}
