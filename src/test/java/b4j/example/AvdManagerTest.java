/*
 * Drives the AVD Manager window through its real controls while the whole program runs. Fx starts
 * the program once, and each action or read goes through the JavaFX thread, followed by polling
 * until the window settles. Before any test, two AVDs are created with the SDK's avdmanager.bat
 * and the AVD Manager button is clicked. The tests then wait until the window lists the AVDs and
 * has platforms. All tests share the running program and the AVD folder, so AVDs made by one test
 * remain for the others. `listed()` copes with that by comparing against whatever .ini files
 * exist.
 */
package b4j.example;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;
import javafx.beans.value.ChangeListener;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.Pane;
import javafx.stage.Window;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AvdManagerTest {
    static final Path SDK = Fx.BASE.resolve("target/sdk");
    static final Path AVD_HOME = Fx.BASE.resolve("target/avd");

    /** Creates an AVD with the SDK stand-in's own tool, as another program would. */
    static void createAvd(String name, String image) throws Exception {
        // Uses device 1, with the AVD folder placed under AVD_HOME; inheritIO shows the tool's
        // output in the test log. The test fails unless the tool exits with 0.
        ProcessBuilder pb = new ProcessBuilder(SDK + "/tools/bin/avdmanager.bat", "create", "avd", "-n", name, "-k", image, "-d",
                "1", "-p", AVD_HOME.resolve(name + ".avd").toString()).inheritIO();
        pb.environment().put("ANDROID_SDK_ROOT", SDK.toString());
        assertEquals(0, pb.start().waitFor());
    }

    @BeforeAll
    static void openAvdManager() throws Exception {
        Fx.start();
        createAvd("Zeta_Test", "system-images;android-28;default;x86");
        createAvd("Alpha_Test", "system-images;android-28;google_apis;x86");
        // The button is found through the main window's scene. The click only queues, so the wait
        // that follows does the synchronizing.
        Fx.click(Fx.call(() -> main._lstitems.getObject().getScene().lookup("#btnAVDManager")));
        Fx.waitUntil(() -> avdmanager._form.IsInitialized() && listed() && avdmanager._cmbplatform.getItems().getSize() > 0);
    }

    /** The AVD Manager is idle and lists the AVDs of the AVD folder and the devices. */
    static boolean listed() throws Exception {
        List<String> inis;
        try (var files = Files.list(AVD_HOME)) {
            // Lists the .ini names without their extension, sorted; for example, "Alpha_Test.ini"
            // gives "Alpha_Test".
            inis = files.map(f -> f.getFileName().toString()).filter(f -> f.endsWith(".ini")).map(f -> f.replace(".ini", "")).sorted().toList();
        }
        // The window's AVD names must equal the sorted file names exactly, so this fails while a
        // listing is incomplete or unsorted.
        return idle() && avdmanager._devices.getSize() > 0 && avdNames().equals(inis);
    }

    static boolean idle() {
        return !avdmanager._btnrefresh.getObject().isDisabled() && !avdmanager._imgloading.getObject().isVisible();
    }

    /**
     * Waits until idle first, because ButtonBase.fire does nothing on a disabled button.
     */
    static void refresh() throws Exception {
        Fx.waitUntil(AvdManagerTest::idle);
        Fx.click(avdmanager._btnrefresh.getObject());
        Fx.waitUntil(AvdManagerTest::listed);
    }

    static List<String> avdNames() {
        return avdmanager._avds.getObject().stream().map(a -> ((avdmanager._avd) a).Name).collect(Collectors.toList());
    }

    /** The row's button with this text, in the row of the AVD. */
    static Node rowButton(String avd, String text) throws Exception {
        return Fx.call(() -> {
            // A row is a Pane whose label holds the AVD name; this returns the button in that row
            // with the given text, or null if none matches.
            for (Object row : avdmanager._lstitems.getObject().getItems())
                if (((Label) ((Pane) row).lookup(".label")).getText().equals(avd))
                    for (Node b : ((Pane) row).lookupAll(".button"))
                        if (((javafx.scene.control.Button) b).getText().equals(text))
                            return b;
            return null;
        });
    }

    @Test
    void windowOpensWithScreensAndInstalledPlatforms() throws Exception {
        assertEquals(List.of("Phone 5\"", "Tablet 10\"", "Small phone"), Fx.call(() -> avdmanager._cmbscreensize.getObject().getItems()));
        assertEquals(List.of("Platform 28 (default)", "Platform 28 (google_apis)"), Fx.call(() -> avdmanager._cmbplatform.getObject().getItems()));
    }

    @Test
    void refreshListsAvdsSortedByNameWithTheirTargets() throws Exception {
        refresh();
        List<String> names = Fx.call(AvdManagerTest::avdNames);
        assertTrue(names.indexOf("Alpha_Test") >= 0 && names.indexOf("Alpha_Test") < names.indexOf("Zeta_Test"), names.toString());
        assertEquals(names.size(), (int) Fx.call(() -> avdmanager._lstitems.getObject().getItems().size()));
        // Entries of `_avds` line up with `avdNames()` by index, so the index taken from the names
        // picks the same AVD.
        assertEquals("Google APIs (Google Inc.)", ((avdmanager._avd) avdmanager._avds.Get(names.indexOf("Alpha_Test"))).Target);
        assertEquals("Based on: Android API 28 Tag/ABI: default/x86", ((avdmanager._avd) avdmanager._avds.Get(names.indexOf("Zeta_Test"))).Target);
        assertTrue(Fx.call(() -> avdmanager._devices.getSize()) >= 5);
    }

    @Test
    void createWritesTheAvdAndItsSettingsThenListsIt() throws Exception {
        Fx.call(() -> {
            avdmanager._cmbscreensize.getObject().getSelectionModel().select(0);
            // Screen 0 with the google_apis platform of index 1 is expected to produce the AVD
            // named Phone_Platform_28_google_apis.
            avdmanager._cmbplatform.getObject().getSelectionModel().select(1);
            return null;
        });
        // What was listed each time Refresh was enabled again.
        AtomicReference<List<String>> listedWhenIdle = new AtomicReference<>();
        // Each change of the disabled property records the names listed when Refresh turns
        // enabled, and null when it turns disabled. The last value is therefore the listing at the
        // moment Refresh was enabled again.
        ChangeListener<Boolean> onIdle = (value, was, disabled) -> listedWhenIdle.set(disabled ? null : avdNames());
        Fx.call(() -> {
            avdmanager._btnrefresh.getObject().disableProperty().addListener(onIdle);
            return null;
        });
        Fx.click(Fx.call(() -> avdmanager._lstitems.getObject().getScene().lookup("#btnCreateAVD")));
        Fx.waitUntil(() -> avdNames().contains("Phone_Platform_28_google_apis") && listed());
        avdmanager._btnrefresh.getObject().disableProperty().removeListener(onIdle);
        assertTrue(listedWhenIdle.get().contains("Phone_Platform_28_google_apis"), "Refresh enabled before the listing ended");
        // This config.ini sits under the SDK folder, not AVD_HOME, and the expected skin.path
        // mixes both separator styles.
        List<String> config = Files.readAllLines(SDK.resolve("B4AEmulator\\Phone_Platform_28_google_apis/config.ini"));
        assertTrue(config.containsAll(List.of("skin.name=nexus_5", "hw.lcd.density=480", "hw.gpu.enabled=yes", "hw.gpu.mode=auto",
                "skin.path=" + SDK + "/platforms\\android-28\\skins/nexus_5", "hw.device.name=Nexus 5")), config.toString());
    }

    @Test
    void createWithAnEmptyFieldOrAnUnknownDeviceOnlyShowsAMessage() throws Exception {
        // Kept so the end can check that no new create process was started for either rejected
        // input.
        Object shell = avdmanager._createavdshell;
        Fx.call(() -> {
            avdmanager._cmbscreensize.getObject().getSelectionModel().clearSelection();
            return null;
        });
        Fx.click(Fx.call(() -> avdmanager._lstitems.getObject().getScene().lookup("#btnCreateAVD")));
        var dialog = Fx.dialog();
        assertEquals("Please fill all fields.", dialog.getContentText());
        Fx.answer(dialog, "OK");
        avdmanager._avdscreen screen = (avdmanager._avdscreen) avdmanager._screens.Get(2);
        // `_screens` entry 2 is the "Small phone" choice; its `DDName` is changed so that no
        // device matches, and finally restores it for the other tests.
        screen.DDName = "Unknown device";
        try {
            Fx.call(() -> {
                avdmanager._cmbscreensize.getObject().getSelectionModel().select(2);
                avdmanager._cmbplatform.getObject().getSelectionModel().select(0);
                return null;
            });
            Fx.click(Fx.call(() -> avdmanager._lstitems.getObject().getScene().lookup("#btnCreateAVD")));
            dialog = Fx.dialog();
            assertEquals("Device definition not found: Small phone", dialog.getContentText());
            Fx.answer(dialog, "OK");
        } finally {
            screen.DDName = "Nexus S";
        }
        assertSame(shell, avdmanager._createavdshell);
    }

    @Test
    void deleteRemovesTheAvdOnlyWhenAnsweredYes() throws Exception {
        createAvd("Delete_Test", "system-images;android-28;default;x86");
        refresh();
        Fx.click(rowButton("Delete_Test", "Delete"));
        // Answering No must leave the AVD's .ini in place.
        Fx.answer(Fx.dialog(), "No");
        assertTrue(Files.exists(AVD_HOME.resolve("Delete_Test.ini")));
        Fx.click(rowButton("Delete_Test", "Delete"));
        var dialog = Fx.dialog();
        assertEquals("Do you want to delete 'Delete_Test' ?", dialog.getContentText());
        Fx.answer(dialog, "Yes");
        // After Yes, both the .ini and the .avd folder must be gone, and the list must match the
        // folder again.
        Fx.waitUntil(() -> !Files.exists(AVD_HOME.resolve("Delete_Test.ini")) && listed());
        assertFalse(Files.exists(AVD_HOME.resolve("Delete_Test.avd")));
    }

    @Test
    void startRunsTheEmulatorAndClearsBusyOrShowsItsError() throws Exception {
        refresh();
        Fx.click(rowButton("Alpha_Test", "Start"));
        Fx.waitUntil(() -> avdmanager._imgloading.getObject().isVisible());
        // hardware-qemu.ini in the AVD folder shows that the emulator really started.
        Fx.waitUntil(() -> Files.exists(AVD_HOME.resolve("Alpha_Test.avd/hardware-qemu.ini")));
        Fx.waitUntil(AvdManagerTest::idle);
        createAvd("Broken_Test", "system-images;android-28;default;x86");
        refresh();
        // The AVD is listed first, so its row and Start button exist, and then its files are
        // removed so that starting it fails with the emulator's error text in a dialog.
        Files.delete(AVD_HOME.resolve("Broken_Test.ini"));
        Files.delete(AVD_HOME.resolve("Broken_Test.avd/config.ini"));
        Fx.click(rowButton("Broken_Test", "Start"));
        var dialog = Fx.dialog();
        assertTrue(dialog.getContentText().startsWith("Error: PANIC: Unknown AVD name [Broken_Test]"), dialog.getContentText());
        Fx.answer(dialog, "OK");
    }

    @Test
    void downloadHaxmOpensThePageInTheBrowser() throws Exception {
        // opened.txt is a relative path in the working folder; the test only waits for it to
        // appear and checks that it holds the HAXM page address.
        Path opened = Path.of("opened.txt");
        Files.deleteIfExists(opened);
        Fx.click(Fx.call(() -> avdmanager._lstitems.getObject().getScene().lookup("#btnDownloadHaxm")));
        Fx.waitUntil(() -> Files.exists(opened));
        assertTrue(Files.readString(opened).contains("intel-hardware-accelerated-execution-manager"));
    }

    @Test
    void rowsFollowTheListWidthWhenTheFormIsResized() throws Exception {
        Window window = Fx.call(() -> avdmanager._lstitems.getObject().getScene().getWindow());
        double width = Fx.call(window::getWidth);
        Fx.call(() -> {
            // Widens the window by 100 pixels. The wait then holds only once the list has grown
            // past the old window width, checked as expected > width - 40, and every row's
            // preferred width equals the list width minus 40.
            window.setWidth(width + 100);
            return null;
        });
        Fx.waitUntil(() -> {
            double expected = avdmanager._lstitems.getWidth() - 40;
            return expected > width - 40 && avdmanager._lstitems.getObject().getItems().stream()
                    .allMatch(row -> ((Pane) row).getPrefWidth() == expected);
        });
    }
}
