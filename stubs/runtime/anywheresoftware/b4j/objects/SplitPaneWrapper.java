// Stand-in for the runtime library that the modules are compiled against: a split pane.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.scene.control.SplitPane;
import javafx.scene.layout.AnchorPane;

public class SplitPaneWrapper extends NodeWrapper<SplitPane> {
    /** Adds a pane with the layout as the next part of the split pane. */
    public void LoadLayout(BA ba, String name) throws Exception {
        AnchorPane pane = new AnchorPane();
        PaneWrapper.loadLayout(ba, name, pane);
        getObject().getItems().add(pane);
    }

    public void setDividerPositions(double[] positions) {
        getObject().setDividerPositions(positions);
    }
}
