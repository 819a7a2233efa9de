/*
 * Stands in for the tap listener of the maker's fork of me.relex:photodraweeview (package renamed
 * to com.cyvetec.me.relex.photodraweeview), which no registry serves: a tap on the photo, with its
 * position as a fraction of the photo's width and height.
 */
package com.cyvetec.me.relex.photodraweeview;

import android.view.View;

public interface OnPhotoTapListener {

    void onPhotoTap(View view, float x, float y);
}
