package ibm.AgentBuilder.RuleEditor;

class IARuleEdit
{
  public static void main(String argv[])
  {
    if (noCheckAdministratorId())
    {
      REFrame f = new REFrame();

      // Show the dialog
      f.setVisible(true);
    }
    else
     System.out.println("Sorry, You must be an administrator to use the RuleEditor");
  }

  // administrator check is disabled; every user is accepted
  private static boolean noCheckAdministratorId() {
    return true;
  }
}
