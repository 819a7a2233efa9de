package com.cyvetec.library.image.request

import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import com.cyvetec.library.image.callback.KKImageLoadCallback
import com.cyvetec.library.image.callback.KKImagePostProcessor
import com.cyvetec.library.image.request.param.KKPriority
import com.cyvetec.library.image.request.param.KKRequestLevel
import com.cyvetec.library.image.request.param.KKRoundingParam
import com.cyvetec.library.image.request.param.KKRotationOptions
import com.cyvetec.library.image.request.param.KKScaleType
import com.cyvetec.library.image.request.param.PlayPolicy
import com.cyvetec.library.image.request.param.RetryLoadParam

/**
 * 一次图片请求的全部参数
 */
class Request internal constructor(
    val uri: Uri?,
    val thumbUri: Uri?,
    val isDynamic: Boolean,
    val scaleType: KKScaleType?,
    val resizeWidth: Int,
    val resizeHeight: Int,
    val placeHolderResId: Int,
    val errorPlaceHolderResId: Int,
    val roundingParam: KKRoundingParam?,
    val playPolicy: PlayPolicy,
    val callback: KKImageLoadCallback?,
    val bizType: String?,
    val scene: String?,
    val aspectRatio: Float,
    val bitmapConfig: Bitmap.Config?,
    val rotationOptions: KKRotationOptions?,
    val region: Rect?,
    val repeatCount: Int,
    val priority: KKPriority,
    val requestLevel: KKRequestLevel,
    val postProcessor: KKImagePostProcessor?,
    val retryLoadParam: RetryLoadParam?
) {
    /** 内存缓存键：地址、尺寸与区域 */
    val cacheKey: String
        get() = "$uri#$resizeWidth x $resizeHeight#$region#${bitmapConfig ?: ""}#${postProcessor?.getCacheKey()?.key ?: ""}"

    fun getImageUrl(): String? = uri?.toString()
}
