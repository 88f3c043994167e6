package ibm.AgentBuilder.RuleEditor;

/**
 * <p>Title: RELibraryException - rule library exception</p>
 * <p>Description: a class for exceptions regarding libraries
 * either library empty, content missing, etc.</p>
 */
public class RELibraryException extends REException {

  /**
   * This is an REException, so the dialogs' REException handlers also catch it.
   */
  public RELibraryException() {
    super();
  }

  public RELibraryException(String message) {
    super(message);
  }
}
