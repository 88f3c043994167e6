package ibm.AgentBuilder.Adapter;

import ibm.AgentBuilder.common.IAJavaPkgLoader;

// This class performs the common initialization tasks for all Java
// classes derived from classes defined in this package.

class IAJavaPkg
{
    // Load the shared library
    static final void init()
    {
        // Runs from IAAdapter's static initializer, once per class load.
        IAJavaPkgLoader.load("iagajava");
    }
}
