/* Stand-in for PictureSelector 2.2 (com.luck.picture.lib): only the members this app calls. */
package com.luck.picture.lib.config;

public class PictureMimeType {
    public static final String PNG = ".png";

    public static int ofImage() {
        return 1;
    }

    /**
     * 1 for an image, 2 for a video, 3 for audio, from a MIME type such as "image/png".
     */
    public static int pictureToVideo(String pictureType) {
        if (pictureType != null && pictureType.startsWith("video")) {
            return 2;
        }
        if (pictureType != null && pictureType.startsWith("audio")) {
            return 3;
        }
        return 1;
    }
}
