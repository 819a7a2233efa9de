/*
 * A centered guide is built in code: a 150dp square GIF view stacked above a bold, white, centered
 * title. The companion show() creates the guide, dims the host FrameLayout and inserts the guide
 * into it. loadGif() then starts playback into the image view with the caller's callback.
 * gifPlayer keeps the player from loadGif() until stopGif() stops it and clears the reference, so
 * the caller should pair the two calls.
 */
package com.cyvetec.comic.infinitecomic.widget

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.cyvetec.client.library.comic.infinite.R
import com.cyvetec.image.impl.KKGifPlayer
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.image.proxy.IKKGifPlayer
import com.cyvetec.library.image.request.param.PlayPolicy

import org.jetbrains.cyvetec.anko._LinearLayout
import org.jetbrains.cyvetec.anko.custom.ankoView
import org.jetbrains.cyvetec.anko.dip
import org.jetbrains.cyvetec.anko.textColorResource
import org.jetbrains.cyvetec.anko.textSizeDimen
import org.jetbrains.cyvetec.anko.textView

class InfiniteComicEnGuideView(context: Context) : _LinearLayout(context) {

    private var gifPlayer: IKKGifPlayer? = null

    private val imageView: KKSimpleDraweeView
    private var titleView: TextView? = null

    init {
        gravity = Gravity.CENTER
        orientation = VERTICAL
        // Children are stacked in the order they are created in this vertical layout, so the image
        // sits above the title created next.
        imageView = ankoView({ KKSimpleDraweeView(it) }, 0) {
            layoutParams = LinearLayout.LayoutParams(context.dip(150), context.dip(150f)).apply { gravity = Gravity.CENTER }
        }
        titleView = textView {
            textColorResource = R.color.color_white
            textSizeDimen = R.dimen.dimens_16sp
            paint.isFakeBoldText = true
            gravity = Gravity.CENTER
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = context.dip(8)
                gravity = Gravity.CENTER
            }
        }
    }

    /**
     * Each call overwrites gifPlayer, so a later stopGif() reaches only the player from the most
     * recent call. The loop count passed here is 0, whereas the other guide passes 2 plus a
     * maximum play duration.
     */
    fun loadGif(loadUrl: String, callBack: KKGifPlayer.CallbackAdapter) {
        gifPlayer = KKGifPlayer.with(context)
                .playPolicy(PlayPolicy.Auto_Always)
                .load(Uri.parse(loadUrl))
                .loopCount(0)
                .callback(callBack)
                .into(imageView)
    }

    /**
     * The safe call makes this a no-op when nothing was loaded. Clearing the field makes any
     * repeated call a no-op too.
     */
    fun stopGif() {
        gifPlayer?.stop()
        gifPlayer = null
    }

    companion object {

        /**
         * Returns null when the layout or its context is null, and in that case leaves the layout
         * untouched.
         */
        fun show(layout: FrameLayout?, guideTitle: String): InfiniteComicEnGuideView? {
            if (layout == null) return null
            val context = layout.context ?: return null
            // Dims the host layout behind the guide
            layout.setBackgroundColor(Color.parseColor("#A6000000"))
            val guideView = InfiniteComicEnGuideView(context)
            guideView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { gravity = Gravity.CENTER }
            // Index 0 puts the guide first in the layout's child order, so it draws beneath any
            // children the layout already has.
            layout.addView(guideView, 0, guideView.layoutParams)
            // The title is set after insertion. titleView is always assigned in init, so the safe
            // call here never skips.
            guideView.titleView?.text = guideTitle
            return guideView
        }
    }

}
