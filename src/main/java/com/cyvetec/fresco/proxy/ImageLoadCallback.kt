package com.cyvetec.fresco.proxy

import com.cyvetec.library.image.request.param.KKAnimationInformation
import com.cyvetec.library.image.request.param.KKImageInfo

/**
 * FrescoImageHelper 的加载回调（主线程）
 */
interface ImageLoadCallback {
    fun onStart()

    fun onImageSet(info: KKImageInfo?, animation: KKAnimationInformation?)

    fun onFailure(throwable: Throwable?)

    fun onEnd()
}
