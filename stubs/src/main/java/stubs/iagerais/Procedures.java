package stubs.iagerais;

import ibm.AgentBuilder.aeapi.IAAtom;
import ibm.AgentBuilder.aeapi.IAEventHeader;
import ibm.AgentBuilder.aeapi.IAFactSet;
import ibm.AgentBuilder.common.IAException;

/**
 * Stand-in for the rule engine (type RAISE, dll iagerais): the adapter procedures that the agent
 * runtime stand-in hands the engine. The runtime carries each call to the adapter of the domain
 * (TESTCONDITION, ANSWERQUERY, PERFORMACTION), with the header given.
 */
public interface Procedures {

    /** The type that the adapter of domain registered for procedure (IAAdapter.IANoProc if none). */
    int procedureType(String domain, String procedure);

    /** A boolean sensor procedure: does the atom hold? */
    boolean testCondition(String domain, String procedure, IAAtom atom, IAEventHeader header)
        throws IAException;

    /** A sensor procedure: the facts that answer the atom. */
    IAFactSet answerQuery(String domain, String procedure, IAAtom atom, IAEventHeader header)
        throws IAException;

    /** An effector procedure, called with the atom whose variables are filled in. */
    void performAction(String domain, String procedure, IAAtom atom, IAEventHeader header)
        throws IAException;
}
