package ibm.AgentBuilder.Library;

import ibm.AgentBuilder.common.IAException;
import ibm.AgentBuilder.misc.IAError;

// Java implementations of the native methods are found in
// the "iaglibrj" shared library

/*!
 * 
  \class IALibInferenceCollector
  \brief Encapsulation class for inference collector.

  IALibInferenceCollector class encapsulates functionality of an inference
  collector entity. It allows getting and putting an entity into and from a
  library object as well as query its metadata and contents and locate elements.
*/
public final class IALibInferenceCollector
{
    /**
     * cppObj is the native object and libObj its library. objectReference true means this wrapper
     * does not own cppObj, and finalize() will leave it alone.
     */
    private int cppObj;
    private int libObj;
    boolean objectReference= false;

    /**
     * This form always makes a non-owning reference.
     */
    IALibInferenceCollector(int obj, int libObj) {
        objectReference= true;
        cppObj= obj;
        this.libObj= libObj;
    }
    
    /**
     * Passing false hands ownership to this wrapper, so finalize() destroys the native object once
     * cppObj is non-zero.
     */
    IALibInferenceCollector(int obj, int libObj, boolean flag) {
        objectReference= flag;
        cppObj= obj;
        this.libObj= libObj;
    }
    

    /*! \brief cursor element scopes*/
    public static final int IALibICCursorScope_all= 0,
        IALibICCursorScope_collectors= 1,
        IALibICCursorScope_rulesets= 2,
        IALibICCursorScope_ltfactsets= 3;  
    

    /*! \fn public String extractName()
	  \brief  Extracts collector's name and returns it as a string. 
	   
	   \return inference collector's name 
	 */ 
    public native String extractName();

    /*! \fn char extractMetadataName()
	  \brief  Extracts metadata name from the current collector.

	   \return metadata name
	 */ 
    public native char extractMetadataName(); 

    /*! \fn public String extractMetadata()
	  \brief  Extracts existing  metadata from the inference collector and returns it 
  as a string.

	   \return metadata string
	 */ 
    public native String extractMetadata();

    /*! \fn public int extractVersion()
     \brief  Extracts the version
     \return   version
  */
    public native int extractVersion();
    
    /*! \fn public IALibrary extractLibrary()
	  \brief  Extracts library of this collector.
	   
	   \return library 
	 */ 
    public IALibrary extractLibrary() {
        // Each call builds a new IALibrary wrapper around the int returned by the native side.
        return new IALibrary(extractLibraryP());
    }
    private native int extractLibraryP();


    /*! \fn public void setMetadataName()
     \brief  Sets metadata name to '0'.
*/
    public void setMetadataName() throws IAError {
        // The default is the character '0', not the NUL character.
        setMetadataName('0');
    }

    /*! \fn public void setMetadataName(char mdNm)
	  \brief  Sets metadata name associated with the collector.

	   \param mdNm metadata name to be set
	 */      
    public void setMetadataName(char mdNm) throws IAError {
        try {
            setMetadataNameE(mdNm);
        }
        catch (IAException msg) {
            throw new IAError(msg.getMessageNumber(), msg.msgOnly());
        }
    }
    private native void setMetadataNameE(char metadataName) throws IAException; 

    /*! \fn public void setMetadata(String mdString)
	  \brief  Stores new metadata string taking current metadata name.
	   \param mdString metadata string to be set
	 */      
    public void setMetadata(String mdString) throws IAError {
        try {
            // The null check sits inside the try, but the catch only takes IAException, so the
            // NullPointerException still escapes unwrapped.
            if (mdString== null) throw new NullPointerException();
            setMetadataE(mdString);
        }
        catch (IAException msg) {
            throw new IAError(msg.getMessageNumber(), msg.msgOnly());
        }
    }
    private native void setMetadataE(String metadata) throws IAException; 


    /*! \fn public void setCursorElementScope(int type)
	  \brief  Sets current element scope specifying what element types will be covered
  by lookup methods.

	   \param type one of:
  - IALibICCursorScope_all
  - IALibICCursorScope_collectors
  - IALibICCursorScope_rulesets
  - IALibICCursorScope_ltfactsets
	 */      
    public void setCursorElementScope(int type) throws IAError {
        try {
            // The value is passed unchecked. Any value outside the IALibICCursorScope_* constants
            // is left to the native call.
            setCursorElementScopeE(type);
        }
        catch (IAException msg) {
            throw new IAError(msg.getMessageNumber(), msg.msgOnly());
        }
    }
    private native void setCursorElementScopeE(int type) throws IAException; 
    

    /*! \fn public int get()
	  \brief  Fetches inference collector from the library into this object.
	   
	   \return status 
	 */ 
    public int get() throws IAError {
        try {
            // The status comes straight from the native side. Native failures surface as IAError,
            // not as a status.
            return getE();
        }
        catch (IAException msg) {
            throw new IAError(msg.getMessageNumber(), msg.msgOnly());
        }
    }
    private native int getE() throws IAException;


    /*! \fn public int getWithoutMetadata()
	  \brief  Fetches collector from the library without its metadata.
	   
	   \return status 
	 */      
    public int getWithoutMetadata() throws IAError {
        try {
            return getWithoutMetadataE(); 
        }
        catch (IAException msg) {
            throw new IAError(msg.getMessageNumber(), msg.msgOnly());
        }
    }
    private native int getWithoutMetadataE() throws IAException; 


   
    /*! \fn public int put()
	  \brief  Saves current collector in the library under its name and metadata name.
	   
	   \return version 
	 */ 
    public int put() throws IAError {
        try {
            // The return value is the stored version, not a status.
            return putE(); 
        }
        catch (IAException msg) {
            throw new IAError(msg.getMessageNumber(), msg.msgOnly());
        }
    }
    private native int putE() throws IAException; 



    /*! \fn public int putWithoutMetadata()
	  \brief Saves current collector in the library without its metadata.

	   
	   \return version 
	 */ 
    public int putWithoutMetadata() throws IAError {
        try {
            return putWithoutMetadataE(); 
        }
        catch (IAException msg) {
            throw new IAError(msg.getMessageNumber(), msg.msgOnly());
        }
    }
    private native int putWithoutMetadataE() throws IAException; 
    

    /*! public \fn void del()
	  \brief  Deletes current collector from the library.
	 */ 
    public void del() throws IAError {
        try {
            delE(); 
        }
        catch (IAException msg) {
            throw new IAError(msg.getMessageNumber(), msg.msgOnly());
        }
    }
    private native void delE() throws IAException; 



    /*! public \fn boolean delMetadata(char metadataName)
	  \brief  Removes metadata with the given metadata name from the library.

	  \param metadataName 
      \return status 
	 */ 
    public boolean delMetadata(char metadataName) throws IAError {
        try {
            return delMetadataE(metadataName); 
        }
        catch (IAException msg) {
            throw new IAError(msg.getMessageNumber(), msg.msgOnly());
        }
    }
    private native boolean delMetadataE(char metadataName) throws IAException; 
    
    /*! public \fn public IALibInferenceContentsElement find(String elName,char metadataName)
	  \brief  Attempts to locate element with the specified name in the current collector. 

	  \param elName element name to find 
	  \param metadataName metadata name identifying the family of elements
    \return element found or null 
	 */ 
    public IALibInferenceContentsElement find(String elName, char metadataName) throws IAError {
        // The null check sits before the try, so the NullPointerException is never turned into
        // IAError.
        if (elName == null) throw new NullPointerException();
        try {
            // The type defaults to '0' here, while the element-filling overload defaults to a
            // space. The two find families do not share a default.
            return findEE(elName,metadataName,'0'); 
        }
        catch (IAException msg) {
            throw new IAError(msg.getMessageNumber(), msg.msgOnly());
        }
    }
   
    
    /*! public \fn public IALibInferenceContentsElement find(String elName,char metadataName,char type)
	  \brief  Attempts to locate element of the given type with the specified 
  name in the current collector. 

	  \param elName element name to find 
	  \param metadataName metadata name identifying the family of elements
    \param type type of element to locate
    \return element found or null
	 */ 
    public IALibInferenceContentsElement find(String elName, char metadataName, char type) throws IAError {
        if (elName == null) throw new NullPointerException();
        try {
            return findEE(elName,metadataName,type); 
        }
        catch (IAException msg) {
            throw new IAError(msg.getMessageNumber(), msg.msgOnly());
        }
    }
    private native IALibInferenceContentsElement findEE(String elName,char metadataName,char type) throws IAException; 


    /*! public \fn public boolean find(IALibInferenceContentsElement elm, String elName,char metadataName)
	  \brief  Attempts to locate element with the specified name in the current collector. 

	  \param elm element receiving the result
    \param elName element name to find 
    \param metadataName metadata name identifying the family of elements
    \return status of operation
	 */ 

    public boolean find(IALibInferenceContentsElement elm, String elName, char metadataName) throws IAError {
        // The type defaults to a space here.
        return find(elm,elName,metadataName,' ');
    }
    

    /*! public \fn public boolean find(IALibInferenceContentsElement elm, String elName,char metadataName,char type)
	  \brief  Attempts to locate element of the given type with the specified name in the current collector. 
   
	  \param elm element receiving the result
    \param elName element name to find 
    \param metadataName metadata name identifying the family of elements
    \param type type of element to locate
    \return status of operation
	 */ 

    public boolean find(IALibInferenceContentsElement elm, String elName, char metadataName, char type) throws IAError {
        // Only elName is checked. elm is handed to the native side as given.
        if (elName == null) throw new NullPointerException();
        try {
            return findE(elm,elName,metadataName,type);
        }
        catch (IAException msg) {
            throw new IAError(msg.getMessageNumber(), msg.msgOnly());
        }
    }
    private native boolean findE(IALibInferenceContentsElement elm, String elName, char metadataName, char type) throws IAException; 
    

    /*! public \fn public IALibInferenceContentsElement firstElement()
	  \brief  Locates the first element within the current scope. 
	  \return first element found
	 */ 
    public IALibInferenceContentsElement firstElement() throws IAError {
        // The no-argument cursor methods return an element object from the native side. The
        // boolean overloads fill an element the caller supplies.
        try {
            return firstElementEE(); 
        }
        catch (IAException msg) {
            throw new IAError(msg.getMessageNumber(), msg.msgOnly());
        }
    }
    private native IALibInferenceContentsElement firstElementEE() throws IAException;

    /*! public \fn public  boolean firstElement(IALibInferenceContentsElement elem)
	  \brief  Locates the first element within the current scope into the provided element.

	  \param elem element receiving the result
	  \return status of operation
	 */ 
    public boolean firstElement(IALibInferenceContentsElement elem) throws IAError {
        // The caller's element receives the result, so it must be non-null. The check sits outside
        // the try and so is not wrapped.
        if (elem == null) throw new NullPointerException();
        try {
            return firstElementE(elem); 
        }
        catch (IAException msg) {
            throw new IAError(msg.getMessageNumber(), msg.msgOnly());
        }
    }
    private native boolean firstElementE(IALibInferenceContentsElement elem) throws IAException;
    

    /*! public \fn public IALibInferenceContentsElement nextElement()
	  \brief  Locates the next element within the current scope.

	  \return next element found
	 */ 
    public IALibInferenceContentsElement nextElement() throws IAError {
        try {
            return nextElementEE(); 
        }
        catch (IAException msg) {
            throw new IAError(msg.getMessageNumber(), msg.msgOnly());
        }
    }
    private native IALibInferenceContentsElement nextElementEE() throws IAException;



   
    /*! public \fn public boolean nextElement(IALibInferenceContentsElement elem)
	  \brief  Locates the next element within the current scope.

	  \return status
	 */ 
    public boolean nextElement(IALibInferenceContentsElement elem) throws IAError {
        if (elem == null) throw new NullPointerException();
        try {
            return nextElementE(elem); 
        }
        catch (IAException msg) {
            throw new IAError(msg.getMessageNumber(), msg.msgOnly());
        }
    }
    private native boolean nextElementE(IALibInferenceContentsElement elem) throws IAException;
    

    /*! public \fn public IALibInferenceContentsElement previousElement()
	  \brief  Locates the previous element within the current scope.
	  \return previous element found
	 */ 
    public IALibInferenceContentsElement previousElement() throws IAError {
        try {
            return previousElementEE(); 
        }
        catch (IAException msg) {
            throw new IAError(msg.getMessageNumber(), msg.msgOnly());
        }
    }
    private native IALibInferenceContentsElement previousElementEE() throws IAException;


    /*! public \fn public  boolean previousElement(IALibInferenceContentsElement elem)
	  \brief  Locates the previous element within the current scope.
	  \return status
	 */ 
    public boolean previousElement(IALibInferenceContentsElement elem) throws IAError {
        if (elem == null) throw new NullPointerException();
        try {
            return previousElementE(elem); 
        }
        catch (IAException msg) {
            throw new IAError(msg.getMessageNumber(), msg.msgOnly());
        }
    }
    private native boolean previousElementE(IALibInferenceContentsElement elem) throws IAException;
    

    
    /*! public \fn public IALibInferenceContentsElement lastElement()
	  \brief  Locates the last element within the current scope. 
	  \return last element found
	 */ 
    public IALibInferenceContentsElement lastElement() throws IAError {
        try {
            return lastElementEE(); 
        }
        catch (IAException msg) {
            throw new IAError(msg.getMessageNumber(), msg.msgOnly());
        }
    }
    private native IALibInferenceContentsElement lastElementEE() throws IAException;

    /*! public \fn public  boolean lastElement(IALibInferenceContentsElement elem)
	  \brief  Locates the last element within the current scope into the provided element.

	  \param elem element receiving the result
	  \return status of operation
	 */ 
    public boolean lastElement(IALibInferenceContentsElement elem) throws IAError {
        if (elem == null) throw new NullPointerException();
        try {
            return lastElementE(elem); 
        }
        catch (IAException msg) {
            throw new IAError(msg.getMessageNumber(), msg.msgOnly());
        }
    }
    private native boolean lastElementE(IALibInferenceContentsElement elem) throws IAException;



    /*! public \fn public int size()
	  \brief  Extracts number of elements in the inference collector and returns it.
	  \return size
	 */ 
    public native int size();



    //==========================================================================
    //===================== Methods: BASE OBJECT ===============================
    //==========================================================================

    public void dbgInfo(java.io.OutputStream out){
        // println goes through an auto-flushing PrintWriter, so the text reaches the stream before
        // return.
        dbgInfo(new java.io.OutputStreamWriter(out));
    }

    public void dbgInfo(java.io.Writer out){
        (new java.io.PrintWriter(out,true)).println(toString());
    }

    /*! public \fn private native void destroyCPPObject()
	  \brief  A native method that destroys a C++ object mirroring this object.

	 */  
    private native void destroyCPPObject();

    /**
     * The native object is destroyed only when the handle is non-zero and this wrapper owns it.
     * Zeroing cppObj afterwards means a second call destroys nothing.
     */
    protected void finalize(){ if ((cppObj != 0) && !(objectReference == true)) destroyCPPObject(); cppObj= 0; } //Repeatable method!
    
}
