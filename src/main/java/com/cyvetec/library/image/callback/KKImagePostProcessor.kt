package com.cyvetec.library.image.callback

import android.graphics.Bitmap
import com.cyvetec.library.image.request.param.IBitmapFactory
import com.cyvetec.library.image.request.param.KKCacheKey

/**
 * Postprocessor used for processing an image to obtain a derivative image.
 */
interface KKImagePostProcessor {
    /**
     * Process the given bitmap, returns the processed bitmap or null.
     */
    fun process(destBitmap: Bitmap, factory: IBitmapFactory): Bitmap?

    /**
     * get post process name
     */
    fun getName(): String

    /**
     * releaseBitmap
     */
    fun release(bitmap: Bitmap)

    /**
     * To benefit from caching, PostProcessors must implement this method.
     *
     * @return the cache key of this postprocessor, or null
     */
    fun getCacheKey(): KKCacheKey?
}
