/*
 * Checked exception for price text that convertToRealString cannot convert.
 */
package ibm.AgentBuilder.samples.stock;

class StockPriceException extends Exception
{
   StockPriceException () { super(); }
   StockPriceException (String s) { super (s); }
}
