/* Stand-in for PictureSelector 2.2 (com.luck.picture.lib): only the members this app calls. */
package com.luck.picture.lib.entity;

import java.io.Serializable;

/**
 * A picked image: its readable file path, its MIME type and, if compression was asked for, the
 * compressed copy. Cropping is not done, so there is never a cut path.
 */
public class LocalMedia implements Serializable {

    private final String path;
    private final String pictureType;
    private final String compressPath;

    public LocalMedia(String path, String pictureType, String compressPath) {
        this.path = path;
        this.pictureType = pictureType;
        this.compressPath = compressPath;
    }

    public String getPath() {
        return path;
    }

    public String getPictureType() {
        return pictureType;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public boolean isCompressed() {
        return compressPath != null;
    }

    public String getCutPath() {
        return null;
    }

    public boolean isCut() {
        return false;
    }
}
