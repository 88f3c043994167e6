package ibm.AgentBuilder.awt;

import java.awt.BorderLayout;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * A text field above a list. Picking a list entry copies it into the field, and typing in the
 * field does not change the list.
 */
public class IAComboBox extends Panel implements ItemListener {

    public List listBox;
    public TextField entryField;
    
    /**
    * Constructor for a combobox
    */
    public IAComboBox() {
        setLayout(new BorderLayout());
        
        listBox = new List();
        // The combo box listens to its own list so selections can be mirrored into the text field.
        listBox.addItemListener(this);
        entryField = new TextField();
        
        add("North", entryField);
        add("Center", listBox);
    }

    public void setVisible(boolean visible) {
	super.setVisible(visible);
    }

    public void itemStateChanged(ItemEvent e){
        // Only selections are handled. Deselecting an entry leaves the text field as it is.
        if(e.getStateChange() == ItemEvent.SELECTED){
            processListSelect(e);
        }
    }
    
    private boolean processListSelect(ItemEvent e) {
        // Acts only on events from this list, in case the listener is attached elsewhere.
        if ( e.getItemSelectable() == listBox ) {
            entryField.setText( listBox.getSelectedItem() );
        }
        return false;
    }
    
    /**
    * Adds the specified item to the combo box. 
    * 
    * @param	item     the item 
    * @see      List#addItem(String)
    * @see      List#addItem(String,int)
    * @see      List#replaceItem
    * @see      List#delItems
    * @see      List#delItem
    */
    public synchronized void addItem (String item) {
        listBox.addItem(item);
    }
    
    /**
    * Adds the specified item to the combo box at the
    * specified position. Items at or after the index are
    * moved down by one item. 
    * 
    * @param	item     the item 
    * @param	index    the position at which to add the item 
    * @see      List#addItem(String)
    * @see      List#addItem(String,int)
    * @see      List#replaceItem
    * @see      List#delItems
    * @see      List#delItem
    */
    public synchronized void addItem (String item, int index){
        listBox.addItem(item,index);
    }
    
    
    /**
    * Replaces the item at the specified index in the list
    * with the specified item. 
    * 
    * @param	newValue the item 
    * @param	index    the position of the item to replace
    * @see      List#addItem(String)
    * @see      List#addItem(String,int)
    * @see      List#replaceItem
    * @see      List#delItems
    * @see      List#delItem(int)
    */
    public synchronized void replaceItem(String newValue, int index){
        listBox.replaceItem(newValue, index);
        return;
    }
    
    /**
    * Clears all items from this combo box.
    * 
    * @see      List#removeAll
    */
    public synchronized void clear() {
        listBox.removeAll();
    }
    
    
    /**
    * Deletes the item at the specified index.
    * 
    * @param    position   the position of the item to delete
    * @see      List#addItem(String)
    * @see      List#addItem(String,int)
    * @see      List#replaceItem
    * @see      List#delItems
    */
    public synchronized  void delItem(int position) {
        listBox.delItem(position);
    }
    
    /**
    * Gets the index of the item that is currently selected. A -1
    * is returned if no item is selected.
    * 
    * @see	List#getSelectedIndex
    */
    public synchronized int getSelectedIndex() {
        return listBox.getSelectedIndex();
    }
    
    /**
    * Gets the item that is currently selected. Null is
    * returned if no item is selected.
    * 
    * @see	List#getSelectedItem
    */
    public synchronized String getSelectedItem() {
        return listBox.getSelectedItem();
    }
    
    /**
    * Get the text in the text field
    * 
    */
    public String getText(){
        return entryField.getText();
    }
    
    /**
    * Set the text value in the text field
    * 
    */
    public void setText(String newValue){
        entryField.setText(newValue);
    }
    
    /**
    * Clear the text from the text field
    * 
    */
    public void clearText(){
        // Empties the field only. The list entries stay.
        entryField.setText("");
    }
    
    /**
    * Make the text in the text field editable or not
    * 
    */
    public void setEditable(boolean val){
        entryField.setEditable(val);
    }
    
    /**
    * is the text in the text field editable?
    * 
    */
    public boolean isEditable(){
        return entryField.isEditable();
    }
} // class
