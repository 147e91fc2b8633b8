/*
 * Test helpers that start the program once and work with its windows on the JavaFX thread. `start`
 * writes settings.txt, launches `main` on a thread of its own and waits for the first installed
 * list. `call` runs code on the JavaFX thread and waits for its result. `waitUntil` polls a
 * condition through `call`. `click` queues a button press and returns at once. `dialog` and
 * `answer` find an open dialog and press one of its buttons. `await` runs a resumable sub and
 * returns its result. Every wait gives up after 30 seconds.
 */
package b4j.example;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.stage.Window;

/** Starts the program once, as a user does, and works with its windows on the JavaFX thread. */
final class Fx {
    /** The project folder; the tests run in target/run. */
    static final Path BASE = Path.of("").toAbsolutePath().getParent().getParent();
    /**
     * Path.toUri ends an existing folder's URI with "/", and the trailing slash is removed so the
     * link ends in ".../stubs/maven2".
     */
    static final String MAVEN = BASE.resolve("stubs/maven2").toUri().toString().replaceAll("/$", "");
    private static boolean started;

    /**
     * Synchronized together with `started`, so that several test classes calling this start the
     * program only once.
     */
    static synchronized void start() throws Exception {
        if (started)
            return;
        started = true;
        // Written before `main` starts, because `_appstart` reads settings.txt from the app folder
        // as it opens.
        Files.writeString(Path.of("settings.txt"), "sdkmanager=" + BASE.resolve("target/sdk/tools/bin/sdkmanager.bat")
                + "\nmaven=" + MAVEN + "\n");
        new Thread(() -> main.main(new String[0])).start();
        // Waits until the first load of installed items has replaced the uninitialized list.
        waitUntil(() -> main._installeditems != null && main._installeditems.IsInitialized());
    }

    static <T> T call(Callable<T> c) throws Exception {
        FutureTask<T> task = new FutureTask<>(c);
        Platform.runLater(task);
        // Throws TimeoutException if the JavaFX thread hasn't run the task within 30 seconds.
        return task.get(30, TimeUnit.SECONDS);
    }

    static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!test(condition)) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            Thread.sleep(50);
        }
    }

    private static boolean test(Callable<Boolean> condition) throws Exception {
        try {
            return call(condition);
        } catch (IllegalStateException toolkitNotStartedYet) {
            return false;
        }
    }

    /** Clicks without waiting, as the click may open a modal dialog. */
    static void click(Node button) {
        // Returns at once; a fired button that opens a modal dialog would otherwise block the test
        // thread until the dialog closes.
        Platform.runLater(() -> ((ButtonBase) button).fire());
    }

    /** Runs a resumable sub and returns what it returns, as Wait For does. */
    static Object await(Callable<Common.ResumableSubWrapper> sub) throws Exception {
        CompletableFuture<Object> result = new CompletableFuture<>();
        call(() -> {
            // The Wait For is set up on the JavaFX thread; when the sub completes, resume hands
            // `values[0]` to the future that the test thread waits on.
            Common.WaitFor("complete", main.ba, new BA.ResumableSub() {
                public void resume(BA ba, Object[] values) {
                    result.complete(values[0]);
                }
            }, sub.call().getObject());
            return null;
        });
        return result.get(30, TimeUnit.SECONDS);
    }

    static DialogPane dialog() throws Exception {
        waitUntil(() -> openDialog() != null);
        // The dialog is looked up a second time on the JavaFX thread, so the pane returned is read
        // there.
        return call(Fx::openDialog);
    }

    private static DialogPane openDialog() {
        for (Window w : Window.getWindows())
            if (w.isShowing() && w.getScene().getRoot() instanceof DialogPane)
                return (DialogPane) w.getScene().getRoot();
        return null;
    }

    static void answer(DialogPane pane, String button) throws Exception {
        // The window is taken before the press, so its closing can still be waited on after the
        // button fires.
        Window window = call(() -> pane.getScene().getWindow());
        call(() -> {
            for (ButtonType t : pane.getButtonTypes())
                if (t.getText().equals(button))
                    ((Button) pane.lookupButton(t)).fire();
            return null;
        });
        waitUntil(() -> !window.isShowing());
    }
}
