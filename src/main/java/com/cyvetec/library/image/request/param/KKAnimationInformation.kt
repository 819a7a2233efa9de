package com.cyvetec.library.image.request.param

/**
 * 动图信息；静态图 frameCount 为 1
 */
class KKAnimationInformation(val frameCount: Int, val loopCount: Int, val duration: Long)
