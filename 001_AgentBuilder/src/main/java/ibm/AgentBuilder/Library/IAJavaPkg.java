package ibm.AgentBuilder.Library;

import ibm.AgentBuilder.common.IAJavaPkgLoader;

// This class performs the common initialization tasks for all Java
// classes defined in this package.

class IAJavaPkg
{
    // Load the shared library
    static final void init()
    {
        // The Library classes name this library as the home of their native methods.
        IAJavaPkgLoader.load("iaglibrj");
    }
}
