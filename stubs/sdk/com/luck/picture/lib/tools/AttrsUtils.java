// Stand-in for PictureSelector's AttrsUtils (com.luck.picture.lib.tools, from the app's customised
// fork): reads values of the picker's theme attributes.
package com.luck.picture.lib.tools;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

public class AttrsUtils {

    /** The drawable the current theme sets for attr, or null when it sets none. */
    public static Drawable getTypeValueDrawable(Context context, int attr) {
        TypedArray array = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return array.getDrawable(0);
        } finally {
            array.recycle();
        }
    }
}
