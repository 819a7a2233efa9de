// Stand-in for PictureSelector's PictureImageGridAdapter (com.luck.picture.lib.adapter, from the app's
// customised fork): only its static helper is called, which gives the width the picker grid spans.
package com.luck.picture.lib.adapter;

import android.content.Context;

public class PictureImageGridAdapter {

    /** The grid spans the whole screen width (px). */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
