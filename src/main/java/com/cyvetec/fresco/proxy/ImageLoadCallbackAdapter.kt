package com.cyvetec.fresco.proxy

import com.cyvetec.library.image.request.param.KKAnimationInformation
import com.cyvetec.library.image.request.param.KKImageInfo

open class ImageLoadCallbackAdapter : ImageLoadCallback {
    override fun onStart() {
    }

    override fun onImageSet(info: KKImageInfo?, animation: KKAnimationInformation?) {
    }

    override fun onFailure(throwable: Throwable?) {
    }

    override fun onEnd() {
    }
}
