/*
 * Checks that IAError fills each %s in the text with the arguments in order and keeps the number,
 * and that a message given only as text gets UNKNOWN_MSG_NUMBER.
 */
package ibm.AgentBuilder.misc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class IAErrorTest {

    @Test
    public void argumentsFillTheTextInOrder() {
        IAError e = new IAError(406, "Invalid number of arguments. Expected: %s . Actual: %s .",
                                "2", "3");
        assertEquals(406, e.msgnumber());
        assertEquals("Invalid number of arguments. Expected: 2 . Actual: 3 .", e.getMessage());
    }

    @Test
    public void plainTextIsUnknownNumber() {
        assertEquals(IAError.UNKNOWN_MSG_NUMBER, new IAError("text").msgnumber());
    }
}
