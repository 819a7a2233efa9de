package com.cyvetec.library.image.request.param

import android.content.res.Resources

/**
 * 按屏幕宽度划分的请求宽度档位，单位像素
 */
enum class ImageWidth(private val ratio: Float) {
    FULL_SCREEN(1f),
    FULL_SCREEN_DEF(1f),
    HALF_SCREEN(1f / 2),
    ONE_THIRD_SCREEN(1f / 3),
    QUARTER_SCREEN(1f / 4);

    val width: Int
        get() = (Resources.getSystem().displayMetrics.widthPixels * ratio).toInt()
}
