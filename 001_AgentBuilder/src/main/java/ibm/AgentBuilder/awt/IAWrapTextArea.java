/*
 * A TextArea that keeps its text broken into lines that fit the component's current width. setText
 * wraps the words with addNewLines, getText turns the line breaks back into spaces, and the area
 * listens to its own component events, so a move, a resize or a setBounds call reads the text back
 * and wraps it again for the new size. Wrapping measures each growing line with the current font's
 * metrics against 97% of the width.
 */
package ibm.AgentBuilder.awt;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.TextArea;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.StringTokenizer;

public class IAWrapTextArea extends TextArea implements ComponentListener{
    public IAWrapTextArea()
    {
 	super();
        this.addComponentListener(this);
    }

    public IAWrapTextArea(int rows, int columns)
    {
 	super(rows,columns);
        this.addComponentListener(this);
    }

    public IAWrapTextArea(String text)
    {
 	super();
        this.addComponentListener(this);
        // At construction the area has no size yet, so every word lands on its own line until the
        // first resize rewraps the text.
        this.setText(addNewLines(text,this));
    }

    public IAWrapTextArea(String text, int rows, int columns)
    {
 	super(rows,columns);
        this.addComponentListener(this);
        // setText is overridden, so this text is wrapped as well.
        this.setText(text);
    }
    
    public IAWrapTextArea(boolean editable){
        super();
        this.addComponentListener(this);
        this.setEditable(editable);
    }

    public IAWrapTextArea(int rows, int columns, boolean editable){
        super(rows,columns);
        this.addComponentListener(this);
        this.setEditable(editable);
    }
         
    public IAWrapTextArea(String text, boolean editable){
        super();
        this.addComponentListener(this);
        this.setEditable(editable);
        this.setText(addNewLines(text,this));
    }
    
    public IAWrapTextArea(String text, int rows, int columns, boolean editable){
 	super(rows,columns);
        this.addComponentListener(this);
        this.setEditable(editable);
        this.setText(text);
    }
    
    /**
     * Every text set through here, including from the constructors, is wrapped for the current
     * width.
     */
    public synchronized void setText(String newText){
        super.setText(addNewLines(newText,this));
    }

    /**
     * Returns the text as one line: wrap breaks become spaces, which lets a rewrap start from
     * unbroken text.
     */
    public synchronized String getText(){
        return super.getText().replace('\n',' ');
    }
    
    public void setBounds(int x, int y, int width, int height){
        super.setBounds(x,y,width,height);
        // Sending COMPONENT_RESIZED to itself makes componentResized rewrap the text even when the
        // bounds are set directly.
        this.dispatchEvent(new ComponentEvent(this,ComponentEvent.COMPONENT_RESIZED));
    }
    
    //---------------------------------------------------------------------------
    // ComponentListener methods
    //---------------------------------------------------------------------------
    public void componentMoved(ComponentEvent e){
        // The round trip through getText and setText unwraps the text and wraps it again at the
        // current size.
        this.setText(this.getText());
    }
    public void componentHidden(ComponentEvent e){}
    public void componentShown(ComponentEvent e){}
    
    public void componentResized(ComponentEvent e){
        this.setText(this.getText());
    }

    // Wraps the words of oldText into lines that fit 97% of the area's width
    String addNewLines(String oldText, TextArea ta) {

        Font f = this.getFont();
        // With no font there are no metrics to measure with, so the text is returned unwrapped.
        if(f == null) return oldText;
        Dimension dim = new Dimension(ta.getSize());
        int fudge = 97;
        // The division happens first: a width of 350 gives (350/100)*97 = 291 pixels, and any
        // width below 100 gives 0.
        int taSize = (dim.width/100)*fudge;
        FontMetrics fm = this.getFontMetrics(f);

        // The default delimiters split on all whitespace, so runs of spaces and existing line
        // breaks collapse into single breaks between words.
        StringTokenizer st = new StringTokenizer(oldText);
        String retval = "";
        String tmp = "";
        String newstr = "";
        String thetoken = "";

        while(st.hasMoreTokens()) {
            thetoken = st.nextToken();
            // The candidate line carries a leading space, which counts toward the width check.
            newstr = newstr + " " + thetoken;
            if (fm.stringWidth(newstr) <= taSize) {
                tmp = newstr;
                continue;
            }
            else {
                /* check to see if the first line is empty */
                if (retval != "") 
                    retval = retval + '\n' + tmp;
                else
                    retval = tmp;
                // A word that does not fit starts the next line on its own, so a word wider than
                // the limit still gets a line to itself; with a limit of 0 every word ends up on
                // its own line.
                tmp = thetoken;
                newstr = thetoken;
            }
        }
        // Flushes the last partial line; empty or all-whitespace input yields an empty string.
        if (tmp != "") {
            if (retval != "") {
                retval = retval + '\n' + tmp;
            }
            else {
                retval = tmp;
            }
        }

        return(retval);
    }
}
