package com.cyvetec.auto.view

import com.cyvetec.auto.data.KKAutoReadFrame

/**
 * The view an auto-read manager scrolls.
 */
interface KKIAutoScrollView {
    /** Scrolls to the offset reached within the running animation (it restarts at 0 for each). */
    fun scrollToOffset(x: Int, offset: Int)

    /** Scroll offset from the top of the current chapter, or -1 when unknown. */
    fun getOffsetRelativeToCurrentComic(): Int

    fun setDebugFrameData(frames: List<KKAutoReadFrame>)
}
