// Stand-in for the runtime library that the modules are compiled against: event dispatch and
// resumable subs on the JavaFX Application thread.
package anywheresoftware.b4a;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public abstract class BA {
    public HashMap<String, Method> htSubs = new HashMap<>();
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<>();
    private static final ArrayList<Object[]> waiters = new ArrayList<>();
    public final String className;
    public final Object instance;

    protected BA(String className, Object instance) {
        this.className = className;
        this.instance = instance;
    }

    public abstract static class ResumableSub {
        public int state;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    public interface IterableList {
        int getSize();

        Object Get(int index);
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();

        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    public Class<?> moduleClass() throws ClassNotFoundException {
        return instance != null ? instance.getClass() : Class.forName(className);
    }

    public void loadHtSubs(Class<?> c) {
        for (Method m : c.getDeclaredMethods())
            if (m.getName().startsWith("_"))
                htSubs.put(m.getName().substring(1).toLowerCase(), m);
    }

    /** Registers a resumable sub that waits for the event; a non-null filter must be the sender. */
    public static void addWaiter(BA ba, String event, ResumableSub rs, Object filter) {
        waiters.add(new Object[] {ba, event.toLowerCase(), rs, filter});
    }

    /** Resumes the first matching waiter (any BA when ba is null); false when none waits. */
    public static boolean resumeWaiting(BA ba, String event, Object sender, Object[] params) {
        for (Iterator<Object[]> it = waiters.iterator(); it.hasNext();) {
            Object[] w = it.next();
            if ((ba == null || w[0] == ba) && w[1].equals(event) && (w[3] == null || w[3] == sender)) {
                it.remove();
                senderHolder.set(sender);
                resume((BA) w[0], (ResumableSub) w[2], params);
                return true;
            }
        }
        return false;
    }

    public static void resume(BA ba, ResumableSub rs, Object[] params) {
        try {
            rs.resume(ba, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub,
            Object... params) {
        event = event.toLowerCase();
        senderHolder.set(sender);
        if (resumeWaiting(this, event, sender, params))
            return null;
        try {
            if (instance instanceof SubDelegator) {
                Object r = ((SubDelegator) instance).callSub(event, sender, params);
                if (r != SubDelegator.SubNotFound)
                    return r;
            }
            Method m = htSubs.get(event);
            if (m == null) {
                if (throwErrorIfMissingSub)
                    throw new RuntimeException("Sub " + event + " was not found.");
                return null;
            }
            return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : instance, params);
        } catch (InvocationTargetException e) {
            e.getCause().printStackTrace();
            return null;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The BA of a module's class object or of a class instance. */
    public static BA of(Object target) {
        try {
            if (target instanceof Class)
                return (BA) ((Class<?>) target).getField("ba").get(null);
            return ((B4AClass.ImplB4AClass) target).ba;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * This stub always gives false, so code that branches on the debugger's shell mode takes the
     * normal path; the real runtime gives true while running in that mode.
     */
    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public static String TypeToString(Object o, boolean nested) {
        StringBuilder sb = new StringBuilder("[");
        try {
            for (java.lang.reflect.Field f : o.getClass().getFields()) {
                if (sb.length() > 1)
                    sb.append(", ");
                sb.append(f.getName()).append('=').append(f.get(o));
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return sb.append(']').toString();
    }

    public static String NumberToString(int value) {
        return Integer.toString(value);
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++)
            if (values[i].equals(test))
                return i;
        return -1;
    }
}
