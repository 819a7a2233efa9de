/*
 * Holds up to ten decoded region bitmaps keyed by rectangle and url, dropping the least recently
 * used entry when full and clearing all entries when the application reports low memory.
 */
package com.minotia.sortpost.longpic.region.cache

import android.content.ComponentCallbacks
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.LruCache

import com.cyvetec.library.base.BaseApplication

object BitmapCache {
    /**
     * sizeOf is not overridden, so the limit counts entries, not bytes.
     */
    private val cache = LruCache<BitmapKey, Bitmap>(10)

    init {
        BaseApplication.getInstance().registerComponentCallbacks(object : ComponentCallbacks {
            override fun onConfigurationChanged(newConfig: Configuration) {

            }

            override fun onLowMemory() {
                cache.evictAll()
            }
        })
    }

    fun put(rect: Rect, url: String, bitmap: Bitmap) {
        cache.put(BitmapKey(rect, url), bitmap)
    }

    /**
     * Returns null on a miss, and a hit makes that entry the most recently used.
     */
    fun get(rect: Rect, url: String): Bitmap? {
        return cache.get(BitmapKey(rect, url))
    }
}
