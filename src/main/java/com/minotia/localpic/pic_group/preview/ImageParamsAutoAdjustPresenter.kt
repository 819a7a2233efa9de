/*
 * Computes zoom factors that let a raw image cover a maxWidth by maxHeight viewport, one factor
 * per crop shape. It also computes the image's target size under a given ratio. Each compute
 * method takes the larger of two candidate factors, stores it in the matching read-only property
 * and returns it. Candidates often truncate a side length to Int before dividing, which aligns
 * edges to whole pixels. Properties start at 0 and keep the last computed value until the next
 * call. A rawHeight of 0 gives infinite or NaN results rather than an exception.
 */
package com.minotia.localpic.pic_group.preview

import kotlin.math.max

/**
 * 调整ImageView参数
 */
object ImageParamsAutoAdjustPresenter {

    /**
     * Only computeFitScale writes this. The other methods use a local ratio of the same name.
     */
    var aspectRatio = 0f
        private set
    // 适应ViewPort的缩放比
    var fitScale = 0f
        private set
    // 1:1宽高比缩放
    var scale11 = 0f
        private set
    // 3:4宽高比缩放
    var scale43 = 0f
        private set
    // 4:3宽高比缩放
    var scale34 = 0f
        private set
    // 1:3宽高比缩放
    var scale13 = 0f
        private set


    /**
     * 计算适应ViewPort的缩放比，（int）用于向下取整对齐边界
     */
    fun computeFitScale(rawWidth: Int, rawHeight: Int, maxWidth: Int, maxHeight: Int): Float {
        aspectRatio = rawWidth.toFloat() / rawHeight.toFloat() // 计算原始图片宽高比
        fitScale = if (aspectRatio >= 1) { // 横向及正方型
            // Landscape and square images use only maxWidth. For example, raw 2000x1000 with
            // maxWidth 1000 gives ratio 2. The candidates are 1000/2000 = 0.5 and
            // (1000/2).toInt()/1000 = 0.5, so the factor is 0.5.
            max(maxWidth / rawWidth.toFloat(), (maxWidth / aspectRatio).toInt() / rawHeight.toFloat())
        } else {                           // 竖图
            // Portrait images use only maxHeight. For example, raw 1000x2000 with maxHeight 1000
            // gives ratio 0.5. The candidates are 500/1000 = 0.5 and 1000/2000 = 0.5.
            max(((maxHeight * aspectRatio).toInt() / rawWidth.toFloat()), maxHeight / rawHeight.toFloat())
        }
        return fitScale
    }

    /**
     * 计算1:1的缩放比
     */
    fun computeScale11(rawWidth: Int, rawHeight: Int, maxWidth: Int, maxHeight: Int): Float {
        val aspectRatio = rawWidth.toFloat() / rawHeight
        // Both branches compute the same expression, so the result depends only on maxHeight and
        // the raw size. For example, raw 1000x500 with maxHeight 800 gives max(800/1000, 800/500)
        // = 1.6.
        scale11 = if (aspectRatio >= 1) {
            max((1f * maxHeight).toInt() / rawWidth.toFloat(),
                    maxHeight / rawHeight.toFloat())
        } else {
            max((1f * maxHeight).toInt() / rawWidth.toFloat(),
                    maxHeight / rawHeight.toFloat())
        }
        return scale11
    }

    /**
     * 计算4:3的缩放比
     */
    fun computeScale43(rawWidth: Int, rawHeight: Int, maxWidth: Int, maxHeight: Int): Float {
        // The first candidate is maxWidth/rawWidth in both branches. Only the second candidate
        // changes with orientation.
        scale43 = if (rawWidth / rawHeight.toDouble() >= 1) {
            // 原图宽或两边大
            max((maxWidth / rawWidth.toFloat()),
                    (maxWidth / (4 / 3f)).toInt().toFloat() / rawHeight.toFloat())
        } else {
            // 原图高大
            max((maxWidth / rawWidth.toFloat()),
                    ((maxHeight * (4 / 3f)).toInt() / rawHeight.toFloat()).toFloat())
        }
        return scale43
    }

    /**
     * 计算3:4的缩放比
     */
    fun computeScale34(rawWidth: Int, rawHeight: Int, maxWidth: Int, maxHeight: Int): Float {
        val aspectRatio = rawWidth.toFloat() / rawHeight
        var scale = 0f
        scale = if (aspectRatio >= 1) {
            // For example, raw 1200x900 with maxHeight 600 gives (600/0.75).toInt() = 800, so the
            // first candidate is 800/1200 ≈ 0.667. The second is 600/900 ≈ 0.667.
            max(((maxHeight / 0.75f).toInt() / rawWidth.toFloat()),
                    (maxHeight / rawHeight.toFloat()))
        } else {
            max(((0.75f * maxHeight).toInt() / rawWidth.toFloat()),
                    (maxHeight / rawHeight.toFloat()))
        }
        scale34 = scale
        return scale34
    }

    /**
     * 计算1:3的缩放比
     */
    fun computeScale13(rawWidth: Int, rawHeight: Int, maxWidth: Int, maxHeight: Int): Float {
        val aspectRatio = rawWidth.toFloat() / rawHeight
        var scale = 0f
        scale = if (aspectRatio >= 1) {
            max(((maxHeight / 0.33333334f).toInt() / rawWidth.toFloat()),
                    maxHeight / rawHeight.toFloat())
        } else {
            max((0.33333334f * maxHeight).toInt() / rawWidth.toFloat(),
                    (maxHeight / rawHeight.toFloat()))
        }
        scale13 = scale
        return scale13
    }

    /**
     * 根据当前相应比例，计算比例适应后的图片宽高
     */
    fun computeTargetSize(rw: Int, rh: Int, maxWidth: Int, maxHeight: Int, aspectRatio: Float): Array<Int?> {
        // Every Int pair falls into exactly one of the three branches, so both entries are always
        // filled. For example, rw 3000, rh 2000, maxWidth 1080 and ratio 1.5 give [1080, 720].
        val targetSize = arrayOfNulls<Int>(2)
        if (rw > rh) { // 宽大图
            targetSize[0] = maxWidth
            targetSize[1] = (maxWidth / aspectRatio).toInt()
        } else if (rh > rw) { // 高大图
            targetSize[0] = (maxHeight * aspectRatio).toInt()
            targetSize[1] = maxHeight
        } else if (rh.toFloat() == rw.toFloat()) { // 正方型
            // For a square source, the requested ratio alone picks the side that is pinned to the
            // viewport.
            if (aspectRatio >= 1) {
                targetSize[0] = maxWidth
                targetSize[1] = (maxWidth / aspectRatio).toInt()
            } else {
                targetSize[0] = (maxHeight * aspectRatio).toInt()
                targetSize[1] = maxHeight
            }
        }
        return targetSize
    }
}
