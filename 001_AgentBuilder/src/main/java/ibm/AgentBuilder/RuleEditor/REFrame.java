/*
 * Runs the rule editor's main window. The constructor wires every menu item and the Keep Rule
 * button to actionPerformed, and both lists to itemStateChanged. All handlers share three pieces
 * of state: gui, which owns the open collector; conductSet, the set being edited; and currentRule,
 * which showRules keeps in step with the rule list and the text area. openCollector must succeed
 * first, because actionPerformed refuses every command except open, exit and about while
 * conductSet is null. Each edit then ends in showRules, which rebuilds the rule list and the text
 * from the conduct set.
 */
package ibm.AgentBuilder.RuleEditor;

import ibm.AgentBuilder.awt.IAButtonPanel;
import ibm.AgentBuilder.awt.IAExceptionMessageBox;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * Main window of the rule editor: the conduct sets of the open collector, the rules of the open
 * conduct set and the text of the selected rule, with menus that open the editor's dialogs.
 */
class REFrame extends Frame implements WindowListener, ActionListener, ItemListener {

  /**
   * Owns the collector that openCollector creates; every load, save, list fill and dialog goes
   * through it.
   */
  GUIConductSetInterface gui = new GUIConductSetInterface();
  /**
   * Null until openCollector succeeds, and null again while a later openCollector runs, so a
   * failed open leaves nothing to edit.
   */
  ConductSet     conductSet;
  /**
   * The rule whose text ruleText shows, or null when no row is selected; rename, delete and keep
   * act only when it is set.
   */
  Rule           currentRule;
  List           csList = new List();
  /**
   * Rows follow the order of conductSet's rules, so a selected index is also the index passed to
   * getRule.
   */
  List           ruleList = new List();
  TextArea       ruleText = new TextArea();

  REFrame() {

    super("IA Rule Editor");

    addWindowListener(this);

    // A MenuItem's label is its action command, so these strings must match the ones tested in
    // actionPerformed exactly.
    MenuBar mb = new MenuBar();
    mb.add(menu("File", new String[] {"Open Collector...", "New Conduct Set...", "Save",
                                      "Save As...", "Exit"}));
    mb.add(menu("Rule", new String[] {"New Rule...", "Rename Rule...", "Delete Rule",
                                      "Keep Rule"}));
    mb.add(menu("Define", new String[] {"Atoms...", "Long Term Facts...", "Choose Atom...",
                                        "Choose Fact..."}));
    mb.add(menu("Help", new String[] {"About..."}));
    setMenuBar(mb);

    // Picking a conduct set opens it; picking a rule shows its text.
    csList.addItemListener(this);
    ruleList.addItemListener(this);

    Panel lists = new Panel();
    lists.setLayout(new GridLayout(1, 2));
    lists.add(titled("Conduct Sets:", csList));
    lists.add(titled("Rules:", ruleList));

    // The button's label is its action command, so it takes the same branch as the Keep Rule menu
    // item.
    Button pbKeep = new Button("Keep Rule");
    pbKeep.addActionListener(this);
    IAButtonPanel pbPanel = new IAButtonPanel();
    pbPanel.add(pbKeep);

    setLayout(new BorderLayout());
    add("North", lists);
    add("Center", ruleText);
    add("South", pbPanel);

    setSize(500, 400);
  }

  /**
   * Puts a caption label above a list, both in one BorderLayout panel.
   */
  Panel titled(String title, List list) {

    Panel p = new Panel();
    p.setLayout(new BorderLayout());
    p.add("North", new Label(title));
    p.add("Center", list);
    return p;
  }

  /**
   * Builds one menu whose items all report to this frame's actionPerformed.
   */
  Menu menu(String name, String[] items) {

    Menu m = new Menu(name);
    for (int i = 0; i < items.length; i++) {
      MenuItem mi = new MenuItem(items[i]);
      mi.addActionListener(this);
      m.add(mi);
    }
    return m;
  }

  /**
   * Routes each menu item and button by its action command. An REException from any of them is
   * shown in a message box.
   */
  public void actionPerformed(ActionEvent evt) {

    String cmd = evt.getActionCommand();

    try {
      // Open, Exit and About are tested before the null check, so they work before any collector
      // is open.
      if (cmd.equals("Open Collector...")) {
        FileDialog fd = new FileDialog(this, "Open or Create Collector (.IRE)");
        fd.setVisible(true);
        // getFile is null when the dialog is cancelled, and then nothing is opened.
        if (fd.getFile() != null)
          openCollector(fd.getDirectory() + fd.getFile());
      }
      else if (cmd.equals("Exit"))
        System.exit(0);
      else if (cmd.equals("About..."))
        new IAHelpAbout(null, this, "About IA Rule Editor", true).setVisible(true);
      else if (conductSet == null)
        throw new REException("Open a collector first (File, Open Collector).");
      else if (cmd.equals("New Conduct Set...") || cmd.equals("Save As...")) {
        // One dialog serves both commands: Save As starts from the current name and New Conduct
        // Set from an empty one; getArgs is null when the dialog is cancelled.
        RESaveAsDialog d = new RESaveAsDialog(this,
                                              cmd.equals("Save As...") ? conductSet.name() : "");
        d.setTitle(cmd);
        d.setVisible(true);
        if (d.getArgs() != null && cmd.equals("Save As..."))
          saveAs(((RESaveAsDialogArg)d.getArgs()).conductSetName);
        else if (d.getArgs() != null)
          newConductSet(((RESaveAsDialogArg)d.getArgs()).conductSetName);
      }
      else if (cmd.equals("Save"))
        saveAs(conductSet.name());
      else if (cmd.equals("New Rule...")) {
        RENewRuleDialog d = new RENewRuleDialog(this);
        d.setTitle("New Rule");
        d.setVisible(true);
        if (d.getArgs() != null)
          newRule((RENewRuleDialogArg)d.getArgs());
      }
      else if (cmd.equals("Rename Rule...") && currentRule != null) {
        REModifyRuleDialog d = new REModifyRuleDialog(this, currentRule.name());
        d.setTitle("Rename Rule");
        d.setVisible(true);
        if (d.getArgs() != null)
          currentRule.setName(((REModifyDialogArg)d.getArgs()).ruleName);
        // Relisting with the same index shows the new name and keeps the row selected.
        showRules(ruleList.getSelectedIndex());
      }
      else if (cmd.equals("Delete Rule") && currentRule != null) {
        conductSet.removeRule(currentRule);
        // Passing -1 clears the selection and the text, because the old index now names the next
        // rule or lies past the end.
        showRules(-1);
      }
      else if (cmd.equals("Keep Rule") && currentRule != null)
        keepRule();
      else if (cmd.equals("Atoms..."))
        new REEditAtom(this, gui, conductSet).setVisible(true);
      else if (cmd.equals("Long Term Facts..."))
        new REEditFact(this, gui, conductSet).setVisible(true);
      else if (cmd.equals("Choose Atom..."))
        new REChooseAtom(this, ruleText, gui, conductSet).setVisible(true);
      else if (cmd.equals("Choose Fact..."))
        new REChooseFact(this, ruleText, gui, conductSet).setVisible(true);
    }
    catch (REException e) {

      (new IAExceptionMessageBox(this, "Rule Editor Error", e)).setVisible(true);
    }
  }

  /**
   * Only selections are handled; deselection events return at once. A load error is shown in a box
   * here, because this listener method cannot throw REException.
   */
  public void itemStateChanged(ItemEvent evt) {

    if (evt.getStateChange() != evt.SELECTED)
      return;
    if (evt.getSource() == csList) {
      try {
        openConductSet(csList.getSelectedItem());
      }
      catch (REException e) {

        (new IAExceptionMessageBox(this, "Conduct Set Error", e)).setVisible(true);
      }
    }
    else {
      // The list index maps straight to the conduct set's rule index.
      currentRule = conductSet.getRule(ruleList.getSelectedIndex());
      ruleText.setText(currentRule.rule());
    }
  }

  void openCollector(String iaName) throws REException {

    // After a failed open the window holds nothing of the old collector.
    conductSet = null;
    csList.removeAll();
    ruleList.removeAll();
    ruleText.setText("");
    setTitle("IA Rule Editor");
    // If createCollector throws, the frame stays empty with conductSet null, which the cleared
    // lists above already reflect.
    gui.createCollector(iaName);
    gui.listConductSets(csList);
    // An unnamed empty set gives the rule commands something to act on and lets showRules set the
    // title.
    newConductSet("");
  }

  void openConductSet(String name) throws REException {

    try {
      conductSet.loadConductSet(gui.collector(), name);
    }
    catch (REException e) {
      newConductSet("");    // the set that failed to load is not kept
      throw e;
    }
    // After a load, no rule is selected and the text area is empty.
    showRules(-1);
  }

  /**
   * A new, empty conduct set that is stored in the collector when it is saved.
   */
  void newConductSet(String name) throws REException {

    // The previous conduct set object is dropped; only what it had saved stays in the collector.
    conductSet = new ConductSet(gui.collector());
    conductSet.setName(name);
    showRules(-1);
  }

  /**
   * Places the new rule first, last, or before or after the current rule.
   */
  void newRule(RENewRuleDialogArg args) throws REException {

    // For example, with four rules and row 2 selected: FIRST gives 0, LAST gives 4, AFTER gives 3,
    // and BEFORE keeps 2, so the new rule takes row 2 and pushes the old one down. With no
    // selection the index is -1, so AFTER gives 0 and BEFORE passes -1.
    int at = ruleList.getSelectedIndex();
    if (args.placement == RENewRuleDialog.PLACEMENT_FIRST)
      at = 0;
    else if (args.placement == RENewRuleDialog.PLACEMENT_LAST)
      at = ruleList.getItemCount();
    else if (args.placement == RENewRuleDialog.PLACEMENT_AFTER)
      at++;
    conductSet.createRuleAt(args.ruleName, at);
    // The row shown is clamped to 0 through the count. LAST with four rules creates at 4, the list
    // then has five rows, and row 4, the new rule, is selected.
    showRules(Math.max(0, Math.min(at, ruleList.getItemCount())));
  }

  /**
   * Keeps the edited text as the current rule once it parses.
   */
  void keepRule() throws REException {

    // The text is set before validate so that validate checks the edited text; save runs only when
    // validate does not throw.
    currentRule.setRule(ruleText.getText());
    currentRule.validate();
    currentRule.save();
  }

  void saveAs(String name) throws REException {

    // The name is set before save, so Save As stores the set under the new name.
    conductSet.setName(name);
    conductSet.save();
    // The conduct set list is rebuilt so that a name stored for the first time appears in it.
    gui.listConductSets(csList);
    showRules(ruleList.getSelectedIndex());
  }

  /**
   * Lists the rules again and makes the one at index current, or none when it is -1.
   */
  void showRules(int index) throws REException {

    // index must be -1 or a valid rule index, because getRule is called with it directly.
    setTitle("IA Rule Editor - " + conductSet.name());
    gui.listRules(conductSet, ruleList);
    currentRule = (index < 0) ? null : conductSet.getRule(index);
    ruleText.setText((index < 0) ? "" : currentRule.rule());
    // Selecting the row keeps the list in step with the rule shown in the text area.
    if (index >= 0)
      ruleList.select(index);
  }


  /**
   * Closing the window ends the program, as Exit does.
   */
  public void windowClosing(WindowEvent evt) {
    System.exit(0);
  }

  /**
   * The other window events need no handling.
   */
  public void windowClosed(WindowEvent evt) {}
  public void windowOpened(WindowEvent evt) {}
  public void windowIconified(WindowEvent evt) {}
  public void windowDeiconified(WindowEvent evt) {}
  public void windowActivated(WindowEvent evt) {}
  public void windowDeactivated(WindowEvent evt) {}
}
