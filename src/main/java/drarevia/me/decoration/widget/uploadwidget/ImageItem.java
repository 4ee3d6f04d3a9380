/*
 * Serializable image record, so that lists of these can travel in intents.
 */
package drarevia.me.decoration.widget.uploadwidget;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public boolean isSelected = false;
    public String thumbnailPath;
    public String imagePath;
    public String imageId;
}
