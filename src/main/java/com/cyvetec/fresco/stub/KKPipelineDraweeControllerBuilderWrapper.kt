package com.cyvetec.fresco.stub

import android.net.Uri
import com.cyvetec.library.image.callback.KKImageLoadCallback
import com.cyvetec.library.image.request.KKImageRequestBuilder
import com.cyvetec.library.image.request.param.KKAnimationInformation
import com.cyvetec.library.image.request.param.KKImageInfo
import com.cyvetec.library.image.request.param.PlayPolicy
import java.util.concurrent.atomic.AtomicInteger

/**
 * What a drawee view's next load is (CompatSimpleDraweeView.setController runs it): the uri,
 * whether animations play by themselves, the caller context and the listener told of the load.
 */
class KKPipelineDraweeControllerBuilderWrapper {
    var uri: Uri? = null
        private set
    var autoPlayAnimations = false
        private set
    var callerContext: Any? = null
        private set
    var oldController: Any? = null
        private set
    var controllerListener: KKControllerListener? = null
        private set

    /** Names this load in the listener's callbacks. */
    val id: String = "controller_" + COUNTER.incrementAndGet()

    fun setUri(uri: Uri?) = apply { this.uri = uri }

    fun setAutoPlayAnimations(autoPlay: Boolean) = apply { autoPlayAnimations = autoPlay }

    fun setCallerContext(callerContext: Any?) = apply { this.callerContext = callerContext }

    fun setOldController(oldController: Any?) = apply { this.oldController = oldController }

    fun setControllerListener(listener: KKControllerListener?) = apply { controllerListener = listener }

    /**
     * The image request of this load, reporting to the listener.
     */
    fun buildRequest(): KKImageRequestBuilder = KKImageRequestBuilder.create(autoPlayAnimations)
        .uri(uri)
        .playPolicy(if (autoPlayAnimations) PlayPolicy.Auto_Always else PlayPolicy.Not_Auto)
        .callback(object : KKImageLoadCallback {
            override fun onStart(fromCache: Boolean) {
                controllerListener?.onSubmit(id, callerContext)
            }

            override fun onImageSet(lastImage: Boolean, imageInfo: KKImageInfo, information: KKAnimationInformation) {
                if (lastImage) {
                    controllerListener?.onFinalImageSet(id, imageInfo, null)
                } else {
                    controllerListener?.onIntermediateImageSet(id, imageInfo)
                }
            }

            override fun onFailure(exception: Throwable) {
                controllerListener?.onFailure(id, exception)
            }

            override fun onRelease() {
                controllerListener?.onRelease(id)
            }

            override fun onEnd(success: Boolean) {
            }
        })

    private companion object {
        val COUNTER = AtomicInteger()
    }
}
