package com.cyvetec.library.base.utils;

import android.graphics.Bitmap;

/**
 * Bitmap helpers.
 */
public final class ImageUtils {

    /**
     * Side of a launcher icon at the highest density, in pixels.
     */
    private static final int ICON_SIZE = 192;

    private ImageUtils() {
    }

    /**
     * The bitmap made into a launcher icon: its centre square, scaled to the icon size.
     */
    public static Bitmap transformBitmap(Bitmap source) {
        if (source == null) {
            return null;
        }
        int side = Math.min(source.getWidth(), source.getHeight());
        int left = (source.getWidth() - side) / 2;
        int top = (source.getHeight() - side) / 2;
        Bitmap square = Bitmap.createBitmap(source, left, top, side, side);
        if (side == ICON_SIZE) {
            return square;
        }
        return Bitmap.createScaledBitmap(square, ICON_SIZE, ICON_SIZE, true);
    }
}
