package com.cyvetec.library.image.callback

import com.cyvetec.library.image.request.param.KKAnimationInformation
import com.cyvetec.library.image.request.param.KKImageInfo

open class KKImageLoadCallbackAdapter : KKImageLoadCallback {
    override fun onStart(fromCache: Boolean) {
    }

    override fun onImageSet(lastImage: Boolean, imageInfo: KKImageInfo, information: KKAnimationInformation) {
    }

    override fun onFailure(exception: Throwable) {
    }

    override fun onRelease() {
    }

    override fun onEnd(success: Boolean) {
    }
}
