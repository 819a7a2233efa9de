package com.cyvetec.library.image.request.param

/**
 * 圆角参数：四角半径（像素）或圆形，可带描边
 */
class KKRoundingParam {
    var cornersRadius: Float = 0f
        private set

    var isRoundAsCircle: Boolean = false
        private set

    fun setCornersRadius(radius: Float): KKRoundingParam {
        cornersRadius = radius
        return this
    }

    fun setRoundAsCircle(roundAsCircle: Boolean): KKRoundingParam {
        isRoundAsCircle = roundAsCircle
        return this
    }

    var borderColor: Int = 0
        private set

    /** Border width in pixels; 0 draws no border. */
    var borderWidth: Float = 0f
        private set

    /**
     * A border of the colour and width (pixels) along the rounded outline.
     */
    fun setBorder(color: Int, width: Float): KKRoundingParam {
        borderColor = color
        borderWidth = width
        return this
    }

    companion object {
        @JvmStatic
        fun fromCornersRadius(radius: Float): KKRoundingParam = KKRoundingParam().setCornersRadius(radius)

        @JvmStatic
        fun asCircle(): KKRoundingParam = KKRoundingParam().setRoundAsCircle(true)
    }
}
