package stubs.iagajava;

/**
 * Stand-in for the native of Adapter.IAListener (library iagajava): setListenerPort hands the
 * listener's port to the agent runtime that started it; a listener run on its own prints it.
 */
public final class IAListenerNatives {

    private IAListenerNatives() {}

    public static void setListenerPort(Thread self, int p) {
        JavaAdapter.listenerPort(p);
    }
}
