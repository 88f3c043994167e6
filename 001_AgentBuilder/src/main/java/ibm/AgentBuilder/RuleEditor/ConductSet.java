package ibm.AgentBuilder.RuleEditor;

import ibm.AgentBuilder.Library.IALibInferenceCollector;
import ibm.AgentBuilder.Library.IALibInferenceLTFact;
import ibm.AgentBuilder.Library.IALibInferenceLTFactSet;
import ibm.AgentBuilder.Library.IALibInferenceRule;
import ibm.AgentBuilder.Library.IALibInferenceRuleSet;
import ibm.AgentBuilder.Library.IALibrary;
import ibm.AgentBuilder.misc.IAError;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

// A conduct set: the rules, facts and atoms of one rule set in the library

final class ConductSet extends NameIDObject
{
    /**
     * The library is taken from the collector only here; every later load and save goes through
     * m_library.
     */
    ConductSet(IALibInferenceCollector collector)
    {
        this.m_collector = collector;
        this.m_library = collector.extractLibrary();
        this.initialize();
    }

    /**
     * Resets to an empty, unloaded set. Generated names for unnamed rules and facts start again at
     * 0.
     */
    protected void initialize()
    {
        super.initialize();     // active, as NameIDObject starts; a new set is saved active
        this.m_saved = false;
	this.m_loaded = false;
        this.m_currentRule = null;
        this.m_currentFact = null;
        this.m_atoms = new Vector();
        this.m_rules = new Vector();
        this.m_facts = new Vector();
        this.m_atomNames = new Hashtable();
        this.m_unnamedRuleNum = 0;
        this.m_unnamedFactNum = 0;
    }

    // Rule set retrieve / save methods

    // Load the rules from the libarary, create new rule objects and put them
    //   in the local Vector

    boolean loadRules() throws RELibraryException
    {
        // Appends each library rule to m_rules, then reads the atoms from the same rule set's
        // metadata. Returns true or throws.
        IALibInferenceRuleSet ruleSet = null;
        IALibInferenceRule rule = null;
        Rule currentRule = null;
        String ruleName = null;
        int index = 0;

        try {
            ruleSet = this.m_library.new_IALibInferenceRuleSet
                    (this.m_collector, this.name());

            // Matches the value saveRules sets before put(), so load and save use the same
            // metadata.
            ruleSet.setMetadataName('0');

            // Get the rule set to get its status and check its size
            ruleSet.get();
            int ruleCount = ruleSet.size();

            // The conduct set is active if the rule set is active
            this.setActive(ruleSet.isActive());

            // The walk starts at firstRule, and nextRule is called only while index < ruleCount.
            // So it runs ruleCount - 1 times and never past the last rule.
            if(ruleCount > 0) {
                rule = ruleSet.firstRule();
            }

            for (index = 1; index <= ruleCount; index++) {
                ruleName = rule.extractName();

                // Unnamed rules get the set name plus a running number: a set named Greet yields
                // GreetRule0, GreetRule1 and so on. This method does not reset the counter; only
                // initialize and loadConductSet do.
                if (ruleName.equals("")) {
                    ruleName = this.name() + "Rule" + this.m_unnamedRuleNum++;
                }

                // Any exception from building the Rule becomes a RELibraryException and ends the
                // load at this rule.
                try {
                    currentRule = new Rule(rule.extractKif(),
                            ruleName, rule.extractID(), rule.isActive());

                } catch (Exception e) {
                    // Convert to a string so we don't loose the rule text in dialog
                    String errorText = "Error loading rule from library: \n" +
                        "  Rule = " + ruleName + ": " + rule.extractKif() +
                        "\n  " + e.getMessage();

                    throw new RELibraryException(errorText);
                }

                // Add the rule to the member vector
                this.m_rules.addElement(currentRule);

                // prepare for the next iteration reading from the inf file
                if (index < ruleCount)
                    rule = ruleSet.nextRule();
            }

            // The return value is ignored, so metadata that is empty still counts as a successful
            // load with no atoms.
            this.loadAtoms(ruleSet);
        }

        catch (IAError err) {
            throw new RELibraryException("Error loading rules from the library: \n" +
                    "  " + err.errormsg());
        }

        return true;
    }


    // Load the facts from the libarary, create new fact objects and put them
    //   in the local Vector

    boolean loadFacts() throws RELibraryException
    {
        // Appends the library facts to m_facts, reading them the same way loadRules reads rules.
        // Returns true or throws.
        IALibInferenceLTFactSet factSet = null;
        IALibInferenceLTFact fact = null;
        Fact currentFact = null;
        String factName = null;
        int index, factListCount;
        index = 0;
        try {
            factSet = this.m_library.new_IALibInferenceLTFactSet
                    (this.m_collector, this.name());

            try {
                factSet.get();
            } catch (IAError err) { // Allow empty fact lists to be... empty
                // Only message number 215 is let through; any other failure of get() aborts the
                // load.
                if (err.msgnumber() != IAError.IA_E_LIBRARY_FILE_OPEN_ERROR) {
                    throw (new RELibraryException(err.errormsg()));
                }
            }

            // How many facts does the set have ?
            factListCount = factSet.size();

            // Same walk as in loadRules: firstLTFact, then nextLTFact factListCount - 1 times.
            if (factListCount > 0) {
                fact = factSet.firstLTFact();
            }

            for (index = 1; index <= factListCount; index++) {
                factName = fact.extractName();
                // Unnamed facts are named like rules: a set named Greet gives GreetFact0,
                // GreetFact1 and so on.
                if (factName.equals("")) {
                    factName = this.name() + "Fact" + this.m_unnamedFactNum++;
                }

                // Create a new fact and add it to the local vector
                try {
                    // We're loading this from the IA file so we can assume it's valid
                    currentFact = new Fact(fact.extractKif(), factName,
                            fact.extractID(), fact.isActive(), true);

                } catch (REInvalidFactSyntax e) {
                    // Convert to a string so we don't loose the fact text in dialog

                    String errorText = "Error loading fact from library. ";
                    errorText += "\nFact = " + factName + ": " + fact.extractKif() +
                        "\n  ";

                    errorText += e.getMessage();

                    // Only REInvalidFactSyntax is converted here; other exceptions from the Fact
                    // constructor are not caught at this point.
                    throw new RELibraryException(errorText);
                }

                this.m_facts.addElement(currentFact);

                // prepare for the next iteration reading from the inf file
                if (index < factListCount) {
                    fact = factSet.nextLTFact();
                }

            }
        } catch (IAError err) {
            throw (new RELibraryException("Error loading facts from the library:\n" +
                        "  " + err.errormsg()));
        }

        return true;
    }


    // Extract the meta data object to our vectors and
    // validate all the data

    boolean loadAtoms(IALibInferenceRuleSet ruleSet) throws RELibraryException
    {
        // Get the meta data from the IA Rule Set   --

        String    metaData;

        // Expected layout, one item per line: CONDUCTSET name, BEGIN PREDICATES, one atom per
        // line, END PREDICATES. Then may come a SENSORS section, an EFFECTORS section, or both in
        // that order, each closed by its END line. This is the layout
        // saveAtoms writes. Returns false only for empty metadata.
        metaData = ruleSet.extractMetadata();

        metaData = metaData.trim();

        if (metaData.equals("")) {
            return false;
        }

        // Split the entire MetaData string into it's individual lines, we are going
        // to process each line of MetaData

        StringTokenizer metaLines = new StringTokenizer(metaData, "\n");
        // StringTokenizer yields no token between adjacent newlines, so blank lines are dropped. A
        // line holding only spaces is still a token.
        String metaLine = null;

        // Get the first line of meta data and make sure it is
        // "CONDUCTSET RuleSetName"

        metaLine = metaLines.nextToken();       // get first line

        // Only the keyword and the token count are checked; the name is not compared with
        // this.name(). Because tokens split on spaces, a set name containing a space fails this
        // check on reload.
        StringTokenizer metaTokens = new StringTokenizer(metaLine, " ");

        if (metaTokens.countTokens() != 2 ||      // more or less than 2 tokens ?
                (metaTokens.nextToken().equals("CONDUCTSET") ==
                 false)) {            // first token != "CONDUCTSET" ?
            throw new RELibraryException("RuleSet meta data invalid, data does " +
                    "not begin with \"CONDUCTSET name\"");
        }

        // Moving on, get the next line of meta data and make sure it is
        // "BEGIN PREDICATES"

        metaLine = metaLines.nextToken();       // get next line

        metaTokens = new StringTokenizer(metaLine, " ");
        // Keywords are matched case-sensitively here, as on every BEGIN and END line.
        if (metaTokens.countTokens() != 2 ||
                (metaTokens.nextToken().equals("BEGIN") == false) ||
                (metaTokens.nextToken().equals("PREDICATES") == false)) {

            throw new RELibraryException("RuleSet meta data invalid, \"BEGIN " +
                    "PREDICATES\" does not begin the 2nd line");
        }

        // Lines 3 thru n are the predicate constructs that make up the Predicate section.
        // We'll process them into Atoms until we read the line starting with
        // "END PREDICATES"

        String currentToken = "PREDICATES";// For processing error checking later

        // The do-while also stops when lines run out; this flag tells that case apart from finding
        // END PREDICATES.
        boolean finishedPredicates = false;

        try {
            do {
                metaLine = metaLines.nextToken();       // get next line



                // We don't support empty lines in the meta data, so if we
                // run out of lines before we get to "END PREDICATES", we
                // have a problem

                metaTokens = new StringTokenizer(metaLine, " ");
                // Only a line of exactly END PREDICATES closes the section. Anything else,
                // including END followed by other words, is handed to Atom as a predicate.
                if (metaTokens.countTokens() == 2 &&
                        (metaTokens.nextToken().equals("END") == true) &&
                        (metaTokens.nextToken().equals("PREDICATES") == true)) {
                    finishedPredicates = true;
                    break;
                } else {
                    // Create a new Atom from the current line and add it to our
                    // local vector

                    Atom newAtom = new Atom(metaLine);
                    // Keyed by nameObject(). An atom whose name object equals an earlier one
                    // replaces it in the map, while both stay in m_atoms.
                    this.m_atomNames.put(newAtom.nameObject(), newAtom);
                    this.m_atoms.addElement(newAtom);
                }

            } while (metaLines.hasMoreTokens());
        } catch (REAtomInvalid e) {
            throw new RELibraryException("Atom " + metaLine + " invalid:\n" +
                    "  " + e.getMessage());
        }

        // We should hit a "END PREDICATES" line before we run out of tokens
        if (finishedPredicates == false) {
            throw new RELibraryException("RuleSet meta data invalid, " +
                    "reach end of data before \"END PREDICATES\"");
        }

        // We've already had to find "END PREDICATE" to exit the loop
        // directly above.

        // Now, we need to see if the next section is Sensors or Effectors.
        // See if we have more tokens first, then if we do, read the next line
        // to see if it is "BEGIN SENSORS" or "BEGIN EFFECTORS"

        if (metaLines.hasMoreTokens()) {
            metaLine = metaLines.nextToken();           // get next line
            // currentToken only names the last closed section in the error text, for example:
            // additional data beyond "END SENSORS".
            currentToken = "SENSORS";                   // set error message token
            metaTokens = new StringTokenizer(metaLine, " ");

            if (metaTokens.countTokens() != 2 ||
                    metaTokens.nextToken().equals("BEGIN") == false ||
                    metaTokens.nextToken().equals("SENSORS") == false) {

                // It's not Sensors, so see if it's Effectors
                currentToken = "PREDICATES";            // reset our error token
                // A fresh tokenizer is needed because the failed SENSORS test already consumed
                // tokens of the old one.
                metaTokens = new StringTokenizer(metaLine, " ");

                if (metaTokens.countTokens() != 2 ||
                        metaTokens.nextToken().equals("BEGIN") == false ||
                        metaTokens.nextToken().equals("EFFECTORS") == false) {
                    // It's neither

                    throw new RELibraryException("RuleSet meta data invalid, " +
                            "additional data beyond \"END " + currentToken +
                            "\"");
                }
                // This is Effector meta data, parse it and fix up the effectors
                parseMetaEffectors(metaLines);

                currentToken = "EFFECTORS";
            } else        // It is Sensors
            {
                // This is Sensor meta data, parse it and fix up the sensors
                parseMetaSensors(metaLines);

                currentToken = "SENSORS";            // set error message token
                if (!metaLines.hasMoreTokens()) return true;    // sensors without effectors

                // To finish getting to the effector Meta data, read the next line
                metaLine = metaLines.nextToken();       // get next line


                // Once a SENSORS section is read, any next line must open EFFECTORS.
                metaTokens = new StringTokenizer(metaLine, " ");

                if (metaTokens.countTokens() != 2 ||
                        metaTokens.nextToken().equals("BEGIN") == false ||
                        metaTokens.nextToken().equals("EFFECTORS") == false) {

                    throw new RELibraryException("RuleSet meta data invalid, " +
                            "additional data beyond \"END " + currentToken +
                            "\"");
                }
                // This is Effector meta data, parse it and fix up the effectors
                parseMetaEffectors(metaLines);

                currentToken = "EFFECTORS";

            }               // end of parsing sensors

        }       // end probably not Sensors / maybe Effectors

        // there are more lines in meta data, we only support sensors and
        // effectors so we have an exception

        if (metaLines.hasMoreTokens()) {
            // Nothing may follow the last section, so each section can appear at most once.
            throw new RELibraryException("RuleSet meta data invalid, " +
                    "additional data beyond \"END " + currentToken +
                    "\"");
        }
        return true;
    }


    // Save the rules and meta data to the library, we are doing an
    // all or nothing save, so if there is a problem with any rule or the
    // meta data, nothing is saved to the library

    boolean saveRules() throws REException, RELibraryException
    {
        // put() runs only after every rule was added and the metadata set. Any failure before that
        // throws without reaching put().
        IALibInferenceRuleSet ruleSet = null;

        int index = 0;

        try {
            // Create a new IALibInferenceRuleSet object
            ruleSet = this.m_library.new_IALibInferenceRuleSet(this.m_collector,
                    this.name());

            // Same value loadRules sets before get(). The active flag set next is what loadRules
            // reads back through setActive.
            ruleSet.setMetadataName('0');


            // Determine if the conductset is active
            if (this.active()) {
                ruleSet.activate();
            } else {
                ruleSet.inactivate();
            }

            // Move thru the list of rules
            while (index < this.m_rules.size()) {
                Rule aRule = (Rule) (this.m_rules.elementAt(index));

                try {
                    IALibInferenceRule ruleLib =
                        this.m_library.new_IALibInferenceRule(aRule.name(),
                                aRule.id(), aRule.toLibString());

                    // Based on the active state, set the currently Rule active
                    if (aRule.active()) {
                        ruleLib.activate();
                    } else {
                        ruleLib.inactivate();
                    }

                    // Add the currently selected Rule to the Rule Set
                    ruleSet.addRule(ruleLib);

                    // index advances only on success; every failure leaves the loop by throwing.
                    index++;
                }           // End try
                catch (IAError err) {
                    // Convert to a string so we don't loose the rule text in dialog
                    String errorText = "Rule : " + aRule.name() + "failed validation, " +
                        "save not performed\n  " + err.errormsg();

                    throw (new REException(errorText));
                } catch (Exception err) {
                    // Convert to a string so we don't loose the rule text in dialog
                    String errorText = "Rule : " + aRule.name() + "failed validation, " +
                        "save not performed\n  " + err.getMessage();

                    throw (new REException(errorText));
                }
            }

            // Fix up the meta data for the rule set
            this.saveAtoms(ruleSet);

            // Save the rule set to the library
            ruleSet.put();
        }

        // Catch all IA errors
        // if there was an error, try to update the rule set again

        catch (IAError err) {
            String errorText = "Save not performed, error saving rule " +
                "set to Library:\n  ";

            // Message 206 from anywhere in the try retries put() once on the same object. If the
            // retry succeeds, the method returns true.
            if (err.msgnumber() == IAError.IA_E_LIBRARY_VERSION_ERROR) {// exists, try to replace
                try {
                    ruleSet.put();
                } catch (IAError err1) {
                    errorText += err1.errormsg();
                    throw (new RELibraryException(errorText));
                }
            } else {
                errorText += err.errormsg();
                throw (new RELibraryException(errorText));
            }
        } catch (Exception err) {
            String errorText = "Save not performed, error saving rule " +
                "set to Library:\n  ";
            errorText += err.getMessage();
            throw (new RELibraryException(errorText));
        }

        return true;
    }


    boolean saveFacts() throws REException, RELibraryException
    {
        // Same scheme as saveRules, applied to the fact set. No metadata is written here, and at
        // this level only IAError is caught.
        IALibInferenceLTFactSet factSet = null;
        int index = 0;

        try {
            // Create a new IALibInferenceFactSet object
            factSet = this.m_library.new_IALibInferenceLTFactSet(this.m_collector,
                    this.name());

            while (index < this.m_facts.size()) {
                Fact aFact = (Fact) (this.m_facts.elementAt(index));

                // Try to validate the fact, if it has been saved (compiled) in the
                // past and it is invalid, please treat us to an exception.

                aFact.validate();

                // validate() runs outside this try, so its exception is not wrapped by the
                // handlers below.
                try {
                    IALibInferenceLTFact factLib =
                        this.m_library.new_IALibInferenceLTFact(aFact.name(),
                                aFact.id(), aFact.toLibString());

                    // Based on the active state, set the currently Fact active
                    if (aFact.active()) {
                        factLib.activate();
                    } else {
                        factLib.inactivate();
                    }

                    factSet.addLTFact(factLib);

                    index++;
                }           // End try
                catch (IAError err) {
                    // Convert to a string so we don't loose the fact text in dialog
                    String errorText = "Fact : " + aFact.toKIFString() + "failed validation, " +
                        "save not performed:\n  " + err.errormsg();

                    throw (new REException(errorText));
                } catch (Exception err) {
                    // Convert to a string so we don't loose the fact text in dialog
                    String errorText = "Fact : " + aFact.toKIFString() + "failed validation, " +
                        "save not performed:\n  " + err.getMessage();

                    throw (new REException(errorText));
                }
            }

            // Save the fact set to the library
            factSet.put();
        }

        // Catch all IA errors
        // if there was an error, try to update the Fact set again

        catch (IAError err) {
            String errorText = "Save not performed, error saving fact " +
                "set to Library:\n  ";

            // Same single retry of put() as in saveRules.
            if (err.msgnumber() == IAError.IA_E_LIBRARY_VERSION_ERROR) {// exists, try to replace
                try {
                    factSet.put();
                } catch (IAError err1) {
                    errorText += err1.errormsg();
                    throw (new RELibraryException(errorText));
                }
            } else {
                errorText += err.errormsg();
                throw (new RELibraryException(errorText));
            }

        }

        // save was succesful
        return true;
    }


    // Save the meta data from the atom objects into the rule set object
    // before it is saved to the library

    boolean saveAtoms(IALibInferenceRuleSet ruleSet) throws REException, RELibraryException
    {
        // Writes the layout loadAtoms reads back. For a set Greet with one effector, the lines
        // are: CONDUCTSET Greet, BEGIN PREDICATES, the atom lines, END PREDICATES, BEGIN
        // EFFECTORS, the EFFECTOR line ending in ";", END EFFECTORS. Each line ends in "\n".
        int index = 0;
        StringBuffer ruleSetMetaData = new StringBuffer();
        Atom atom;
        Vector sensorData = new Vector();
        Vector effectorData = new Vector();
        Sensor sensor;
        Effector effector;

        // Write the data that goes at the top of the meta data
        ruleSetMetaData.append("CONDUCTSET " + this.name() + "\n");

        // Write the predicate (Atom) meta data
        ruleSetMetaData.append("BEGIN PREDICATES\n");
        for (index = 0; index < this.m_atoms.size(); index++) {
            // toLibString returns the plain atom line. For a Sensor or Effector it also adds the
            // object to sensorData or effectorData, so the bound lines come out in predicate
            // order.
            atom = (Atom) (this.m_atoms.elementAt(index));

            // Based on the type of Atom, filter out it's Sensor or Effector
            //   meta data and change the to a basic Atom when we save it

            ruleSetMetaData.append(atom.toLibString(sensorData, effectorData) + "\n");
        }
        ruleSetMetaData.append("END PREDICATES\n");

        // Write the Sensor meta data
        if (sensorData.size() != 0) {
            // A section is written only when it has entries, and no empty section is ever emitted.
            ruleSetMetaData.append("BEGIN SENSORS\n");

            for (index = 0; index < sensorData.size(); index++) {
                sensor = (Sensor) (sensorData.elementAt(index));
                // Each bound line ends in ";", which the parsers require.
                ruleSetMetaData.append(sensor.toBoundedString() + ";\n");
            }
            ruleSetMetaData.append("END SENSORS\n");
        }

        // Write the Effectors meta data
        if (effectorData.size() != 0) {
            ruleSetMetaData.append("BEGIN EFFECTORS\n");

            for (index = 0; index < effectorData.size(); index++) {
                effector = (Effector) (effectorData.elementAt(index));
                ruleSetMetaData.append(effector.toBoundedString() + ";\n");
            }
            ruleSetMetaData.append("END EFFECTORS\n");
        }

        // Clean up the vectors fooling around with
        sensorData.removeAllElements();
        effectorData.removeAllElements();

        // Finally, set the meta data in the rule set
        try {
            // The text is stored with the rule set when saveRules calls put() afterwards.
            ruleSet.setMetadata(ruleSetMetaData.toString());
        } catch (IAError err) {
            String errorText =
                "Save not performed, error saving metadata to rule set:\n  " +
                err.errormsg();
            throw (new RELibraryException(errorText));
        }

        return true;
    }

    // The following methods handle parsing the meta data for particular pieces of data.
    // The method "parseMetaSensors" is called when we know the next line should be
    // Sensor meta data, it assumes that the meta data is already in Sensor form.


    boolean parseMetaSensors(StringTokenizer metaData) throws RELibraryException
    {
        // Reads lines up to END SENSORS from the shared tokenizer, which is left just past that
        // line. Every other line must look like SENSOR atomName domain:function;. For example,
        // "SENSOR hot Env:readTemp;" gives domain Env and function readTemp. The atom must already
        // exist from the PREDICATES section.
        String currentLine = "";
        String atomName = "";

        while (true) {
            currentLine = metaData.nextToken();      // get next line

            // We need to find the line equal to "END SENSORS"

            StringTokenizer metaEnd = new StringTokenizer(
                    currentLine, " ");
            if (metaEnd.countTokens() == 2 && metaEnd.nextToken().equals("END") &&
                    metaEnd.nextToken().equals("SENSORS")) {
                return true;
            }

            // It's not "END SENSORS", we have a Sensor line

            // Lookup the Atom in the list of atoms that we're managing
            // The token should be the name of the Atom

            StringTokenizer sensorTokens = new StringTokenizer(currentLine, " ");
            String currentToken = sensorTokens.nextToken();

            // The SENSOR keyword matches in any case; END SENSORS matches only in upper case.
            if (currentToken.toUpperCase().equals("SENSOR") == false) {
                throw new RELibraryException("Invalid Sensor line in RuleSet Meta " +
                        "Data : " + currentLine);
            }
            atomName = 			// This is the atomName if it exists in the vector
                sensorTokens.nextToken();

            // See if the name exists as an Atom, if it does, proceed, else we have a
            // problem

            Atom foundSensor = null;

            if (this.m_atomNames.containsKey(atomName) == false) {
                throw new RELibraryException("RuleSet meta data invalid, " +
                        "Sensor : " + atomName +
                        " does not exist in the Predicate section of the meta data");
            }
            // Atom exists as a predicate, create a new sensor and add it
            foundSensor = (Atom) (this.m_atomNames.get(atomName));

            // Now we need to create a new sensor from the sensor data in the meta
            // data --
            // Parse the sensor data from the current line, the format should be
            // SENSOR AtomName Domain:FunctionName ;

            // First, pick up the domain and the function on the current line
            // by removing the atom name

            // So, get the pointer past the atom name, and read everything up to
            // the end of the string "" is a null delimiter indicating to read the
            // reset of the tokens.

            currentToken = sensorTokens.nextToken("").trim();


            // Now, find the position of the ":" and get
            // the domain and function and create a
            // new sensor

            int domainEnd = currentToken.indexOf(":", 0);
            // Only the first colon splits: in "Env:a:b;" the domain is Env and the function is
            // a:b.
            if (domainEnd == -1) {
                throw new RELibraryException("Invalid Sensor line in RuleSet Meta " +
                        "Data, Domain:function missing or invalid.");
            }


            // Find the end of the function name and create a new Sensor

            String funct = currentToken.substring(domainEnd + 1).trim();

            // The semicolon is stripped after trimming, so "Env:readTemp ;" yields the function
            // "readTemp " with its trailing space.
            if (funct.endsWith(";") == false) {
                throw new RELibraryException("Invalid Sensor line in RuleSet Meta " +
                        "Data, does not end with ;");
            }

            // Strip the ; off _here_

            funct = funct.substring(0, (funct.length() - 1));

            Sensor newSensor;
            try {
                newSensor = new Sensor(foundSensor, currentToken.substring(0, domainEnd).trim(), funct);
            } catch (REAtomInvalid e) {
                throw (new RELibraryException("Invalid Sensor line in RuleSet Meta Data: \"" +
                            currentLine + "\" -- " + e.getMessage()));
            }

            // Remove the Atom and put the created sensor in it's place.

            this.m_atomNames.remove(atomName);
            // Replacing under the same key and at the same vector index keeps predicate order, so
            // saveAtoms writes the atoms in their loaded order.
            this.m_atomNames.put(atomName, newSensor);
            // indexOf compares with equals. The atom from the map is expected in m_atoms because
            // loadAtoms adds every atom to both.
            int atomIndex = this.m_atoms.indexOf(foundSensor);
            if (atomIndex == -1)  {
                throw new RELibraryException("Internal error - Parsing Metadata sensors");
            }
            this.m_atoms.setElementAt(newSensor, atomIndex);

            // The sensor in the list with sensor has just parsed and added to our
            // vector
            if (!metaData.hasMoreTokens()) {
                    // Checked after each line, so the nextToken at the top of the loop never runs
                    // on an exhausted tokenizer once inside the loop.
                    throw new RELibraryException("RuleSet meta data invalid, " +
		    "reached end of data before \"END SENSORS\"");
            }

        }
    }

    /**
     * Mirror of parseMetaSensors for lines like EFFECTOR atomName domain:function;, up to END
     * EFFECTORS. Keyword case, splitting, trimming and replacement follow the same rules.
     */
    boolean parseMetaEffectors(StringTokenizer metaData) throws RELibraryException
    {
        String currentLine = "";
        String atomName = "";

        while (true) {
            currentLine = metaData.nextToken();      // get next line

            // We need to find the line equal to "END EFFECTORS"

            StringTokenizer metaEnd = new StringTokenizer(currentLine, " ");
            if (metaEnd.countTokens() == 2 && metaEnd.nextToken().equals("END") &&
                    metaEnd.nextToken().equals("EFFECTORS")) {
                return true;
            }

            // It's not "END EFFECTORS", we have a Effector line

            // Lookup the Atom in the list of atoms that we're managing
            // The token should be the name of the Atom

            StringTokenizer effectorTokens = new StringTokenizer(currentLine, " ");
            String currentToken = effectorTokens.nextToken();

            if (currentToken.toUpperCase().equals("EFFECTOR") == false) {
                throw new RELibraryException("Invalid Effector line in RuleSet Meta " +
                        "Data : " + currentLine);
            }
            atomName = 			// This is the atomName if it exists in the vector
                    effectorTokens.nextToken();

            // See if the name exists as an Atom, if it does, proceed, else we have a
            // problem

            Atom foundEffector = null;
            if (this.m_atomNames.containsKey(atomName) == false) {
                throw new RELibraryException("RuleSet meta data invalid, " +
                        "Effector : " + atomName +
                        " does not exist in the Predicate section of the meta data");
            }
            // Atom exists as a predicate, create a new Effector and add it
            foundEffector = (Atom) (this.m_atomNames.get(atomName));

            // Now we need to create a new Effector from the Effector data in the meta
            // data --

            // Parse the Effector data from the current line, the format should be
            // EFFECTOR AtomName Domain:FunctionName ;

            // First, pick up the domain and the function on the current line
            // by removing the atom name

            // So, get the pointer past the atom name, and read everything up to
            // the end of the string "" is a null delimiter indicating to read the
            // reset of the tokens.

            currentToken = effectorTokens.nextToken("").trim();


            // Now, find the position of the ":" and get
            // the domain and function and create a
            // new Effector

            int domainEnd = currentToken.indexOf(":", 0);
            if (domainEnd == -1) {
                throw new RELibraryException("Invalid Effector line in RuleSet Meta " +
                        "Data, Domain:function missing or invalid.");
            }


            // Find the end of the function name and create a new Effector

            String funct = currentToken.substring(domainEnd + 1).trim();

            if (funct.endsWith(";") == false) {
                throw new RELibraryException("Invalid Effector line in RuleSet Meta " +
                        "Data, does not end with ;");
            }

            // Strip the ; off _here_

            funct = funct.substring(0, (funct.length() - 1));

            Effector newEffector;
            try {
                newEffector = new Effector(foundEffector, currentToken.substring
                        (0, domainEnd).trim(), funct);
            } catch (REAtomInvalid e) {
                throw (new RELibraryException("Invalid Effector line in RuleSet Meta Data: \"" +
                            currentLine + "\" -- " + e.getMessage()));
            }

            // Remove the Atom and put the created Effector in it's place.

            this.m_atomNames.remove(atomName);
            this.m_atomNames.put(atomName, newEffector);
            int atomIndex = this.m_atoms.indexOf(foundEffector);
            if (atomIndex == -1)  {
                throw new RELibraryException("Internal error - Parsing Metadata effectors");
            }
            this.m_atoms.setElementAt(newEffector, atomIndex);

            // The Effector in the list with Effector has just parsed and added to our
            // vector
            if (!metaData.hasMoreTokens()) {
                throw new RELibraryException("RuleSet meta data invalid, " +
                    "reached end of data before \"END EFFECTORS\"");
            }
          }
    }


    // Add an Atom to the collection unless it is already there

    boolean addOrReplaceAtom(Atom aAtom)
    {
        // Add the Atom to the Atom Vector only if it isn't currrently
        // there.

        int atomIndex = this.m_atoms.indexOf(aAtom);
        // Presence is decided by equals via indexOf. An atom already there is left untouched; a
        // new one is also registered by name in m_atomNames. Returns true either way.
        if (atomIndex == -1) {
            this.m_atoms.addElement(aAtom);
            this.m_atomNames.put(aAtom.nameObject(), aAtom);
        }

        return true;
    }


    // Add a Fact to the collection unless it is already there

    boolean addOrReplaceFact(Fact aFact)
    {
        // Add the Fact to the Fact Vector only if it isn't currrently
        // there.

        int factIndex = this.m_facts.indexOf(aFact);
        // An equal fact already present is kept as it is. Returns true either way.
        if (factIndex == -1) {
            this.m_facts.addElement(aFact);
        }

        return true;
    }


    // Add a Rule to the collection unless it is already there

    boolean addOrReplaceRule(Rule aRule)
    {
        // Add the Rule to the Rule Vector only if it isn't currrently
        // there.

        int ruleIndex = this.m_rules.indexOf(aRule);
        // An equal rule already present is kept as it is. Returns true either way.
        if (ruleIndex == -1) {
            this.m_rules.addElement(aRule);
        }

        return true;
    }


    Rule createRuleAt(String name, int locationNumber)
    {
        Rule newRule = new Rule();
        newRule.setName(name);

        // Clamped to 0..size: with 3 rules, 7 inserts at 3 (the end) and -2 inserts at 0.
        if (locationNumber < 0) {
            locationNumber = 0;
        } else if (locationNumber > this.m_rules.size()) {
            locationNumber = this.m_rules.size();
        }

        this.m_rules.insertElementAt(newRule, locationNumber);

        return newRule;
    }


    Vector allRules()
    {
        // Returns a new Vector of names; changing it does not change m_rules.
        Vector nameList = new Vector();
        int index;

        for (index = 0; index < this.m_rules.size(); index++) {
            nameList.addElement(((Rule) (this.m_rules.elementAt(index))).name());
        }

        return nameList;
    }



    Vector allFacts()
    {
        Vector nameList = new Vector();
        int index;

        for (index = 0; index < this.m_facts.size(); index++) {
            // Holds fact() of each fact, not its name.
            nameList.addElement(((Fact) (this.m_facts.elementAt(index))).fact());
        }

        return nameList;
    }


    Vector allAtoms()
    {
        Vector nameList = new Vector();
        int index;

        for (index = 0; index < this.m_atoms.size(); index++) {
            // Holds atom() of each atom.
            nameList.addElement(((Atom) (this.m_atoms.elementAt(index))).atom());
        }

        return nameList;
    }

    Rule getRule(int ruleIndex)
    {
        // elementAt throws ArrayIndexOutOfBoundsException outside 0..size-1; the same holds for
        // getFact and getAtom.
        return ((Rule) (this.m_rules.elementAt(ruleIndex)));
    }


    Fact getFact(int factIndex)
    {
        return ((Fact) (this.m_facts.elementAt(factIndex)));
    }


    Atom getAtom(int atomIndex)
    {
        return ((Atom) (this.m_atoms.elementAt(atomIndex)));
    }


    // Explicty load from the Library, clear out all data before trying to load
    boolean loadConductSet(IALibInferenceCollector collector,
                           String conductSetName) throws RELibraryException
    {
        // Stays false if any step below throws, so isLoaded() reports a partial load as not
        // loaded.
        this.m_loaded = false;

        // Clear out the data, start with a fresh plate
        this.m_atoms.removeAllElements();
        // m_atomNames is cleared with m_atoms because the sensor and effector parsers look atoms
        // up by name.
        this.m_atomNames.clear();
        this.m_rules.removeAllElements();
        this.m_facts.removeAllElements();

        // Conduct Sets track the "unique" IDs of the
        // objects that are in it, since we are now explitly changing the collection
        // we are saving, we need to reset the ID sequence
        NameIDObject.resetKeys();

        // Reset all internal data members
        this.m_unnamedRuleNum = 0;
        this.m_unnamedFactNum = 0;
        this.m_saved = false;

        // Store the collector so we can use it later
        this.m_collector = collector;
        // Uses super.setName, because this.setName would mark the set loaded before anything is
        // read.
        super.setName(conductSetName);

        // The facts are only loaded once the rules have been loaded
        if (this.loadRules()) {
            // loadRules returns true or throws, so facts are always loaded after rules succeed.
            this.m_loaded = this.loadFacts();
        }

        return this.m_loaded;
    }


    // Remove a rule from the collection

    boolean removeRule(Rule aRule)
    {
        // Removes the first equal element only; returns false when it is absent.
        return this.m_rules.removeElement(aRule);
    }



    // Remove a Fact from the collection

    boolean removeFact(Fact aFact)
    {
        return this.m_facts.removeElement(aFact);
    }



    // Remove a Atom from the collection

    boolean removeAtom(Atom anAtom)
    {
        // Removes from m_atoms only; returns false when the atom is absent.
        return this.m_atoms.removeElement(anAtom);
    }


    // Save the facts, then the entire collection of rules

    boolean save() throws REException, RELibraryException
    {
        // Facts are stored first, so if saveRules then throws, the fact set stays stored.
        // saveFacts returns true or throws, so the && never skips saveRules.
        return (this.saveFacts() && this.saveRules());
    }


    String toKIFString()
    {
        return "";
    }


    String toREString()
    {
        return "";
    }


    // Calling the loadConductSet() method, loads the object

    boolean isLoaded()
    {
        return this.m_loaded;
    }


    // Sets the conduct set name and marks the set as loaded

    NameIDObject setName(String name)
    {
        // Marks the set loaded without reading the library.
        this.m_loaded = true;
        return (super.setName(name));
    }


    // Data members for this class

    private Vector m_atoms;
    /**
     * Maps each atom's name object to its Atom, or to the Sensor or Effector that replaced it
     * during loading.
     */
    private Hashtable m_atomNames;      // Added to assist making sure the properly named atoms are
    // in the meta data for the Library saving
    // A "nameKey" contains the name of the object, so we can use it
    // as a holder to simluate a set using the HashTable
    private Vector m_facts;
    private Vector m_rules;
    private IALibrary m_library;
    private IALibInferenceCollector m_collector;
    /**
     * Suffixes for generated names; reset by initialize and loadConductSet.
     */
    private long m_unnamedRuleNum;
    private long m_unnamedFactNum;
    private Rule m_currentRule;
    private Fact m_currentFact;
    private boolean m_saved;
    private boolean m_loaded;
}
