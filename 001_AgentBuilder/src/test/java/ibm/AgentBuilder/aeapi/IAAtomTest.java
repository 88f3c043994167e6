package ibm.AgentBuilder.aeapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ibm.AgentBuilder.misc.IAError;
import org.junit.Test;

public class IAAtomTest {

    @Test
    public void kifReadsBackTermByTermAndPrintsBack() throws IAError {
        IAAtom a = new IAAtom();
        a.setKIF(" (Quote \"say \\\"hi\\\" \\\\\" -12 6.5e1 IBM ?x) ");
        assertEquals("Quote", a.getPredicate());
        assertEquals(5, a.getNumberOfTerms());
        assertEquals("say \"hi\" \\", a.getStringTerm(1));
        assertEquals(-12, a.getIntegerTerm(2));
        assertEquals(65.0, a.getRealTerm(3), 0);
        assertEquals("IBM", a.getSymbolTerm(4));
        assertTrue(a.isLogicalVariable(5, "integer"));
        assertFalse(a.isFact());
        a.replaceLogicalVariable(5, 7);
        assertTrue(a.isFact());
        IAAtom b = new IAAtom();
        b.setKIF(a.getKif());
        assertEquals(a.toString(), b.toString());
        assertEquals("(Quote \"say \\\"hi\\\" \\\\\" -12 65.0 IBM 7)", b.getKif());
    }

    @Test
    public void errorsCarryTheirNumbers() throws IAError {
        IAAtom a = new IAAtom();
        a.setKIF("(P 1)");
        assertError(IAError.IA_E_TERM_TYPE_MISMATCH, () -> a.getStringTerm(1));
        assertError(IAError.IA_E_INVALID_TERM_NUMBER, () -> a.getIntegerTerm(2));
        assertError(IAError.IA_E_INVALID_LOGICAL_VARIABLE, () -> a.replaceLogicalVariable(1, 2));
        assertError(IAError.IA_E_INVALID_KIF_SYNTAX, () -> a.setKIF("(P \"open)"));
        assertError(IAError.IA_E_INVALID_KIF_SYNTAX, () -> a.setKIF("(P (Q))"));
        assertError(IAError.IA_E_NULL_KIF_STRING, () -> a.setKIF(""));
        assertEquals("(P 1)", a.getKif());
    }

    interface Call { void run() throws IAError; }

    static void assertError(int number, Call call) {
        try {
            call.run();
            fail("no IAError " + number);
        } catch (IAError e) {
            assertEquals(number, e.msgnumber());
        }
    }
}
