// Stand-in for the renamed fork of a large-image view's source (com.cyvetec.library.ui.scaleview):
// an image given by uri (file://, content:// or a plain path) or by a bitmap already in memory.
package com.cyvetec.library.ui.scaleview;

import android.graphics.Bitmap;
import android.net.Uri;

public final class ImageSource {

    final Uri uri;
    final Bitmap bitmap;

    private ImageSource(Uri uri, Bitmap bitmap) {
        this.uri = uri;
        this.bitmap = bitmap;
    }

    public static ImageSource uri(String uri) {
        return new ImageSource(Uri.parse(uri.contains("://") ? uri : "file://" + uri), null);
    }

    public static ImageSource bitmap(Bitmap bitmap) {
        return new ImageSource(null, bitmap);
    }
}
