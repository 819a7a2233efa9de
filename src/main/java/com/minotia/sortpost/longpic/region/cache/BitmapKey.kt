/*
 * Cache key whose data-class equality and hashCode combine the Rect and the url.
 */
package com.minotia.sortpost.longpic.region.cache

import android.graphics.Rect

data class BitmapKey(private val rect: Rect, private val url: String) {
}
