package com.cyvetec.library.base.utils.imageprocess

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect

/**
 * One crop-and-scale of a picture: the source is a bitmap already decoded at inSampleSize, or a
 * file decoded at it; the crop rect is in the source's full-size pixels; the output is scaled to
 * outWidth x outHeight and kept under maxBytes.
 */
class BitmapProcessRequest {
    private var needCrop = false
    private var inSampleSize = 1
    private var bitmap: Bitmap? = null
    private var path: String? = null
    private var outWidth = 0
    private var outHeight = 0
    private var cropRect: Rect? = null
    private var maxBytes = 0

    class Result(private val bitmap: Bitmap?) {
        fun getBitmap(): Bitmap? = bitmap
    }

    fun setNeedCrop(needCrop: Boolean) { this.needCrop = needCrop }
    fun setInSampleSize(inSampleSize: Int) { this.inSampleSize = Math.max(inSampleSize, 1) }
    fun setBitmap(bitmap: Bitmap?) { this.bitmap = bitmap }
    fun setPath(path: String?) { this.path = path }
    fun setOutWidth(outWidth: Int) { this.outWidth = outWidth }
    fun setOutHeight(outHeight: Int) { this.outHeight = outHeight }
    fun setCropRect(rect: Rect?) { cropRect = rect }
    fun setMaxBytes(maxBytes: Int) { this.maxBytes = maxBytes }

    fun process(): Result? {
        var source = bitmap ?: path?.let {
            BitmapFactory.decodeFile(it, BitmapFactory.Options().apply { inSampleSize = this@BitmapProcessRequest.inSampleSize })
        } ?: return null
        val rect = cropRect
        if (needCrop && rect != null) {
            val left = (rect.left / inSampleSize).coerceIn(0, source.width - 1)
            val top = (rect.top / inSampleSize).coerceIn(0, source.height - 1)
            val right = (rect.right / inSampleSize).coerceIn(left + 1, source.width)
            val bottom = (rect.bottom / inSampleSize).coerceIn(top + 1, source.height)
            source = Bitmap.createBitmap(source, left, top, right - left, bottom - top)
        }
        var width = if (outWidth > 0) outWidth else source.width
        var height = if (outHeight > 0) outHeight else source.height
        if (maxBytes > 0 && width.toLong() * height * 4 > maxBytes) {
            val f = Math.sqrt(maxBytes / (width.toDouble() * height * 4))
            width = Math.max((width * f).toInt(), 1)
            height = Math.max((height * f).toInt(), 1)
        }
        if (width != source.width || height != source.height) source = Bitmap.createScaledBitmap(source, width, height, true)
        return Result(source)
    }
}
