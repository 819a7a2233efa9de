package com.cyvetec.auto.data

/**
 * Pixel range of a frame or frame content inside the comic's images, as the backend sends it.
 */
open class OffsetData(
    var begin: Int = 0,
    var end: Int = 0
)
