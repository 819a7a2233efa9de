/*
 * Overlay layout that turns a press inside a fixed button region into an onDropCardClick callback
 * on mListener. It also sets one alpha on three Lottie views together, and hands out queued image
 * URLs one per call from the front of a list.
 */
package com.cyvetec.pay.comic.gamecard.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.airbnb.lottie.LottieAnimationView
import com.cyvetec.client.library.comic.infinite.R
import com.cyvetec.library.businessbase.mvp.BaseMvpFrameLayout
import com.cyvetec.library.businessbase.mvp.BasePresent
import com.cyvetec.library.businessbase.util.dpToPx

/**
 * Description: 游戏卡掉落浮层
 */
class ComicDropCardLayer : BaseMvpFrameLayout<BasePresent> {
    var mListener : ComicDropCardLayerListener? = null

    private val imageUrls = mutableListOf<String>()

    /**
     * The listener consumes only a down event inside the button region, so other touches pass on.
     * The click fires on press, not on release.
     */
    private val touchListener = View.OnTouchListener { view, event ->
        val isClick = event?.actionMasked == MotionEvent.ACTION_DOWN && isInsideButton(x = event.x, y = event.y)
        if (isClick) mListener?.onDropCardClick()
        isClick
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private fun isInsideButton(x: Float, y: Float): Boolean {
        val left = 0f
        // The region spans 110dp to 170dp from the top and 0 to 70dp from the left, in the touched
        // view's coordinates.
        val btnTop = (170.dpToPx() - 60.dpToPx()).toFloat()
        val btnBottom = 60.dpToPx() + btnTop
        val btnRight = 70.dpToPx() + left
        return x in left..btnRight
                && y in btnTop..btnBottom
    }

    private fun setLottieAnimationViewAlpha(alpha: Float) {
        findViewById<LottieAnimationView>(R.id.firstLottie).alpha = alpha
        findViewById<LottieAnimationView>(R.id.secondLottie).alpha = alpha
        findViewById<LottieAnimationView>(R.id.thirdLottie).alpha = alpha
    }

    private fun getImageUrl(): String {
        val url =  imageUrls.getOrNull(0)
        // Returns "end" when the list is empty or its head is empty. An empty head is not removed,
        // so later calls keep returning "end".
        if (url.isNullOrEmpty()) return "end"
        imageUrls.remove(url)
        return url
    }

    companion object

    interface ComicDropCardLayerListener {
        fun onDropCardClick()
    }
}
