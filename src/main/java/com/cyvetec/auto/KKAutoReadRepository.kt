/*
 * Normalizes raw reading frames for the auto-scroll chain by rescaling their offsets, folding
 * small frames into a neighbour and marking tall frames with a page count. One instance lives in a
 * holder object created on the first getInstance() call, and its size limits come from
 * ScreenUtils.getScreenHeight(), read once at that point.
 */
package com.cyvetec.auto

import com.cyvetec.auto.data.KKAutoReadFrame
import com.cyvetec.library.base.utils.ScreenUtils
import com.cyvetec.library.businessbase.util.LogUtil
import kotlin.math.ceil

class KKAutoReadRepository private constructor() {
    companion object {
        fun getInstance() = Holder.instance
    }

    private object Holder {
        val instance = KKAutoReadRepository()
    }

    private val screenWidth = ScreenUtils.getScreenHeight()
    /**
     * Example: a value of 2000 gives maxFrameHeight 1500 and thresholdHeight 300.
     */
    private val maxFrameHeight = screenWidth * 0.75
    private val thresholdHeight = screenWidth * 0.15

    /**
     * Mutates the given frames. Offsets are scaled in place by scaleWidthFrom / scaleWidthTo (1.0
     * when either is 0), small frames are merged, and frames taller than maxFrameHeight only get a
     * pageNum, since the manager does the actual splitting.
     */
    fun prepareFrames(scaleWidthFrom: Int, scaleWidthTo: Int, frames: List<KKAutoReadFrame>): List<KKAutoReadFrame> {
        LogUtil.log("AutoReading", "frame max height = $maxFrameHeight, frame threshold height = $thresholdHeight")

        frames.forEach { frame ->
            val scale = if (scaleWidthFrom == 0 || scaleWidthTo == 0) 1.0 else 1.0 * scaleWidthFrom / scaleWidthTo
            frame.begin = (frame.begin * scale).toInt()
            frame.end = (frame.end * scale).toInt()
            frame.content.forEach { content ->
                content.begin = (content.begin * scale).toInt()
                content.end = (content.end * scale).toInt()
            }
        }

        val smoothFrames = mergeSmallFrames(frames.toMutableList())
        smoothFrames.forEach {
            if (it.height > maxFrameHeight) {
                splitFrame(it)
            }
            LogUtil.log("AutoReading", it)
        }

        return smoothFrames
    }

    /**
     * A frame no taller than thresholdHeight merges into the neighbour giving the smaller combined
     * height, downward on ties, if that sum is within maxFrameHeight; a missing neighbour counts
     * as Int.MAX_VALUE. Because i does not advance after removal, the next frame is checked again.
     * Example with limits 300/1500: heights 1000, 200, 400 send the 200 frame down, since 600 <
     * 1200.
     */
    private fun mergeSmallFrames(frames: MutableList<KKAutoReadFrame>): MutableList<KKAutoReadFrame> {
        var i = 0
        while (i < frames.size) {
            val current = frames[i]
            if (current.height > thresholdHeight) {
                i += 1
                continue
            }
            val above = if (i > 0) frames[i - 1].height + current.height else Int.MAX_VALUE
            val aboveValid = above <= maxFrameHeight
            val next = if (i >= frames.lastIndex) Int.MAX_VALUE else frames[i + 1].height + current.height
            val nextValid = next <= maxFrameHeight
            if (!aboveValid && !nextValid) {
                i += 1
                continue
            }
            if (above < next) {
                // 向上合并
                val targetFrame = frames[i - 1]
                LogUtil.log("AutoReading", "向上合并 -> $current + $targetFrame")
                mergeFrames(current, targetFrame, false)
            } else {
                // 向下合并
                val targetFrame = frames[i + 1]
                LogUtil.log("AutoReading", "向下合并 -> $current + $targetFrame")
                mergeFrames(current, targetFrame, true)
            }
            frames.removeAt(i)
        }
        return frames
    }

    /**
     * Content is prepended when merging downward and appended when merging upward, keeping nodes
     * in frame order.
     */
    private fun mergeFrames(srcFrame: KKAutoReadFrame, targetFrame: KKAutoReadFrame, isNext: Boolean) {
        if (isNext) {
            targetFrame.begin = srcFrame.begin
            targetFrame.content.addAll(0, srcFrame.content)
        } else {
            targetFrame.end = srcFrame.end
            targetFrame.content.addAll(srcFrame.content)
        }
    }

    private fun splitFrame(frame: KKAutoReadFrame) {
        // Example: height 3200 with maxFrameHeight 1500 gives ceil(2.13) = 3 pages.
        val pageNum = ceil(1.0 * frame.height / maxFrameHeight).toInt()
        LogUtil.log("AutoReading", "split frame to $pageNum page")
        frame.pageNum = pageNum
    }
}
