/*
 * Loads three native libraries, opens a server socket on a system-chosen port and reports that
 * port through a native call. It then accepts connections in a loop and gives each one its own
 * IAListenerDispatch thread. Adapters are counted twice: removeAdapter lowers adapterNumber and
 * shutdownAdapter lowers adaptersShutdown. Either count reaching zero sets shutdown, which ends
 * the loop once the blocking accept returns.
 */
package ibm.AgentBuilder.Adapter;

import ibm.AgentBuilder.misc.IAError;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

/**
 * Package Protected Listen Object for a JavaAgent
 */
class IAListener extends Thread {
	
    static {
	// Each library has its own try, so a failure to load one does not stop the others from
	// loading.
	try { 
	    System.loadLibrary("iagajava");
	} catch (Throwable e) {
	    System.out.println("Error loading library :" + e.getMessage());
	    e.printStackTrace();
	}
	try { 
	    System.loadLibrary("iagaeij");
	} catch (Throwable e) {
	    System.out.println("Error loading library :" + e.getMessage());
	    e.printStackTrace();
	}
	try { 
	    System.loadLibrary("iagmiscj");
	} catch (Throwable e) {
	    System.out.println("Error loading library :" + e.getMessage());
	    e.printStackTrace();
	}
    }
    protected ServerSocket server;
    protected boolean shutdown;
	private Vector adapters;
    int adapterNumber;
	int adaptersShutdown;

    String localIPAddress = "127.0.0.1";
    String[] arguments;

    public static void main(String args[]) {
	try {
	    IAListener l = new IAListener();
	    l.setListenerPort(l.getPort()); 
	    // Needs at least one argument; a missing one throws ArrayIndexOutOfBoundsException, which
	    // the IAError catch does not handle.
	    if ((args[0]).equals("JavaAgent"))
		l.start();
	    else 
		l.run();
	} catch (IAError e) {
	    System.out.println("Exception in main: " + e.getMessage());
	    e.printStackTrace();
	}
    }

    IAListener() throws IAError {
		  adapters = new Vector();
	try {
	    // Port 0 lets the system pick a free port, which getPort reads back.
	    server = new ServerSocket(0);
	} catch (java.io.IOException e) {
		throw new IAError (IAError.JAVA_SOCKET_INITIALIZING_ERROR, "Error initializing java server socket.  %s : %s",
		  e.getClass().getName(), e.getMessage());
	    }
	shutdown = false;
    }
    
    protected void finalize() {
	try { 
	    server.close();
	} catch (IOException e) {}
    }
    
    public int addAdapter(IAAdapter anAdapter) {
	adapters.addElement(anAdapter);
    adapterNumber++;
    adaptersShutdown++;
	// The returned slot index is the handle for getAdapter and removeAdapter; indexOf returns the
	// first equal element, so adding the same adapter again returns its earlier index.
	return adapters.indexOf(anAdapter);
    }

    public void shutdownAdapter() {
	adaptersShutdown--;
	if (adaptersShutdown==0)
	    shutdown=true;
    }
    
    public IAAdapter getAdapter(int index) {
		return (IAAdapter)adapters.elementAt(index);
	}
    
    public int removeAdapter(int index) {
	// The slot is nulled rather than removed, so the indexes of the other adapters stay valid.
	adapters.setElementAt(null,index);
	adapterNumber--;
	if (adapterNumber == 0)
	    shutdown = true;
	return adapterNumber;
    }
    
    public int getPort() {
	return server.getLocalPort();
    }
	
    public void run() {
	while (!shutdown) {
	    try { 
		Socket socket = server.accept();
		// A connection accepted after shutdown was set is closed, not dispatched.
		if (!shutdown) {
		    try { 
			IAListenerDispatch thr = new IAListenerDispatch(socket, this);
			thr.start();
		    } catch (IAError e) {
			// A dispatch setup failure stops the loop after this pass.
			shutdown = true;
			e.printStackTrace();
		    }
		} else
		    socket.close();
	    } catch (Exception e) {
		System.out.println("Java client socket exception");
		e.printStackTrace();
	    }
	}
	try {
	    server.close();
	} catch (IOException e) {}
    }

    private native final void setListenerPort(int p);
}
