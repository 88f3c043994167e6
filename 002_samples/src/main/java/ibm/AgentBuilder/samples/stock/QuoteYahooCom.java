/*
 * Fetches a quote page over a plain socket with an HTTP/1.0 GET, either directly from the web
 * server on port 80 or through a configured proxy. The setters store the URL, the proxy host and
 * the proxy port. startMonitor splits the stored URL into host and path, builds the request line
 * with the symbols appended as a SYMBOLS query, and returns the whole response, headers included,
 * as one string with the line breaks removed. On a connect or read failure it returns "".
 */
package ibm.AgentBuilder.samples.stock;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.StringTokenizer;

public class QuoteYahooCom extends MonitorSC
{
   /**
    * The URL as given. Its text before the first "/" becomes the host and the rest becomes the
    * path.
    */
   String rawURL;
   // set URL
   //
   public void setURL(final  // set the URL
       String theURL         // new url
   )
   {
      // Once startMonitor has derived a non-empty path, later calls here no longer change the host
      // or path it uses.
      rawURL = theURL;
   }
   // set proxy server
   //
   public void setProxy(final // set the proxy server
       String theProxeServer  // new proxy server
   )
   {
      proxyServer = theProxeServer;
   }
   // set proxy port
   //
   public void setProxyPort(final // set the proxy port
       int thePort                // new port
   )
   {
      proxyPort = thePort;
   }
   // starts monitor for stock symbols returns html
   //
   public String startMonitor(
      String stockSymbols       // stock symbols to monitor
   )
   {
      String webPage = "";
      final  String CRLF = "\r\n";
      String desthost = "";
      int    destport;
      String destselector= "";
      PrintWriter   pw=null;
      BufferedReader br = null;
      Socket s = null;
      String tmp;
      // The URL is split only while no path has been derived. For "host/a/b", webServer becomes
      // "host" and webSelector becomes "a/b", with the slashes restored between the path tokens.
      if (webSelector.equals(""))
      {
         StringTokenizer st;
         st = new StringTokenizer (rawURL, "/");
         webServer = st.nextToken();
         // put selector back together again in case original URL has "/"s in it
         webSelector = "";
         while (st.hasMoreTokens())
         {
            webSelector = webSelector + "/" + st.nextToken();
         }
         if (webSelector.length() > 0)
         {
            // remove leading "/"
            webSelector = webSelector.substring(1);
         }
      }

      // With no proxy, the request line carries only the path and the connection goes to the web
      // host on port 80. Spaces between symbols become '+'; for example, "IBM T" becomes "IBM+T".
      if (proxyServer.equals(""))
      {
         desthost = webServer;
         destselector = "/" + webSelector + "?SYMBOLS=" +
                        stockSymbols.replace(' ','+');
         destport = 80;
      }
      else  // use proxy server
      {
         // Through a proxy, the request line carries the full absolute URL so the proxy knows
         // which host to contact.
         destport = proxyPort;
         desthost = proxyServer;
         destselector = "HTTP://"+webServer+"/"+webSelector+"?SYMBOLS=" +
                        stockSymbols.replace(' ','+');
      }

      try            //connect to http server
      {
         s = new Socket (desthost,destport);
         // Both directions use ISO-8859-1. Auto-flush is on, so the println below sends the
         // request at once.
         pw = new PrintWriter (new OutputStreamWriter (s.getOutputStream(), "8859_1"),true);
         br = new BufferedReader (new InputStreamReader (s.getInputStream(), "8859_1"));
      }
      catch (Exception e)
      {

         System.out.println("StockAdapter Exception: Connect to server "+
                             desthost +":"+String.valueOf(destport)+ " - "+
                             e.getMessage());
         return "";
      }
      // The headers end with an empty line. println then adds the platform line separator after
      // it.
      pw.println("GET "+destselector+" HTTP/1.0" + CRLF +
                 "Accept: */*" + CRLF +
                 "User-Agent: ACTIVIST/000" + CRLF +
                 CRLF);
      webPage = "";
      try
      {
         // Reading goes on until the server closes the connection, which is how an HTTP/1.0
         // response without keep-alive ends.
         while ((tmp = br.readLine()) != null)
         {
            webPage = webPage + tmp;
         }
      }
      catch (Exception e)
      {
         System.out.println("StockAdapter Exception: Read from server "+
                             desthost +":"+String.valueOf(destport)+ " - "+
                             e.getMessage());
         return "";
      }
      finally
      {
         // The socket is closed after both a successful and a failed read, and any error from
         // closing is ignored.
         try { s.close(); } catch (Exception e) { }
      }
      return webPage;
   } // startMonitor
   /**
    * An empty proxy host means a direct connection.
    */
   String proxyServer ="";
   int    proxyPort = 80;
   String webServer = "";
   int    webPort = 80;
   String webSelector = "";
}   // QuoteYahooCom
