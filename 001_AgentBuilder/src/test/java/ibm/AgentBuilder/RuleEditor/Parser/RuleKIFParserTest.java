/*
 * Parses KIF rules as the library stores them and prints them back, checking that a nested term
 * such as (f a) stays an argument and that an atom with no arguments is accepted. Four malformed
 * rules must each raise REParserBadRuleSyntax.
 */
package ibm.AgentBuilder.RuleEditor.Parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

/** Rules as the library stores them, in KIF, read by the rule editor. */
public class RuleKIFParserTest {

    @Test
    public void atomsKeepTheirPredicateAndOnlyTheirArguments() throws Exception {
        // The printed form pads each atom with spaces and puts two spaces after =>, so the
        // expected strings must match exactly.
        assertEquals("(=>  ( p x (f a) )  ( go ) )",
                     new RuleKIFParser().parse("(=> (p x (f a)) (go))").toKIFString());
        assertEquals("(=>  ( ready )  ( go ) )",
                     new RuleKIFParser().parse("(=> (ready) (go))").toKIFString());
    }

    @Test
    public void malformedRulesAreSyntaxErrors() {
        String[] rules = { "()", "(=> (a x))", "(=> (AND (a x)) (b y))", "(=> (p (f a)) (b y))" };
        // Passing the rule as the message makes a failure name the rule that parsed when it should
        // not have.
        for (String rule : rules)
            assertThrows(rule, REParserBadRuleSyntax.class, () -> new RuleKIFParser().parse(rule));
    }
}
