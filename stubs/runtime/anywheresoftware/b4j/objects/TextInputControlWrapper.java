// Stand-in for the runtime library that the modules are compiled against: text views.
package anywheresoftware.b4j.objects;

import javafx.scene.control.TextArea;

public class TextInputControlWrapper {
    public static class TextAreaWrapper extends NodeWrapper<TextArea> {
        public void setText(String text) {
            getObject().setText(text);
        }

        public String getText() {
            return getObject().getText();
        }

        public void SetSelection(int start, int end) {
            getObject().selectRange(start, end);
        }
    }
}
