package ibm.AgentBuilder.misc;

import ibm.AgentBuilder.common.IAJavaPkgLoader;

/**
 * Supply all initialization for the shared library in the Ibm.AgentBuilder java package.
 */
 class IAJavaPkg {

  /**
   * Called from IAError's static initializer, before any IAError native method runs.
   */
  static final
  void init()
  {
    // System.loadLibrary maps this base name per platform, for example iagmiscj.dll on Windows or
    // libiagmiscj.so on Linux.
    IAJavaPkgLoader.load("iagmiscj");
  }

}
