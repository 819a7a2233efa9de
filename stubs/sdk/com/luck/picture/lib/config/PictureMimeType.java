// Stand-in for PictureSelector's PictureMimeType (com.luck.picture.lib.config, from the app's customised
// fork): mime-type checks for picked media.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static boolean isGif(String mimeType) {
        return mimeType != null && mimeType.equalsIgnoreCase("image/gif");
    }
}
