/*
 * Holds image resize settings in one of two modes: mode 1 scales by a single size, mode 2 by an
 * explicit width and height. The two constructors pick the mode. The companion factories are the
 * checked entry points. Equality and hashing cover every field, so two options match only when
 * their mode and all values agree.
 */
package com.cyvetec.library.image.request.param

import com.cyvetec.library.base.utils.ObjectUtils

/**
 * 图片缩放设置选项类
 */
class KKResizeSizeOption {
    var width = 0
        private set
    var height = 0
        private set
    var ratioWidth = 0f
        private set
    var ratioHeight = 0f
        private set
    var size = 0
        private set
    /**
     * The unused dimensions stay 0, e.g. KKResizeSizeOption(300) has size 300, mode 1, width 0 and
     * height 0.
     */
    var mode = 1 // 1: 按size缩放, 2: 按宽高缩放
        private set

    constructor(size: Int) {
        mode = 1
        this.size = size
    }

    constructor(width: Int, height: Int) {
        mode = 2
        this.width = width
        this.height = height
    }

    /**
     * Hashes the same six fields that equals compares, so equal options always produce equal
     * hashes.
     */
    override fun hashCode(): Int {
        return ObjectUtils.hash(width, height, ratioWidth, mode, ratioHeight, size)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is KKResizeSizeOption) {
            return false
        }

        return (width == other.width && height == other.height &&
                ratioWidth == other.ratioWidth && mode == other.mode &&
                ratioHeight == other.ratioHeight && size == other.size)
    }

    companion object {
        /**
         * createFromSize
         *
         * @param size
         * @return null if size <= 0
         */
        @JvmStatic
        fun createFromSize(size: Int): KKResizeSizeOption? {
            // A size of zero or less yields null instead of an option, e.g. createFromSize(0)
            // returns null, while createFromWidthHeight does no such check.
            return if (size <= 0) {
                null
            } else KKResizeSizeOption(size)
        }
        
        /**
         * createFromWidthHeight
         */
        fun createFromWidthHeight(width: Int, height: Int): KKResizeSizeOption {
            return KKResizeSizeOption(width, height)
        }
    }
}
