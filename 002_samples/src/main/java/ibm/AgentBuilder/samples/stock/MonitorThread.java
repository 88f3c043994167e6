package ibm.AgentBuilder.samples.stock;

import ibm.AgentBuilder.Adapter.IAAdapter;
import ibm.AgentBuilder.aeapi.IAAtom;
import ibm.AgentBuilder.aeapi.IAFactSet;
import ibm.AgentBuilder.aeapi.IATriggerEvent;

import java.util.Properties;
import java.util.StringTokenizer;

// This class will take a copy of the MonitorSC object that it was passed
// upon construction.  This MonitorSC object holds the URL and
// proxy server addresses that the client should connect to when
// monitoring stocks.  Then the startMonitor() method of the
// MonitorSC class is called to connect the client to the server and fetch
// the html document.  Then, the parseHTML() method of the ParseSC class
// is called which parses the webpage into stock symbols and prices.
// The retrieved stock symbols and their corresponding prices are then
// entered into an IAFactSet.  Finally, this IAFactSet is sent to the
// Vivid Agent Engine in a trigger event by a call to notify().
//
// A ParseSC derived class is passed in to this MonitorThread constructor
// so that the parseHTML() method of the ParseSC class is available in this
// MonitorThread class.
//
// A thread is used to keep the Vivid Agent Engine from blocking while
// waiting for a response from the net.
public class MonitorThread implements Runnable
{  
   // creates the thread that obtains the stock prices
   public MonitorThread(          // obtain stock prices and notify client
      StockAdapter theAdapter,       // client StockAdapter
      MonitorSC theMonitorObj,     // server Monitor class object
      ParseSC   theParseObj,       // HTML parse class object
      String    theStockSymbols    // stock symbols to obtain prices for
   )
   {
      stockAdapter = theAdapter;
      parseObj     = theParseObj;
      monitorObj   = theMonitorObj;
      stockSymbols = theStockSymbols;
      // The thread is only created here. It runs once start() is called, does one fetch and one
      // notify, and then ends.
      thisThread   = new Thread(this);
   } // MonitorThread
   public void start ()
   {
      thisThread.start();
   } // start
   public void run ()
   {
      IAFactSet setOut=null;

          String webPage;
          Properties stockPrices=null;
          StringTokenizer tokenizer;
          IAAtom stockPriceAtom;
          IATriggerEvent triggerEvent;
          String stockValue;


          // This is a blocking network fetch. Running it on this thread means stockMonitor()
          // returns without waiting for the reply.
          webPage = monitorObj.startMonitor(stockSymbols);

          try
          {
             // The page is parsed before any fact set is built. stop() on the current thread
             // throws ThreadDeath, so run() ends and no event is sent.
             stockPrices = parseObj.parseHTML(stockSymbols, webPage);
          }
          catch (Exception e)
          {
             System.out.println("MonitorThread(): Exception while parsing. " +
                                 e.getMessage());
             Thread.currentThread().stop();
          }

          // One StockPrice fact is built per requested symbol, in the order the symbols were
          // given.
          tokenizer = new StringTokenizer(stockSymbols);

          try
          {
             setOut = new IAFactSet();
          }
          catch (Exception e)
          {
             System.out.println("MonitorThread(): Exception while creating " +
                                "fact. " + e.getMessage());
             Thread.currentThread().stop();
          }

          try
          {
             stockPriceAtom = new IAAtom();
             stockPriceAtom.setPredicate("StockPrice");

             while (tokenizer.hasMoreTokens())
             {
                final String SYMBOL = tokenizer.nextToken();
                stockValue = stockPrices.getProperty(SYMBOL);
                // The same atom is reused each pass. setTerms("") clears the previous symbol and
                // price before the two new terms are added.
                stockPriceAtom.setTerms("");
                stockPriceAtom.addTerm(SYMBOL);
                stockPriceAtom.addTerm(stockValue);
                setOut.add(stockPriceAtom);
             }  // while more tokens
          } // try
          catch (Exception e)
          {
             System.out.println("MonitorThread(): Exception while creating " +
                                "atom. " + e.getMessage());
             Thread.currentThread().stop();
          } // catch

          try
          {
             triggerEvent = new IATriggerEvent();

             // The engine receives a StockPriceEvent whose facts are StockPrice(symbol, price)
             // atoms.
             triggerEvent.setType("StockPriceEvent");
             triggerEvent.setFactSet(setOut);
             ((IAAdapter)stockAdapter).notify(triggerEvent);
             return;
          } // try
          catch (Exception e)
          {
             // A failed notify is printed only while the adapter is running. After stop() it is
             // dropped silently.
             if (stockAdapter.isStarted())
             {
                System.out.println("MonitorThread(): Exception while " +
                                   "performing notify. " + e.getMessage());
             }
             return;
          } // catch

   } // run

   private String stockSymbols;
   private MonitorSC       monitorObj;
   private ParseSC         parseObj;
   private StockAdapter    stockAdapter;
   private Thread          thisThread;
 }  // MonitorThread
