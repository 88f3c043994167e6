package ibm.AgentBuilder.Library;

import ibm.AgentBuilder.common.IAException;
import ibm.AgentBuilder.misc.IAError;

/**
 * The <code>IALibLogRecord</code> class provides tools for creating and
 * maintaining individual log records for an <code>IALibLogRecordSet</code>
 * object.<p>
 * This class provides tools for querying and modifying a log record's
 * attributes.
 */
public final class IALibLogRecord {
    /**
     * Handle of the native log record object.
     */
    private int cppObj;
    /**
     * Handle of the native library object the record belongs to.
     */
    private int libObj;
    /**
     * <code>true</code> when this object only refers to a native object
     * it does not own, so <code>finalize</code> does not destroy it.
     */
    boolean objectReference;

    /**
     * <code>IALibLogRecord</code> instantiator which copies another log record.
     * <p>
     * This instantiator calls the <code>native</code> object creation
     * method.<p>
     *
     * @param lr Log record to copy.
     */
    public IALibLogRecord(IALibLogRecord lr) {
        // A null source record is rejected before the native copy is attempted.
        if (lr == null) {
            throw new NullPointerException();
        } else {
            // objectReference is not assigned in this constructor, so it keeps the boolean default
            // false, and finalize treats this object as the owner.
            createCPPObjectLT(lr);
        }
    }

    /**
     * <code>IALibLogRecord</code> instantiator which takes a log record
     * handle. The created object only refers to the native object.
     *
     * @param lObj Handle of the native log record object.
     * @param obj  Library object.
     */
    public IALibLogRecord(int lObj, int obj) {
        // The two-argument form always marks the wrapper as a reference. Records handed out by
        // IALibLogRecordSet.getRecord are built this way, so collecting them never destroys the
        // native record.
        objectReference = true;
        cppObj = lObj;
        libObj = obj;
    }

    /**
     * <code>IALibLogRecord</code> instantiator which takes a log record
     * handle.
     *
     * @param lObj   Handle of the native log record object.
     * @param obj    Library object.
     * @param refObj Reference object.
     */
    public IALibLogRecord(int lObj, int obj, boolean refObj) {
        // The caller chooses ownership here. Passing false means finalize destroys the native
        // record when this wrapper is collected.
        objectReference = refObj;
        cppObj = lObj;
        libObj = obj;
    }

    /**
     * Sets the type of this record entry.
     *
     * @param type specific type identification.
     * @throws IAError Agent Builder error object.
     */
    public void setType(int type) throws IAError {
        // The value uses the same numeric form that extractType returns.
        try {
            setTypeE(type);
            return;
        } catch (IAException ace) {
            throw new IAError(ace.getMessageNumber(),ace.msgOnly());
        }
    }

    /**
     * Returns the type of this log record.
     * The numeric type is the same numeric value which can be passed to the
     * <code>setType</code> operation.
     * @return Numeric format of current message type of this record.
     */
    native public int extractType();

    /**
     * Returns the message ID for this log record.
     * @return Numeric format of the message ID for this record.
     */
    native public int extractMessageId();

    /**
     * Returns the number of tokens in this log record.
     * @return number of tokens which are in this log record.
     */
    native public int numberOfTokens();

    /**
     * Sets the category of this record.
     * @param category Specific category identification.
     * @throws IAError Agent Builder error object.
     */
    public void setCategory(int category) throws IAError {
        try {
            setCategoryE(category);
            return;
        } catch (IAException ace) {
            throw new IAError(ace.getMessageNumber(),ace.msgOnly());
        }
    }

    /**
     * Returns the category of this record.
     * @return category
     */
    native public int extractCategory();

    /**
     * Sets the originator of this record.
     * @param name Specific originator to set.
     * @throws IAError Agent Builder error object.
     */
    public void setOriginator(String name) throws IAError {
        // A null originator is rejected before the native call.
        if (name == null) {
            throw new NullPointerException();
        }
        try {
            setOriginatorE(name);
            return;
        } catch (IAException ace) {
            throw new IAError(ace.getMessageNumber(),ace.msgOnly());
        }
    }

    /**
     * Returns the originator of this record.
     * @return Extracted originator.
     */
    native public String extractOriginator();

    /**
     * Returns the date of this record.
     * @return Date information in character form.
     */
    native public String extractDate();

    /**
     * Returns the time of this record.
     * @return Time information in character form.
     */
    native public String extractTime();

    /**
     * Sets the source ID for this record.
     * @param source Specific source identification.
     * @throws IAError Agent Builder error object.
     */
    public void setSourceId(String source) throws IAError {
        // A null source ID is rejected before the native call.
        if (source == null) {
            throw new NullPointerException();
        }
        try {
            setSourceIdE(source);
            return;
        } catch (IAException ace) {
            throw new IAError(ace.getMessageNumber(),ace.msgOnly());
        }
    }

    /**
     * Returns the source ID for this record.
     * @return Source id of this record.
     */
    native public String extractSourceId();

    /**
     * Sets the message ID for this record.
     * @param number Message ID to set.
     * @throws IAError Agent Builder error object.
     */
    public void setMessageId(int number) throws IAError  {
        try {
            setMessageIdE(number);
            return;
        } catch (IAException ace) {
            throw new IAError(ace.getMessageNumber(),ace.msgOnly());
        }
    }

    /**
     * Returns the key position of this log record.
     * @return <code>logKey</code> position of this record.
     */
    native public logKey extractKeyPosition();

    /**
     * Adds a token to this log record.
     * <p>
     *
     * @param token text of the token.
     * @throws IAError Agent Builder error object.
     */
    public void addToken(String token) throws IAError {
        // A null token is rejected before the native side sees it.
        if (token == null) {
            throw new NullPointerException();
        }
        try {
            addTokenE(token);
            return;
        } catch (IAException ace) {
            throw new IAError(ace.getMessageNumber(),ace.msgOnly());
        }
    }

    /**
     * Returns a token of this log record.
     * <p>
     *
     * @return token text.
     * @throws IAError Agent Builder error object.
     */
    public String getToken() throws IAError {
        // No index is passed here, so the native side alone decides which token is returned.
        try {
            return( getTokenE() );
        } catch (IAException ace) {
            throw new IAError(ace.getMessageNumber(),ace.msgOnly());
        }
    }

    /**
     * Returns a string representation of this log record.
     * <p>
     *
     * @return the log record as a string.
     */
    native public String toString();

    /**
     * Output debugging information for <code>IALibLogRecord</code>.
     *
     * @param out Output stream to which to write debugging information.
     */
    public void dbgInfo(java.io.OutputStream out) {
        // Text is encoded with the platform default charset, and the caller's stream is left open.
        dbgInfo( new java.io.OutputStreamWriter(out) );
    }

    /**
     * Output debugging information for <code>IALibLogRecord</code>.
     *
     * @param out Writer to which to write debugging information.
     */
    public void dbgInfo(java.io.Writer out) {
        java.io.PrintWriter pw = new java.io.PrintWriter(out, true);

        pw.println( this.toString() );
    }

    /**
     * Output debugging information for <code>IALibLogRecord</code>.
     *
     * @param out Output stream to which to write debugging information.
     */
    public void debug_print(java.io.OutputStream out) {
        // Each call builds a new autoflushing PrintWriter straight over the stream. println
        // therefore flushes the text, and the stream is not closed.
        new java.io.PrintWriter(out, true).println(this.toString());
    }

    /**
     * The finalize method is called by the garbage collector
     * when it destroys instances of <code>IALibLogRecord</code>.
     * It destroys the native object unless this object only refers to it.
     */
    protected void finalize() {
        // The native record is destroyed only when this wrapper owns it and holds a non-zero
        // handle.
        if (cppObj != 0 && objectReference == false) {
            destroyCPPObject();
        }
        // The handle is cleared so that a repeated finalize call cannot destroy the native record
        // twice.
        cppObj = 0;
        return;
    }

    /**
     * Native part of <code>setType(int)</code>.
     * @param type Specific type identification.
     * @throws IAException Agent Builder exception.
     */
    native private void setTypeE(int type) throws IAException;

    /**
     * Native part of <code>setCategory(int)</code>.
     * @param category Specific category identification.
     * @throws IAException Agent Builder exception.
     */
    native private void setCategoryE(int category) throws IAException;

    /**
     * Native part of <code>setOriginator(String)</code>.
     * @param name Specific originator identification.
     * @throws IAException Agent Builder exception.
     */
    native private void setOriginatorE(String name) throws IAException;

    /**
     * Native part of <code>setSourceId(String)</code>.
     * <p>
     *
     * @param source source identification.
     * @throws IAException Agent Builder exception.
     */
    native private void setSourceIdE(String source) throws IAException;

    /**
     * Native part of <code>setMessageId(int)</code>.
     * @param number Message ID to set.
     * @throws IAException Agent Builder exception.
     */
    native private void setMessageIdE(int number) throws IAException;

    /**
     * Native part of <code>addToken(String)</code>.
     * <p>
     *
     * @param token The token to be added.
     * @throws IAException Agent Builder exception.
     */
    native private void addTokenE(String token) throws IAException;

    /**
     * Native part of <code>getToken()</code>.
     * <p>
     *
     * @return token text.
     * @throws IAException Agent Builder exception.
     */
    native private String getTokenE() throws IAException;

    /**
     * This is the <code>native</code> <code>LogRecord</code> object creation method.
     *
     * @param lr LogRecord to copy.
     */
    native private int createCPPObjectLT(IALibLogRecord lr);

    /**
     * This <code>native</code> method destroys the native object.
     */
    native private void destroyCPPObject();
}
