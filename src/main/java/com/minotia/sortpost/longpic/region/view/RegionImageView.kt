/*
 * Shows one rectangular slice of a long image, either from BitmapCache or by decoding it
 * asynchronously. setRegion first cancels the previous work, then shows a cached bitmap if one
 * exists. Otherwise it shows a placeholder, starts a decode through the bean's decoder and fades
 * the view in. A successful decode caches the bitmap under its rect and uri string, shows it, and
 * cancels the fade. The worker and animator fields hold the work in flight so that the next
 * setRegion on this view can cancel it.
 */
package com.minotia.sortpost.longpic.region.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import android.widget.ImageView
import com.minotia.MediaConstant
import com.minotia.resultbean.SortLongPicBean
import com.minotia.sortpost.longpic.region.cache.BitmapCache
import com.minotia.sortpost.longpic.region.interface_.ImageRegionDecodeCallBack
import com.minotia.sortpost.longpic.region.interface_.ImageRegionDecodeWorker
import com.minotia.sortpost.longpic.region.model.DecodeRegionModel

open class RegionImageView : ImageView {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )


    private var regionBean: SortLongPicBean? = null
    private var worker: ImageRegionDecodeWorker? = null
    private var animator: ObjectAnimator? = null

    /**
     * Both start and cancel set alpha to 1, so a cancelled fade does not leave the view partly
     * transparent.
     */
    private val animatorListener = object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
            alpha = 1f
        }

        override fun onAnimationCancel(animation: Animator) {
            super.onAnimationCancel(animation)
            alpha = 1f
        }
    }

    /**
     * If the bean has no placeholderResId, the view keeps whatever drawable it showed before.
     */
    fun showPlaceholder() {
        this.scaleType = ImageView.ScaleType.CENTER_INSIDE
        regionBean?.placeholderResId?.let {
            setImageResource(it)
        }
    }

    /**
     * FIT_XY stretches the decoded slice to the view's bounds.
     */
    private fun showBitmap(bitmap: Bitmap) {
        this.scaleType = ImageView.ScaleType.FIT_XY
        this.setImageBitmap(bitmap)
    }

    fun setRegion(bitmapRegionModel: SortLongPicBean) {
        reset()
        this.regionBean = bitmapRegionModel

        // This is a path string, possibly null, and it serves as the cache key.
        val uri = MediaConstant.getImagePath(bitmapRegionModel.imageBean)

        val bitmap: Bitmap? = uri?.let { uriV ->
            bitmapRegionModel.mRect?.let {
                BitmapCache.get(it, uriV)
            }
        }
        // A recycled cached bitmap counts as a miss and is decoded again.
        if (bitmap == null || bitmap.isRecycled) {
            showPlaceholder()
            decodeRegion(bitmapRegionModel, uri)

            val animator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f)
            animator.addListener(animatorListener)
            animator.start()
            this.animator = animator
        } else {
            showBitmap(bitmap)
        }
    }

    private fun decodeRegion(bean: SortLongPicBean, localPath: String?) {
        // Without a rect or a path, no model or worker is made and the placeholder stays.
        val model: DecodeRegionModel? = bean.mRect?.takeIf { localPath != null }?.let {
            // The requested size is the whole image's width and height, not the rect's; it is 0
            // when imageBean is missing.
            DecodeRegionModel(
                context,
                Uri.parse(localPath),
                it,
                bean.imageBean?.width ?: 0,
                bean.imageBean?.height ?: 0
            )
        }
        // With no decoder on the bean, no work starts and worker stays null.
        this.worker = model?.let { decodeRegionModel ->
            bean.decoder?.decode(decodeRegionModel, object : ImageRegionDecodeCallBack {
                override fun onDecodeSuccess(bitmap: Bitmap) {
                    // Uri.parse(path).toString() gives back the same path string, so this key
                    // matches the lookup in setRegion.
                    BitmapCache.put(decodeRegionModel.rect, decodeRegionModel.uri.toString(), bitmap)
                    showBitmap(bitmap)
                    animator?.cancel()
                }

                // A failed decode is ignored and the placeholder stays.
                override fun onDecodeFailed(exception: Throwable) {}
            })
        }
    }

    /**
     * Cancelling the animator fires the listener and restores alpha to 1.
     */
    private fun reset() {
        this.worker?.cancel()
        this.worker = null
        this.animator?.cancel()
        this.regionBean = null
    }
}
