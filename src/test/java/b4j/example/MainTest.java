/*
 * Drives the started program end to end through its main window and the static state of main: the
 * tests read the list view _lstitems, the log view _txtlogs and the installed-items list, click
 * buttons found by id, and wait for the list to change. All tests share the one program started
 * before them, so a test that points _remote._maven_link elsewhere puts it back in a finally
 * block. The expected rows fix the format the list shows, "name (source) - version".
 */
package b4j.example;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MainTest {
    /**
     * Runs once before all tests; every test reads the window and module state that this start
     * creates.
     */
    @BeforeAll
    static void start() throws Exception {
        Fx.start();
    }

    /**
     * Copies the list view's items into a new list of strings, so assertions and failure messages
     * work on a snapshot rather than on the live item list.
     */
    private static List<String> rows() throws Exception {
        return Fx.call(() -> new ArrayList<>(main._lstitems.getObject().getItems().stream().map(String::valueOf).toList()));
    }

    @Test
    void startOpensTheMainWindow() throws Exception {
        assertTrue(Fx.call(() -> main._lstitems.getObject().getScene().getWindow().isShowing()));
        assertNotNull(Fx.call(() -> main._txtlogs.getObject().getScene()));
        // Exactly three nodes in the window carry the button style class, so adding or removing a
        // button breaks this count.
        assertEquals(3, (int) Fx.call(() -> main._lstitems.getObject().getScene().getRoot().lookupAll(".button").size()));
    }

    /**
     * Searches _installeditems by Key and returns null when nothing matches, which the download
     * test relies on to show that an item was not installed.
     */
    private static main._sdkitem installed(String key) throws Exception {
        return Fx.call(() -> {
            for (Object o : main._installeditems.getObject())
                if (((main._sdkitem) o).Key.equals(key))
                    return (main._sdkitem) o;
            return null;
        });
    }

    @Test
    void installedItemsComeFromSdkmanagerList() throws Exception {
        main._sdkitem platform = installed("platforms;android-29");
        assertEquals("29", platform.AndroidVersion);
        assertEquals("5", platform.version);
        assertEquals("Android SDK Platform 29", platform.description);
        assertEquals("Google APIs Intel x86 Atom System Image", installed("system-images;android-28;google_apis;x86").description);
        // _installeditems must hold exactly five entries more than _remote._findinstalleditems()
        // returns, so a change to either source shifts this number.
        assertEquals(5, Fx.call(() -> main._installeditems.getSize()) - Fx.call(() -> main._remote._findinstalleditems().getSize()));
        main._sdkitem other = new main._sdkitem();
        other.Initialize();
        other.Key = platform.Key;
        other.version = "4";
        // The same Key with version "4" against the installed "5" counts as installed when the
        // second argument is false and not when it is true, so that flag makes the version matter.
        assertTrue(Fx.call(() -> main._isinstalled(other, false)));
        assertFalse(Fx.call(() -> main._isinstalled(other, true)));
    }

    @Test
    void googleMavenButtonListsNewestNonBetaVersions() throws Exception {
        // The wait needs both three rows and a Google Maven first row, so an earlier list that
        // happens to hold three rows does not end it.
        Fx.click(Fx.call(() -> main._lstitems.getObject().getScene().lookup("#btnGoogleMaven")));
        Fx.waitUntil(() -> main._lstitems.getObject().getItems().size() == 3
                && main._lstitems.getObject().getItems().get(0).toString().contains("Google Maven"));
        // containsAll checks neither the order nor extra rows; the second argument prints the
        // actual rows on failure.
        assertTrue(rows().containsAll(List.of("androidx.collection:collection (Google Maven) - 1.1.0",
                "androidx.collection:collection-ktx (Google Maven) - 1.2.0-beta01",
                "androidx.cardview:cardview (Google Maven) - 1.0.0")), rows().toString());
    }

    @Test
    void availableItemsAreCachedAndAnUnreachableRepositoryGivesNone() throws Exception {
        try {
            // With true the list is fetched again; with false the earlier result object is
            // returned, which the assertSame below proves.
            Object first = Fx.await(() -> main._remote._findavailableitems(true));
            // After this the repository link cannot be read, so only a forced fetch can tell a
            // cached result from a new one.
            main._remote._maven_link = "file:/nonexistent";
            Object cached = Fx.await(() -> main._remote._findavailableitems(false));
            assertSame(first, cached);
            assertEquals(3, ((anywheresoftware.b4a.objects.collections.List) cached).getSize());
            // The forced fetch from the unreadable link gives an empty list and writes the
            // FileNotFoundException to the log view.
            Object none = Fx.await(() -> main._remote._findavailableitems(true));
            assertEquals(0, ((anywheresoftware.b4a.objects.collections.List) none).getSize());
            assertTrue(Fx.call(() -> main._txtlogs.getText()).contains("error: java.io.FileNotFoundException"));
        } finally {
            // Puts the link back for the tests that run after this one.
            main._remote._maven_link = Fx.MAVEN;
        }
    }

    @Test
    void downloadButtonWritesTheSelectedItemsThatSucceedAndShowsThemInstalled() throws Exception {
        Fx.click(Fx.call(() -> main._lstitems.getObject().getScene().lookup("#btnGoogleMaven")));
        // Waits on both the module's _shownitems and the list view, so the selection below sees
        // all three rows.
        Fx.waitUntil(() -> main._shownitems.getSize() == 3 && main._lstitems.getObject().getItems().size() == 3);
        Fx.call(() -> {
            // Selects every row, including collection-ktx, which is expected to fail: it must be
            // missing from installed-components.txt and from the installed items afterwards.
            main._lstitems.getObject().getSelectionModel().selectAll();
            return null;
        });
        Fx.click(Fx.call(() -> main._lstitems.getObject().getScene().lookup("#btnDownload")));
        // The wait ends only when the list holds both the cardview row and the SDK Tools row, so
        // the list shows the installed items and no longer the Google Maven listing.
        Fx.waitUntil(() -> main._lstitems.getObject().getItems().contains("androidx.cardview:cardview (Google Maven) - 1.0.0")
                && main._lstitems.getObject().getItems().contains("Android SDK Tools - 26.1.1"));
        Path bin = Fx.BASE.resolve("target/sdk/tools/bin");
        // The expected paths copy the program's mix of / and \ character for character, so
        // changing the separators in the program needs the same change here.
        assertEquals(bin.resolve("..\\..\\extras\\b4a_remote").toString(), main._remote._path);
        Path repository = Path.of(main._remote._path);
        assertTrue(Files.exists(repository.resolve("androidx/collection/collection\\1.1.0/collection-1.1.0.jar")));
        assertTrue(Files.exists(repository.resolve("androidx/cardview/cardview\\1.0.0/cardview-1.0.0.pom")));
        assertTrue(Files.exists(repository.resolve("androidx/cardview/cardview\\1.0.0/cardview-1.0.0.aar")));
        String installed = Files.readString(repository.resolve("installed-components.txt"));
        // installed-components.txt is in Properties format, where a ':' in a key is stored as
        // "\:", so this entry is key androidx.collection:collection with value 1.1.0.
        assertTrue(installed.contains("androidx.collection\\:collection=1.1.0"), installed);
        assertFalse(installed.contains("collection-ktx"), installed);
        assertTrue(installed("androidx.cardview:cardview").GoogleMaven);
        assertNull(installed("androidx.collection:collection-ktx"));
        assertTrue(Fx.call(() -> main._txtlogs.getText()).contains("androidx.cardview:cardview (Google Maven) downloaded successfully."));
    }
}
