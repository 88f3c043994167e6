package ibm.AgentBuilder.samples.ReminderAgent;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * Built from ten "key=value" pairs joined by "#", in fixed order: id, type, name, month, day,
 * year, count, via, user, e-mail. Keys are ignored; only position decides the meaning.
 */
class Reminder {

   String   NL,
	    	    remStr, remMsg,
	 	        idStr,idStr2,
	 	        typeStr,nameStr,
    	        monthStr, dayStr, yearStr, dateStr,
	            countStr, countStr1, viaStr,
    	        userIDStr, userEmailStr, timeStr = "10:00:00";
    int icount;

    // Call with the reminder String.
    Reminder(String reminderStr) {

       // deconstruct the reminder String
       // String is format is key=value#key=value#...
       //            where key represents nothing and is present only for
       //                  documentation purposes
       //                  and value is the data.

	   remStr        = reminderStr;                // restore the String to a global variable

       // Both "#" and "=" are delimiters, so a value containing either shifts every later field.
       // Empty values are skipped rather than kept as empty fields.
       StringTokenizer remTk = new StringTokenizer(remStr,"#=");
       try {
		  String key = remTk.nextToken();	        // key, only printed
		  idStr = remTk.nextToken();	        // get the id
		  // idStr2 is the id of the yearly alarm and idStr the daily one; id "100" gives "100Y".
		  idStr2 = idStr+"Y";
	  	  System.out.println(key + "\t" + idStr);
	  
		  key = remTk.nextToken();
		  typeStr = remTk.nextToken();		// get the type

	  	  System.out.println(key + "\t" + typeStr);
	  
		  key = remTk.nextToken();
		  nameStr = remTk.nextToken();   	// get the name of the event

	  	  System.out.println(key + "\t" + nameStr);
	  
		  key = remTk.nextToken();
		  monthStr = remTk.nextToken();		// get the month

	  	  System.out.println(key + "\t" + monthStr);
	  
		  key = remTk.nextToken();
		  String dayToken = remTk.nextToken();		// get the day
		  dayStr = dayToken;
		  if (dayStr.length() == 1) {     // if only 1 digit, leading zero.
             dayStr = "0" + dayStr;
		  }
		  System.out.println(key + "\t" + dayToken);

		  key = remTk.nextToken();
		  yearStr = remTk.nextToken();		// get the year

	      // Month name and padded day give an ISO-style date, so July, 4, 1997 gives "1997-07-04".
	      // An unknown month name puts "null" in the middle.
	      dateStr = yearStr + "-" + monthToNum(monthStr) + "-" + dayStr;
	 
	      System.out.println(key + "\t" + yearStr);

		  key = remTk.nextToken();
		  countStr = remTk.nextToken();		// get the count
	      // A non-numeric count throws NumberFormatException, which the catch below passes on.
	      icount = Integer.parseInt(countStr);
	      // count+1, so count 5 gives countStr1 "6", six days before the event date.
	      icount++;
	      countStr1 = new String(Integer.toString(icount));

	  	  System.out.println(key + "\t" + countStr);
	  
		  key = remTk.nextToken();
		  viaStr = remTk.nextToken();   	// get the via string

		  if (viaStr.equals("E-Mail")) {
             // An escaped newline is written into the rule text: one backslash for E-Mail, two for
             // the stored message.
             NL = "\\n";                // for agent rules, different newlines for
		                                // e-mail messages and for Java const. strings on client
		  }
		  else {
             NL = "\\\\n";
	  	  }

  	  	  System.out.println(key + "\t" + viaStr);
	  
		  key = remTk.nextToken();
		  userIDStr = remTk.nextToken();		// get user ID
	  	  System.out.println(key + "\t" + userIDStr);
	  
		  key = remTk.nextToken();
		  userEmailStr = remTk.nextToken();		// get user e-mail address
	  	  System.out.println(key + "\t" + userEmailStr);
	  
       }
       catch (NoSuchElementException ex) {
          // A missing token ends parsing; the caller gets the exception and stores nothing.
          System.out.println("Server: error decoding reminder String: " + ex);
          throw ex;
       }

       // Get the current time as HH:MM:SS
       Calendar current_time = new GregorianCalendar();
	   
       // Builds zero-padded HH:MM:SS from the current local time, so 9:05:03 gives "09:05:03".
       // This replaces the "10:00:00" default.
       if (current_time.get(Calendar.HOUR_OF_DAY) < 10)
            timeStr = "0";
       else
            timeStr = "";

	   timeStr += (new Integer(current_time.get(Calendar.HOUR_OF_DAY))).toString() + ":";

       if (current_time.get(Calendar.MINUTE) < 10)
            timeStr += "0";

       
     timeStr += (new Integer(current_time.get(Calendar.MINUTE))).toString() + ":";

       if (current_time.get(Calendar.SECOND) < 10)
            timeStr += "0";

     timeStr += (new Integer(current_time.get(Calendar.SECOND))).toString();


       // generate reminder message
       remMsg = createReminderMessage();

    } // Reminder


   /**
    * The result is placed in the alarm-pop rule without further escaping, so each field goes
    * through ruleText here.
    */
   String createReminderMessage() {

     if (this.viaStr.equals("E-Mail")) {
        return("Hello " + ruleText(userIDStr) + ": "+NL+NL+
			   "This is a reminder that on "+ruleText(monthStr)+" "+ ruleText(dayStr) + NL +
		       "you have the following " + ruleText(typeStr) + " event planned: " + NL  +
		       ruleText(nameStr));
     }
     else {
        return("On "+ ruleText(monthStr)+" "+ruleText(dayStr) +" you have the following "+ruleText(typeStr)+
               " event planned:<BR>"+ruleText(nameStr));
     }   

   } // createRemindMessage


   // Escapes backslashes and double quotes for use inside a quoted rule string.
   private static String ruleText(String s) {
      // null passes through, so a missing field shows up as "null" in the concatenated rule.
      if (s == null) return null;
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < s.length(); i++) {
         char c = s.charAt(i);
         // Each backslash or quote gets a backslash in front, so a"b becomes a\"b and a\b becomes
         // a\\b.
         if (c == '\\' || c == '"') sb.append('\\');
         sb.append(c);
      }
      return sb.toString();
   }



    /* METHOD  getAlarmSet1Rule
     *
     * Constructs a rule as a Java String that, when the agent starts or its
     * conduct set changes, sets a yearly alarm (id idStr2) starting count+1
     * days before the event date.
     */

   String getAlarmSet1Rule() {

       // With dateStr "1997-07-04" and count 5, the alarm starts at "00:00:01" on the date six
       // days before the event and repeats each year.
       return("(=> " +
                 "(AND " +
		    "(OR (EventName \"AGENT:STARTING\") (EventName \"AGENT:CSCHANGE\")) " +
                 "(addTimeInterval "+ "\""+ruleText(dateStr)+"\""+" "+ "\""+"00:00:01"+"\""+" -" +countStr1+
                 " \"days\" ?date ?time))" +
		    "(setRandomStartBoundedIntervalAlarm " +
				 "1 \"years\" ?date ?time 21600 "+"\""+ruleText(idStr2)+"\""+" \"\" ))");

   } // getAlarmSet1Rule


    /* METHOD  getAlarmSet2Rule
     *
     * Iff the current time falls between the reminder-first-notification-time
     * and 6AM on the day of the event, then construct a rule that sets a
     * daily alarm (id idStr) until the day of the event.
     *
     * For debugging, change the currentTimeBetween times to be around the 
     * current time.
     *
     * (=> (AND  (AND (OR (EventName "AGENT:STARTING") (EventName "AGENT:CSCHANGE"))
     *    					   (addTimeInterval "1998-03-17" "00:00:01" -1 "days" ?date ?time))
     *					  (currentTimeBetween ?date "00:00:01" "1998-03-18" "06:00:00")) ;)
     *       		 (setRandomBoundedIntervalAlarm 1 "days" ?date "00:00:01" "1998-03-18" 
     *                                           "06:10:00" 21600 "100" "" ))
     */

   String getAlarmSet2Rule() {

       // This rule only sets the daily alarm when the agent starts or changes inside the window.
       // Otherwise the yearly alarm handled by getAlarmSet3Rule sets it.
       return("(=> " +
                 "(AND " +
                    "(AND " +
                       "(OR (EventName \"AGENT:STARTING\") (EventName \"AGENT:CSCHANGE\")) " +
                       "(addTimeInterval " +  "\""+ ruleText(dateStr) + "\" " + "\""+ "00:00:01" +"\"" +" -" +
                                countStr1 + " \"days\" ?date ?time)) "  +
                    "(currentTimeBetween ?date \"00:00:01\" " +
                           "\""+ ruleText(dateStr) + "\" " +"\""+"06:00:00"+"\"" + ")) " +
                           "(setRandomBoundedIntervalAlarm 1 \"days\" " +
                                  "?date \"00:00:01\" " +"\""+ ruleText(dateStr) + "\" \"06:10:00\" 21600 "+
                                  "\""+ ruleText(idStr) + "\"" + " \"\" ))" );

   } // getAlarmSet2Rule


    /* METHOD  getAlarmSet3Rule
     *
     * Construct the rule that, when the yearly alarm (id idStr2) fires,
     * sets a daily alarm (id idStr) ending count+1 days later.
     * 
     */

   String getAlarmSet3Rule() {

       // The end is the yearly alarm's time plus count+1 days, for example 6.
       return("(=> " +
                  "(AND " +
                    "(AND " +
                      "(AND (EventName \"Time:Alarm\") (AlarmId \"" + ruleText(idStr2) + "\"" + ")) " +
                      "(EventTime ?d ?t)) " +
                      "(addTimeInterval ?d ?t " + countStr1 + " \"days\" " +
                                 "?newdate ?newtime)) " +
                      "(setEndBoundedIntervalAlarm " +
                              "1 \"days\" ?newdate ?newtime " +"\""+ruleText(idStr) +"\""+ " \"\" ))"
             );

   } // getAlarmSet3Rule



    /* METHOD  getAlarmPopRule
     *
     * Construct and return the rule that, when the alarm with id idStr
     * fires, delivers the reminder message.
     * The message is either sent via e-mail to the user or stored
     * with SetMessage.
     * 
     */

   String getAlarmPopRule() {

       String rule;
       // remMsg is not passed through ruleText again, so its newline escapes reach the rule
       // unchanged.
       if (this.viaStr.equals("E-Mail")) {
           rule = "(=> " +
                  "(AND " +
                      "(EventName \"Time:Alarm\") (AlarmId \"" + ruleText(idStr)+ "\"" + "))" +
                  "(EMailWithSubject "+"\""+ruleText(userEmailStr) +"\""+" "+"\""+remMsg+"\""+" "+"\""+ruleText(nameStr)+"\""+"))";
		}
       else {
	      rule = "(=> " +
                  "(AND " +
                      "(EventName \"Time:Alarm\") (AlarmId \"" + ruleText(idStr) + "\""+ ")) " +
                  "(SetMessage " +"\""+remMsg+"\""+"))";
		}
       return(rule);

   } // getAlarmPopRule



    /* METHOD  monthToNum
     *
     * Converts an English month name to its two-digit number,
     * or null if the name is unknown.
     */

   String monthToNum(String monthStr) {

      // Exact, case-sensitive English names only; anything else returns null.
      String MStr = null;

           if (monthStr.equals("January"))    MStr = "01";
      else if (monthStr.equals("February"))   MStr = "02";
      else if (monthStr.equals("March"))      MStr = "03";
      else if (monthStr.equals("April"))      MStr = "04";
      else if (monthStr.equals("May"))        MStr = "05";
      else if (monthStr.equals("June"))       MStr = "06";
      else if (monthStr.equals("July"))       MStr = "07";
      else if (monthStr.equals("August"))     MStr = "08";
      else if (monthStr.equals("September"))  MStr = "09";
      else if (monthStr.equals("October"))    MStr = "10";
      else if (monthStr.equals("November"))   MStr = "11";
      else if (monthStr.equals("December"))   MStr = "12";

      return(MStr);

   } // monthToNum


    /* METHOD  shortyear
     *
     * Drops the leading digits of a year string, keeping the last two
     * (for three- or four-digit years).
     */

   String shortYear(String yearStr) {

      // "1997" gives "97", "997" gives "97", and "12345" gives "345"; shorter strings are returned
      // unchanged.
      if (yearStr.length() >= 4) return(yearStr.substring(2));
      else if (yearStr.length() == 3) return(yearStr.substring(1));
      else return(yearStr);
   }

} // Reminder
