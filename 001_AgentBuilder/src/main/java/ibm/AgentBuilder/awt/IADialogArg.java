/*
 * Abstract base that stores a dialog's pressed-button id in pbPressedId; the listed values are
 * IDOK and IDCANCEL.
 */
package ibm.AgentBuilder.awt;

public abstract class IADialogArg
{
	//values for pbPressedId	        
	public static final int IDOK= 1;
        public static final int IDCANCEL= 2;

        public int pbPressedId;
        public IADialogArg(int id){pbPressedId=id;};
}
