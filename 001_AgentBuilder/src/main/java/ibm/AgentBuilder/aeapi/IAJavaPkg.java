package ibm.AgentBuilder.aeapi;

import ibm.AgentBuilder.common.IAJavaPkgLoader;

/**
 * Called from the static initializers of the wrapper classes, so the native library is requested
 * before their first native call.
 */
class IAJavaPkg {
    // loads the native library
    static final void init(){ IAJavaPkgLoader.load("iagaeij"); }
}
