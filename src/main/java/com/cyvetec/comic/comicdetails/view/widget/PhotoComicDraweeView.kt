package com.cyvetec.comic.comicdetails.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.me.relex.photodraweeview.OnPhotoTapListener

/**
 * The image of one page in the horizontal reader; a tap reports where on the photo it landed (as
 * fractions of the photo's width and height).
 */
class PhotoComicDraweeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : KKSimpleDraweeView(context, attrs, defStyleAttr) {

    private var photoTapListener: OnPhotoTapListener? = null
    private var imageWidth = 0
    private var imageHeight = 0

    /**
     * Size of the image now shown; taps are then measured against where the image is drawn
     * (fitted to the centre of the view) rather than against the whole view.
     */
    fun updateImageSize(width: Int, height: Int) {
        imageWidth = width
        imageHeight = height
    }

    fun setOnPhotoTapListener(listener: OnPhotoTapListener?) {
        photoTapListener = listener
        isClickable = listener != null || isClickable
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val handled = super.onTouchEvent(event)
        val listener = photoTapListener
        if (listener != null && event.actionMasked == MotionEvent.ACTION_UP && width > 0 && height > 0) {
            if (imageWidth > 0 && imageHeight > 0) {
                val scale = minOf(width.toFloat() / imageWidth, height.toFloat() / imageHeight)
                val shownWidth = imageWidth * scale
                val shownHeight = imageHeight * scale
                val left = (width - shownWidth) / 2
                val top = (height - shownHeight) / 2
                listener.onPhotoTap(this, (event.x - left) / shownWidth, (event.y - top) / shownHeight)
            } else {
                listener.onPhotoTap(this, event.x / width, event.y / height)
            }
            return true
        }
        return handled
    }
}
