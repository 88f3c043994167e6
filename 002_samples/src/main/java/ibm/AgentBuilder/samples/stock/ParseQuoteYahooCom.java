/*
 * Extracts per-symbol prices from a fetched quote page. parseHTML checks the HTTP status line,
 * finds the quote table that follows the "U.S. Markets" marker, and then, for each requested
 * symbol, takes the text of the first <strong> element after that symbol inside the table. A price
 * written as a whole number plus a <sup>/<sub> fraction is joined into "whole num/den" and passed
 * to convertToRealString, which turns it into a decimal string. Results go into a Properties keyed
 * by the upper-cased symbol. A symbol that is not found, or whose price fails conversion, is left
 * out of the map.
 */
package ibm.AgentBuilder.samples.stock;

import java.util.Properties;
import java.util.StringTokenizer;

// Sample Parse class
// Parse html from http://quote.yahoo.com
//
public class ParseQuoteYahooCom extends ParseSC
{
   // parseHTML - parse HTML, returns hashtable of stock symbols and prices
   //
   Properties parseHTML(
      String stockSymbols,
      String webPage
   )
   {
      Properties stockPrices;
      String html;
      StringTokenizer st;
      StringTokenizer st2;
      String stockValue="";
      int httpResponseCode;
      int i;
      // Every index starts at -1, the same value String.indexOf returns for "not found", so the
      // guards below can test for -1 or compare against the table bounds without extra flags.
      int beginOfPrice=-1, beginOfSuperscript=-1, beginOfSubscript=-1;
      int endOfPrice=-1, endOfSuperscript=-1, endOfSubscript=-1;
      String httpResponseToken;
      int indexOfMarket=-1;
      int indexOfTableStart=-1, tableEndIndex=-1, indexOfRowEnd=-1;
      int indexOfStockPrice=-1, indexOfError=-1, interimIndex1=-1;
      int interimIndex2=-1, interimIndex3=-1;
      boolean fractionalValue = false;
      String[] stockSymbolWords;
      final String STRONG_START = "<strong>";
      final String SUPERSCRIPT_START = "<sup>";
      final int    SUPERSCRIPT_LENGTH = "<sup>".length();
      final String SUBSCRIPT_START = "<sub>";
      final int    SUBSCRIPT_LENGTH = "<sub>".length();
      final String HTTP_START = "HTTP/";
      final String TABLE_START = "<table";
      final String ROW_END = "</tr";
      final String STRONG_END = "</strong";
      final String HTML_START = "<";
      final int    HTML_SUCCESS = 200;  // successful http response code
      final String US_MARKET_TOKEN = "U.S. Markets";
      final String ERROR_TOKEN = "No such symbol";
      // The map is created before any check so that every early return hands back a non-null map,
      // empty on failure.
      stockPrices = new Properties();
      html = new String(webPage);
      // The tokenizer splits the symbols on whitespace and sizes the array, so the loop below runs
      // once per symbol. The same tokenizer is consumed inside that loop, one token per pass.
      st   = new StringTokenizer(stockSymbols);
      stockSymbolWords = new String[st.countTokens()];
      // An empty page is what the monitor returns when it cannot connect or read, so there is
      // nothing to parse.
      if (html.equals(""))
      {
         return stockPrices;
      }
      // extract HTTP Response Code from HTTP header
      st2 = new StringTokenizer(html);
      // The default is success, so a page whose first token is not an HTTP status line is still
      // parsed.
      httpResponseCode = HTML_SUCCESS;
      // get first token
      try
      {
         // For "HTTP/1.0 200 OK", the first token is "HTTP/1.0", its first five characters
         // upper-cased match "HTTP/", and the next token "200" becomes the code.
         httpResponseToken = st2.nextToken();
         if (httpResponseToken.substring(0,5).toUpperCase().equals(HTTP_START))
         {
            httpResponseCode = Integer.parseInt(st2.nextToken());
         }
      }
      catch (Exception e)
      {
         // Left empty on purpose. A first token shorter than five characters, or a non-numeric
         // status, throws here and leaves the default code of 200 in place.
         ;
      }
      // For example, "HTTP/1.0 404 Not Found" yields 404, so a message is logged and the empty map
      // is returned.
      if (httpResponseCode != HTML_SUCCESS)
      {
         System.out.println("StockAdapter Exception: Unable to obtain "
                            + "stock prices, HTTP response code = "
                            + String.valueOf(httpResponseCode) + ".");
         return stockPrices;
      }
      // locate table containing the stock quotes
      indexOfMarket = html.indexOf(US_MARKET_TOKEN);
      // The marker text anchors the search. Both the table start and the table end are searched
      // from the marker position, so the end is the first closing table tag after the marker.
      if (indexOfMarket > -1)
      {
         indexOfTableStart = html.indexOf(TABLE_START, indexOfMarket);
         if (indexOfTableStart > -1)
         {
            // If no "</table" follows, tableEndIndex stays -1. Every later "< tableEndIndex" test
            // then fails, so no price is stored for any symbol.
            tableEndIndex = html.indexOf("</table", indexOfMarket);
         }
         else
         {
            System.out.println("StockAdapter Exception: Unable to find stock "
                    + "quotes, content of page appears to have changed.");
            return stockPrices;
         }
      }
      else
      {
         System.out.println("StockAdapter Exception: Unable to find "
                 + "U.S. Markets quotes, content of page appears to have "
                 + "changed.");
         return stockPrices;
      }
      // Each pass handles one symbol. The per-symbol indices and the fraction flag are reset first
      // so that values from the previous symbol cannot leak into this one.
      for (i = 0; i < stockSymbolWords.length; i++)
      {
         interimIndex1 = -1;
         interimIndex2 = -1;
         indexOfRowEnd = -1;
         fractionalValue = false;
         stockSymbolWords[i] = st.nextToken();
         // The symbol is upper-cased, so both the page search and the map key use the upper-case
         // form; for example, "ibm" is stored under "IBM".
         stockSymbolWords[i] = stockSymbolWords[i].toUpperCase();
         // Each symbol is searched from the table start, not from the previous symbol's position,
         // so the order of the symbols does not matter.
         indexOfStockPrice = html.indexOf(stockSymbolWords[i],
                                          indexOfTableStart);
         // The row end and the error marker are both searched from the symbol's position. If the
         // symbol was not found, a negative start index is treated as 0 by String.indexOf.
         indexOfRowEnd = html.indexOf(ROW_END, indexOfStockPrice);
         indexOfError = html.indexOf(ERROR_TOKEN, indexOfStockPrice);
         // An error marker that comes before this row's end means the page reports the symbol as
         // unknown, so it is treated as not found. For example, with the symbol at 500, "No such
         // symbol" at 520 and "</tr" at 600, the symbol is dropped. A marker after the row end
         // belongs to a later row and is ignored.
         if ((indexOfError > -1) && (indexOfRowEnd > indexOfError))
         {
            indexOfStockPrice = -1;
         }
         if ((indexOfStockPrice > -1) && (indexOfStockPrice < tableEndIndex))
         {
            indexOfStockPrice = html.indexOf(stockSymbolWords[i],
                                             indexOfStockPrice);
         }
         if ((indexOfStockPrice > -1) && (indexOfStockPrice < tableEndIndex))
         {
            // The price is taken to be in the first <strong> element after the symbol. Every step
            // repeats the inside-the-table test, so a match past the table end stops the chain.
            indexOfStockPrice = html.indexOf(STRONG_START, indexOfStockPrice);
         }
         if ((indexOfStockPrice > -1) && (indexOfStockPrice < tableEndIndex))
         {
            // The price text begins immediately after the eight-character "<strong>" tag.
            beginOfPrice = indexOfStockPrice + STRONG_START.length();
         }
         if ((indexOfStockPrice > -1) && (indexOfStockPrice < tableEndIndex))
         {
            // The price text ends at the next "<", which is either the closing strong tag or the
            // tag of a fraction part.
            interimIndex1 = html.indexOf(HTML_START,beginOfPrice);
            endOfPrice = interimIndex1;
         }
         if ((interimIndex1 > -1) && (interimIndex1 < tableEndIndex))
         {
            interimIndex2 = html.indexOf(STRONG_END, interimIndex1);
         }
         // If the first "<" after the price is itself "</strong", the two indices are equal and
         // the price is a plain number. If another tag such as <sup> comes first, a fraction is
         // assumed. A missing closing tag (-1) also means no fraction.
         if ((interimIndex2 != -1) && (interimIndex2 != interimIndex1))
         {
            fractionalValue = true;
            interimIndex3 = html.indexOf(SUPERSCRIPT_START, interimIndex1);
            beginOfSuperscript = interimIndex3 +
                                     SUPERSCRIPT_LENGTH;
            // When <sup> is missing, indexOf gives -1, so the begin index is -1 + 5 = 4, which is
            // less than 5. That is how a missing tag is detected here, and the fraction is
            // dropped.
            if (beginOfSuperscript < SUPERSCRIPT_LENGTH)
            {
               fractionalValue = false;
            }
            else
            {
               // The superscript text runs up to the next "<" after it. The subscript is handled
               // the same way below.
               interimIndex3 = html.indexOf(HTML_START,
                                            beginOfSuperscript);
               endOfSuperscript = interimIndex3;
            }
            // The subscript is searched from the same point as the superscript, the first "<"
            // after the whole part.
            interimIndex3 = html.indexOf(SUBSCRIPT_START, interimIndex1);
            beginOfSubscript = interimIndex3 +
                                 SUBSCRIPT_LENGTH;
            if (beginOfSubscript < SUBSCRIPT_LENGTH)
            {
               fractionalValue = false;
            }
            else
            {
               interimIndex3 = html.indexOf(HTML_START, beginOfSubscript);
               endOfSubscript = interimIndex3;
            }
         }
         // A price is stored whenever the end of the whole part was found inside the table,
         // whether or not a fraction was found.
         if ((interimIndex1 > -1) && (interimIndex1 < tableEndIndex))
         {
            try
            {
              if (fractionalValue)
              {
                 // For "68" with superscript "1" and subscript "8", this builds "68 1/8", which
                 // convertToRealString turns into "68.125".
                 stockValue = html.substring(beginOfPrice, endOfPrice).trim();
                 stockValue = stockValue + " " +
                              html.substring(beginOfSuperscript,
                                             endOfSuperscript).trim();
                 stockValue = stockValue + "/" +
                              html.substring(beginOfSubscript,
                                             endOfSubscript).trim();
                 stockValue = convertToRealString (stockValue);
              }
              else
              {
                 // A plain price is stored as trimmed text without any numeric check; for example,
                 // "45.50" is stored verbatim.
                 stockValue = html.substring(beginOfPrice, endOfPrice).trim();
              }
              // A symbol requested twice is stored under the same key, so the later value replaces
              // the earlier one.
              stockPrices.put(stockSymbolWords[i], stockValue);
            }
            catch (StockPriceException e)
            {
               // A conversion failure only logs the message and skips this symbol. The loop
               // continues with the next one.
               System.out.println("StockAdapter Exception: " + e.getMessage());
            }
            catch (NumberFormatException e)
            {
               // This comes from Float.valueOf on an empty part; for example, "68 /8" has an empty
               // numerator that passes the digit check but cannot be parsed.
               System.out.println("StockAdapter Exception: " + e.getMessage());
            }

         }
      }  // for (i = 0;
   return stockPrices;
   }  // parseHTML
   //
   // converts stock price as
   // 68 1/8 to 68.125
   //
   String convertToRealString (final String theNumber)
              throws StockPriceException
   {
      String integralPart;
      String fractionalPart;
      int    indexOfSlash;
      float  realNum;
      String actualNumerator;
      String actualDenominator;
      StringTokenizer st;
      final String SLASH = "/";
      String DIGITS = "0123456789";
      float num;
      float denom;
      // The text is split on whitespace. One token is a whole number, and two tokens are a whole
      // number followed by "num/den".
      st = new StringTokenizer (theNumber);
      // A blank string (zero tokens) or text with three or more tokens is rejected before any
      // parsing.
      if (st.countTokens() < 1 || st.countTokens() > 2)
      {
         // invalid token count..
         throw new StockPriceException ("Price \"" +
                                         theNumber + "\" does "
                                         + "not have the required 2 tokens, "
                                         + "it has " + st.countTokens()
                                         + " tokens.");
      }
      integralPart = st.nextToken();
      // check if numeric..
      for (int i = 0; i < integralPart.length(); i++)
      {
         // Each character must be one of the ten digits. A decimal point or a sign, as in "68.5"
         // or "-3", is rejected with StockPriceException.
         if (DIGITS.indexOf(integralPart.substring(i,i+1)) == -1)
         {
            throw new StockPriceException ("Price \"" + theNumber
                                           + "\" is "
                                           + "not numeric.");
         }
      }
      // The whole part becomes a float; for example, "68" gives 68.0.
      realNum = Float.valueOf(integralPart);
      // With a single token the whole number alone is returned; for example, "68" comes back as
      // "68.0".
      if (!st.hasMoreTokens())
      {
         // there are no more tokens..
         return String.valueOf (realNum);
      }
      fractionalPart = st.nextToken();
      indexOfSlash = fractionalPart.indexOf (SLASH);
      // The numerator is the text before the first slash and the denominator the text after it;
      // for example, "1/8" gives "1" and "8".
      actualNumerator = fractionalPart.substring (0, indexOfSlash);
      actualDenominator = fractionalPart.substring (indexOfSlash + 1);
      // now verify & obtain the new real number...
      // check if numeric..
      for (int i = 0; i < actualNumerator.length(); i++)
      {
         // The numerator and denominator get the same digits-only check as the whole part.
         if (DIGITS.indexOf (actualNumerator.substring(i,i+1)) == -1)
         {
            throw new StockPriceException ("Error in numerator: "
                                           + "Price= "
                                           + theNumber);
          }
       }
      num = Float.valueOf (actualNumerator);
      // check if numeric..
      for (int i = 0; i < actualDenominator.length(); i++)
      {
         if (DIGITS.indexOf (actualDenominator.substring (i,i+1)) == -1)
         {
            throw new StockPriceException ("Error in denominator: "
                                           + "Price= "
                                           + theNumber);
         }
      }
      denom = Float.valueOf (actualDenominator);
      // This is float division, so a zero denominator gives Infinity (or NaN for 0/0) rather than
      // an exception.
      num = num / denom;
      // Adding the fraction to the whole part gives, for example, 68 + 1/8 = 68.125, returned as
      // "68.125".
      num = realNum + num;
      return String.valueOf (num);
   }  // convertToRealString
}  // ParseQuoteYahooCom
