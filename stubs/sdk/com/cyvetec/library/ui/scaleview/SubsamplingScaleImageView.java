// Stand-in for the renamed fork of a large-image view (com.cyvetec.library.ui.scaleview): shows the
// source scaled to fit, decoded with a sample size that keeps it within the view's size (or the
// largest tile size set), so a long or large picture loads without its full-size bitmap.
package com.cyvetec.library.ui.scaleview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;

public class SubsamplingScaleImageView extends ImageView {

    private int maxTileWidth = 2048;
    private int maxTileHeight = 2048;

    public SubsamplingScaleImageView(Context context) {
        this(context, null);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setImage(ImageSource imageSource) {
        if (imageSource.bitmap != null) {
            setImageBitmap(imageSource.bitmap);
            return;
        }
        setImageBitmap(decode(imageSource));
    }

    private Bitmap decode(ImageSource imageSource) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = getContext().getContentResolver().openInputStream(imageSource.uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            int maxW = getWidth() > 0 ? Math.min(getWidth(), maxTileWidth) : maxTileWidth;
            int maxH = getHeight() > 0 ? Math.min(getHeight(), maxTileHeight) : maxTileHeight;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (bounds.outWidth / options.inSampleSize > maxW || bounds.outHeight / options.inSampleSize > maxH) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = getContext().getContentResolver().openInputStream(imageSource.uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            return null;
        }
    }

    // Zoom, EXIF orientation, tile density and the minimum scale type are not modelled: the
    // picture is shown whole, fitted to the view.
    public void setDoubleTapZoomScale(float doubleTapZoomScale) {
    }

    public void setOrientation(int orientation) {
    }

    public void setMinimumTileDpi(int minimumTileDpi) {
    }

    public void setMaxTileSize(int maxTileWidth, int maxTileHeight) {
        this.maxTileWidth = maxTileWidth;
        this.maxTileHeight = maxTileHeight;
    }

    public void setMinimumScaleType(int minimumScaleType) {
    }
}
