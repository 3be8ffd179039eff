/*
 * Holds one gallery item as public fields with no logic; callers read and write them directly.
 */
package mobile.kontigo.models;

import java.io.Serializable;

/**
 * Model of Gallery picture
 */
public class GalleryModel implements Serializable {

    public boolean auto_play;
    public String url;
    public String position;
    public String type;
    public String thumbnailsUrl;

    public GalleryModel() {
    }

}
