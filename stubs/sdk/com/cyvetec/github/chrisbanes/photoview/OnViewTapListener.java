/*
 * Stands in for the tap listener of the maker's fork of a zoomable photo view (package renamed to
 * com.cyvetec.github.chrisbanes.photoview), which no registry here serves: a tap anywhere on the
 * view, with its position in the view.
 */
package com.cyvetec.github.chrisbanes.photoview;

import android.view.View;

public interface OnViewTapListener {

    void onViewTap(View view, float x, float y);
}
