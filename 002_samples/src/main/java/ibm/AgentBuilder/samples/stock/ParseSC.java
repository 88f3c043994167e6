package ibm.AgentBuilder.samples.stock;

import java.util.Properties;

// Abstract Parse server class.
//
abstract class ParseSC
{
   // parseHTML - parse HTML, returns hashtable of stock symbols and prices
   //
   abstract Properties parseHTML(         // returns hashtable of stock
      String stockSymbols,                // symbols and prices
      String webPage                      // webpage to parse
   );
}
