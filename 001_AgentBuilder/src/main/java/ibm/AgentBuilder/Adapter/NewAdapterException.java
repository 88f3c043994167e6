package ibm.AgentBuilder.Adapter;

/*
* Package exception for failures while creating a new adapter.
*/
class NewAdapterException extends Exception {
   
    /**
     * A checked exception carrying only a message, with no number or cause.
     */
    NewAdapterException(String msg) {
	super(msg);
    }
}
