// Stand-in for the runtime library that the modules are compiled against: panes and the layouts
// loaded into them.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.control.ButtonBase;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;

public class PaneWrapper {
    public static class ConcretePaneWrapper extends NodeWrapper<Pane> {
        /**
         * The event name is ignored, so this pane raises none of the mouse or resize events that
         * B4J's Pane raises under that prefix.
         */
        public void Initialize(BA ba, String event) {
            setObject(new AnchorPane());
        }

        public void LoadLayout(BA ba, String name) throws Exception {
            loadLayout(ba, name, getObject());
        }

        public void SetSize(double width, double height) {
            getObject().setPrefSize(width, height);
        }

        public double getHeight() {
            return getObject().getPrefHeight();
        }
    }

    /**
     * Loads Files/name.fxml into the pane, sets the module's field _id of each view with an fx:id
     * and makes buttons raise id_action with the button as sender.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void loadLayout(BA ba, String name, Pane pane) throws Exception {
        // B4J itself loads layouts made in its designer (.bjl files), while this stub reads an
        // FXML file of that name from /Files on the classpath.
        FXMLLoader loader = new FXMLLoader(PaneWrapper.class.getResource("/Files/" + name + ".fxml"));
        Node root = loader.load();
        AnchorPane.setTopAnchor(root, 0.0);
        AnchorPane.setLeftAnchor(root, 0.0);
        AnchorPane.setRightAnchor(root, 0.0);
        AnchorPane.setBottomAnchor(root, 0.0);
        pane.getChildren().add(root);
        for (Map.Entry<String, Object> e : loader.getNamespace().entrySet()) {
            if (!(e.getValue() instanceof Node))
                continue;
            String id = e.getKey().toLowerCase();
            Node node = (Node) e.getValue();
            if (node instanceof ButtonBase)
                ((ButtonBase) node).setOnAction(ev -> ba.raiseEvent2(node, false, id + "_action", false));
            Field f;
            try {
                f = ba.moduleClass().getField("_" + id);
            } catch (NoSuchFieldException ex) {
                continue;
            }
            AbsObjectWrapper w = (AbsObjectWrapper) f.getType().getConstructor().newInstance();
            w.setObject(node);
            f.set(Modifier.isStatic(f.getModifiers()) ? null : ba.instance, w);
        }
    }
}
