/*
 * Builds a modal dialog that shows a word-wrapped message above a centred row of buttons chosen by
 * a style constant, and records which button closed it. Every constructor passes modal=true to
 * Dialog and then calls initialize, which puts an IAWrapTextArea in the centre and an
 * IAButtonPanel in the south. Each button reports to actionPerformed, which maps its label to an
 * ID constant and hides the dialog; the caller then reads getButtonPressed. Closing the window
 * also hides it but leaves the recorded button as it was.
 */
package ibm.AgentBuilder.awt;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * Class used to create a message box for many
 * MB_* message boxes.
 */
public class IAMessageBox extends Dialog implements WindowListener, ActionListener
{
    private String m_message;
    IAWrapTextArea wrapTextAreaMessage;
    Button pbOK;
    Button pbCancel;
    Button pbYes;
    Button pbNo;
    Button pbAbort;
    Button pbRetry;
    /**
     * Starts at 0, which matches no ID constant; only actionPerformed sets it, so a dialog closed
     * from its frame keeps the earlier value.
     */
    int buttonPressed;
    /**
     * Style values pick the button set in initialize; any other value matches no case in the
     * switch and leaves the panel with no buttons.
     */
    public static final int STYLE_YESNO= 1;
    public static final int STYLE_YESNOCANCEL= 2;
    public static final int STYLE_OK= 3;
    public static final int STYLE_OKCANCEL= 4;
    public static final int STYLE_ABORTRETRY= 5;
    /**
     * Results stored in buttonPressed; IDOK and IDCANCEL have the same values as in IADialogArg.
     */
    public static final int IDOK= 1;
    public static final int IDCANCEL= 2;
    public static final int IDYES= 3;
    public static final int IDNO= 4;
    public static final int IDABORT= 5;
    public static final int IDRETRY= 6;

     public IAMessageBox(Frame parent, String title, String message) {
         super(parent, title, true);
         initialize( message );
    }
    public IAMessageBox(Frame parent, String title, String message, int style) {
         super(parent, title, true);
         initialize( message, style );
    }
    /**
     * Constructors without a message start with empty text, which setMessage can fill in later.
     */
    public IAMessageBox(Frame parent, String title, int style) {
         super(parent, title, true);
         initialize( "", style );
    }
    public IAMessageBox(Frame parent, String title) {
         super(parent, title, true);
         initialize( "" );
    }
    public IAMessageBox(Frame parent, int style) {
         super( parent, true );
         initialize( "", style );
    }
    /**
     * Without an explicit style the dialog gets OK and Cancel buttons.
     */
    void initialize(String message) 
    {
        initialize( message, STYLE_OKCANCEL );
    }
    void initialize( String message, int style )
    {
        m_message = message;
        setLayout( new BorderLayout() );
        // addNotify creates the native peer so that getInsets reports real border sizes for the
        // sizing call that follows.
        addNotify();
        setSize(
            (getInsets().left + getInsets().right) + 300,
            (getInsets().top + getInsets().bottom) + 100);
        addWindowListener( this );
        wrapTextAreaMessage = new IAWrapTextArea(m_message, false);
        setSize(400,200);
        IAButtonPanel pBtns = new IAButtonPanel();
        Font btnFont = new Font( "TimesRoman", Font.BOLD, 12 );
        Dimension btnDim = new Dimension( 60,50 );
        switch ( style ) {
        case STYLE_YESNO:
            pbYes = createButton( "Yes", btnFont, btnDim, pBtns );
            pbNo = createButton( "No", btnFont, btnDim, pBtns );
            break;
        case STYLE_YESNOCANCEL:
            pbYes = createButton( "Yes", btnFont, btnDim, pBtns );
            pbNo = createButton( "No", btnFont, btnDim, pBtns );
            pbCancel = createButton( "Cancel", btnFont, btnDim, pBtns );
            break;
        case STYLE_OK:
            pbOK = createButton( "OK", btnFont, btnDim, pBtns );
            break;
        case STYLE_OKCANCEL:
            pbOK = createButton( "OK", btnFont, btnDim, pBtns );
            pbCancel = createButton( "Cancel", btnFont, btnDim, pBtns );
            break;
        case STYLE_ABORTRETRY:
            pbAbort = createButton( "Abort", btnFont, btnDim, pBtns );
            pbRetry = createButton( "Retry", btnFont, btnDim, pBtns );
            break;
        }
        add( "Center", wrapTextAreaMessage );
        add( "South", pBtns );
    }
    /**
     * Wires each button to this dialog's actionPerformed and adds it to the FlowLayout panel; the
     * label also serves as the button's action command, which actionPerformed matches against.
     */
    private Button createButton( String name, Font fr, Dimension dm, IAButtonPanel btnp )
    {
        Button bu = new Button( name );
        bu.addActionListener( this );
        bu.setFont( fr );
        bu.setSize( dm );
        btnp.add( bu );
        return bu;
    }
    /**
     * The text goes through IAWrapTextArea.setText, so it is rewrapped to the area's current
     * width, while m_message keeps the unwrapped string that getMessage returns.
     */
    public void setMessage( String msg ) {
        m_message = msg;
        wrapTextAreaMessage.setText( msg );
    }
    public String getMessage() {
        return m_message;
    }
    /**
     * Meaningful once a modal show has returned; see buttonPressed for the value when no button
     * was clicked.
     */
    public int getButtonPressed() {
        return buttonPressed;
    }
    public void actionPerformed( ActionEvent ev ) {
        if ( ev.getID() == ActionEvent.ACTION_PERFORMED ) {
            // buttonPressed is set before the dialog is hidden below, which releases a caller
            // blocked on the modal show.
            if ( ev.getActionCommand() == "OK" ) {
                buttonPressed = IDOK;
            }
            else if ( ev.getActionCommand() == "Cancel" ) {
                buttonPressed = IDCANCEL;
            }
            else if ( ev.getActionCommand() == "Yes" ) {
                buttonPressed = IDYES;
            }
            else if ( ev.getActionCommand() == "No" ) {
                buttonPressed = IDNO;
            }
            else if ( ev.getActionCommand() == "Abort" ) {
                buttonPressed = IDABORT;
            }
            else if ( ev.getActionCommand() == "Retry" ) {
                buttonPressed = IDRETRY;
            }
            setVisible( false );
        }
    }
    public void windowClosed( WindowEvent ev ) {
        setVisible( false );
    }
    /**
     * Closing from the window frame only hides the dialog without disposing it, so it can be shown
     * again and buttonPressed is not touched.
     */
    public void windowClosing( WindowEvent ev ) {
        setVisible( false );
    }
    public void windowOpened( WindowEvent ev ) {
    }
    public void windowIconified( WindowEvent ev ) {
    }
    public void windowDeiconified( WindowEvent ev ) {
    }
    public void windowActivated( WindowEvent ev ) {
    }
    public void windowDeactivated( WindowEvent ev ) {
    }
}
