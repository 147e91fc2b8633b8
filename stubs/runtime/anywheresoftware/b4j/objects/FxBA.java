// Stand-in for the runtime library that the modules are compiled against: the BA of a JavaFX
// program, and its start.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.application.Application;
import javafx.stage.Stage;

public class FxBA extends BA {
    static Application application;
    private static Class<?> mainClass;

    public FxBA(String packageName, String className, Object instance) {
        super(className, instance);
    }

    /** Starts JavaFX, then the main module's process globals and its AppStart with the main form. */
    public static void launch(Class<?> main, String[] args) {
        mainClass = main;
        Application.launch(App.class, args);
    }

    public static class App extends Application {
        @Override
        public void start(Stage stage) throws Exception {
            application = this;
            mainClass.getMethod("initializeProcessGlobals").invoke(null);
            BA.of(mainClass).raiseEvent2(null, true, "AppStart", false, new Form(stage),
                    getParameters().getRaw().toArray(new String[0]));
        }
    }
}
