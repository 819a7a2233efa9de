package com.cyvetec.library.base.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/**
 * Decoding of local pictures at a sample size.
 */
object BitmapUtils {

    interface BitmapCallback {
        fun onSuccess(bitmap: Bitmap, inSampleSize: Int)
        fun onFailure(errorType: String, message: String?)
    }

    /** The largest power of two that keeps width x height at or above reqWidth x reqHeight. */
    @JvmStatic
    fun calculateInSampleSize(width: Int, height: Int, reqWidth: Int, reqHeight: Int): Int {
        var sample = 1
        if (reqWidth <= 0 || reqHeight <= 0) return sample
        while (width / (sample * 2) >= reqWidth && height / (sample * 2) >= reqHeight) sample *= 2
        return sample
    }

    /** Decodes the file at path (options may be null) at inSampleSize and hands the bitmap back. */
    @JvmStatic
    fun decodeBitmap(path: String?, options: BitmapFactory.Options?, inSampleSize: Int, callback: BitmapCallback) {
        val opts = options ?: BitmapFactory.Options()
        opts.inSampleSize = Math.max(inSampleSize, 1)
        val bitmap = if (path.isNullOrEmpty()) null else BitmapFactory.decodeFile(path, opts)
        if (bitmap == null) callback.onFailure("decode", "cannot decode $path") else callback.onSuccess(bitmap, opts.inSampleSize)
    }
}
