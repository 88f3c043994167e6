/*
 * Calls StockAdapter's sensor methods directly with one shared event header and no running agent,
 * and checks the quote page parser on a small HTML reply.
 */
package ibm.AgentBuilder.samples.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ibm.AgentBuilder.aeapi.IAEventHeader;
import ibm.AgentBuilder.aeapi.IAFactSet;
import ibm.AgentBuilder.aeapi.IAProcToken;
import ibm.AgentBuilder.misc.IAError;
import org.junit.Test;

import stubs.Handles;
import stubs.iagaeij.EventHeader;

public class StockAdapterTest {

    private final StockAdapter adapter = new StockAdapter();
    private final IAEventHeader header = new IAEventHeader();

    @Test
    public void getStockEventCountAnswersTheCountOfItsEvents() throws IAError {
        // The header's peer is reached through its handle to set the domain, so both eventComplete
        // calls count as this adapter's events and the count becomes 2.
        Handles.<EventHeader>of(header).domain = "StockAdapter";
        adapter.eventComplete(header);
        adapter.eventComplete(header);
        // A variable term gets the count filled in; a constant term answers one fact only when it
        // equals the count, so 3 gives an empty set.
        IAFactSet any = query("(GetStockEventCount ?x)");
        assertEquals(1, any.size());
        assertEquals("(GetStockEventCount 2)", any.first().getKif());
        assertEquals(1, query("(GetStockEventCount 2)").size());
        assertEquals(0, query("(GetStockEventCount 3)").size());
    }

    @Test
    public void comparesHoldOrNot() throws IAError {
        // 68.125 > 60 holds and <= does not; the unparseable "n/a" yields false rather than an
        // error.
        assertTrue(test(5, "(StockCompare \"68.125\" \">\" \"60\")"));
        assertFalse(test(5, "(StockCompare \"68.125\" \"<=\" \"60\")"));
        assertFalse(test(5, "(StockCompare \"n/a\" \">\" \"60\")"));
        assertTrue(test(8, "(IntegerCompare 3 \"=\" 3)"));
        assertFalse(test(8, "(IntegerCompare 3 \">\" 4)"));
    }

    @Test
    public void badKifIsATestConditionError() {
        try {
            // The KIF is unclosed, so the failure must come back as IAError number 204.
            test(5, "(StockCompare \"68.125\"");
        } catch (IAError e) {
            assertEquals(204, e.msgnumber());
            return;
        }
        throw new AssertionError("no IAError");
    }

    @Test
    public void aPriceFollowedByAnotherTagIsReadWhole() {
        // The price cell holds 68 followed by a nested tag; the parser must still return just
        // "68".
        String page = "HTTP/1.0 200 OK<p>U.S. Markets</p><table><tr><td>IBM</td>"
            + "<td><strong>68<b>up</b></strong></td></tr></table>";
        assertEquals("68", new ParseQuoteYahooCom().parseHTML("IBM", page).getProperty("IBM"));
    }

    private IAFactSet query(String kif) throws IAError {
        return adapter.answerQuery(new IAProcToken(7), header, kif);
    }

    private boolean test(int token, String kif) throws IAError {
        return adapter.testCondition(new IAProcToken(token), header, kif);
    }
}
