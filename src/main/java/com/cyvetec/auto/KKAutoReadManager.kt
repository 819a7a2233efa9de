/*
 * Turns prepared reading frames into a doubly linked chain of animation models, each a hold at one
 * offset (from equals to) or a scroll between two offsets, and picks where playback begins.
 * buildAnimations links holds and scrolls frame by frame from rootModel, insertWidgets and
 * insertAdWidget splice extra holds in and push later models down, removeAdWidget undoes the ad
 * splice, and findAnimationAt walks the chain to the model covering an offset.
 */
package com.cyvetec.auto

import com.cyvetec.auto.animation.KKAutoReadAnimationModel
import com.cyvetec.auto.data.KKAutoReadContent
import com.cyvetec.auto.data.KKAutoReadFrame
import com.cyvetec.auto.view.KKIAutoScrollView
import com.cyvetec.library.businessbase.util.LogUtil
import com.cyvetec.library.businessbase.util.Utility

class KKAutoReadManager(target: KKIAutoScrollView) : KKBaseAutoManager(target) {
    /**
     * Offsets at or before the root's from (0 after buildAnimations) return the chain from its
     * start; otherwise a scroll found mid-way is replaced by a copy starting at the offset. Null
     * when no model covers the offset.
     */
    override fun findAnimationAt(offset: Int): KKAutoReadAnimationModel? {
        LogUtil.log("AutoReading", "offset = $offset")
        if (rootModel == null || offset > rootModel?.from ?: 0) {
            val model = findModelAt(offset) ?: return null
            return if (model.from == model.to) {
                model
            } else {
                // 定位到滑动动画中间时，从当前位置开始执行剩余的滑动
                return copyAnimation(model, offset, false)
            }
        }
        return rootModel
    }

    /**
     * Also clears widgets and adInfo, so setWidgets and updateAdInfo only count when called after
     * this.
     */
    override fun loadFrames(scaleFrom: Int, scaleTo: Int, originFrames: List<KKAutoReadFrame>) {
        frames.clear()
        widgets.clear()
        adInfo = null
        val newFrames = KKAutoReadRepository.getInstance().prepareFrames(scaleFrom, scaleTo, originFrames)
        frames.addAll(newFrames)
        target.setDebugFrameData(frames)
    }

    /**
     * Each append returns the chain's tail, which becomes the link point for the next frame. The
     * root hold and the first scroll are then pinned to offset 0, so playback from the top starts
     * there.
     */
    override fun buildAnimations() {
        var anim: KKAutoReadAnimationModel? = rootModel
        frames.forEachIndexed { index, frame ->
            val nextFrame = Utility.getOrNull(frames, index + 1)
            anim = if (frame.pageNum == 1) {
                appendFrame(index, anim, frame, nextFrame)
            } else {
                appendSplitFrames(index, anim, frame, nextFrame)
            }
        }
        rootModel?.apply {
            this.from = 0
            this.to = 0
            this.next?.from = 0
        }
    }

    override fun insertWidgets() {
        if (rootModel == null) {
            return
        }
        if (widgets.isEmpty()) {
            return
        }
        widgets.forEach {
            insertWidget(it)
        }
    }

    override fun insertAdWidget() {
        if (rootModel == null || adInfo == null) {
            return
        }
        adInfo?.let {
            insertWidget(it)
        }
    }

    /**
     * Example: model 100..900 with widget (500, 200) becomes 100..600, then a hold at 500 for 937
     * ms (750 / 0.8), then a scroll 600..1100 for 1250 ms, and later models move down 200. If no
     * model covers the offset, the chain is left unchanged.
     */
    private fun insertWidget(pair: Pair<Int, Int>) {
        val model = findModelAt(pair.first) ?: return
        LogUtil.log("AutoReading", "insert inner, offset = ${pair.first}, height = ${pair.second}")
        val next = model.next
        val to = model.to
        model.to = pair.first + pair.second / 2
        val sliceModel = KKAutoReadAnimationModel(pair.first, pair.first, (showDuration / speedScale).toLong())
        model.next = sliceModel
        sliceModel.previous = model
        // Ends at to + height because the old end moved down with everything below the widget.
        val nextModel = KKAutoReadAnimationModel(pair.first + pair.second / 2, to + pair.second, (pauseDuration / speedScale).toLong())
        sliceModel.next = nextModel
        nextModel.previous = sliceModel
        nextModel.next = next
        next?.previous = nextModel
        var anim = next
        while (anim != null) {
            anim.from = anim.from + pair.second
            anim.to = anim.to + pair.second
            anim = anim.next
        }
    }

    /**
     * Linear walk from rootModel: the first model in list order whose inclusive from..to range
     * holds the offset wins, else null.
     */
    private fun findModelAt(offset: Int): KKAutoReadAnimationModel? {
        var model = rootModel
        while (model != null) {
            if (offset in model.from..model.to) {
                break
            } else {
                model = model.next
            }
        }
        return model
    }

    /**
     * Expects the layout insertWidget made for the same adInfo: the found model, then the inserted
     * hold, then the remainder scroll. Both are unlinked and later models shift back up by the ad
     * height.
     */
    override fun removeAdWidget() {
        adInfo ?: return
        target.setDebugFrameData(frames)
        adInfo?.let { pair ->
            val model = findModelAt(pair.first)
            model?.apply {
                val splicedTo = this.next?.next?.to
                this.next = this.next?.next?.next
                this.next?.previous = this
                // The spliced scroll kept the original end plus the shift, so subtracting the height
                // gives where this model ended before the ad.
                splicedTo?.let { end ->
                    this.to = end - pair.second
                }
                var old: KKAutoReadAnimationModel? = this.next
                while (old != null) {
                    old.from -= pair.second
                    old.to -= pair.second
                    old = old.next
                }
            }
        }
        // Cleared so the next start() does not splice the ad again.
        adInfo = null
    }

    /**
     * Links a hold at frame.begin lasting showDuration plus reading time, then, if a frame
     * follows, a scroll from this frame's center to the next frame's center, or to the middle of
     * its first block when that frame is split. Example at speedScale 0.8: reading time 1000 gives
     * (750 + 1000) / 0.8 = 2187 ms.
     */
    private fun appendFrame(index: Int, last: KKAutoReadAnimationModel?, frame: KKAutoReadFrame, nextFrame: KKAutoReadFrame?): KKAutoReadAnimationModel? {
        var next = last
        var anim = KKAutoReadAnimationModel(frame.begin, frame.begin, ((showDuration + contentHeight(frame.content)) / speedScale).toLong())
        if (index == 0) {
            rootModel = anim
            next = rootModel
        } else {
            last?.next = anim
            anim.previous = last
            next = last?.next
        }

        nextFrame ?: return next
        anim = KKAutoReadAnimationModel(frame.center, if (nextFrame.pageNum == 1) nextFrame.center else nextFrame.begin + nextFrame.height / nextFrame.pageNum / 2, (pauseDuration / speedScale).toLong())
        LogUtil.log("AutoReading", anim)
        next?.next = anim
        anim.previous = next
        return next?.next
    }

    /**
     * Sums charNum × weight × perPixelDuration over the nodes; null or empty content gives 0.
     */
    private fun contentHeight(content: List<KKAutoReadContent>?): Long {
        var height = 0L
        if (content.isNullOrEmpty()) {
            return height
        }
        for (node in content) {
            height += (node.charNum * node.weight * perPixelDuration).toLong()
        }
        return height
    }

    /**
     * Example: begin 0, height 3000, pageNum 3 gives blocks of 1000, holds at 0, 1000 and 2000,
     * scrolls 500..1500 and 1500..2500, then a last scroll from end - 500 to the next frame.
     */
    private fun appendSplitFrames(index: Int, last: KKAutoReadAnimationModel?, frame: KKAutoReadFrame, nextFrame: KKAutoReadFrame?): KKAutoReadAnimationModel? {
        var next: KKAutoReadAnimationModel? = last
        var anim: KKAutoReadAnimationModel
        val blockHeight = frame.height / frame.pageNum
        for (i in 0 until frame.pageNum) {
            val begin = frame.begin + i * blockHeight
            val end = begin + blockHeight
            anim = KKAutoReadAnimationModel(begin, begin, ((showDuration + contentHeightInRange(begin, end, frame.content)) / speedScale).toLong())
            if (index == 0 && i == 0) {
                rootModel = anim
                next = rootModel
            } else {
                next?.next = anim
                anim.previous = next
                next = next?.next
            }

            if (i < frame.pageNum - 1) {
                anim = KKAutoReadAnimationModel(begin + blockHeight / 2, end + blockHeight / 2, (pauseDuration / speedScale).toLong())
                LogUtil.log("AutoReading", anim)
                next?.next = anim
                anim.previous = next
                next = next?.next
            }
        }
        nextFrame ?: return next
        anim = KKAutoReadAnimationModel(frame.end - blockHeight / 2, if (nextFrame.pageNum == 1) nextFrame.center else (nextFrame.begin + nextFrame.height / nextFrame.pageNum / 2), (pauseDuration / speedScale).toLong())
        LogUtil.log("AutoReading", anim)
        next?.next = anim
        anim.previous = next
        return next?.next
    }

    private fun contentHeightInRange(begin: Int, end: Int, content: List<KKAutoReadContent>?): Long {
        var height = 0L
        if (content.isNullOrEmpty()) {
            return height
        }
        for (node in content) {
            // The half-open range keeps a node from counting in two adjacent blocks.
            if (node.center in begin until end) {
                height += (node.charNum * node.weight * perPixelDuration).toLong()
            }
        }
        return height
    }

    /**
     * Copies keep src's end, duration and next link and leave src untouched, so the built chain
     * stays as it was.
     */
    private fun copyAnimation(src: KKAutoReadAnimationModel?, offset: Int, isAd: Boolean): KKAutoReadAnimationModel? {
        src ?: return null
        if (isAd) {
            val before = src.previous ?: return null
            val animBefore = KKAutoReadAnimationModel(before.from, before.to, before.duration)
            LogUtil.log("AutoReading", "create new show anim -> $animBefore")
            val animAfter = KKAutoReadAnimationModel(offset, src.to, src.duration)
            animAfter.next = src.next
            animAfter.previous = animBefore
            LogUtil.log("AutoReading", "create new translation anim -> $animAfter")
            animBefore.next = animAfter
            return animBefore
        } else {
            val animAfter = KKAutoReadAnimationModel(offset, src.to, src.duration)
            animAfter.next = src.next
            LogUtil.log("AutoReading", "create new translation anim -> $animAfter")
            return animAfter
        }
    }
}
