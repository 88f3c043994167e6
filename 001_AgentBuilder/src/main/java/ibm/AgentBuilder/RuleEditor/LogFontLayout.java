/*
 * Lays out components at the positions and sizes that each component's constraint string gives in
 * dialog units, converting them to pixels from the container's font. A horizontal unit is a
 * quarter of the average character width and a vertical unit is an eighth of the font height, both
 * rounded half up. comps and locs are parallel vectors, so an entry's index links a component to
 * its string.
 */
package ibm.AgentBuilder.RuleEditor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.util.StringTokenizer;
import java.util.Vector;

class LogFontLayout implements LayoutManager
{
  Container   dad;
  Vector comps = new Vector();
  Vector locs  = new Vector();
  int _dux, _duy;
  static Font defaultfont = new Font("Dialog", Font.PLAIN, 12);
  /**
   * Both alphabets, 52 characters, measured to get the average character width.
   */
  protected static final String       aveChString = "ABCDEFGHIJLKMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
  protected static Rectangle rr;

  
  public Point du(int x, int y)
  {
    return new Point(duX(x), duY(y));
  }


  protected int duX(int x)
  {
    int rc;
    long lrc;
    int dux = this._dux;
    FontMetrics fm;

    // The average width is measured once and cached in _dux; if no metrics are available it stays
    // 0 and every result is 0.
    if (this._dux == 0) {
      if (dad.getFont() != null)
        fm = dad.getFontMetrics(dad.getFont());
      else
        fm = dad.getFontMetrics(defaultfont);
      if (fm != null) {
        // average character width, rounded
        long strWidth = fm.stringWidth(aveChString);
        lrc = strWidth / aveChString.length();
        if (strWidth % aveChString.length() >= aveChString.length() / 2)
          lrc++;
        this._dux = dux = (int)lrc;
      }
    }
    // Example: an average width of 7 and x = 15 give 105, and 105 / 4 is 26 with remainder 1, so
    // the result is 26.
    lrc = dux * ((long)x);
    // might be off a bit, but correct in the 1/2 position
    rc = (int)(lrc / 4L);
    if (lrc % 4L >= 4 / 2)
      rc++;
    return rc;
  }

  
  protected int duY(int y)
  {
    int rc;
    long lrc = this._duy;
    FontMetrics fm;
    if (this._duy == 0) {
      if (dad.getFont() != null)
        fm = dad.getFontMetrics(dad.getFont());
      else
        fm = dad.getFontMetrics(defaultfont);
      // Reads the font height on each call while _duy is 0. Example: height 15 and y = 17 give
      // 255, and 255 / 8 is 31 with remainder 7, rounded up to 32.
      lrc = (long)fm.getHeight() * y;
    }
    rc = (int)(lrc / 8L);
    // might be off a bit, but correct in the 1/2 position
    if (lrc % 8L >= 8 / 2)
      rc++;
    return rc;
  }


  public LogFontLayout(Container d)
  {
    dad = d;
  }

  
  public void addLayoutComponent(String name, Component comp)
  {
    comps.addElement(comp);
    locs.addElement(name);
  }

  
  public void removeLayoutComponent(Component comp)
  {
    int x = comps.indexOf(comp);
    if (x >= 0) {
      comps.removeElementAt(x);
      locs.removeElementAt(x);
    }
  }

  
  /**
   * Only the insets; the real size comes from preferredLayoutSize.
   */
  public Dimension minimumLayoutSize(Container target)
  {
    Dimension dim = new Dimension(0, 0);
    Insets insets = target.getInsets();
    dim.width += insets.left + insets.right;
    dim.height += insets.top + insets.bottom;

    return dim;
  }

  
  /**
   * Uses the container's getMinimumSize, which IAHelpAbout overrides to return its size in pixels.
   */
  public Dimension preferredLayoutSize(Container target)
  {
    Dimension dim = target.getMinimumSize();
    Insets insets = target.getInsets();
    dim.width += insets.left + insets.right;
    dim.height += insets.top + insets.bottom;

    return dim;
  }

  
  public void layoutContainer(Container target)
  {
    Insets     insets = target.getInsets();
    int        top    = insets.top;
    int        left   = insets.left;
    Dimension  dim    = new Dimension();
    String     loc;
    int[]      vals;
    Component  comp;
    int        i, x, y;

    
    int        size = comps.size();
    for (i = 0; i < size; i++) {
      comp = (Component)comps.elementAt(i);
      vals = new int[5];
      int j = 0;
      loc = (String)locs.elementAt(i);
      // Takes at most four tokens split on blanks or commas; missing ones stay 0. A token starting
      // with "a" is an absolute pixel value. Other tokens are dialog units, horizontal for x and
      // width and vertical for y and height.
      for (StringTokenizer toks = new StringTokenizer(loc, " ,");
           toks.hasMoreTokens() && j < 4; j++) {
        String tok = toks.nextToken();
        if (tok.charAt(0) == 'a')
          vals[j] = Integer.valueOf(tok.substring(1)).intValue();
        else {
          if ((j == 0) || (j == 2)) // x coord, or width
            vals[j] = duX(Integer.valueOf(tok).intValue());
          else
            vals[j] = duY(Integer.valueOf(tok).intValue());
        }
      }
      // A TextArea gets exactly the given size; other components are grown to at least their
      // minimum size.
      if (comp instanceof TextArea) {
        dim.width  = vals[2];
        dim.height = vals[3];
      } else {
        dim.width  = Math.max(vals[2], comp.getMinimumSize().width);
        dim.height = Math.max(vals[3], comp.getMinimumSize().height);
      }
      x = left + vals[0];
      y = top + vals[1];
      comp.setBounds(x, y, dim.width, dim.height);
    }
  }

  
  public String toString()
  {
    return getClass().getName();
  }
}
