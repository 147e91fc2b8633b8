// Stand-in for the runtime library that the modules are compiled against: a label.
package anywheresoftware.b4j.objects;

import javafx.scene.control.Label;

/**
 * Only a text setter here, while B4J's Label can also read its text.
 */
public class LabelWrapper extends NodeWrapper<Label> {
    public void setText(String text) {
        getObject().setText(text);
    }
}
