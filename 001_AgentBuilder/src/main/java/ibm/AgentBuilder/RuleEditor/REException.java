package ibm.AgentBuilder.RuleEditor;

/**
 * <p>Title: REException - rule exception</p>
 * <p>Description: a class (extended from Exception) for exceptions regarding
 * rules, conducts, and conduct sets when exceptions do not have another more
 * specific class.  </p>
 */
public class REException extends Exception {

  /**
   * Without a message, getMessage is null when the dialogs display it.
   */
  public REException() {
    super();
  }

  public REException(String message) {
    super(message);
  }
}
