/*
 * A RegionImageView that consumes no touches, so taps reach the enclosing view, such as the frame
 * in LongImageViewChildHolder, whose click listener then fires.
 */
package com.minotia.sortpost.longpic

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent

import com.minotia.sortpost.longpic.region.view.RegionImageView

class LongRegionImageView(context: Context) :
    RegionImageView(context) {
    // Leaves every touch event to the parent.
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return false
    }
}
