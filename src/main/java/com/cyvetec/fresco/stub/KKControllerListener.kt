package com.cyvetec.fresco.stub

import android.graphics.drawable.Animatable
import com.cyvetec.library.image.request.param.KKImageInfo

/**
 * Hears of one image load of a drawee view (see KKPipelineDraweeControllerBuilderWrapper): the
 * request sent, intermediate and final images set, failures and release. Override what is needed.
 */
open class KKControllerListener {
    open fun onSubmit(id: String, callerContext: Any?) {
    }

    open fun onIntermediateImageSet(id: String, imageInfo: KKImageInfo?) {
    }

    open fun onIntermediateImageFailed(id: String, throwable: Throwable?) {
    }

    open fun onFinalImageSet(id: String, imageInfo: KKImageInfo?, animatable: Animatable?) {
    }

    open fun onFailure(id: String, throwable: Throwable?) {
    }

    open fun onRelease(id: String) {
    }
}
