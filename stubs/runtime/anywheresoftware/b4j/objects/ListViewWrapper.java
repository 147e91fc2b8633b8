// Stand-in for the runtime library that the modules are compiled against: a list view.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.objects.collections.List;
import java.util.ArrayList;
import javafx.scene.control.ListView;
import javafx.scene.control.SelectionMode;

public class ListViewWrapper extends NodeWrapper<ListView<Object>> {
    public List getItems() {
        List l = new List();
        l.setObject(getObject().getItems());
        return l;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public List getStyleClasses() {
        List l = new List();
        l.setObject((java.util.List) getObject().getStyleClass());
        return l;
    }

    public void ScrollTo(int index) {
        getObject().scrollTo(index);
    }

    public double getWidth() {
        return getObject().getWidth();
    }

    /** SINGLE or MULTIPLE. */
    public void setSelectionMode(String mode) {
        getObject().getSelectionModel().setSelectionMode(SelectionMode.valueOf(mode));
    }

    public List getSelectedIndices() {
        List l = new List();
        l.setObject(new ArrayList<>(getObject().getSelectionModel().getSelectedIndices()));
        return l;
    }
}
