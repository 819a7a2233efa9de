/*
 * Adapts a Fresco PlatformBitmapFactory to IBitmapFactory: each request allocates a pooled bitmap
 * through Fresco, copies it into a mutable bitmap the caller owns, and releases the pooled
 * reference before returning.
 */
package com.cyvetec.fresco.stub

import android.graphics.Bitmap
import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory
import com.cyvetec.library.image.request.param.IBitmapFactory

/**
 * 将Fresco的PlatformBitmapFactory适配为IBitmapFactory的存根
 */
class StubBitmapFactory(bitmapFactory: PlatformBitmapFactory?) : IBitmapFactory {

    private val bitmapFactory = bitmapFactory

    override fun createBitmap(width: Int, height: Int): Bitmap? {
        val reference: CloseableReference<Bitmap>? = bitmapFactory?.createBitmap(width, height)
        return reference?.let {
            try {
                val bitmap = it.get()
                // The copy keeps the source config and falls back to ARGB_8888 when that config is
                // null; the closing in finally happens only after this copy exists.
                bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, true)
            } finally {
                CloseableReference.closeSafely(it)
            }
        }
    }
}
