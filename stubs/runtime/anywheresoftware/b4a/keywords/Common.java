// Stand-in for the runtime library that the modules are compiled against: the language's keywords.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import javafx.animation.PauseTransition;
import javafx.application.Platform;
import javafx.util.Duration;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final String CRLF = "\n";
    public static final anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();
    public static final Regex Regex = new Regex();

    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    public static boolean Not(boolean value) {
        return !value;
    }

    public static void Log(String message) {
        System.out.println(message);
    }

    /**
     * This stub ignores the format argument, so smart strings show values unformatted; the real
     * runtime applies the number format written in the smart string.
     */
    public static String SmartStringFormatter(String format, Object value) {
        return BA.ObjectToString(value);
    }

    public static List ArrayToList(Object[] array) {
        List l = new List();
        l.Initialize();
        for (Object o : array)
            l.Add(o);
        return l;
    }

    public static Object Sender(BA ba) {
        return BA.senderHolder.get();
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
        BA.addWaiter(ba, event, rs, senderFilter);
    }

    public static void Sleep(BA ba, BA.ResumableSub rs, int milliseconds) {
        PauseTransition pause = new PauseTransition(Duration.millis(milliseconds));
        pause.setOnFinished(e -> BA.resume(ba, rs, null));
        pause.play();
    }

    /** Resumes the caller that waits for this sub's Complete, after the current event ends. */
    public static void ReturnFromResumableSub(BA.ResumableSub rs, Object value) {
        Platform.runLater(() -> BA.resumeWaiting(null, "complete", rs, new Object[] {value}));
    }

    public static void CallSubDelayed(BA ba, Object target, String sub) {
        CallSubDelayed2(ba, target, sub);
    }

    public static void CallSubDelayed2(BA ba, Object target, String sub, Object... args) {
        Platform.runLater(() -> BA.of(target).raiseEvent2(ba.instance, false, sub, false, args));
    }

    public static Object CallSubNew3(BA ba, Object target, String sub, Object arg1, Object arg2) {
        return BA.of(target).raiseEvent2(ba.instance, false, sub, true, arg1, arg2);
    }
}
