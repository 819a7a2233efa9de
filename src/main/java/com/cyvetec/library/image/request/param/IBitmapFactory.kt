/*
 * Lets a post processor request a new bitmap, possibly null.
 */
package com.cyvetec.library.image.request.param

/**
 * Factory passed to [com.cyvetec.library.image.callback.KKImagePostProcessor.process].
 */
interface IBitmapFactory {
    fun createBitmap(width: Int, height: Int): android.graphics.Bitmap?
}
