/*
 * Tests the parsers of avdmanager and xml2map on literal input, and httpjob against real and local
 * HTTP sources. The avdmanager parsers take a one-element int array as a cursor that they read
 * from and advance, so each assertion on index[0] pins where the next parse starts. Only the
 * httpjob test needs the started program, since a job is created with main.ba and reports through
 * a jobdone wait.
 */
package b4j.example;

import static org.junit.jupiter.api.Assertions.*;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

/** The parsing rules and the download paths that the jobs rest on. */
class RulesTest {
    @Test
    void avdListingParsers() throws Exception {
        // "Target:" is blank here, so the target must come from the next "Based on" line, trimmed.
        String[] lines = {"Available Android Virtual Devices:", "    Name: A", "  Target: ",
                "          Based on: Android API 28 Tag/ABI: default/x86", "    Path: /a", "---------"};
        int[] index = {1};
        avdmanager._avd avd = avdmanager._parse_item(index, lines);
        assertEquals("A", avd.Name);
        assertEquals("Based on: Android API 28 Tag/ABI: default/x86", avd.Target);
        // The parse starts at index 1, the Name line, and leaves the cursor at 4, the Path line.
        assertEquals(4, index[0]);
        String[] devices = {"id: 3 or \"Nexus S\"", "    Name: Nexus S", "    OEM : Google", "---------", "id: 4 or \"pixel\""};
        index[0] = 0;
        avdmanager._devicedefinition device = avdmanager._parse_deviceitem(index, devices);
        // The number after "id:" becomes the Id; parsing from 0 leaves the cursor at 2, the OEM
        // line.
        assertEquals(3, device.Id);
        assertEquals("Nexus S", device.Name);
        assertEquals(2, index[0]);
    }

    @Test
    void configFileRoundTrip() throws Exception {
        // A line without '=' is dropped and a line splits at its first '=', so "b=x=y" gives key b
        // with value "x=y". The duplicate a keeps its first position but takes the later value 2,
        // and "c=" keeps an empty value: three entries.
        Map config = avdmanager._configfiletomap(Common.ArrayToList(new Object[] {"a=1", "b=x=y", "no equals sign", "a=2", "c="}));
        assertEquals(3, config.getSize());
        assertEquals(List.of("a=2", "b=x=y", "c="), avdmanager._maptoconfigfile(config).getObject());
    }

    @Test
    @SuppressWarnings("unchecked")
    void xml2mapRules() throws Exception {
        xml2map x = new xml2map();
        x._initialize(null);
        // Repeated item elements become a list in which the empty one is ""; an empty element
        // alone gives ""; attributes sit under "Attributes"; and the text " t " is trimmed to "t".
        Map m = x._parse("<root a=\"1\"><item>x</item><item/><empty/><child b=\"2\"><leaf> t </leaf></child></root>");
        Map.MyMap root = (Map.MyMap) m.Get("root");
        assertEquals(1, m.getSize());
        assertEquals("1", ((Map.MyMap) root.get("Attributes")).get("a"));
        assertEquals(List.of("x", ""), root.get("item"));
        assertEquals("", root.get("empty"));
        Map.MyMap child = (Map.MyMap) root.get("child");
        assertEquals("2", ((Map.MyMap) child.get("Attributes")).get("b"));
        assertEquals("t", child.get("leaf"));
    }

    /**
     * The program must be started first, because the job is created with main.ba and main.class as
     * its target.
     */
    static httpjob download(String link) throws Exception {
        Fx.start();
        CompletableFuture<Object> done = new CompletableFuture<>();
        Fx.call(() -> {
            httpjob j = new httpjob();
            j._initialize(main.ba, "test", main.class);
            // The wait for jobdone, filtered to this job as its sender, is registered before
            // _download starts; raiseEvent2 resumes waiters only if they already exist, so a job
            // that finished first would go unnoticed.
            Common.WaitFor("jobdone", main.ba, new BA.ResumableSub() {
                public void resume(BA ba, Object[] result) {
                    done.complete(result[0]);
                }
            }, j);
            j._download(link);
            return null;
        });
        // Returns the job handed to the resumed wait, or fails after 30 seconds if jobdone never
        // arrives.
        return (httpjob) done.get(30, TimeUnit.SECONDS);
    }

    @Test
    void httpjobSucceedsOrFails() throws Exception {
        httpjob ok = download(Fx.MAVEN + "/master-index.xml");
        assertTrue(ok._success);
        assertTrue(ok._getstring().contains("<androidx.cardview/>"));
        assertFalse(download(Fx.MAVEN + "/missing.xml")._success);
        // Port 0 takes any free port. Every path answers 404 with no body (length -1), so the
        // job's error message must carry the status code.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", e -> {
            e.sendResponseHeaders(404, -1);
            e.close();
        });
        server.start();
        try {
            httpjob missing = download("http://127.0.0.1:" + server.getAddress().getPort() + "/master-index.xml");
            assertFalse(missing._success);
            assertTrue(missing._errormessage.contains("404"), missing._errormessage);
        } finally {
            server.stop(0);
        }
    }
}
