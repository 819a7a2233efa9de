package com.cyvetec.library.image.callback

import com.cyvetec.library.image.request.param.KKAnimationInformation
import com.cyvetec.library.image.request.param.KKImageInfo

/**
 * 图片加载过程回调（主线程）
 */
interface KKImageLoadCallback {
    fun onStart(fromCache: Boolean)

    fun onImageSet(lastImage: Boolean, imageInfo: KKImageInfo, information: KKAnimationInformation)

    fun onFailure(exception: Throwable)

    fun onRelease()

    fun onEnd(success: Boolean)
}
