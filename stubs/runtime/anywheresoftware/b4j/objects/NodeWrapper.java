// Stand-in for the runtime library that the modules are compiled against: what every view wrapper
// has.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import javafx.scene.Node;

public class NodeWrapper<T extends Node> extends AbsObjectWrapper<T> {
    public void setEnabled(boolean enabled) {
        getObject().setDisable(!enabled);
    }

    public void setVisible(boolean visible) {
        getObject().setVisible(visible);
    }

    public void setTag(Object tag) {
        getObject().setUserData(tag);
    }

    public Object getTag() {
        return getObject().getUserData();
    }
}
