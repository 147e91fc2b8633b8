// Stand-in for the runtime library that the modules are compiled against: an image view.
package anywheresoftware.b4j.objects;

import javafx.scene.image.ImageView;

/**
 * Unlike B4J's ImageView, this stub adds no image members.
 */
public class ImageViewWrapper extends NodeWrapper<ImageView> {
}
