package com.cyvetec.image

/**
 * Kind of an animated image url, as the server's "dynamic_url_type" sends it: 1 GIF, 2 WebP,
 * 3 video.
 */
enum class ImageUrlType(val value: Int) {
    GIF(1),
    WEBP(2),
    VIDEO(3)
}
