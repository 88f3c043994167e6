package ibm.AgentBuilder.Library;

import ibm.AgentBuilder.common.IAException;
import ibm.AgentBuilder.misc.IAError;

/**
 * The <code>IALibLogRecordSet</code> class provides tools for
 * managing the <code>LogRecordSet</code> objects of Agent Builder,
 * which hold <code>IALibLogRecord</code> entries.
 */
public final class IALibLogRecordSet {
    /**
     * Handle of the native log record set object.
     */
    private int cppObj;
    /**
     * Handle of the native library object the set belongs to.
     */
    private int libObj;
    /**
     * <code>true</code> when this object only refers to a native object
     * it does not own, so <code>finalize</code> does not destroy it.
     */
    boolean objectReference = true;

    /**
     * <code>IALibLogRecordSet</code> instantiator.
     *
     * @param lObj Handle of the native log record set object.
     * @param obj  Library object.
     */
    IALibLogRecordSet(int lObj, int obj) {
        // objectReference keeps its default of true here, so this wrapper never destroys the
        // native set.
        cppObj = lObj;
        libObj = obj;
    }

    /**
     * <code>IALibLogRecordSet</code> instantiator.
     *
     * @param lObj   Handle of the native log record set object.
     * @param obj    Library object.
     * @param refObj Reference object.
     */
    IALibLogRecordSet(int lObj, int obj, boolean refObj) {
        // Passing false for refObj makes finalize destroy the native set once this wrapper is
        // collected.
        objectReference = refObj;
        cppObj = lObj;
        libObj = obj;
    }

    /**
     * Sets the level of this record set.
     *
     * @param level Level to set.
     * @throws IAError Agent Builder error object.
     */
    public void setLevel(int level) throws IAError {
        try {
            setLevelE(level);
            return;
        } catch (IAException ace) {
            throw new IAError(ace.getMessageNumber(),ace.msgOnly());
        }
    }

    /**
     * Returns the level of this record set.
     *
     * @return Level of this record set.
     */
    native public int extractLevel();

    /**
     * Returns the cache size of this object.
     *
     * @return Cache size.
     */
    native public int extractCacheSize();

    /**
     * Returns the log size of this object.
     *
     * @return Log size.
     */
    native public int extractLogSize();

    /**
     * Returns the current log size.
     *
     * @return Current log size.
     */
    native public int extractCurrentLogSize();

    /**
     * Returns the given name of the <code>IALibLogRecordSet</code>.
     *
     * @return Name associated with this <code>IALibLogRecordSet</code>
     */
    native public String extractName();

    /**
     * Sets the metadata name for this log record set.
     * <b>Example:
     * <p>
     *     setMetadataName('a');<br>
     *         setMetadata("this is a test");<br>
     * </b>
     *
     * @param byteName metadata name.
     * @throws IAError Agent Builder error object.
     */
    public void setMetadataName(char byteName) throws IAError {
        // The name set here chooses the entry that the key-less setMetadata(String) and
        // extractMetadata() act on. Call this first, as in the example above.
        try {
            setMetadataNameE(byteName);
            return;
        } catch (IAException ace) {
            throw new IAError(ace.getMessageNumber(),ace.msgOnly());
        }
    }

    /**
     * Sets the metadata at the given key.
     *
     * @param name Metadata to set.
     * @param key Key of the location of the metadata.
     * @throws IAError Agent Builder error object.
     */
    public void setMetadata(String name, logKey key) throws IAError {
        // Both arguments are checked together. If either is null, nothing is passed to the native
        // side.
        if((name == null) || (key == null)) {
            throw new NullPointerException();
        } else {
            try {
                setMetadataEK(name,key);
                return;
            } catch (IAException ace) {
                throw new IAError(ace.getMessageNumber(),ace.msgOnly());
            }
        }
    }

    /**
     * Sets the metadata for the current metadata name.
     * <p>
     *     setMetadataName('a');<br>
     *         setMetadata("this is a test");<br>
     * </p>
     *
     * @param name Metadata to set.
     * @throws IAError Agent Builder error object.
     */
    public void setMetadata(String name) throws IAError {
        // A null string is rejected before the native call. The entry written is the one under the
        // current metadata name.
        if(name == null) {
            throw new NullPointerException();
        }
        try {
            setMetadataE(name);
            return;
        } catch (IAException ace) {
            throw new IAError(ace.getMessageNumber(),ace.msgOnly());
        }
    }

    /**
     * Returns the version number of this object.
     *
     * @return version number of this object.
     */
    native public int extractVersion();

    /**
     * Returns the size of this metadata.
     *
     * @return Size of the metadata assigned to this object.
     */
    native public int extractMetadataSize();

    /**
     * Returns the metadata name.
     *
     * @return character representing the metadata name.
     */
    native public char extractMetadataName();

    /**
     * Returns the metadata at the given key.
     *
     * @param key key to use for locating the metadata
     * @return the metadata at the key.
     * @throws IAError Agent Builder error object.
     */
    public String extractMetadata(logKey key) throws IAError {
        // The key is checked for null before the native lookup.
        if(key == null) {
            throw new NullPointerException();
        }
        try {
            return( extractMetadataEK(key) );
        } catch (IAException ace) {
            throw new IAError(ace.getMessageNumber(),ace.msgOnly());
        }
    }

    /**
     * Returns the metadata for this object.
     *
     * @return metadata information for this object.
     * @throws IAError Agent Builder error object.
     */
    public String extractMetadata() throws IAError {
        try {
            // This reads the metadata under the current metadata name set by setMetadataName.
            return( extractMetadataE() );
        } catch (IAException ace) {
            throw new IAError(ace.getMessageNumber(),ace.msgOnly());
        }
    }

    /**
     * Delete this log record set.
     *
     * @throws IAError Agent Builder error object.
     */
    public void del() throws IAError {
        try {
            // Failures are rethrown as IAError with the native message number and text.
            delE();
            return;
        } catch (IAException ace) {
            throw new IAError(ace.getMessageNumber(),ace.msgOnly());
        }
    }

    /**
     * Clear this log record set.
     *
     * @throws IAError Agent Builder error object.
     */
    public void clear() throws IAError {
        try {
            clearE();
            return;
        } catch (IAException ace) {
            throw new IAError(ace.getMessageNumber(),ace.msgOnly());
        }
    }

    /**
     * Add a log record entry to this set.
     * <p>
     *
     * @param record   <code>LogRecord</code> to be added.
     * @throws IAError Agent Builder error object.
     */
    public void addRecord(IALibLogRecord record) throws IAError {
        // A null record is rejected before it is passed to the native set.
        if( record == null ) {
            throw new NullPointerException();
        }
        try {
            addRecordE(record);
            return;
        } catch (IAException ace) {
            throw new IAError(ace.getMessageNumber(),ace.msgOnly());
        }
    }

    /**
     * Returns the current log record entry of this set.
     *
     * @return current log record entry.
     * @throws IAError Agent Builder error object.
     */
    public IALibLogRecord getRecord() throws IAError {
        try {
            // The native handle is wrapped without checking for 0, so this method never returns
            // null. The two-argument IALibLogRecord constructor marks the result as a reference,
            // so collecting it does not destroy the native record.
            return( new IALibLogRecord( getRecordE(), libObj ) );
        } catch (IAException ace) {
            throw new IAError(ace.getMessageNumber(),ace.msgOnly());
        }
    }

    /**
     * Retrieves the log record entry at the specified position.
     *
     * @param position position of the log record entry.
     * @throws IAError Agent Builder error object.
     */
    public void get(int position) throws IAError {
        try {
            // Nothing is returned to Java. getRecord is the shown way to read the current entry
            // afterwards.
            getE(position);
            return;
        } catch (IAException ace) {
            throw new IAError(ace.getMessageNumber(),ace.msgOnly());
        }
    }

    /**
     * Retrieves the log record entry identified by the specified key.
     *
     * @param key key value to use for the search.
     * @throws IAError Agent Builder error object.
     */
    public void get(logKey key) throws IAError {
        // The key is checked for null before the native lookup.
        if(key == null) {
            throw new NullPointerException();
        }
        try {
            getEK(key);
            return;
        } catch (IAException ace) {
            throw new IAError(ace.getMessageNumber(),ace.msgOnly());
        }
    }

    /**
     * Put this log record set.
     *
     * @throws IAError Agent Builder error object.
     */
    public void put() throws IAError {
        try {
            // Failures are rethrown as IAError. Metadata has its own call, putMetadata.
            putE();
            return;
        } catch (IAException ace) {
            throw new IAError(ace.getMessageNumber(),ace.msgOnly());
        }
    }

    /**
     * Put the metadata of this log record set.
     *
     * @throws IAError Agent Builder error object.
     */
    public void putMetadata() throws IAError {
        try {
            // This writes only the metadata part of the set.
            putMetadataE();
            return;
        } catch (IAException ace) {
            throw new IAError(ace.getMessageNumber(),ace.msgOnly());
        }
    }

    /**
     * The finalize method is called by the garbage collector
     * when it destroys instances of <code>IALibLogRecordSet</code>.
     * It destroys the native object unless this object only refers to it.
     */
    protected void finalize() {
        // The native set is destroyed only when this wrapper owns it and holds a non-zero handle.
        if (cppObj != 0 && objectReference == false) {
            destroyCPPObject();
        }
        // Clearing the handle prevents a second destruction if finalize runs again.
        cppObj = 0;
        return;
    }

    /**
     * Native part of <code>setLevel(int)</code>.
     *
     * @param level Level to set.
     * @throws IAException Agent Builder exception.
     */
    native private void setLevelE(int level) throws IAException;

    /**
     * Native part of <code>setMetadataName(char)</code>.
     *
     * @param byteName metadata name.
     * @throws IAException Agent Builder exception.
     */
    native private void setMetadataNameE(char byteName) throws IAException;

    /**
     * Native part of <code>setMetadata(String, logKey)</code>.
     *
     * @param name Metadata to set.
     * @param key Key of the location of the metadata.
     * @throws IAException Agent Builder exception.
     */
    native private void setMetadataEK(String name, logKey key) throws IAException;

    /**
     * Native part of <code>setMetadata(String)</code>.
     *
     * @param name Metadata to set.
     * @throws IAException Agent Builder exception.
     */
    native private void setMetadataE(String name) throws IAException;

    /**
     * Native part of <code>extractMetadata(logKey)</code>.
     *
     * @param key key to use for locating the metadata
     * @throws IAException Agent Builder exception.
     */
    native private String extractMetadataEK(logKey key) throws IAException;

    /**
     * Native part of <code>extractMetadata()</code>.
     *
     * @throws IAException Agent Builder exception.
     */
    native private String extractMetadataE() throws IAException;

    /**
     * Native part of <code>del()</code>.
     */
    native private void delE() throws IAException;

    /**
     * Native part of <code>clear()</code>.
     */
    native private void clearE() throws IAException;

    /**
     * Native part of <code>addRecord(IALibLogRecord)</code>.
     */
    native private void addRecordE(IALibLogRecord record) throws IAException;

    /**
     * Native part of <code>getRecord()</code>; returns the native record handle.
     */
    native private int getRecordE() throws IAException;

    /**
     * Native part of <code>get(int)</code>.
     */
    native private void getE(int lrPointer) throws IAException;

    /**
     * Native part of <code>get(logKey)</code>.
     */
    native private void getEK(logKey key) throws IAException;

    /**
     * Native part of <code>put()</code>.
     */
    native private void putE() throws IAException;

    /**
     * Native part of <code>putMetadata()</code>.
     */
    native private void putMetadataE() throws IAException;

    /**
     * This <code>native</code> method destroys the native object.
     */
    native private void destroyCPPObject();
}
