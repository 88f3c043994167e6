/*
 * Base modal chooser: a label above a drop-down list, with Place and Close buttons below, working
 * on a text area passed in by the caller. The dialog listens to its own buttons and window. Place
 * goes to processPlace, which here does nothing and returns true. Close, or closing the window,
 * goes to endIt, which hides and disposes the dialog. A subclass sets the label text, fills
 * cSelections and overrides processPlace to write the chosen entry into txtArea.
 */
package ibm.AgentBuilder.RuleEditor;

import ibm.AgentBuilder.awt.IAButtonPanel;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

class REChooseDialog extends Dialog implements WindowListener, ActionListener {

  Choice cSelections;
  Button pbPlace;
  Button pbClose;
  TextArea txtArea;
  Label label;

  REChooseDialog(Frame frame, TextArea txtArea) {

    // Passing true makes the dialog modal, so showing it blocks input to the owner frame until
    // endIt hides it.
    super(frame, "", true);

    this.txtArea = txtArea;

    addWindowListener(this);

    label = new Label();

    cSelections = new Choice();

    pbPlace = new Button("Place");
    pbPlace.addActionListener(this);

    pbClose = new Button("Close");
    pbClose.addActionListener(this);

    setLayout(new BorderLayout());
    add("North", label);
    add("Center", cSelections);
    Container p = new IAButtonPanel();
    p.add(pbPlace);
    p.add(pbClose);
    add("South", p);

    setSize(250, 150);
  }

  public void actionPerformed (ActionEvent evt) {

    if (evt.getID() == evt.ACTION_PERFORMED) {

      if (evt.getActionCommand() == "Place")
        processPlace(evt);
      else if (evt.getActionCommand() == "Close")
        processClose(evt);
    }
  }


  public void windowClosed(WindowEvent evt) {
    endIt();
  }

  public void windowClosing(WindowEvent evt) {
    endIt();
  }

  public void windowOpened(WindowEvent evt) {}
  public void windowIconified(WindowEvent evt) {}
  public void windowDeiconified(WindowEvent evt) {}
  public void windowActivated(WindowEvent evt) {}
  public void windowDeactivated(WindowEvent evt) {}


  boolean processPlace(ActionEvent evt) {

    return true;  // this method supplied by derived classes
  }

  boolean processClose(ActionEvent evt) {

    endIt();
    return true;
  }

  void endIt() {

    setVisible(false);
    dispose();
  }
}
