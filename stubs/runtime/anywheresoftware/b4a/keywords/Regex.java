// Stand-in for the runtime library that the modules are compiled against: regular expressions.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.AbsObjectWrapper;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Regex {
    public static final int MULTILINE = Pattern.MULTILINE;

    public static class MatcherWrapper extends AbsObjectWrapper<Matcher> {
        public boolean Find() {
            return getObject().find();
        }

        public String Group(int index) {
            return getObject().group(index);
        }
    }

    public String[] Split(String pattern, String text) {
        return Split2(pattern, 0, text);
    }

    public String[] Split2(String pattern, int options, String text) {
        return Pattern.compile(pattern, options).split(text);
    }

    public MatcherWrapper Matcher(String pattern, String text) {
        MatcherWrapper m = new MatcherWrapper();
        m.setObject(Pattern.compile(pattern).matcher(text));
        return m;
    }

    public boolean IsMatch(String pattern, String text) {
        return Pattern.matches(pattern, text);
    }
}
