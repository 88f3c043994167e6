package ibm.AgentBuilder.samples.ReminderAgent;

import java.util.Vector;

/**
 * Every element must be a RemMessage; print and markAllRead cast each one and throw
 * ClassCastException otherwise.
 */
public class RemMessageVector extends Vector {

	boolean debug = false;

    // print()
    //
    // Function: Takes each RemMessage object, extracts the message content,
    //           and returns it in one large string.
  
   public String print() {

	   if (debug) System.out.println("RemMessageVector::print() Enter -->");

       String stringrep  = new String(); // string buffer for all reminders
		
  	   int loopcnt;
  	   // Results are concatenated with no separator, and an empty vector gives an empty string.
  	   for (loopcnt = 0; loopcnt < this.elementCount; loopcnt++) {

		  if (debug) System.out.println("RemMessageVector::print() in the loop loop count = " +loopcnt);

          RemMessage remObj = (RemMessage)this.elementAt(loopcnt);
          stringrep += remObj.print();
       }

	   if (debug) System.out.println("RemMessageVector::print() Exit  <--");
       return(stringrep);

   } // print


     // markAllRead()
     //
     // Function: Go through the vector and mark every element "read"
  
   public void markAllRead() {

	   if (debug) System.out.println("RemMessageVector::markAllRead() Enter -->");

       String stringrep  = new String();
		
  	   int loopcnt;
  	   for (loopcnt = 0; loopcnt < this.elementCount; loopcnt++) {

      	  if (debug) System.out.println("RemMessageVector::markAllRead() in the loop loop count = " +loopcnt);

          RemMessage remObj = (RemMessage)this.elementAt(loopcnt);
          remObj.markRead();
       }

	   if (debug) System.out.println("RemMessageVector::markAllRead() Exit  <--");
	   return;

   } // markAllRead


}
