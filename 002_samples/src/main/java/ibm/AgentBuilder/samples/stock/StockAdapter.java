/*
 * Connects the stock sample to the agent engine. newAdapter creates it for the "StockAdapter"
 * domain only, and identify registers effector, boolean-sensor and sensor procedures under numeric
 * tokens. The engine then calls performAction, testCondition or answerQuery with that token and a
 * KIF string. The effectors load the monitor and parser classes by name, set the URL and proxy,
 * and start a MonitorThread that fetches, parses and posts the prices back as an event. The
 * monitor class must be loaded before the URL or proxy is set, and both classes before a monitor
 * is started.
 */
package ibm.AgentBuilder.samples.stock;

import ibm.AgentBuilder.Adapter.IAAdapter;
import ibm.AgentBuilder.aeapi.IAAtom;
import ibm.AgentBuilder.aeapi.IAEventHeader;
import ibm.AgentBuilder.aeapi.IAFactSet;
import ibm.AgentBuilder.aeapi.IAProcToken;
import ibm.AgentBuilder.misc.IAError;

// StockAdapter class
public class StockAdapter extends IAAdapter
{
   // event or "do" procedure IDENTIFICATION numbers:
   //
   private static final int StockAdapterMonitorClass_Token     = 1;
   /**
    * Each token must be distinct, because the same number is registered in identify and matched in
    * the dispatch switches.
    */
   private static final int StockAdapterURL_Token              = 2;
   private static final int StockAdapterParserClass_Token      = 3;
   private static final int StockMonitor_Token                 = 4;
   private static final int StockCompare_Token                 = 5;
   private static final int StockAdapterShow_Token             = 6;
   private static final int GetStockEventCount_Token           = 7;
   private static final int IntegerCompare_Token               = 8;
   private static final int StockAdapterProxy_Token            = 9;
   // Error codes:
   //
   private static final int newAdapterError                    = 201;
   /**
    * These codes travel in the IAError so the engine can tell which entry point failed.
    */
   private static final int performActionError                 = 202;
   private static final int answerQueryError                   = 203;
   private static final int testConditionError                 = 204;
   private static final int parserClassLoadError               = 205;
   private static final int monitorClassLoadError              = 206;
   private static final int URLSetError                        = 207;
   private static final int proxySetError                      = 208;
   private static final int threadStartError                   = 209;
   /**
    * Set by the class-loading effectors and cleared by shutdown. Each MonitorThread receives the
    * references current when it is started.
    */
   private MonitorSC monitorObj;
   private ParseSC   parseObj;
   public static IAAdapter newAdapter(
      String domain,
      String options
   ) throws IAError
   {
      // The comparison is exact and case-sensitive.
      if (!domain.equals("StockAdapter"))
      {
         throw new IAError(newAdapterError,
                   "newAdapter() does not support domain " + domain +
                   "; only \"StockAdapter\" is valid.");
      }
      return new StockAdapter();
   }
   // identify() registers the procedures this adapter supports
   //
   public boolean identify(
   )
   {
      // Procedures are registered in order. The first failure skips the rest and makes identify
      // return false.
      try
      {
         // Sample Shows a string.
         //
         registerProcedure ("StockAdapterShow",
                            IAEffectorProc,   // effector
                            "String String String",
                            new IAProcToken(StockAdapterShow_Token));
         // Sample Sets what Monitor class to use.
         //
         registerProcedure ("StockAdapterMonitorClass",
                            IAEffectorProc,   // effector
                            "String",
                            new IAProcToken(StockAdapterMonitorClass_Token));
         // Sample Sets what URL object to use.
         //
         registerProcedure ("StockAdapterURL",
                            IAEffectorProc,   // effector
                            "String",
                            new IAProcToken(StockAdapterURL_Token));
         // Sample Sets what Parser class to use.
         //
         registerProcedure ("StockAdapterParserClass",
                            IAEffectorProc,   // effector
                            "String",
                            new IAProcToken(StockAdapterParserClass_Token));
         // Sample Starts a monitor using the current settings.
         //
         registerProcedure ("StockMonitor",
                            IAEffectorProc,   // effector
                            "String",
                            new IAProcToken(StockMonitor_Token));
         // Sample Give a proxy server to use to contact the web server
         //
         registerProcedure ("StockAdapterProxy",
                            IAEffectorProc,   // effector
                            "String Integer",
                            new IAProcToken(StockAdapterProxy_Token));
         // Sample and test for TESTCONDITION
         //
         registerProcedure ("StockCompare",
                            IABooleanSensorProc,   // boolean
                            "String String String",
                           new IAProcToken(StockCompare_Token));
         // The argument types match integerCompare, which reads terms 1 and 3 as integers and term
         // 2 as the operator.
         registerProcedure ("IntegerCompare",
                            IABooleanSensorProc,   // boolean
                            "Integer String Integer",
                            new IAProcToken(IntegerCompare_Token));
         // The "IntegerLvar" argument allows an unbound variable, which answerQuery fills in with
         // the count.
         registerProcedure ("GetStockEventCount",
                            IASensorProc,   // assertor
                            "IntegerLvar",
                            new IAProcToken(GetStockEventCount_Token));
      }
      catch (Exception e)
      {
         System.out.println ("StockAdapter:identify() Exception: "+
                             e.getMessage());
         return false;
      }
      return true;
   }

   public boolean start()
   {
      // MonitorThread reads this flag through isStarted to decide whether to print a failed
      // notify.
      started = true;
      return super.start();
   }
   public boolean stop()
   {
      // After a stop, a failed notify from a running MonitorThread is no longer printed.
      started = false;
      return super.stop();
   }
   public void shutdown()
   {
      // Only the adapter's references are dropped. A MonitorThread already started keeps its own.
      monitorObj = null;
      parseObj   = null;
      super.shutdown();
   }
   public void eventComplete(
      IAEventHeader eventHeader
   )
   {
      // Only events from this adapter's domain are counted, and GetStockEventCount reports that
      // count.
      if(eventHeader.getDomain().equals("StockAdapter"))
         eventCount++;
   }
   // performAction() is called for the procedures registered as effectors
   //
   public void performAction(
      IAProcToken     procedureToken,
      IAEventHeader   eventHeader,
      String          event
   ) throws IAError
   {
      IAAtom atom;

      try
      {
         // The event string is parsed into an atom once, before dispatch. The handlers read its
         // terms by position, starting at 1.
         atom = new IAAtom();
         atom.setKIF(event);
         switch (procedureToken.intValue())
         {
            case StockAdapterShow_Token:
               stockAdapterShow(atom);
               break;
            case StockAdapterMonitorClass_Token:
               stockAdapterMonitorClass (atom);
               break;
            case StockAdapterURL_Token:
               stockAdapterURL(atom);
               break;
            case StockAdapterParserClass_Token:
               stockAdapterParserClass (atom);
               break;
            case StockAdapterProxy_Token:
               stockAdapterProxy(atom);
               break;
            case StockMonitor_Token:
               stockMonitor(atom);
               break;
            default:
               // An unknown token is reported like any failure inside a handler, wrapped in an
               // IAError with performActionError.
               throw new Exception ("Unknown Effector, token= " +
                                    String.valueOf(procedureToken.intValue()));
         }
      }
      catch (Exception e)
      {
         throw new IAError(performActionError,
                           "StockAdapter:performAction() Exception: " +
                           e.getMessage());
         }
   }
   // answerQuery() is called for the procedures registered as assertors
   //
   public IAFactSet answerQuery( 
      IAProcToken   procedureToken,
      IAEventHeader eventHeader,
      String        query
   ) throws IAError
   {
      IAAtom atom;
      IAAtom outputAtom;
      IAFactSet factSet;

      try
      {
         switch (procedureToken.intValue())
         {
            case GetStockEventCount_Token:
               atom = new IAAtom();
               atom.setKIF(query);
               outputAtom = new IAAtom();
               // The output atom reuses the query's predicate and carries the current count as its
               // term 1.
               outputAtom.setPredicate(atom.getPredicate());
               outputAtom.addTerm(eventCount);
               factSet = new IAFactSet();
               // For a count of 3, a query with an integer variable returns one fact binding it to
               // 3, while a query asking for 5 returns an empty set.
               if (atom.isLogicalVariable(1,"integer"))
               {
                  factSet.add(outputAtom); // add any number
               } else {
                   if (atom.getIntegerTerm(1) == outputAtom.getIntegerTerm(1))
                   {
                      factSet.add(outputAtom);
                   }
               }
               break;
            default:
               throw new Exception ("Unknown Sensor, token = " +
                                   String.valueOf(procedureToken.intValue()));
         }
      }
      catch (Exception e)
      {
         throw new IAError(answerQueryError,
                           "StockAdapter:answerQuery() Exception: " +
                           e.getMessage());
      }
      // factSet is assigned on the only path that reaches this return; every other path throws.
      return factSet;
   }
   // testCondition() is called for the procedures registered as booleans
   //
   public boolean testCondition(
      IAProcToken   procedureToken,
      IAEventHeader eventHeader,
      String        query
   ) throws IAError
   {
      IAAtom atom;
      try
      {
         atom = new IAAtom();
         atom.setKIF(query);
         switch (procedureToken.intValue())
         {
            case StockCompare_Token:
               // A boolean sensor's result comes straight from the comparison helper.
               return stockPriceCompare(atom);
            case IntegerCompare_Token:
               return integerCompare(atom);
            default:
               throw new Exception("Unknown Boolean Sensor, token = "+
                                   String.valueOf(procedureToken.intValue()));
         }
      }
      catch (Exception e)
      {
         throw new IAError(testConditionError,
                           "StockAdapter:testCondition() Exception: " +
                           e.getMessage());
      }

   }  // testCondition
   // StockAdapterMonitorClass() event or "do" procedure
   private void stockAdapterMonitorClass(
      IAAtom event
   ) throws IAError
   {
      Class classToLoad;

      try
      {
         // The name goes through the system class loader, so it must be a fully qualified class on
         // the class path with a no-argument constructor. A class that is not a MonitorSC fails
         // the cast, and that error is reported as monitorClassLoadError.
         classToLoad = (new StockClassLoader()).
                  loadClass (event.getStringTerm(1));
         monitorObj = (MonitorSC)classToLoad.newInstance();

      } // try
      catch (Exception e)
      {
         throw new IAError(monitorClassLoadError,
                           "StockAdapter:stockAdapterMonitorClass() "+
                           "Exception: " + e.getMessage());
      }
   } // StockAdapterMonitorClass

   // StockAdapterURL() event or "do" procedure
   private void stockAdapterURL(
      IAAtom event
   ) throws IAError
   {
      try
      {
         // If no monitor class has been loaded yet, the call throws a NullPointerException, which
         // is reported as URLSetError.
         monitorObj.setURL(event.getStringTerm(1));
      } // try
      catch (Exception e)
      {
         throw new IAError(URLSetError, "StockAdapter:stockAdapterURL() "+
                           "Exception: " + e.getMessage());
      }
   } // StockAdapterURL

   // StockAdapterProxy() event or "do" procedure
   private void stockAdapterProxy(
      IAAtom eventatom
   ) throws IAError
   {
      try
      {
         // Term 1 is the proxy host and term 2 the integer port, matching the registered "String
         // Integer" arguments.
         monitorObj.setProxy(eventatom.getStringTerm(1));
         monitorObj.setProxyPort(eventatom.getIntegerTerm(2));
      } // try
      catch (Exception e)
      {
         throw new IAError(proxySetError, "StockAdapter:stockAdapterProxy()"+
                           " Exception: " + e.getMessage());
      }
   } // StockAdapterProxy

   // StockAdapterParserClass() event or "do" procedure
   private void stockAdapterParserClass(
      IAAtom event
   ) throws IAError
   {
      Class classToLoad;
 
      try
      {
         classToLoad = (new StockClassLoader()).
                  loadClass (event.getStringTerm(1));
         // Same loading rules as the monitor class, but the instance must be a ParseSC.
         parseObj = (ParseSC)classToLoad.newInstance();
      } // try
      catch (Exception e)
      {
         throw new IAError(parserClassLoadError,
                           "StockAdapter:stockAdapterParserClass() "+
                           "Exception: " + e.getMessage());
      }
   }  // StockAdapterParserClass

   // StockAdapterShow() event or "do" procedure
   private void stockAdapterShow(
      IAAtom event
   ) throws IAError
   {
      // The three terms are printed with no separator; for example, "a", "b" and "c" print as
      // "abc".
      System.out.println(event.getStringTerm(1) +
                         event.getStringTerm(2) +
                         event.getStringTerm(3) );
   }  // StockAdapterShow
   private void stockMonitor(
      IAAtom event
   ) throws IAError
   {
      // Marks the adapter as started, which MonitorThread reads through isStarted when it reports
      // a failed notify.
      started = true;
      if (started != false)
      {
         try
         {
            // Term 1 holds the whitespace-separated symbols. This method returns once the thread
            // is started, and the fetch and parse happen on that thread.
            MonitorThread mthread =new MonitorThread(this, monitorObj,
                                         parseObj, event.getStringTerm(1));
            mthread.start();
         }
         catch (Exception e)
         {
            throw new IAError(threadStartError, "StockAdapter:stockMonitor() "+
                              "Exception: " + e.getMessage());
         }
      } // if
   }

   private boolean stockPriceCompare(
      IAAtom event
   )
   {
      Double value1;
      Double value2;
      String comparisonOperator;

      try
      {
         // Terms 1 and 3 are parsed as decimal text; for example, "68.125" ">" "60" is true. If a
         // term cannot be parsed, the result is false rather than an error.
         value1 = new Double(event.getStringTerm(1));
         value2 = new Double(event.getStringTerm(3));
         comparisonOperator = event.getStringTerm(2);
      }
      catch (Exception e)
      {
        System.out.println("StockAdapter:stockPriceCompare() Exception: " +
                           e.getMessage());
        return false;
      }
      // The operator is matched exactly, and both "=" and "==" mean equality.
      if (comparisonOperator.equals("=") ||
          comparisonOperator.equals("=="))
      {
         if (value1.doubleValue() == value2.doubleValue())
         {
            return true;
         }
         return false;
      }
      else if (comparisonOperator.equals(">"))
      {
         if (value1.doubleValue() > value2.doubleValue())
         {
            return true;
         }
         return false;
      }
      else if (comparisonOperator.equals("<"))
      {
         if (value1.doubleValue() < value2.doubleValue())
         {
            return true;
         }
         return false;
      }
      else if (comparisonOperator.equals(">="))
      {
         if (value1.doubleValue() >= value2.doubleValue())
         {
            return true;
         }
         return false;
      }
      else if (comparisonOperator.equals("<="))
      {
         if (value1.doubleValue() <= value2.doubleValue())
         {
            return true;
         }
         return false;
      }
      // any other operator: just return true.
      return true;
   } // StockPriceCompare

   private boolean integerCompare(
      IAAtom event
   )
   {
      int value1;
      int value2;
      String comparisonOperator;

      try
      {
         // The terms are read as integers. If they cannot be read, the result is false, as in
         // stockPriceCompare.
         value1 = event.getIntegerTerm(1);
         value2 = event.getIntegerTerm(3);
         comparisonOperator = event.getStringTerm(2);
      }
      catch (Exception e)
      {
        System.out.println("StockAdapter:integerCompare() Exception: " +
                            e.getMessage());
        return false;
      }
      if (comparisonOperator.equals("=") ||
          comparisonOperator.equals("=="))
      {
         if (value1 == value2)
         {
            return true;
         }
         return false;
      }
      else if (comparisonOperator.equals(">"))
      {
         if (value1 > value2)
         {
            return true;
         }
         return false;
      }
      else if (comparisonOperator.equals("<"))
      {
         if (value1 < value2)
         {
            return true;
         }
         return false;
      }
      else if (comparisonOperator.equals(">="))
      {
         if (value1 >= value2)
         {
            return true;
         }
         return false;
      }
      else if (comparisonOperator.equals("<="))
      {
         if (value1 <= value2)
         {
            return true;
         }
         return false;
      }
      // any other operator: just return true.
      return true;
   } // IntegerCompare
    boolean isStarted()
    {
       return started;
    }

    /**
     * Both fields start at their defaults: started false and the event count 0.
     */
    boolean started = false;
    int eventCount;
}
