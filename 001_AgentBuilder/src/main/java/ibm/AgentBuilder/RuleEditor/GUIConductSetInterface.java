/*
 * Connects the rule editor's AWT widgets to a file-based IALibrary. createCollector turns an .IRE
 * file into a library directory and a collector name, attaches the library and keeps its top
 * collector in m_collector. listConductSets and listAvailableConductSets need that collector and
 * throw when none is loaded. The other list methods copy a ConductSet's atoms, rules or facts into
 * a Choice or a List, and BuildAnAtom creates the atom type the dialog selected.
 */
package ibm.AgentBuilder.RuleEditor;

import ibm.AgentBuilder.Library.IALibInferenceCollector;
import ibm.AgentBuilder.Library.IALibInferenceContentsElement;
import ibm.AgentBuilder.Library.IALibrary;
import ibm.AgentBuilder.misc.IAError;

import java.awt.Choice;
import java.awt.List;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class GUIConductSetInterface
{
  private IALibrary               m_library;
  private IALibInferenceCollector m_collector;
  /**
   * The type codes 'c' and 'e' from extractType mark the collector elements that are listed as
   * conduct sets.
   */
  private String                  ruleSetElementType;
  private String                  factSetElementType;
  private String                  libType;
  private String                  libDLL;
  
  
  public GUIConductSetInterface()
  {
    ruleSetElementType = String.valueOf('c');
    factSetElementType = String.valueOf('e');
    m_library = new IALibrary();
    m_collector = null;

    // file based library only
    libType = "File";
    libDLL = "iaglibf";
  }

  
  /**
   * Appends to the Choice without clearing it, so repeated calls add duplicates; every element
   * must be a String or the cast fails.
   */
  void fillInSelectionList(Vector theList, Choice toList) throws REException {
    String anItem;
        
    for (int i = 0; i < theList.size(); i++) {
      anItem = (String)theList.elementAt(i);
      toList.addItem(anItem);
    }
    
    return;
  }
  
  
  /**
   * Unlike the Choice version, this clears the List first.
   */
  void fillInSelectionList(Vector theList, List toList) throws REException {
    String anItem;
    
    toList.removeAll();
    for (int i = 0; i < theList.size(); i++) {
      anItem = (String)theList.elementAt(i);
      toList.addItem(anItem);
    }
    
    return;
  }

  IALibInferenceCollector collector()
  {
    return m_collector;
  }


  IALibInferenceCollector createCollector(String iaName) throws REException
  {
    File                          iaFile;

    try {
      // Cleared first, so any failure below leaves no collector loaded.
      if (m_collector != null)
        m_collector = null;
  
      if (iaName.equals(""))
        throw new REException("File name must be specified.");

      iaFile = new File(iaName);
      String libraryMap = null, collector = null;
      // A missing file is created and filled in; an existing file is only read, so its extension
      // is not checked.
      if (!iaFile.exists()) {
        int sepindex = -1;
        PrintWriter  pw = null;

        try
        {
          // Opening the stream creates the file, which is why the error paths below close it and
          // delete it.
          pw = new PrintWriter(new FileOutputStream(iaFile));
        }
        catch(IOException ioe1)
        {
            throw new REException(ioe1.getMessage());
        }

        // See whether or not the fully qualified specification is there
        sepindex = iaName.lastIndexOf(File.separator);
        if(!iaName.toUpperCase().endsWith(".IRE")) {
          pw.close();
          iaFile.delete();
          throw new REException("Invalid file name.  File name must have an IRE extension");
        }
        else {
          // Finds the separator before the last one. For "/data/lib/coll/x.ire" with "/" as
          // separator, collector is "coll" and libraryMap is "/data/lib/", and each is written as
          // one line of the file.
          int pindex = iaName.lastIndexOf(File.separator, sepindex - 1);
          // A name with one separator or none gives -1 here and is rejected.
          if (pindex == -1) {
            pw.close();
            iaFile.delete();
            throw new REException("Invalid Collector Directory specified.  Collector cannot be in root directory.");
          }

          collector = iaName.substring(pindex + 1, sepindex);
          libraryMap = iaName.substring(0, pindex + 1);
          pw.println(libraryMap);
          pw.println(collector);
          pw.close();
        }  
      } else {
        try
        {
          BufferedReader bufReader = new BufferedReader(new FileReader(iaFile));

          // Line one is the library directory and line two is the collector name; a missing line
          // reads as null.
          libraryMap = bufReader.readLine();
          collector = bufReader.readLine();
          bufReader.close();
        }
        catch(FileNotFoundException fnfe1)
        {
          throw new REException(fnfe1.getMessage());
        }
        catch(IOException ioe2)
        {
          throw new REException(ioe2.getMessage());
        } 
      }

      try {
        m_library.attachImplementation(libraryMap, libType, libDLL, collector, 1);
      }
      catch(IAError ia) {
        throw new REException(ia.errormsg());
      }

      m_collector = m_library.getTop();
    }
    catch(IAError ia1)
    {
      throw new REException(ia1.errormsg());
    }

    return m_collector;
  }


  /**
   * Puts the names of elements of type 'c' or 'e' into the List. The Hashtable keyed by name drops
   * duplicates, and its enumeration order is not the collector's order.
   */
  void listConductSets(List theBox) throws REException {
    Hashtable                     conductSets;    

    conductSets = new Hashtable();
    if (m_collector == null)
        throw new REException("Collector is not currently loaded.  Execution can not continue.");

    try {
      m_collector.get();
      int size = m_collector.size();
      IALibInferenceContentsElement element = m_collector.firstElement();
      String elementType, label;
      // The loop runs size times from firstElement and calls nextElement only while i < size, so
      // it never steps past the last element.
      for (int i = 1; i <= size; i++) {
        elementType = String.valueOf(element.extractType());
        if (elementType.equals(ruleSetElementType) || elementType.equals(factSetElementType)) {
          // list elements that are rule sets or fact sets
          label = element.extractElementName();
          conductSets.put(label, label);
        }

        if (i < size)
          element = m_collector.nextElement();
      }
    }
    catch(IAError iae) {
      throw new REException(iae.errormsg());
    } 
    catch (Exception ex) {
      throw new REException( ex.getMessage() );
    }

    // The box is cleared only after the walk succeeds, so on error it keeps its old items.
    theBox.removeAll();
    for (Enumeration e = conductSets.elements(); e.hasMoreElements();) {
      theBox.addItem((String)e.nextElement());
    }

    return;
  }

  
  /**
   * Same walk as listConductSets, but sets the cursor scope to 0 first and returns the names in a
   * Vector.
   */
  Vector listAvailableConductSets() throws REException {
    Hashtable                     conductSets;

    conductSets = new Hashtable();
    if (m_collector == null)
        throw new REException("Collector is not currently loaded.  Execution can not continue.");

    try {
      m_collector.setCursorElementScope(0);
      m_collector.get();
      int size = m_collector.size();
      IALibInferenceContentsElement element = m_collector.firstElement();
      String elementType, label;
      for (int i = 1; i <= size; i++) {
        elementType = String.valueOf(element.extractType());
        if (elementType.equals(ruleSetElementType) || elementType.equals(factSetElementType)) {
          // list elements that are rule sets or fact sets
          label = element.extractElementName();
          conductSets.put(label, label);
        }

        if (i < size)
          element = m_collector.nextElement();
      }
    }
    catch(IAError iae) {
      throw new REException(iae.errormsg());
    } 
    catch (Exception ex) {
      throw new REException( ex.getMessage() );
    }

    Vector returnConductSets = new Vector();
    for (Enumeration e = conductSets.elements(); e.hasMoreElements();) {
      returnConductSets.addElement(e.nextElement());
    }

    return returnConductSets;
  }

  
  void listAtoms(ConductSet theCS, Choice theBox) throws REException {
    fillInSelectionList(theCS.allAtoms(), theBox);
    
    return;
  }
  
  
  void listRules(ConductSet theCS, Choice theBox) throws REException {
    fillInSelectionList(theCS.allRules(), theBox);

    return;
  }
  
  
  void listFacts(ConductSet theCS, Choice theBox) throws REException {
    fillInSelectionList(theCS.allFacts(), theBox);

    return;
  }
  
  
  void listAtoms(ConductSet theCS, List theBox) throws REException {
    fillInSelectionList(theCS.allAtoms(), theBox);
    
    return;
  }

  
  void listRules(ConductSet theCS, List theBox) throws REException {
    fillInSelectionList(theCS.allRules(), theBox);

    return;
  }
  
  
  void listFacts(ConductSet theCS, List theBox) throws REException {
    fillInSelectionList(theCS.allFacts(), theBox);

    return;
  }
  
  
  /**
   * Unbound is checked first, then Sensor before Effector, so when several flags are set the
   * earlier one wins; domain and function are ignored for unbound atoms. With no flag set it
   * throws REException.
   */
  Atom BuildAnAtom(String atomName, boolean isSensor, boolean isEffector, boolean isUnbound, String domain, String function)
      throws REException {

    if (isUnbound) return new Atom(atomName);

    if (isSensor) 
      return new Sensor(atomName, domain, function);
    else if (isEffector)
      return new Effector(atomName, domain, function);

    String msg = "Unknown type of atom specified for atom " + atomName + ", you must select Sensor or Effector or Unbound";
    throw new REException(msg);
  }
}
