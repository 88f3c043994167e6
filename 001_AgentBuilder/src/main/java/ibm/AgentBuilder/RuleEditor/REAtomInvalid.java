/*
 * Exception for an invalid atom; adds nothing beyond REException's constructors.
 */
package ibm.AgentBuilder.RuleEditor;

class REAtomInvalid extends REException
{
  REAtomInvalid() {
    super();
  }


  REAtomInvalid(String msg) {
    super(msg);
  }
}
