package ibm.AgentBuilder.samples.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ibm.AgentBuilder.aeapi.IAAtom;
import ibm.AgentBuilder.aeapi.IAFactSet;
import ibm.AgentBuilder.aeapi.IATriggerEvent;
import ibm.AgentBuilder.misc.IAError;
import org.junit.Test;

public class StockFactsTest {

    @Test
    public void stockPriceEventReadsBackTermByTerm() throws IAError {
        // built as MonitorThread.run builds it: one atom, changed and added again per symbol
        IAFactSet setOut = new IAFactSet();
        IAAtom stockPriceAtom = new IAAtom();
        stockPriceAtom.setPredicate("StockPrice");
        for (String[] quote : new String[][] {{"IBM", "68.125"}, {"T", "41"}}) {
            stockPriceAtom.setTerms("");
            stockPriceAtom.addTerm(quote[0]);
            stockPriceAtom.addTerm(quote[1]);
            setOut.add(stockPriceAtom);
        }
        IATriggerEvent triggerEvent = new IATriggerEvent();
        triggerEvent.setType("StockPriceEvent");
        triggerEvent.setFactSet(setOut);
        setOut.clear();
        assertTrue(triggerEvent.isValid());
        assertEquals("StockPriceEvent", triggerEvent.getHeader().getType());

        // the engine's side gets the fact set as an int handle
        IAFactSet facts = new IAFactSet(triggerEvent.getFacts().getObjectReference());
        assertEquals(2, facts.size());
        IAAtom fact = facts.first();
        assertEquals("(StockPrice \"IBM\" \"68.125\")", fact.getKif());
        assertEquals("StockPrice", fact.getPredicate());
        assertEquals("IBM", fact.getStringTerm(1));
        assertEquals("68.125", fact.getStringTerm(2));
        fact = facts.next();
        assertEquals("T", fact.getStringTerm(1));
        assertEquals("41", fact.getStringTerm(2));
        assertNull(facts.next());
    }
}
