/*
 * Checks a nullable integer URL type against the value of one ImageUrlType entry each. A null type
 * always yields false, and isGifOrWebp is true when either the GIF or the WEBP check matches.
 */
package com.cyvetec.image

object ImageUrlHelper {

    @JvmStatic
    fun isGif(urlType: Int?): Boolean {
        var out = false
        ImageUrlType.GIF.value.let {
            // The null check comes first, so a null argument falls through and the method returns
            // false.
            if (urlType != null && urlType == it) {
                out = true
            }
        }
        return out
    }

    @JvmStatic
    fun isWebp(urlType: Int?): Boolean {
        var out = false
        ImageUrlType.WEBP.value.let {
            if (urlType != null && urlType == it) {
                out = true
            }
        }
        return out
    }

    @JvmStatic
    fun isVideo(urlType: Int?): Boolean {
        var out = false
        ImageUrlType.VIDEO.value.let {
            if (urlType != null && urlType == it) {
                out = true
            }
        }
        return out
    }

    @JvmStatic
    fun isGifOrWebp(urlType: Int?): Boolean {
        return isGif(urlType) || isWebp(urlType)
    }
}
