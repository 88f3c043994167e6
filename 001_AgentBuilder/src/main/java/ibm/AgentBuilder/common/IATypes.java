package ibm.AgentBuilder.common;

/**
 * Class holding all Type-Definitions for the Agent-Builder Run Time.
 */

public class IATypes {

  /**
   * Warning level is the lowest warning level, the parameter Warning is a
   * indicator to the user to be careful about the use of the agent.  Ignoring
   * this type of alert should simply result in a acceptable response time.
   */

  public static final class IAAlertLevel
  {
    private int value;

    /**
     * The constructor is private, so the three constants below are the only instances. Their
     * values are 0, 1 and 2, which toString maps to names.
     */
    private IAAlertLevel(int value)
    {
      this.value = value;
    }

    /**
     * This overloads Object.equals rather than overriding it, so calls typed as Object and
     * hash-based collections compare by identity. A null argument throws NullPointerException.
     */
    public boolean equals(IAAlertLevel level)
    {
      if (this.value != level.value)
        return false;
      else
        return true;
    }

    public String toString()
    {
      switch (value)
       {
        case 0:
          return "IATypes.IAAlertLevel.IAWarning";
        case 1:
          return "IATypes.IAAlertLevel.IADegraded";
        case 2:
          return "IATypes.IAAlertLevel.IAFatal";
        default:
          return "IATypes.IAAlertLevel.Undefined";
       }
    }

/**
 * The parameter Warning is a
 * indicator to the user to be careful about the use of the agent.  Ignoring
 * this type of alert should simply result in a acceptable response time.
 */

     public static final IAAlertLevel IAWarning = new IAAlertLevel(0);

     /**
      * Action Agent Alert Level Generally Implies Degraded performance, users
      * may experience unacceptable response time and throughput.
      */

     public static final IAAlertLevel IADegraded = new IAAlertLevel(1);

/**
 * A parameter setting indicates a serious problem.
 * Action Agent Alert LevelImplies Alerts when detecting erroneous service
 * due to probable fatal error condition, (possible) unavailability of
 * resources. For example various productivity efforts have a parameter,
 * Service, indicating this category.
 */

     public static final IAAlertLevel IAFatal = new IAAlertLevel(2);

  }

}
