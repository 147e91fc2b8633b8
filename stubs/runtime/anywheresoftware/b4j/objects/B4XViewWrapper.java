// Stand-in for the runtime library that the modules are compiled against: the cross-platform
// message box.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.scene.control.Alert;

public class B4XViewWrapper {
    public static class XUI {
        /** Shows the message without waiting for it to be closed. */
        public void MsgboxAsync(BA ba, String message, String title) {
            // This stub returns nothing and never raises Msgbox_Result, unlike the real XUI, whose
            // MsgboxAsync returns a sender object and raises that event when the dialog closes.
            Alert alert = new Alert(Alert.AlertType.INFORMATION, message);
            alert.setTitle(title);
            alert.show();
        }
    }
}
