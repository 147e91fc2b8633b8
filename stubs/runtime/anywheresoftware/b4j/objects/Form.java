// Stand-in for the runtime library that the modules are compiled against: a window that raises
// <event>_resize(width, height).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.beans.InvalidationListener;
import javafx.scene.Scene;
import javafx.scene.layout.AnchorPane;
import javafx.stage.Stage;

public class Form {
    Stage stage;
    private final PaneWrapper.ConcretePaneWrapper rootPane = new PaneWrapper.ConcretePaneWrapper();

    public Form() {
    }

    Form(Stage primary) {
        stage = primary;
        setScene(900, 600);
    }

    private Scene setScene(double width, double height) {
        rootPane.setObject(new AnchorPane());
        Scene scene = new Scene(rootPane.getObject(), width, height);
        stage.setScene(scene);
        return scene;
    }

    public void Initialize(BA ba, String event, double width, double height) {
        stage = new Stage();
        Scene scene = setScene(width, height);
        // The views are laid out to the new size before the event, so it reads their new sizes.
        InvalidationListener resize = o -> {
            rootPane.getObject().resize(scene.getWidth(), scene.getHeight());
            rootPane.getObject().layout();
            ba.raiseEvent2(this, false, event + "_resize", false, scene.getWidth(), scene.getHeight());
        };
        scene.widthProperty().addListener(resize);
        scene.heightProperty().addListener(resize);
    }

    public boolean IsInitialized() {
        return stage != null;
    }

    public PaneWrapper.ConcretePaneWrapper getRootPane() {
        return rootPane;
    }

    public void Show() {
        stage.show();
        stage.toFront();
    }

    public double getWidth() {
        return stage.getWidth();
    }
}
