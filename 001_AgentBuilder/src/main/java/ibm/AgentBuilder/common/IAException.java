package ibm.AgentBuilder.common;

/**
 * An exception that can be processed by Agent Builder run time code.  It can
 * be created with a hard-coded message (for the log and for printing) and a
 * message number that can be verified and registered.
 */

public class IAException extends Exception
{

  /**
   * Default number 999 stays for the constructors that take no number. getMessageNumber returns it
   * only when the message does not start with "IAG".
   */
  private int msgNum = 999;

  /**
   * Creates an IAException with a message number.
   */

  public
  IAException(
    String  msg,
    int     msgNum)
  {
    super(msg);

    this.msgNum = msgNum;
  }

  /**
   * Creates an IAException  from a string, with no message number.
   */

  public
  IAException(
    String  msg)
  {
    super(msg);
  }


  /**
   * Creates an IAException  from nothing.
   */

  public
  IAException()
  {
  }

  /**
   * Creates an IAException  from a message number, with no message text.
   */

  public
  IAException(
    int  msgNum)
  {
    this.msgNum = msgNum;
  }

  /**
   * Get the message alone, without the message number.  CHANGE ME; making the
   * assumption CERN/DB2 style numbers are being used is not good.
   *
   * If this Exception was not created with a msgnumber, this will return the
   * full text of the message.
   *
   * Assumes that all messages begin IAG0XXNNNNC Text, where the XX is
   * application specific, NNNN is serial numbers assigned and managed by
   *  the application, and C is the severity code, E-Exception, I-info,
   *  w-warning etc.
   *
   * @returns A string that contains only the message text.
   */

  public String msgOnly()
  {
    // A null message, or one without the "IAG" prefix, is returned unchanged. Otherwise the first
    // eight characters are dropped, so a shorter "IAG" message throws
    // StringIndexOutOfBoundsException.
    if (this.getMessage() != null && this.getMessage().startsWith("IAG")) {
      return this.getMessage().substring(8);
    } else {
      return this.getMessage();
    }
  }


  /**
   * Gets the message number.  If this Exception was created with a message
   * number, then that is what will be returned.
   *
   * If this exception was created with a hard coded message then the return
   * value depends on the first 7 characters of that message.  If they are
   * like IAG0XXnnnnC Text, where 0XX is binary number, nnnn is a 4 digit
   * integer and C is the severity code, then the nnnn will be returned.
   * Otherwise 999 will be returned.
   *
   * @returns The message number.
   */

  public int getMessageNumber()
  {
    if (this.getMessage() != null && this.getMessage().startsWith("IAG")) {
      // An "IAG" message wins over any number given to a constructor. Characters 3 to 6 are
      // parsed, so "IAG1234E Text" gives 1234, and a non-digit there throws NumberFormatException.
      return Integer.parseInt( this.getMessage().substring(3,7) );
    } else {
      return msgNum;
    }
  }
}
