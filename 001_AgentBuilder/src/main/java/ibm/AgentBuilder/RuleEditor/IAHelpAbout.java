/*
 * Shows a fixed-size about box with two labels and an OK button. LogFontLayout places them from "x
 * y width height" strings given in dialog units. Both the OK button and closing the window dispose
 * of the dialog.
 */
package ibm.AgentBuilder.RuleEditor;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

class IAHelpAbout extends Dialog implements WindowListener, ActionListener
{
  /**
   * Static, so each new dialog replaces the applet for every instance.
   */
  private static Applet   applet = null;
  Dimension               initialSize;
  Point                   initialLocation;
  Button                  pOK;
  Label                   pStatic1;
  Label                   pStatic2;

  
  IAHelpAbout(Applet theApplet, Frame parent, String title, boolean modal)
  {
    super(parent, title, modal);
    // Size in dialog units. getMinimumSize converts it to pixels, and LogFontLayout's preferred
    // size, which pack uses, reads that minimum.
    initialSize = new Dimension(201, 150);
    // Initialize the applet passed in
    applet = theApplet;

    setResizable(false);
    setFont(new Font("Helvetica", Font.BOLD, 14));

    LogFontLayout fm = new LogFontLayout(this);
    setLayout(fm);

    addWindowListener(this);

    pOK = new Button("OK");
    add("83 110 35 17", pOK);
    pOK.addActionListener(this);

    pStatic1 = new Label("IA Rule Editor");
    pStatic1.setAlignment(Label.CENTER);
    add("76 18 51 12", pStatic1);

    pStatic2 = new Label("Version 5.0 - ABE Level 5");
    pStatic2.setAlignment(Label.CENTER);
    add("67 53 68 12", pStatic2);

    // Converted from dialog units (15, 28) to pixels using the dialog's font.
    initialLocation = fm.du(15, 28);
    pack();
    setLocation(initialLocation.x, initialLocation.y);
  }

  
  public Dimension getMinimumSize()
  {
    LayoutManager layout = getLayout();
    if (layout instanceof LogFontLayout) {
      int x = this.initialSize.width;
      int y = this.initialSize.height;
      LogFontLayout fm = (LogFontLayout)layout;

      return new Dimension(fm.duX(x), fm.duY(y));
    }
    // Without LogFontLayout, the dialog-unit size is used as pixels.
    return new Dimension(this.initialSize);
  }

  
  public void actionPerformed(ActionEvent ae)
  {
    if (ae.getID() == ae.ACTION_PERFORMED) {
      Object source = ae.getActionCommand();
      if (source == "OK") {
        this.dispose();
      }
    }
  }
  

  public void windowClosed(WindowEvent e) {
    dispose();
  }


  public void windowClosing(WindowEvent e) {
    dispose();
  }


  public void windowOpened(WindowEvent e) {
  }


  public void windowIconified(WindowEvent e) {
  }


  public void windowDeiconified(WindowEvent e) {
  }


  public void windowActivated(WindowEvent e) {
  }


  public void windowDeactivated(WindowEvent e) {
  }
}
