package ibm.AgentBuilder.Library;

// Java implementations of the native methods are found in
// the "iaglibrj" shared library

/*!
 \class IALibInferenceContentsElement
 \brief Encapsulation class for an element of the inference collector.

 IALibInferenceContentsElement class encapsulates functionality of the
 inference collector's element.
 */
public final class IALibInferenceContentsElement {
    /**
     * The ownership rule is the same as in IALibInferenceCollector: objectReference true means
     * cppObj is not destroyed by this wrapper.
     */
    private int cppObj;
    private int libObj;
    boolean objectReference = false;

    IALibInferenceContentsElement(int obj, int libObj) {
        objectReference = true;
        this.cppObj= obj;
        this.libObj= libObj;
    }

    IALibInferenceContentsElement(int obj, int libObj, boolean flag) {
        objectReference = flag;
        this.cppObj= obj;
        this.libObj= libObj;
    }

    /**
     * This form leaves objectReference false and libObj zero, so the wrapper owns the handle and
     * finalize() destroys it if non-zero.
     */
    IALibInferenceContentsElement(int obj) {
        this.cppObj = obj;
    }

    /*! fn IALibInferenceContentsElement(IALibInferenceContentsElement element)
     \brief Public constructor.  Constructs a new copy of the element.

  \param element element to clone
 */
    public IALibInferenceContentsElement(IALibInferenceContentsElement element){
        // A null source is rejected before the native copy is requested.
        if (element== null) throw new NullPointerException();
        createCPPObjectE(element);
    }

    /*! \fn public String extractElementName()
	  \brief  Extracts element's name and returns it as a string. 
	   
	   \return element's name 
	 */ 
    public native String extractElementName();

    
    /*! \fn public char extractType()
	  \brief  Extracts type of the element.
	   
	   \return type 
	 */ 
    public native char extractType();
    
    
    /*! \fn public char extractMetadataName()
	  \brief  Extracts metadata name from the current element. 
	   
	   \return metadata name
	 */ 
    public native char extractMetadataName();
    
    

    //==========================================================================
    //===================== Methods: BASE OBJECT ===============================
    //==========================================================================

    public void dbgInfo(java.io.OutputStream out){
        dbgInfo(new java.io.OutputStreamWriter(out));
    }

    public void dbgInfo(java.io.Writer out){
        (new java.io.PrintWriter(out,true)).println(toString());
    }

    /*! \fn private native createCPPObjectE(IALibInferenceContentsElement elem)
 \brief  A native method that creates a C++ object mirroring this object.
 */
    private native int createCPPObjectE(IALibInferenceContentsElement elem);
    /*! \fn private native destroyCPPObject()
	  \brief  A native method that destroys a C++ object mirroring this object.

	 */ 
    private native void destroyCPPObject();

    /**
     * Only a non-zero, owned handle is destroyed. Clearing it makes repeat calls do nothing.
     */
    protected void finalize(){ if ((cppObj != 0) && !(objectReference == true)) destroyCPPObject(); cppObj= 0; } //Repeatable method!


}
