package com.cyvetec.library.image.request.param

/**
 * 加载完成的图片尺寸
 */
class KKImageInfo(val width: Int, val height: Int)
