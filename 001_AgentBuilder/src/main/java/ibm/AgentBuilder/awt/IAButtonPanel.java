/*
 * AWT panel whose FlowLayout centres its components, such as dialog buttons.
 */
package ibm.AgentBuilder.awt;

import java.awt.FlowLayout;
import java.awt.Panel;

public class IAButtonPanel extends Panel {
    
    public IAButtonPanel() {
        setLayout(new FlowLayout(FlowLayout.CENTER));
    }
    
}
