package com.cyvetec.image

/**
 * A null type never matches, so every check here returns false for null.
 */
object ImageUrlHelper {

    @JvmStatic
    fun isGif(integer: Int?): Boolean {
        var out = false
        ImageUrlType.GIF.value.let {
            if (integer != null && integer == it) {
                out = true
            }
        }
        return out
    }

    @JvmStatic
    fun isWebp(integer: Int?): Boolean {
        var out = false
        ImageUrlType.WEBP.value.let {
            if (integer != null && integer == it) {
                out = true
            }
        }
        return out
    }

    @JvmStatic
    fun isVideo(integer: Int?): Boolean {
        var out = false
        ImageUrlType.VIDEO.value.let {
            if (integer != null && integer == it) {
                out = true
            }
        }
        return out
    }

    /**
     * Video types are not counted here.
     */
    @JvmStatic
    fun isGifOrWebp(integer: Int?): Boolean {
        return isGif(integer) || isWebp(integer)
    }
}
