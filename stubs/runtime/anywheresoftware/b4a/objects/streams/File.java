// Stand-in for the runtime library that the modules are compiled against: files and folders.
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Properties;

public class File {
    /** Files inside the classpath folder Files/ are opened with this folder. */
    private static final String ASSETS = "AssetsDir";

    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
    }

    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
        public void Close() throws IOException {
            getObject().close();
        }
    }

    public String getDirAssets() {
        return ASSETS;
    }

    public String getDirApp() {
        return System.getProperty("user.dir");
    }

    public String Combine(String dir, String name) {
        if (dir.length() == 0)
            return name;
        if (name.length() == 0)
            return dir;
        return new java.io.File(dir, name).getPath();
    }

    public String GetFileParent(String path) {
        String parent = new java.io.File(path).getParent();
        return parent == null ? "" : parent;
    }

    public boolean Exists(String dir, String name) {
        // Exists with the assets folder looks for a folder named AssetsDir on disk, not in Files/
        // on the classpath as open does, so it gives false for packed asset files that B4J reports
        // as existing.
        return new java.io.File(Combine(dir, name)).exists();
    }

    public void MakeDir(String parent, String dir) {
        new java.io.File(Combine(parent, dir)).mkdirs();
    }

    private InputStream open(String dir, String name) throws IOException {
        if (dir.equals(ASSETS)) {
            InputStream in = File.class.getResourceAsStream("/Files/" + name);
            if (in == null)
                throw new java.io.FileNotFoundException(name);
            return in;
        }
        return new FileInputStream(Combine(dir, name));
    }

    public List ReadList(String dir, String name) throws IOException {
        List l = new List();
        try (InputStream in = open(dir, name)) {
            l.setObject(new ArrayList<>(new String(in.readAllBytes(), StandardCharsets.UTF_8).lines().toList()));
        }
        return l;
    }

    public void WriteList(String dir, String name, List list) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Object o : list.getObject())
            sb.append(o).append('\n');
        WriteString(dir, name, sb.toString());
    }

    public void WriteString(String dir, String name, String text) throws IOException {
        Files.writeString(Path.of(Combine(dir, name)), text);
    }

    public Map ReadMap(String dir, String name) throws IOException {
        Properties p = new Properties();
        try (InputStream in = open(dir, name)) {
            p.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
        }
        Map m = new Map();
        m.Initialize();
        for (String key : p.stringPropertyNames())
            m.Put(key, p.getProperty(key));
        return m;
    }

    public void WriteMap(String dir, String name, Map map) throws IOException {
        Properties p = new Properties();
        map.getObject().forEach((k, v) -> p.setProperty(String.valueOf(k), String.valueOf(v)));
        try (java.io.Writer w = Files.newBufferedWriter(Path.of(Combine(dir, name)))) {
            p.store(w, null);
        }
    }

    public OutputStreamWrapper OpenOutput(String dir, String name, boolean append) throws IOException {
        OutputStreamWrapper out = new OutputStreamWrapper();
        out.setObject(new FileOutputStream(Combine(dir, name), append));
        return out;
    }

    public void Copy2(InputStream in, OutputStream out) throws IOException {
        // The input stream stays open here, unlike B4J, whose Copy2 closes the input stream when
        // the copy ends.
        in.transferTo(out);
    }
}
