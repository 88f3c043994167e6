package ibm.AgentBuilder.samples.ReminderAgent;

/**
 * One reminder message of a user: one line of the user collector's metadata '1', written as
 * "msgID status text". Status 'n' is new (unread) and 'o' old (read). The text keeps its line
 * ends as the two characters \n, which Connection turns into new lines for the client.
 */
class RemMessage {

   private String id;
   private char   stat;
   private String text;

   // Call with one record line, for example "3 n On July 04 you have ...".
   RemMessage(String record) {

      String[] fields = record.split(" ", 3);
      id   = fields[0];
      stat = fields[1].charAt(0);
      text = fields[2];

   } // RemMessage


   String msgID() {
      return(id);
   }

   char status() {
      return(stat);
   }

   void setStatus(char newStatus) {
      stat = newStatus;
   }

   void markRead() {
      stat = 'o';
   }

   // The record line again, with its line end, so that the records of a list can be joined.
   String print() {
      return(id + " " + stat + " " + text + "\n");
   }

} // RemMessage
