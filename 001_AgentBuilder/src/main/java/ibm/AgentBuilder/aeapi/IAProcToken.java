/*
 * Immutable holder for an int token that intValue returns unchanged.
 */
package ibm.AgentBuilder.aeapi;

public final class IAProcToken {
    private int value;

    public IAProcToken(int token){
        value = token;
    }

    public int intValue() { return value; }
}
