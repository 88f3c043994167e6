/*
 * Resolves class names for the adapter by delegating to findSystemClass, so it only returns
 * classes the system class loader can find and defines none itself.
 */
package ibm.AgentBuilder.samples.stock;

// Class Loader for Sample Monitoring Code
//
class StockClassLoader extends ClassLoader
{
   public synchronized Class loadClass (
      String name
   ) throws ClassNotFoundException
   {
     return (loadClass (name, false));
   }
   protected synchronized Class loadClass (
      String name,
      boolean resolve
   ) throws ClassNotFoundException
   {
      // An unknown name throws ClassNotFoundException, which propagates to the caller.
      Class c = findSystemClass (name);
      if (resolve)
      {
         resolveClass (c);
      }
       return c;
    }
}
