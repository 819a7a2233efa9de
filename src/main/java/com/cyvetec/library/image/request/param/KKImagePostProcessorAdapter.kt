package com.cyvetec.library.image.request.param

import android.graphics.Bitmap
import com.cyvetec.library.image.callback.KKImagePostProcessor

/**
 * An adapter for [KKImagePostProcessor]. Subclasses should override the process method.
 */
open class KKImagePostProcessorAdapter : KKImagePostProcessor {

    /**
     * Process image
     */
    override fun process(destBitmap: Bitmap, factory: IBitmapFactory): Bitmap? {
        // Default when a subclass does not override; callers receive null, meaning no processed
        // bitmap.
        return null
    }

    /**
     * getName
     */
    override fun getName(): String {
        // Name reported by any subclass that does not override getName.
        return "Unknown postprocessor"
    }

    /**
     * no-op release bitmap
     */
    override fun release(bitmap: Bitmap) {
    }

    /**
     * @return null
     */
    override fun getCacheKey(): KKCacheKey? = null
}
