/*
 * Shows a vertical card with a rounded cover image, an optional title and subtitle, and an
 * optional row of genre tags, inflated into the view itself in init. bindData fills every part in
 * one call and, when given a positive width and ratio, calls resize to set the card width and the
 * cover height. The child views are looked up lazily, so they are resolved only after the init
 * inflation has run.
 */
package com.dordero.asia.fareast.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dordero.asia.fareast.common.R
import com.dordero.asia.fareast.common.ui.view.GenresListView
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.businessbase.util.dpToPx
import com.cyvetec.library.image.request.KKImageRequestBuilder
import com.cyvetec.library.image.request.param.ImageWidth
import com.cyvetec.library.image.request.param.KKRoundingParam

class KKTopicVertical @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), IKKTopicVertical {
    private val mIVCover: KKSimpleDraweeView by lazy { findViewById<KKSimpleDraweeView>(R.id.mIVCover) }
    private val mTVTitle: TextView by lazy { findViewById<TextView>(R.id.title) }
    private val mTVSubtitle: TextView by lazy { findViewById<TextView>(R.id.subtitle) }
    private val mTVGenresList: GenresListView by lazy { findViewById<GenresListView>(R.id.genres_list) }

    init {
        inflate(context, R.layout.common_google_topic_vertical, this)
    }

    override fun bindData(
        coverUrl: String?, title: String?, subtitle: String?, genres: List<String>?,
        width: Int, ratio: Float, listener: OnClickListener?
    ) {
        // A non-positive width falls back to the current layout width, or to 0 with no layout
        // params; e.g. width -1 with a layout width of 300 gives 300.
        val newWidth = if (width > 0) width else layoutParams?.width?:0
        // When newWidth is 0, the image request is sized to a third of the screen width instead.
        KKImageRequestBuilder.create().resizeWidth(if (newWidth > 0) newWidth else ImageWidth.ONE_THIRD_SCREEN.width
        ).roundingParam(KKRoundingParam.fromCornersRadius(dpToPx(8).toFloat())).placeHolder(R.drawable.topic_vertical_cover_placeholder)
            .url(coverUrl).into(mIVCover)

        setTextOrHide(mTVTitle, title)
        setTextOrHide(mTVSubtitle, subtitle)
        // Larger gap above the subtitle when the title is hidden
        (mTVSubtitle.layoutParams as? LinearLayout.LayoutParams)?.let {
            it.topMargin = ResourcesUtils.dpToPx(if (mTVTitle.visibility == View.GONE) 4 else 2)
        }
        // An empty list still shows the genre row; only null hides it.
        if (genres != null) {
            mTVGenresList.visibility = View.VISIBLE
            // With no known width, the genre view is given only the tags.
            if (newWidth > 0) {
                mTVGenresList.setTags(genres, newWidth)
            } else {
                mTVGenresList.setTags(genres)
            }
        } else {
            mTVGenresList.visibility = View.GONE
        }
        setOnClickListener(listener)
        if (width > 0 && ratio > 0f) {
            // The cover height is width divided by ratio, truncated: width 300 and ratio 0.75 give
            // 400.
            resize(width, (width / ratio).toInt())
        }
    }

    /**
     * The width goes on this card but the height goes only on the cover image; a non-positive
     * value leaves that dimension unchanged, and layout is requested only if at least one value is
     * positive.
     */
    fun resize(width: Int, height: Int) {
        if (width > 0) {
            this.layoutParams?.width = width
        }
        if (height > 0) {
            mIVCover.layoutParams?.height = height
        }
        if (width > 0 || height > 0) {
            requestLayout()
        }
    }

    companion object {
        /**
         * Null hides the view, while an empty string keeps it visible with no text.
         */
        fun setTextOrHide(textView: TextView, text: String?) {
            textView.visibility = if (text == null) View.GONE else View.VISIBLE
            textView.text = text
        }
    }
}
