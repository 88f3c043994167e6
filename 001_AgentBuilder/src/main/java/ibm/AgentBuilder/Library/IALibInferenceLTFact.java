package ibm.AgentBuilder.Library;

import ibm.AgentBuilder.common.IAException;
import ibm.AgentBuilder.misc.IAError;

// Java implementations of the native methods are found in
// the "iaglibrj" shared library

/*!
 \class IALibInferenceLTFact
 \brief Encapsulation class for an LT-fact in the inference collector.

 IALibInferenceLTFact class encapsulates functionality of an inference
 LT-fact.
 */
public final class IALibInferenceLTFact {
    private int cppObj;
    private int libObj;
    /**
     * There is no initializer, so this starts false. The copy constructor leaves it false, which
     * makes a copy owned by its wrapper.
     */
    boolean objectReference;

    /*! fn IALibInferenceLTFact(IALibInferenceLTFact LTfact)
     \brief Public constructor.  Constructs a new copy of the LTFact.

  \param LTfact LTfact to clone
 */
    public IALibInferenceLTFact(IALibInferenceLTFact LTfact){
        // A null source is rejected before the native copy is requested. The NullPointerException
        // is not wrapped.
        if (LTfact== null) throw new NullPointerException();
        createCPPObjectLT(LTfact);
    }

    /*! \fn public IALibInferenceLTFact(int cppObj, int libObj)
	  \brief  Constructs the LTfact as a reference to an existing native object.
	   
	   \param cppObj native object 
	   \param libObj native library object 
	 */ 
    public IALibInferenceLTFact(int cppObj, int libObj) {
        // The public two-argument form never takes ownership, so the native object outlives this
        // wrapper.
        objectReference = true;
        this.cppObj= cppObj;
        this.libObj= libObj;
    }
    
    /**
     * With flag false this wrapper destroys cppObj in finalize(). Use it only for a handle nobody
     * else will free.
     */
    public IALibInferenceLTFact(int cppObj, int libObj, boolean flag) {
        objectReference = flag;
        this.cppObj= cppObj;
        this.libObj= libObj;
    }
    

    /*! \fn public String extractName()
	  \brief  Extracts LTFact's name and returns it as a string. 
	   
	   \return LTFact's name 
	 */ 
    public native String extractName();

    
    /*! \fn public String extractID()
	  \brief  Extracts LTFact's id and returns it as a string. 
	   
	   \return LTFact's ID
	 */ 
    public native String extractID();

    /*! \fn public boolean isActive()
     \brief  Returns fact's activation status. 

     \return status (true => fact active)
  */
    public native boolean isActive();

    /*! \fn public boolean isDeleted()
	  \brief  Returns fact's deletion status
	   
	   \return status (true == deleted)
	 */ 
    public native boolean isDeleted();

    
    /*! \fn public String extractKif()
	  \brief  Extracts LTFact's KIF string. 
	   
	   \return LTFact's KIF string
	 */ 
    public native String extractKif(); 

    /*! \fn public String extractMetadata()
	  \brief  Extracts LTFact's metadata string. 
	   
	   \return LTFact's metadata string
	 */ 
    public native String extractMetadata(); 


   /*! \fn public void setName(String name)
    \brief  Sets  LTFact's name with the passed value. 
      
      \param name LTFact's name 
    */ 
    public void setName(String name) throws IAError {
        try {
            // The NullPointerException escapes unwrapped, since the catch only takes IAException.
            if (name== null) throw new NullPointerException();
            setNameE(name);
        }
        catch (IAException msg) {
            throw new IAError(msg.getMessageNumber(), msg.msgOnly());
        }
    }
    private native void setNameE(String name) throws IAException;

          
    /*! \fn public void setID(String id)
    \brief  Sets  LTFact's id with the passed value. 
      
      \param id LTFact's ID
    */ 
    public void setID(String id) throws IAError {
        try {
            // The NullPointerException escapes unwrapped, since the catch only takes IAException.
            if (id== null) throw new NullPointerException();
            setIDE(id);
        }
        catch (IAException msg) {
            throw new IAError(msg.getMessageNumber(), msg.msgOnly());
        }
    }
    private native void setIDE(String id) throws IAException;


          
    /*! \fn public void activate()
    \brief  Sets  LTFact's activation status flag as in an activated status. 
    */ 
    public void activate() throws IAError {
        try {
            // Activation is a flag on the fact. inactivate() clears it again and does not remove
            // the fact.
            activateE();
        }
        catch (IAException msg) {
            throw new IAError(msg.getMessageNumber(), msg.msgOnly());
        }
    }
    private native void activateE() throws IAException;
          

    
    /*! \fn public void inactivate()
    \brief  Sets  LTFact's activation status flag as in an inactivated status. 
    */ 
    public void inactivate() throws IAError {
        try {
            inactivateE();
        }
        catch (IAException msg) {
            throw new IAError(msg.getMessageNumber(), msg.msgOnly());
        }
    }
 
    private native void inactivateE() throws IAException;
          

        
    /*! \fn public void del()
    \brief  Sets  LTFact's deletion status flag as in a deleted status. 
    */ 
    public void del() throws IAError {
        try {
            // This marks the fact as deleted, and undelete() reverses it. Check the result with
            // isDeleted().
            delE();
        }
        catch (IAException msg) {
            throw new IAError(msg.getMessageNumber(), msg.msgOnly());
        }
    }
    private native void delE() throws IAException;


          
    /*! \fn public void undelete()
    \brief  Sets  LTFact's deletion status flag as in an undeleted status. 
    */ 
    public void undelete() throws IAError {
        try {
            undeleteE();
        }
        catch (IAException msg) {
            throw new IAError(msg.getMessageNumber(), msg.msgOnly());
        }
    }
 
	private native void undeleteE() throws IAException;
        

        
    /*! \fn public void setKif(String kif)
    \brief  Stores a KIF string in the current LTFact. 
      
      \param kif KIF string for the fact 
    */ 
    public void setKif(String kif) throws IAError {
        try {
            // The KIF string must be non-null. Its content is not checked in Java.
            if (kif== null) throw new NullPointerException();
            setKifE(kif);
        }
        catch (IAException msg) {
            throw new IAError(msg.getMessageNumber(), msg.msgOnly());
        }
    }
    private native void setKifE(String kif) throws IAException;

          
    /*! \fn public void setMetadata(String metadata)
    \brief  Stores metadata in the current LTFact. 
      
      \param metadata metadata for the fact 
    */ 
    public void setMetadata(String metadata) throws IAError {
        try {
            // The metadata must be non-null. Its content is not checked in Java.
            if (metadata== null) throw new NullPointerException();
            setMetadataE(metadata);
        }
        catch (IAException msg) {
            throw new IAError(msg.getMessageNumber(), msg.msgOnly());
        }
    }
    private native void setMetadataE(String metadata) throws IAException;

          
    /*! \fn public boolean validate()
    \brief  Validates this LT fact. 
      \return status (true => valid)
    */
    public boolean validate() throws IAError {
        try {
            // An invalid fact gives false. A native failure gives IAError instead of false.
            return validateE();
        }
        catch (IAException msg) {
            throw new IAError(msg.getMessageNumber(), msg.msgOnly());
        }
    }
    private native boolean validateE() throws IAException;
    

    //==========================================================================
    //===================== Methods: BASE OBJECT ===============================
    //==========================================================================

    public void dbgInfo(java.io.OutputStream out){
        dbgInfo(new java.io.OutputStreamWriter(out));
    }

    public void dbgInfo(java.io.Writer out){
        (new java.io.PrintWriter(out,true)).println(toString());
    }

    /*! \fn private native createCPPObjectLT(IALibInferenceLTFact LTFact)
\brief  A native method that creates a C++ object mirroring this object.
*/
    private native int createCPPObjectLT(IALibInferenceLTFact LTFact);
    /*! \fn private native destroyCPPObject
	  \brief  A native method that destroys a C++ object mirroring this object.

	 */ 
    private native void destroyCPPObject();

    /**
     * The native object is destroyed only when the handle is non-zero and this wrapper owns it.
     * Zeroing cppObj afterwards keeps a second call from destroying it again.
     */
    protected void finalize(){ if ((cppObj != 0) && !(objectReference == true)) destroyCPPObject(); cppObj= 0; } //Repeatable method!


}
