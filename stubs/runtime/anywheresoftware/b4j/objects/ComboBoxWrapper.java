// Stand-in for the runtime library that the modules are compiled against: a combo box.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.objects.collections.List;
import javafx.scene.control.ComboBox;

public class ComboBoxWrapper extends NodeWrapper<ComboBox<Object>> {
    public int getSelectedIndex() {
        return getObject().getSelectionModel().getSelectedIndex();
    }

    public List getItems() {
        List l = new List();
        l.setObject(getObject().getItems());
        return l;
    }
}
