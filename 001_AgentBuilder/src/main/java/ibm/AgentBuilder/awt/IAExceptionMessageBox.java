package ibm.AgentBuilder.awt;

import java.awt.Frame;

/**
 * Class used to create a dialog box to display an exception
 * Note that the text in the exception message box is copyable,
 * but not changeable
 */

public class IAExceptionMessageBox extends IAMessageBox
{
    private String m_message;
    
     public IAExceptionMessageBox(Frame parent, String title, String message) {
         // Every constructor fixes the style to a single OK button.
         super( parent, title, message, STYLE_OK );
        }

     public IAExceptionMessageBox(Frame parent, String title, Exception e) {
        // e must not be null. A null message gives an empty text area.
        super( parent, title, e.getMessage(), STYLE_OK );
    }
    
    public IAExceptionMessageBox(Frame parent, String title ) {
        super( parent, title, STYLE_OK );
    }
    
    public IAExceptionMessageBox(Frame parent) {
        super( parent, STYLE_OK );
    }
    
}
