package ibm.AgentBuilder.Library;

import ibm.AgentBuilder.common.IAException;
import ibm.AgentBuilder.misc.IAError;

/**
 * The <code>IALibInferenceRuleSet</code> class is used
 * for creating and maintaining <code>InferenceRuleSet</code> objects
 * in Agent Builder. An inference rule set is a named collection of
 * <code>IALibInferenceRule</code> objects held by the native library;
 * this class wraps that native object.
 */
public final class
IALibInferenceRuleSet {
    /**
     * Handle of the native rule set object.
     */
    private int cppObj;
    /**
     * Handle of the native library object the rule set belongs to.
     */
    private int libObj;
    /**
     * <code>true</code> when this object only refers to a native object
     * it does not own, so <code>finalize</code> does not destroy it.
     */
    boolean objectReference = true;

    /**
     * <code>IALibInferenceRuleSet</code> instantiator.
     *
     * @param lObj Handle of the native rule set object.
     * @param obj  Library object.
     */
    IALibInferenceRuleSet(int lObj, int obj) {
        // This constructor leaves objectReference at its field default of true. The wrapper then
        // only refers to the native rule set, and finalize never destroys it. Use the
        // three-argument constructor to make the wrapper the owner.
        cppObj = lObj;
        libObj = obj;
    }

    /**
     * <code>IALibInferenceRuleSet</code> instantiator.
     *
     * @param lObj   Handle of the native rule set object.
     * @param obj    Library object.
     * @param refObj Reference object.
     */
    IALibInferenceRuleSet(int lObj, int obj, boolean refObj) {
        // Passing false for refObj makes finalize call destroyCPPObject once this wrapper is
        // collected. If two owning wrappers were built over one handle, each would destroy the
        // same native object.
        objectReference = refObj;
        cppObj = lObj;
        libObj = obj;
    }

    /**
     * Return the name of this object.
     */
    native public String extractName();

    /**
     * Return the identification string for this object.
     */
    native public String extractID();

    /**
     * Extract the metadata name for this object.
     */
    native public char extractMetadataName();

    /**
     * Extract the metadata name for rules contained in this object.
     */
    native public char extractRulesMetadataName();

    /**
     * Return the metadata for this object.
     */
    native public String extractMetadata();

    /**
     * Returns whether or not this specific set of rules is activated.
     */
    native public boolean isActive();

    /**
     * Return the current number of entries.
     */
    native public int      size();

    /**
     * Return the current version number.
     */
    native public int      extractVersion();

    /**
     * Sets the metadata name used to identify a metadata entry.
     *
     * example:  setMetadataName('a');
     * <p>
     *
     * @param c metadata name to set.
     * @throws IAError Agent Builder error object.
     */
    public void setMetadataName(char c) throws IAError {
        // The native side reports failure only by throwing IAException. This wrapper rethrows it
        // as IAError, carrying over the message number and message text but not the original
        // exception object.
        try {
            setMetadataNameE(c);
            return;
        } catch (IAException ace) {
            throw new IAError(ace.getMessageNumber(),ace.msgOnly());
        }
    }

    /**
     * Similar to previous method, but '0' is implied as the metadata name
     * in this variation.
     *
     * @throws IAError Agent Builder error object.
     */
    public void setMetadataName() throws IAError {
        // The implied name is the digit character '0' (char code 48), not the NUL character.
        // Calling this overload is exactly the same as calling setMetadataName('0').
        setMetadataName('0');
    }

    /**
     * Set the metadata name for rules contained in this object.
     * <p>
     *
     * @param c name to set.
     * @throws IAError Agent Builder error object.
     */
    public void setRulesMetadataName(char c) throws IAError {
        // This names the metadata of the rules held in the set, not the set's own metadata, which
        // setMetadataName handles separately.
        try {
            setRulesMetadataNameE(c);
            return;
        } catch (IAException ace) {
            throw new IAError(ace.getMessageNumber(),ace.msgOnly());
        }
    }

    /**
     * Sets the metadata to the specified setting.
     *
     * @param   set  Set the metadata of this object.
     * @throws IAError Agent Builder error object.
     */
    public void setMetadata(String set) throws IAError {
        // A null argument is rejected here, before any native call, so the native side never
        // receives a null string and nothing has been changed when the exception is thrown.
        if (set == null) {
            throw new NullPointerException();
        }
        try {
            setMetadataE(set);
            return;
        } catch (IAException ace) {
            throw new IAError(ace.getMessageNumber(),ace.msgOnly());
        }
    }

    /**
     * Activate this rule set.
     *
     * @throws IAError Agent Builder error object.
     */
    public void activate() throws IAError {
        try {
            // The activation state changed here and by inactivate is what isActive reports.
            activateE();
            return;
        } catch (IAException ace) {
            throw new IAError(ace.getMessageNumber(),ace.msgOnly());
        }
    }

    /**
     * Inactivate this rule set.
     *
     * @throws IAError Agent Builder error object.
     */
    public void inactivate() throws IAError {
        try {
            inactivateE();
            return;
        } catch (IAException ace) {
            throw new IAError(ace.getMessageNumber(),ace.msgOnly());
        }
    }

    /**
     * Retrieves the rule set from the datastore.
     *
     * @return Value returned by the native library.
     * @throws IAError Agent Builder error object.
     */
    public int get() throws IAError {
        try {
            // The int from the native library is passed through unchanged. This wrapper gives it
            // no meaning of its own.
            return( getE() );
        } catch (IAException ace) {
            throw new IAError(ace.getMessageNumber(),ace.msgOnly());
        }
    }

    /**
     * Retrieves the rule set from the datastore without its metadata.
     *
     * @return Value returned by the native library.
     * @throws IAError Agent Builder error object.
     */
    public int getWithoutMetadata() throws IAError {
        try {
            // This is the same pass-through as get, but it uses the native variant that leaves
            // metadata out.
            return( getWithoutMetadataE() );
        } catch (IAException ace) {
            throw new IAError(ace.getMessageNumber(),ace.msgOnly());
        }
    }

    /**
     * Delete this rule set from the datastore.
     *
     * @throws IAError Agent Builder error object.
     */
    public void del() throws IAError {
        try {
            // This removes the set from the datastore only. The Java wrapper and its handle remain
            // afterwards, and finalize still decides about destruction from objectReference alone.
            delE();
            return;
        } catch (IAException ace) {
            throw new IAError(ace.getMessageNumber(),ace.msgOnly());
        }
    }

    /**
     * Delete the metadata with the given name for this element.
     *
     * @param c metadata name.
     * @return <code>true</code> if the metadata was deleted.
     * @throws IAError Agent Builder error object.
     */
    public boolean delMetadata(char c) throws IAError {
        try {
            // Failures arrive as IAError. A false result is an ordinary return value, not an
            // error.
            return( delMetadataE(c) );
        } catch (IAException ace) {
            throw new IAError(ace.getMessageNumber(),ace.msgOnly());
        }
    }

    /**
     * Delete the metadata with the given name from each rule contained
     * in this <code>IALibInferenceRuleSet</code> object.
     * <p>
     *
     * @param c metadata name.
     * @throws IAError Agent Builder error object.
     */
    public void delRulesMetadata(char c) throws IAError {
        try {
            delRulesMetadataE(c);
            return;
        } catch (IAException ace) {
            throw new IAError(ace.getMessageNumber(),ace.msgOnly());
        }
    }

    /**
     * Put the current rule set into the datastore.
     *
     * @return Value returned by the native library.
     * @throws IAError Agent Builder error object.
     */
    public int put() throws IAError {
        try {
            // The native return value is passed through unchanged, just as in get.
            return( putE() );
        } catch (IAException ace) {
            throw new IAError(ace.getMessageNumber(),ace.msgOnly());
        }
    }

    /**
     * Put the current rule set into the datastore without its metadata.
     * <p>
     *
     * @return Value returned by the native library.
     * @throws IAError Agent Builder error object.
     */
    public int putWithoutMetadata() throws IAError {
        try {
            return( putWithoutMetadataE() );
        } catch (IAException ace) {
            throw new IAError(ace.getMessageNumber(),ace.msgOnly());
        }
    }

    /**
     * Find the rule with the specified ID in this set.
     * <p>
     *
     * @param id ID to search for.
     * @return the rule found, or <code>null</code> if there is none.
     * @throws IAError Agent Builder error object.
     */
    public IALibInferenceRule find(String id ) throws IAError {
        // The ID is checked for null before the native search so that a null never reaches it.
        if (id == null) {
            throw new NullPointerException();
        }
        try {
            // The native search returns a rule handle, or 0 when no rule has the ID. makeNewRule
            // maps 0 to null, so an unknown ID gives null rather than an IAError.
            return( makeNewRule( findER( id ) ) );
        } catch (IAException ace) {
            throw new IAError(ace.getMessageNumber(),ace.msgOnly());
        }
    }

    /**
     * Finds the rule by the specified ID, filling the provided
     * <code>IALibInferenceRule</code> object with this rule if found.
     * <p>
     *
     * @param id ID to search for.
     * @param rule rule to be filled.
     * @return <code>true</code> if the rule was found.
     * @throws IAError Agent Builder error object.
     */
    public boolean find(String id, IALibInferenceRule rule) throws IAError {
        // Both arguments are checked at once. If either is null, NullPointerException is thrown
        // before the lookup, and the given rule is left untouched.
        if ((id == null) || (rule == null)) {
            throw new NullPointerException();
        }
        try {
            // This overload fills the caller's rule object instead of making a new wrapper, and it
            // reports a miss as false instead of null.
            return( findE( id, rule ) );
        } catch (IAException ace) {
            throw new IAError(ace.getMessageNumber(),ace.msgOnly());
        }
    }

    /**
     * Delete the current rule.
     * <p>
     *
     * @return <code>true</code> if this rule is deleted.
     * @throws IAError Agent Builder error object.
     */
    public boolean deleteRule() throws IAError {
        try {
            // This acts on the rule that currentRule would return, so its target depends on the
            // earlier navigation or find calls.
            return( deleteRuleE() );
        } catch (IAException ace) {
            throw new IAError(ace.getMessageNumber(),ace.msgOnly());
        }
    }

    /**
     * Returns the first <code>IALibInferenceRule</code>.
     *
     * @throws IAError Agent Builder error object.
     * @return first rule, or <code>null</code> if there is none.
     */
    public IALibInferenceRule firstRule() throws IAError {
        try {
            // An empty set gives a 0 handle from the native side, which becomes null here.
            return( makeNewRule( firstRuleER() ) );
        } catch (IAException ace) {
            throw new IAError(ace.getMessageNumber(),ace.msgOnly());
        }
    }

    /**
     * Fills the given rule with the first <code>IALibInferenceRule</code>.
     *
     * @param rule rule to be filled.
     * @return Returns true when a first rule is retrieved
     * @throws IAError Agent Builder error object.
     */
    public boolean firstRule(IALibInferenceRule rule) throws IAError {
        if( rule == null) {
            throw new NullPointerException();
        }
        try {
            // The filling variant reports an empty set as false and avoids creating a wrapper
            // object on each step.
            return( firstRuleE(rule) );
        } catch (IAException ace) {
            throw new IAError(ace.getMessageNumber(),ace.msgOnly());
        }
    }

    /**
     * Returns the next <code>IALibInferenceRule</code>.
     * <p>
     *
     * @return The next rule, or <code>null</code> if there is none.
     * @throws IAError Agent Builder error object.
     */
    public IALibInferenceRule nextRule() throws IAError {
        try {
            // Next is relative to the native current position. When there is no next rule, the
            // handle is 0 and the result is null, which ends a forward walk started with
            // firstRule.
            return( makeNewRule( nextRuleER() ) );
        } catch (IAException ace) {
            throw new IAError(ace.getMessageNumber(),ace.msgOnly());
        }
    }

    /**
     * Fills the given rule with the next inference rule.
     * <p>
     *
     * @param rule rule to be filled.
     * @return <code>true</code> if the next rule exists.
     * @throws IAError Agent Builder error object.
     */
    public boolean nextRule(IALibInferenceRule rule) throws IAError {
        if( rule == null) {
            throw new NullPointerException();
        }
        try {
            // A false result ends a forward walk using a single reusable rule object.
            return( nextRuleE(rule) );
        } catch (IAException ace) {
            throw new IAError(ace.getMessageNumber(),ace.msgOnly());
        }
    }

    /**
     * Returns the previous <code>IALibInferenceRule</code>.
     * <p>
     *
     * @return The previous rule, or <code>null</code> if there is none.
     * @throws IAError Agent Builder error object.
     */
    public IALibInferenceRule previousRule() throws IAError {
        try {
            // This mirrors nextRule backwards. A 0 handle, meaning no previous rule, becomes null.
            return( makeNewRule( previousRuleER() ) );
        } catch (IAException ace) {
            throw new IAError(ace.getMessageNumber(),ace.msgOnly());
        }
    }

    /**
     * Fills the given rule with the previous inference rule within the set.
     * <p>
     *
     * @param rule rule to be filled.
     * @return <code>true</code> if a previous rule is retrieved.
     * @throws IAError Agent Builder error object.
     */
    public boolean previousRule(IALibInferenceRule rule) throws IAError {
        if( rule == null) {
            throw new NullPointerException();
        }
        try {
            return( previousRuleE(rule) );
        } catch (IAException ace) {
            throw new IAError(ace.getMessageNumber(),ace.msgOnly());
        }
    }

    /**
     * Return the last rule from rule set.
     *
     * @return the last rule, or <code>null</code> if there is none.
     * @throws IAError Agent Builder error object.
     */
    public IALibInferenceRule lastRule() throws IAError {
        try {
            // An empty set yields null here, as it does for firstRule.
            return( makeNewRule( lastRuleER() ) );
        } catch (IAException ace) {
            throw new IAError(ace.getMessageNumber(),ace.msgOnly());
        }
    }

    /**
     * Fills the given rule with the last inference rule within the set.
     *
     * @param rule rule to be filled.
     * @return <code>true</code> if a last rule is found.
     * @throws IAError Agent Builder error object.
     */
    public boolean lastRule(IALibInferenceRule rule) throws IAError {
        if( rule == null) {
            throw new NullPointerException();
        }
        try {
            return( lastRuleE(rule) );
        } catch (IAException ace) {
            throw new IAError(ace.getMessageNumber(),ace.msgOnly());
        }
    }

    /**
     * Return the current rule of the rule set.
     * <p>
     *
     * @return current rule, or <code>null</code> if there is none.
     * @throws IAError Agent Builder error object.
     */
    public IALibInferenceRule currentRule() throws IAError {
        try {
            // This returns null when the native side has no current rule, for example before any
            // navigation has taken place.
            return( makeNewRule( currentRuleER() ) );
        } catch (IAException ace) {
            throw new IAError(ace.getMessageNumber(),ace.msgOnly());
        }
    }

    /**
     * Fills the given rule with the current rule of the rule set.
     * <p>
     *
     * @param rule rule to be filled.
     * @return <code>true</code> if a current rule is defined.
     * @throws IAError Agent Builder error object.
     */
    public boolean currentRule(IALibInferenceRule rule) throws IAError {
        if( rule == null) {
            throw new NullPointerException();
        }
        try {
            return( currentRuleE(rule) );
        } catch (IAException ace) {
            throw new IAError(ace.getMessageNumber(),ace.msgOnly());
        }
    }

    /**
     * Add the rule to this rule set.
     * <p>
     *
     * @param rule new inference rule.
     * @throws IAError Agent Builder error object.
     */
    public void addRule(IALibInferenceRule rule) throws IAError {
        // The rule is checked for null before it is handed to the native side.
        if( rule == null ) {
            throw new NullPointerException();
        }
        try {
            addRuleE(rule);
            return;
        } catch (IAException ace) {
            throw new IAError(ace.getMessageNumber(),ace.msgOnly());
        }
    }

    /**
     * Add the rule after the current inference rule.
     * <p>
     *
     * @param rule inference rule to be added.
     * @throws IAError Agent Builder error object.
     */
    public void addRuleAsNext(IALibInferenceRule rule) throws IAError {
        if( rule == null) {
            throw new NullPointerException();
        }
        try {
            // The insertion point is relative to the current rule, so the previous navigation call
            // decides where the new rule lands.
            addRuleAsNextE(rule);
            return;
        } catch (IAException ace) {
            throw new IAError(ace.getMessageNumber(),ace.msgOnly());
        }
    }

    /**
     * Add the rule before the current <code>IALibInferenceRule</code>.
     * <p>
     *
     * @param rule new inference rule to be added.
     * @throws IAError Agent Builder error object.
     */
    public void addRuleAsPrevious(IALibInferenceRule rule) throws IAError {
        if( rule == null) {
            throw new NullPointerException();
        }
        try {
            // This inserts before the current rule. Like addRuleAsNext, it depends on the cursor.
            addRuleAsPreviousE(rule);
            return;
        } catch (IAException ace) {
            throw new IAError(ace.getMessageNumber(),ace.msgOnly());
        }
    }

    /**
     * Update the rule in this rule set.
     * <p>
     *
     * @param rule inference rule to be updated.
     * @return Value returned by the native library.
     * @throws IAError Agent Builder error object.
     */
    public int updateRule(IALibInferenceRule rule) throws IAError {
        if( rule == null ) {
            throw new NullPointerException();
        }
        try {
            // The native result is passed through unchanged.
            return( updateRuleE(rule) );
        } catch (IAException ace) {
            throw new IAError(ace.getMessageNumber(),ace.msgOnly());
        }
    }

    /**
     * Output debugging information for <code>IALibInferenceRuleSet</code>.
     *
     * @param out Output stream to which to write debugging information.
     */
    public void dbgInfo(java.io.OutputStream out) {
        // The OutputStreamWriter encodes with the platform default charset and is never closed, so
        // the caller's stream stays open after this call.
        dbgInfo(new java.io.OutputStreamWriter(out));
    }

    /**
     * Output debugging information for <code>IALibInferenceRuleSet</code>.
     *
     * @param out Writer to which to write debugging information.
     */
    public void dbgInfo(java.io.Writer out) {
        // Autoflush is what makes println push the text through the writer chain. Nothing here
        // flushes or closes the writer otherwise.
        java.io.PrintWriter pw = new java.io.PrintWriter(out, true);

        pw.println( this.toString() );
    }

    /**
     * The finalize method is called by the garbage collector
     * when it destroys instances of <code>IALibInferenceRuleSet</code>.
     * It destroys the native object unless this object only refers to it.
     */
    protected void finalize() {
        // Both conditions are needed: a zero handle has no native object behind it, and a
        // reference wrapper does not own the object it points to.
        if( cppObj != 0 && objectReference == false ) {
            destroyCPPObject();
        }
        // Zeroing the handle means that any later finalize call on this object finds 0 and does
        // not destroy the native object a second time.
        cppObj = 0;
        return;
    }

    /**
     * Wraps a native rule handle in an <code>IALibInferenceRule</code>.
     *
     * @param  lObj Native rule handle.
     * @return Associated inference rule, or <code>null</code> if the handle is 0.
     */
    private IALibInferenceRule makeNewRule(int lObj) {
        // A handle of 0 is the native signal for "no rule". Mapping it to null here gives find and
        // every navigation method their null-on-miss result.
        if (lObj == 0) {
            return (null);
        } else {
            // The rule wrapper gets this set's libObj, so it refers to the same native library
            // object as the set.
            return (new IALibInferenceRule(lObj, libObj));
        }
    }

    /**
     * Native part of <code>setMetadataName(char)</code>.
     *
     * @param byteName The metadata name to use.
     * @throws IAException Agent Builder exception.
     */
    native private void setMetadataNameE ( char byteName ) throws IAException;

    /**
     * Native part of <code>setRulesMetadataName(char)</code>.
     *
     * @param byteName name to set
     * @throws IAException Agent Builder exception.
     */
    native private void setRulesMetadataNameE(char byteName) throws IAException;

    /**
     * Native part of <code>setMetadata(String)</code>.
     *
     * @param set metadata to set.
     * @throws IAException Agent Builder exception.
     */
    native private void setMetadataE(String set) throws IAException;

    /**
     * Native part of <code>activate()</code>.
     *
     * @throws IAException Agent Builder exception.
     */
    native private void activateE() throws IAException;

    /**
     * Native part of <code>inactivate()</code>.
     *
     * @throws IAException Agent Builder exception.
     */
    native private void inactivateE() throws IAException;

    /**
     * Native part of <code>get()</code>.
     *
     * @throws IAException Agent Builder exception.
     */
    native private int getE() throws IAException;

    /**
     * Native part of <code>getWithoutMetadata()</code>.
     *
     * @throws IAException Agent Builder exception.
     */
    native private int getWithoutMetadataE() throws IAException;

    /**
     * Native part of <code>del()</code>.
     *
     * @throws IAException Agent Builder exception.
     */
    native private void delE() throws IAException;

    /**
     * Native part of <code>delMetadata(char)</code>.
     *
     * @param byteName metadata name.
     * @throws IAException Agent Builder exception.
     */
    native private boolean delMetadataE( char byteName ) throws IAException;

    /**
     * Native part of <code>delRulesMetadata(char)</code>.
     *
     * @param byteName metadata name.
     * @throws IAException Agent Builder exception.
     */
    native private void delRulesMetadataE( char byteName ) throws IAException;

    /**
     * Native part of <code>put()</code>.
     *
     * @throws IAException Agent Builder exception.
     */
    native private int putE() throws IAException;

    /**
     * Native part of <code>putWithoutMetadata()</code>.
     *
     * @throws IAException Agent Builder exception.
     */
    native private int putWithoutMetadataE() throws IAException;

    /**
     * Native part of <code>find(String)</code>.
     *
     * @param id ID to search for.
     * @return native rule handle, or 0 if none was found.
     * @throws IAException Agent Builder exception.
     */
    native private int findER(String id ) throws IAException;

    /**
     * Native part of <code>find(String, IALibInferenceRule)</code>.
     *
     * @param id ID to search for.
     * @param rule rule to be filled.
     * @throws IAException Agent Builder exception.
     */
    native private boolean findE(String id, IALibInferenceRule rule) throws IAException;

    /**
     * Native part of <code>deleteRule()</code>.
     *
     * @throws IAException Agent Builder exception.
     */
    native private boolean deleteRuleE() throws IAException;

    /**
     * Native part of <code>firstRule()</code>.
     *
     * @return native rule handle, or 0 if there is none.
     * @throws IAException Agent Builder exception.
     */
    native private int firstRuleER() throws IAException;

    /**
     * Native part of <code>firstRule(IALibInferenceRule)</code>.
     *
     * @throws IAException Agent Builder exception.
     */
    native private boolean firstRuleE(IALibInferenceRule rule) throws IAException;

    /**
     * Native part of <code>nextRule()</code>.
     *
     * @return native rule handle, or 0 if there is none.
     * @throws IAException Agent Builder exception.
     */
    native private int nextRuleER() throws IAException;

    /**
     * Native part of <code>nextRule(IALibInferenceRule)</code>.
     *
     * @throws IAException Agent Builder exception.
     */
    native private boolean nextRuleE(IALibInferenceRule rule) throws IAException;

    /**
     * Native part of <code>previousRule()</code>.
     *
     * @return native rule handle, or 0 if there is none.
     * @throws IAException Agent Builder exception.
     */
    native private int previousRuleER() throws IAException;

    /**
     * Native part of <code>previousRule(IALibInferenceRule)</code>.
     *
     * @throws IAException Agent Builder exception.
     */
    native private boolean previousRuleE(IALibInferenceRule rule) throws IAException;

    /**
     * Native part of <code>lastRule()</code>.
     *
     * @return native rule handle, or 0 if there is none.
     * @throws IAException Agent Builder exception.
     */
    native private int lastRuleER() throws IAException;

    /**
     * Native part of <code>lastRule(IALibInferenceRule)</code>.
     *
     * @throws IAException Agent Builder exception.
     */
    native private boolean lastRuleE(IALibInferenceRule rule) throws IAException;

    /**
     * Native part of <code>currentRule()</code>.
     *
     * @return native rule handle, or 0 if there is none.
     * @throws IAException Agent Builder exception.
     */
    native private int currentRuleER() throws IAException;

    /**
     * Native part of <code>currentRule(IALibInferenceRule)</code>.
     *
     * @throws IAException Agent Builder exception.
     */
    native private boolean currentRuleE(IALibInferenceRule rule) throws IAException;

    /**
     * Native part of <code>addRule(IALibInferenceRule)</code>.
     *
     * @param rule new inference rule.
     * @throws IAException Agent Builder exception.
     */
    native private void addRuleE(IALibInferenceRule rule) throws IAException;

    /**
     * Native part of <code>addRuleAsNext(IALibInferenceRule)</code>.
     *
     * @param rule inference rule to be added.
     * @throws IAException Agent Builder exception.
     */
    native private void addRuleAsNextE(IALibInferenceRule rule) throws IAException;

    /**
     * Native part of <code>addRuleAsPrevious(IALibInferenceRule)</code>.
     *
     * @param rule new inference rule to be added.
     * @throws IAException Agent Builder exception.
     */
    native private void addRuleAsPreviousE(IALibInferenceRule rule) throws IAException;

    /**
     * Native part of <code>updateRule(IALibInferenceRule)</code>.
     *
     * @param rule inference rule to be updated.
     * @throws IAException Agent Builder exception.
     */
    native private int updateRuleE(IALibInferenceRule rule) throws IAException;

    /**
     * This <code>native</code> method destroys the native object.
     */
    native private void destroyCPPObject();
}
