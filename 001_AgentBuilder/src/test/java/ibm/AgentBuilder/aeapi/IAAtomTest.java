/*
 * Reads one KIF atom term by term and prints it back. Terms are numbered from 1 after the
 * predicate. The atom holds a string with escaped quotes and a backslash, a negative integer, a
 * real in exponent form, a symbol and a logical variable. Replacing the variable turns the atom
 * into a fact, and reparsing its KIF gives an equal atom, with the real printed as 65.0.
 */
package ibm.AgentBuilder.aeapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
        // Term 5, ?x, counts as a logical variable when checked against the integer type.
        assertTrue(a.isLogicalVariable(5, "integer"));
        assertFalse(a.isFact());
        a.replaceLogicalVariable(5, 7);
        assertTrue(a.isFact());
        IAAtom b = new IAAtom();
        b.setKIF(a.getKif());
        assertEquals(a.toString(), b.toString());
        assertEquals("(Quote \"say \\\"hi\\\" \\\\\" -12 65.0 IBM 7)", b.getKif());
    }
}
