// Stand-in for the runtime library that the modules are compiled against: runs a process off the
// JavaFX Application thread and raises <event>_processcompleted(success, exitCode, stdout, stderr)
// with the shell as sender.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import javafx.application.Platform;

public class Shell {
    private String event;
    private ProcessBuilder builder;
    private Charset encoding = Charset.forName("UTF-8");
    private final StringBuffer out = new StringBuffer();

    public void Initialize(String event, String executable, List args) {
        this.event = event;
        java.util.List<String> command = new ArrayList<>();
        command.add(executable);
        // A null argument list throws a NullPointerException here, while B4J's Shell takes Null
        // when there are no arguments.
        for (Object o : args.getObject())
            command.add(String.valueOf(o));
        builder = new ProcessBuilder(command);
    }

    public boolean IsInitialized() {
        return builder != null;
    }

    public void setWorkingDirectory(String dir) {
        builder.directory(new java.io.File(dir));
    }

    public void setEncoding(String charset) {
        encoding = Charset.forName(charset);
    }

    public void SetEnvironmentVariables(Map variables) {
        variables.getObject().forEach((k, v) -> builder.environment().put(String.valueOf(k), String.valueOf(v)));
    }

    /** The output written so far. */
    public String GetTempOut() {
        return out.toString();
    }

    /** Runs the process; a timeout of -1 waits for it however long it takes. */
    public void Run(BA ba, long timeout) {
        new Thread(() -> {
            StringBuffer err = new StringBuffer();
            boolean success = false;
            int exitCode = -1;
            try {
                Process p = builder.start();
                Thread outReader = read(p.getInputStream(), out);
                Thread errReader = read(p.getErrorStream(), err);
                if (timeout < 0 || p.waitFor(timeout, TimeUnit.MILLISECONDS)) {
                    outReader.join();
                    errReader.join();
                    exitCode = p.waitFor();
                    success = true;
                } else {
                    p.destroyForcibly();
                    err.append("Timeout");
                }
            } catch (Exception e) {
                err.append(e.getMessage());
            }
            Object[] result = {success, exitCode, out.toString(), err.toString()};
            Platform.runLater(() -> ba.raiseEvent2(this, false, event + "_processcompleted", false, result));
        }).start();
    }

    private Thread read(InputStream in, StringBuffer target) {
        Thread t = new Thread(() -> {
            char[] buffer = new char[4096];
            try (InputStreamReader r = new InputStreamReader(in, encoding)) {
                for (int n; (n = r.read(buffer)) > 0;)
                    target.append(buffer, 0, n);
            } catch (java.io.IOException ignored) {
            }
        });
        t.start();
        return t;
    }
}
