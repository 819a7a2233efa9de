/*
 * A fixed-size guide card is built in code on a rounded background, with a GIF view near the top
 * and a white title pinned to the bottom edge. The companion show() creates the card and centers
 * it inside a host FrameLayout. Unlike the En guide, it does not change the host's background.
 * loadGif() starts playback with the caller's callback, and stopGif() stops that player and drops
 * it. The caller owns the returned view and must call stopGif() itself.
 */
package com.cyvetec.comic.infinitecomic.widget

import android.content.Context
import android.net.Uri
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.cyvetec.client.library.comic.infinite.R
import com.cyvetec.image.impl.KKGifPlayer
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.businessbase.util.dpToPx
import com.cyvetec.library.image.proxy.IKKGifPlayer
import com.cyvetec.library.image.request.param.PlayPolicy

import org.jetbrains.cyvetec.anko._RelativeLayout
import org.jetbrains.cyvetec.anko.backgroundResource
import org.jetbrains.cyvetec.anko.custom.ankoView
import org.jetbrains.cyvetec.anko.dip
import org.jetbrains.cyvetec.anko.textColorResource
import org.jetbrains.cyvetec.anko.textSizeDimen
import org.jetbrains.cyvetec.anko.textView

class InfiniteComicGuideView(context: Context) : _RelativeLayout(context) {

    private var gifPlayer: IKKGifPlayer? = null

    private val imageView: KKSimpleDraweeView
    private var titleView: TextView? = null

    init {
        backgroundResource = R.drawable.bg_rounded_black_30_alpha_5dp
        gravity = Gravity.CENTER
        imageView = ankoView({ KKSimpleDraweeView(it) }, 0) {
            // The image is horizontally centered with a 16dp top margin.
            layoutParams = RelativeLayout.LayoutParams(context.dip(145.27501f), context.dip(150f)).apply {
                topMargin = context.dip(16)
                addRule(CENTER_HORIZONTAL)
            }
        }
        titleView = textView {
            textColorResource = R.color.color_white
            textSizeDimen = R.dimen.dimens_16sp
            layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                // The title is aligned to the parent bottom with a 17dp margin, so it keeps its
                // place at the bottom of the card regardless of the image's height.
                bottomMargin = context.dip(17)
                addRule(CENTER_HORIZONTAL)
                addRule(ALIGN_PARENT_BOTTOM)
            }
        }
    }

    /**
     * Playback uses loopCount(2) and maxPlayDuration(4000L), unlike the En guide's loopCount(0).
     * Because each call replaces gifPlayer, only the newest player can be stopped through
     * stopGif().
     */
    fun loadGif(loadUrl: String, callBack: KKGifPlayer.CallbackAdapter) {
        gifPlayer = KKGifPlayer.with(context)
                .playPolicy(PlayPolicy.Auto_Always)
                .load(Uri.parse(loadUrl))
                .loopCount(2)
                .maxPlayDuration(4000L)
                .callback(callBack)
                .into(imageView)
    }

    /**
     * Null-safe, so calling this before loadGif() or twice in a row does nothing.
     */
    fun stopGif() {
        gifPlayer?.stop()
        gifPlayer = null
    }

    companion object {

        /**
         * Returns null if there is no layout or context. Otherwise the card is sized 170×175 dp,
         * centered, and inserted at index 0 so it draws beneath the layout's existing children.
         */
        fun show(layout: FrameLayout?, guideTitle: String): InfiniteComicGuideView? {
            if (layout == null) return null
            val context = layout.context ?: return null
            val guideView = InfiniteComicGuideView(context)
            guideView.layoutParams = FrameLayout.LayoutParams(170.dpToPx(), 175.dpToPx()).apply { gravity = Gravity.CENTER }
            layout.addView(guideView, 0, guideView.layoutParams)
            // The title is set after insertion. titleView is always assigned in init, so the safe
            // call never skips.
            guideView.titleView?.text = guideTitle
            return guideView
        }
    }

}
