/*
 * Checks how IAException finds its number. A message that starts with an IAG code, such as
 * IAG1234E, gives 1234 and the rest as its text. A plain message keeps its text and takes the
 * number passed, or 999 when none is passed.
 */
package ibm.AgentBuilder.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class IAExceptionTest {

    @Test
    public void iagMessageGivesItsNumberAndText() {
        IAException e = new IAException("IAG1234E Library not found", 5);
        assertEquals(1234, e.getMessageNumber());
        assertEquals("Library not found", e.msgOnly().trim());
    }

    @Test
    public void plainMessageKeepsTextAndNumber() {
        assertEquals(208, new IAException("No metadata", 208).getMessageNumber());
        assertEquals("No metadata", new IAException("No metadata").msgOnly());
        assertEquals(999, new IAException("No metadata").getMessageNumber());
    }
}
