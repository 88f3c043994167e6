/*
 * Exposes a natively held set of long-term facts to Java. Nearly every public method wraps a
 * private native method and turns its checked IAException into an IAError that carries the same
 * message number and text. Fact lookup and navigation come in two forms: one takes the int result
 * of a native "ER" call and wraps it in a new IALibInferenceLTFact, giving null for zero; the
 * other fills a fact the caller supplies and returns the native boolean. Whether finalize destroys
 * the native object depends on which constructor set objectReference.
 */
package ibm.AgentBuilder.Library;

import ibm.AgentBuilder.common.IAException;
import ibm.AgentBuilder.misc.IAError;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;

public final class IALibInferenceLTFactSet
{
    /**
     * Defaults to true, and only the three-argument constructor can make it false; finalize
     * destroys the native object only when this is false.
     */
    boolean objectReference = true;
    /**
     * Passed to native code through the instance; finalize treats zero as nothing to destroy and
     * sets it to zero afterwards.
     */
    private int cppObj;
    /**
     * Copied unchanged into every fact built by makeNewLTFact, so those facts share this value
     * with the set.
     */
    private int libObj;
    
    /**
     * Leaves objectReference at true, so finalize never calls destroyCPPObject for an instance
     * made this way.
     */
    IALibInferenceLTFactSet(int c, int l)
    { 
        cppObj = c;
        libObj = l;
    }

    /**
     * Passing ref as false puts the native object's destruction in the hands of finalize.
     */
    IALibInferenceLTFactSet(int c, int l, boolean ref)
    { 
        objectReference = ref;
        cppObj = c; 
        libObj = l;
    }
    
    public native String extractName();
    public native String extractID();

    public native char extractMetadataName();
    public native char extractLTFactsMetadataName();

    public native String extractMetadata();

    public native boolean isActive();

    public native int extractVersion();
    public native int size();
    
    /////////////////
    // interactions
    
    public void setMetadataName(char name) throws IAError
    { 
	// Every public wrapper follows this pattern: the checked IAException from the native call is
	// caught and rethrown as IAError, built from the same message number and the message text from
	// msgOnly.
	try { setMetadataNameE(name); }
	catch (IAException e) { throw new IAError(e.getMessageNumber(), e.msgOnly()); }
    }
    /**
     * The no-argument form simply passes the character '0' to the one-argument version.
     */
    public void setMetadataName() throws IAError { setMetadataName('0'); }
    public void setLTFactsMetadataName(char name) throws IAError 
    { 
        try { setLTFactsMetadataNameE(name); }
        catch (IAException e) { throw new IAError(e.getMessageNumber(), e.msgOnly()); }
    }
    public void setMetadata(String metadata) throws IAError 
    { 
        // A null argument is rejected in Java before any native call, so the caller gets a
        // NullPointerException rather than an IAError.
        if (metadata == null) throw new NullPointerException();
	try { setMetadataE(metadata); }
	catch (IAException e) { throw new IAError(e.getMessageNumber(), e.msgOnly()); }
    }

    public void activate() throws IAError 
    {
        try { activateE(); }
        catch (IAException e) { throw new IAError(e.getMessageNumber(), e.msgOnly()); }
    }
    public void inactivate() throws IAError 
    { 
        try { inactivateE(); }
        catch (IAException e) { throw new IAError(e.getMessageNumber(), e.msgOnly()); }
    }
    
    public int get() throws IAError 
    { 
        try { return getE(); }
        catch (IAException e) { throw new IAError(e.getMessageNumber(), e.msgOnly()); }
    }
    public int getWithoutMetadata() throws IAError 
    { 
        try { return getWithoutMetadataE(); }
        catch (IAException e) { throw new IAError(e.getMessageNumber(), e.msgOnly()); }
    }
    public void del() throws IAError 
    { 
        try { delE(); }
        catch (IAException e) { throw new IAError(e.getMessageNumber(), e.msgOnly()); }
    }
    public boolean delMetadata(char name) throws IAError 
    { 
        try { return delMetadataE(name); }
        catch (IAException e) { throw new IAError(e.getMessageNumber(), e.msgOnly()); }
    }
    public void delLTFactsMetadata(char name) throws IAError 
    { 
        try { delLTFactsMetadataE(name); }
        catch (IAException e) { throw new IAError(e.getMessageNumber(), e.msgOnly()); }
    }
    
    public int put() throws IAError 
    { 
        try { return putE(); }
        catch (IAException e) { throw new IAError(e.getMessageNumber(), e.msgOnly()); }
    }
    public int putWithoutMetadata() throws IAError 
    { 
        try { return putWithoutMetadataE(); }
        catch (IAException e) { throw new IAError(e.getMessageNumber(), e.msgOnly()); }
    }

    /**
     * The native lookup returns an int, and makeNewLTFact turns zero into null, so a failed match
     * gives null rather than an exception.
     */
    public IALibInferenceLTFact find(String kif) throws IAError 
    { 
        if (kif == null) throw new NullPointerException();
	try 
	{ 
	    int ltfc = findER(kif);
	    return makeNewLTFact(ltfc); 
	}
	catch (IAException e) { throw new IAError(e.getMessageNumber(), e.msgOnly()); }
    }
    /**
     * This overload creates no new object: the native side works on the fact passed in, and the
     * boolean result comes straight from findE.
     */
    public boolean find(String kif, IALibInferenceLTFact ltfc) throws IAError
    { 
        if (kif == null || ltfc == null) throw new NullPointerException();
	try { return findE(kif, ltfc); }
	catch (IAException e) { throw new IAError(e.getMessageNumber(), e.msgOnly()); }
    }
    public int updateLTFact(IALibInferenceLTFact ltfc) throws IAError
    { 
        if (ltfc == null) throw new NullPointerException();
	try { return updateLTFactE(ltfc); }
	catch (IAException e) { throw new IAError(e.getMessageNumber(), e.msgOnly()); }
    }
    public boolean deleteLTFact() throws IAError
    { 
	try { return deleteLTFactE(); }
	catch (IAException e) { throw new IAError(e.getMessageNumber(), e.msgOnly()); }
    }
    /**
     * Each no-argument navigation method follows the same path: for example, if firstLTFactER
     * returns 0, makeNewLTFact returns null instead of a fact holding zero.
     */
    public IALibInferenceLTFact firstLTFact() throws IAError
    { 
	int ltfc;
	try 
	{ 
	    ltfc = firstLTFactER();
	    return makeNewLTFact(ltfc);
	}
	catch (IAException e) { throw new IAError(e.getMessageNumber(), e.msgOnly()); }
    }
    /**
     * The overloads that take a fact reject null in Java, then pass the caller's object to native
     * code and return its boolean result.
     */
    public boolean firstLTFact(IALibInferenceLTFact ltfc) throws IAError 
    { 
        if (ltfc == null) throw new NullPointerException();
	try { return firstLTFactE(ltfc); }
	catch (IAException e) { throw new IAError(e.getMessageNumber(), e.msgOnly()); }
    }
    public IALibInferenceLTFact nextLTFact() throws IAError
    { 
	int ltfc;
	try 
	{ 
	    ltfc = nextLTFactER();
	    return makeNewLTFact(ltfc);
	}
	catch (IAException e) { throw new IAError(e.getMessageNumber(), e.msgOnly()); }
    }
    public boolean nextLTFact(IALibInferenceLTFact ltfc) throws IAError 
    { 
        if (ltfc == null) throw new NullPointerException();
	try { return nextLTFactE(ltfc); }
	catch (IAException e) { throw new IAError(e.getMessageNumber(), e.msgOnly()); }
    }
    public IALibInferenceLTFact previousLTFact() throws IAError
    { 
	int ltfc;
	try 
	{ 
	    ltfc = previousLTFactER();
	    return makeNewLTFact(ltfc);
	}
	catch (IAException e) { throw new IAError(e.getMessageNumber(), e.msgOnly()); }
    }
    public boolean previousLTFact(IALibInferenceLTFact ltfc) throws IAError 
    { 
        if (ltfc == null) throw new NullPointerException();
	try { return previousLTFactE(ltfc); }
	catch (IAException e) { throw new IAError(e.getMessageNumber(), e.msgOnly()); }
    }
    public IALibInferenceLTFact lastLTFact() throws IAError
    { 
	int ltfc;
	try 
	{ 
	    ltfc = lastLTFactER();
	    return makeNewLTFact(ltfc);
	}
	catch (IAException e) { throw new IAError(e.getMessageNumber(), e.msgOnly()); }
    }
    public boolean lastLTFact(IALibInferenceLTFact ltfc) throws IAError 
    { 
        if (ltfc == null) throw new NullPointerException();
	try { return lastLTFactE(ltfc); }
	catch (IAException e) { throw new IAError(e.getMessageNumber(), e.msgOnly()); }
    }

    public IALibInferenceLTFact currentLTFact() throws IAError
    { 
	int ltfc;
	try 
	{ 
	    ltfc = currentLTFactER();
	    return makeNewLTFact(ltfc);
	}
	catch (IAException e) { throw new IAError(e.getMessageNumber(), e.msgOnly()); }
    }
    public boolean currentLTFact(IALibInferenceLTFact ltfc) throws IAError 
    { 
        if (ltfc == null) throw new NullPointerException();
	try { return currentLTFactE(ltfc); }
	catch (IAException e) { throw new IAError(e.getMessageNumber(), e.msgOnly()); }
    }

    /**
     * The three add methods differ only in which native call they make; each rejects a null fact
     * before that call.
     */
    public void addLTFact(IALibInferenceLTFact ltfc) throws IAError 
    { 
        if (ltfc == null) throw new NullPointerException();
	try { addLTFactE(ltfc); }
	catch (IAException e) { throw new IAError(e.getMessageNumber(), e.msgOnly()); }
    }
    public void addLTFactAsNext(IALibInferenceLTFact ltfc) throws IAError 
    { 
        if (ltfc == null) throw new NullPointerException();
	try { addLTFactAsNextE(ltfc); }
	catch (IAException e) { throw new IAError(e.getMessageNumber(), e.msgOnly()); }
    }
    public void addLTFactAsPrevious(IALibInferenceLTFact ltfc) throws IAError 
    { 
        if (ltfc == null) throw new NullPointerException();
	try { addLTFactAsPreviousE(ltfc); }
	catch (IAException e) { throw new IAError(e.getMessageNumber(), e.msgOnly()); }
    }


    ///////
    // IO

    public void dbgInfo(OutputStream os) { dbgInfo(new OutputStreamWriter(os)); }    
    /**
     * The PrintWriter is made with autoflush, so println flushes at once; it is never closed,
     * which leaves the caller's writer open. The OutputStream overload wraps the stream in an
     * OutputStreamWriter using the platform default charset.
     */
    public void dbgInfo(Writer w)
    { 
	PrintWriter writer = new PrintWriter(w, true);
	writer.println(toString());
    }

    /**
     * Runs when the collector reclaims this instance; it frees native memory only for instances
     * whose objectReference is false.
     */
    protected void finalize()
    { 
        // destroy object only if it was created by Java and not assigned by IA
        if (cppObj != 0 && objectReference == false) 
        { 
            destroyCPPObject();
        }
        // Zeroing cppObj after the check means a second call finds zero and skips
        // destroyCPPObject.
        cppObj = 0;
    }
    
    /**
     * Zero from native code means no fact, so this returns null rather than a wrapper around a
     * zero value; any other value is paired with this set's libObj.
     */
    private IALibInferenceLTFact makeNewLTFact(int ltfc) 
    { 
	if (ltfc == 0) return null;
	return new IALibInferenceLTFact(ltfc, libObj);
    }
    
    /**
     * Each native method that throws IAException is reached only through the public wrapper of
     * matching name, which converts the exception.
     */
    private native void setMetadataNameE(char name) throws IAException;
    private native void setLTFactsMetadataNameE(char name) throws IAException;
    private native void setMetadataE(String metadata) throws IAException;
    private native void activateE() throws IAException;
    private native void inactivateE() throws IAException;
    private native int getE() throws IAException;
    private native int getWithoutMetadataE() throws IAException;
    private native void delE() throws IAException;
    private native boolean delMetadataE(char name) throws IAException;
    private native void delLTFactsMetadataE(char name) throws IAException;
    private native int putE() throws IAException;
    private native int putWithoutMetadataE() throws IAException;
    /**
     * Methods ending in ER return an int for makeNewLTFact to wrap; those ending in E that take a
     * fact return a boolean instead.
     */
    private native int findER(String kif) throws IAException;
    private native boolean findE(String kif, IALibInferenceLTFact ltfc) throws IAException;
    private native int updateLTFactE(IALibInferenceLTFact ltfc) throws IAException;
    private native boolean deleteLTFactE() throws IAException;
    private native int firstLTFactER() throws IAException;
    private native boolean firstLTFactE(IALibInferenceLTFact ltfc) throws IAException;
    private native int nextLTFactER() throws IAException;
    private native boolean nextLTFactE(IALibInferenceLTFact ltfc) throws IAException;
    private native int previousLTFactER() throws IAException;
    private native boolean previousLTFactE(IALibInferenceLTFact ltfc) throws IAException;
    private native int lastLTFactER() throws IAException;
    private native boolean lastLTFactE(IALibInferenceLTFact ltfc) throws IAException;
    private native int currentLTFactER() throws IAException;
    private native boolean currentLTFactE(IALibInferenceLTFact ltfc) throws IAException;
    private native void addLTFactE(IALibInferenceLTFact ltfc) throws IAException;
    private native void addLTFactAsNextE(IALibInferenceLTFact ltfc) throws IAException;
    private native void addLTFactAsPreviousE(IALibInferenceLTFact ltfc) throws IAException;
    /**
     * Called only from finalize, and only when cppObj is non-zero and objectReference is false.
     */
    private native void destroyCPPObject();
}
// EOF
