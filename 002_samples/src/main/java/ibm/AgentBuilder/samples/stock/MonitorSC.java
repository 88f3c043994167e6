package ibm.AgentBuilder.samples.stock;

// Monitor Server class, abstract.
abstract class MonitorSC
{  
    /**
     * URLtoUse is not read or written by any class shown here; QuoteYahooCom keeps its URL in
     * rawURL.
     */
    String URLtoUse;
    /**
     * Symbols are space separated. QuoteYahooCom returns the raw reply, status line included, or
     * "" on failure.
     */
    abstract String startMonitor(final    // starts monitor for stock symbols returns html
       String stockSymbols     // stock symbols to monitor
    );
    abstract void setURL(final       // set the URL
       String theURL                 // new url
    );
    abstract void setProxy(final   // set the proxy server
       String theProxeServer         // new proxy server
    );
    abstract void setProxyPort(final // set the proxy port
       int thePort                   // new port
    );
} // MonitorSC
