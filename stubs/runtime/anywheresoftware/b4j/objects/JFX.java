// Stand-in for the runtime library that the modules are compiled against: message boxes and the
// host's browser.
package anywheresoftware.b4j.objects;

import javafx.scene.control.Alert;
import javafx.scene.control.ButtonBar.ButtonData;
import javafx.scene.control.ButtonType;

public class JFX {
    public static final String MSGBOX_CONFIRMATION = "CONFIRMATION";
    public final DialogResponse DialogResponse = new DialogResponse();

    public static class DialogResponse {
        public static final int POSITIVE = -1;
        public static final int CANCEL = -3;
        public static final int NEGATIVE = -2;
    }

    /** Shows a modal message box; empty button texts leave their buttons out. */
    public int Msgbox2(Form owner, String message, String title, String positive, String cancel, String negative,
            String icon) {
        Alert alert = new Alert(Alert.AlertType.valueOf(icon), message);
        // A null owner throws a NullPointerException here, while B4J's Msgbox2 accepts null for a
        // dialog without an owner.
        alert.initOwner(owner.stage);
        alert.setTitle(title);
        alert.getButtonTypes().clear();
        String[] texts = {positive, cancel, negative};
        ButtonData[] data = {ButtonData.YES, ButtonData.CANCEL_CLOSE, ButtonData.NO};
        for (int i = 0; i < texts.length; i++)
            if (texts[i].length() > 0)
                alert.getButtonTypes().add(new ButtonType(texts[i], data[i]));
        ButtonData result = alert.showAndWait().map(ButtonType::getButtonData).orElse(ButtonData.CANCEL_CLOSE);
        return result == ButtonData.YES ? DialogResponse.POSITIVE
                : result == ButtonData.NO ? DialogResponse.NEGATIVE : DialogResponse.CANCEL;
    }

    public void ShowExternalDocument(String uri) {
        FxBA.application.getHostServices().showDocument(uri);
    }
}
