/*
 * A RecyclerView that the auto-read engine drives with absolute offsets, which it turns into
 * relative scrollBy steps, and that can overlay a debug decoration fed with frame data.
 */
package com.cyvetec.auto

import android.content.Context
import android.util.AttributeSet
import com.cyvetec.auto.data.KKAutoReadFrame
import com.cyvetec.auto.view.AutoReadDebugDecoration
import com.cyvetec.auto.view.KKIAutoScrollView
import com.cyvetec.auto.view.layoutmanager.KKIAutoLayoutManager
import com.cyvetec.library.ui.view.ZoomableRecyclerView

/**
 * Auto scroll recycler view
 */
class AutoScrollRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ZoomableRecyclerView(context, attrs, defStyleAttr), KKIAutoScrollView {

    private var lastOffset = 0

    /**
     * Scrolls by the change from the last offset: offsets 30 then 70 scroll 30 then 40; an offset
     * of 0 scrolls nothing but resets the baseline for the next animation.
     */
    override fun scrollToOffset(x: Int, offset: Int) {
        if (offset != 0) {
            scrollBy(x, offset - lastOffset)
        }

        lastOffset = offset
    }

    private val mDebugDecoration by lazy {
        AutoReadDebugDecoration()
    }

    override fun getOffsetRelativeToCurrentComic(): Int {
        // Returns -1 when the layout manager is not a KKIAutoLayoutManager or has no proxy.
        return (layoutManager as? KKIAutoLayoutManager)?.getLayoutProxy()?.getFirstVisibleOffset() ?: -1
    }

    fun setDebugDecorationEnabled(enable: Boolean) {
        if (enable) {
            addItemDecoration(mDebugDecoration)
        } else {
            removeItemDecoration(mDebugDecoration)
        }
    }

    override fun setDebugFrameData(frames: List<KKAutoReadFrame>) {
        mDebugDecoration.setFrames(frames)
    }

    fun updateDebugRange(position: Int, range: Int) {
        mDebugDecoration.recordExtraItemHeight(position, range)
    }
}
