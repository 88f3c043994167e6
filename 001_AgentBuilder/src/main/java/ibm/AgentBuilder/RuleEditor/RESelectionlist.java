package ibm.AgentBuilder.RuleEditor;

/**
 * Interface to a selection list listbox
 */

interface RESelectionlist {

	/**
	 * Adds one entry to the selection list; clear removes every entry.
	 */
	void addItem(String item);
	
	void clear();
}
