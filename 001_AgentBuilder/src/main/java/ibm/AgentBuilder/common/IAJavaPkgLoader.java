package ibm.AgentBuilder.common;

/**
 * Supply all initialization for the shared library in the Ibm.common java package.
 */

public class IAJavaPkgLoader {

  private static boolean hacked;
  /**
   * Loads the named
   * shared library.
   * @param libBaseName the library to load
   */

  public static
  void load(
    String libBaseName
    )
  {
    // The flag is checked again inside the synchronized hack, so the Windows console step runs at
    // most once.
    if (!hacked) hack();

    try {
      System.loadLibrary(libBaseName);
    } catch (Exception e) {
      // A failure is only printed, and load returns normally. An Error such as
      // UnsatisfiedLinkError is not an Exception, so it passes to the caller.
      System.out.println("Error loading library: " + e.getMessage());
      e.printStackTrace();
    }
  }

  private static synchronized
  void hack()
  {
    if (hacked) return;

    /*
     * Kluge to load windows shared library.
     */

    if (System.getProperty("os.name").startsWith("Windows"))
      System.out.print(" \b");

    hacked = true;
  }


}
