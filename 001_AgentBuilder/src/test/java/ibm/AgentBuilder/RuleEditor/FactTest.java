/*
 * Checks that facts convert between infix text and KIF in both directions. Infix separates terms
 * with ", ", and KIF puts the predicate and terms in parentheses separated by spaces; quoted
 * string terms keep their quotes either way.
 */
package ibm.AgentBuilder.RuleEditor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FactTest {

    /**
     * The timeout makes a parse that never ends fail instead of hanging the build.
     */
    @Test(timeout = 5000)
    public void infixFactsWithSeveralTermsParseAndPrintBack() throws Exception {
        Fact f = new Fact("temperature(room1, 95)");
        assertEquals("temperature(room1, 95)", f.fact());
        assertEquals("(temperature room1 95)", f.toKIFString());
        assertEquals("(p \"a\" \"b\")", new Fact("p(\"a\", \"b\")").toKIFString());
    }

    @Test(timeout = 5000)
    public void kifFactWithOneCharacterFirstTerm() throws Exception {
        // The one-character predicate and terms must still split correctly.
        Fact f = new Fact("(p a b)", "f", "", true, true);
        assertEquals("p(a, b)", f.fact());
        assertEquals("(p a b)", f.toLibString());
    }
}
