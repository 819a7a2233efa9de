package com.cyvetec.comic.comicdetails

import android.content.Context
import android.text.TextUtils
import com.cyvetec.comic.comicdetails.model.ComicImageLoadParams
import com.cyvetec.library.ui.toast.KKToast
import com.cyvetec.library.image.callback.KKImageLoadCallback
import com.cyvetec.library.image.request.KKImageRequestBuilder
import com.cyvetec.library.image.request.param.ImageWidth
import com.cyvetec.library.image.request.param.KKAnimationInformation
import com.cyvetec.library.image.request.param.KKImageInfo
import com.cyvetec.library.image.request.param.KKRequestLevel
import com.cyvetec.library.image.proxy.IKKSimpleDraweeView

/**
 * Loading of the reader's comic images.
 */
object ComicUtils {

    /** The format filled with the milliseconds passed since the System.nanoTime() start. */
    @JvmStatic
    fun formatCost(format: String, start: Long): String = String.format(format, (System.nanoTime() - start) / 1e6)

    /**
     * Loads one comic image into the view, full screen width, keeping the image's aspect ratio
     * when its size is known. An image already shown once (blurred) comes from the disk cache
     * only. When the load fails for good, the retry parameters' message is shown and their
     * failure callback runs.
     */
    @JvmStatic
    fun loadComicImage(context: Context?, view: IKKSimpleDraweeView?, params: ComicImageLoadParams) {
        if (view == null || !params.isEnabled) {
            return
        }
        val builder = KKImageRequestBuilder.create()
            .url(params.url)
            .imageWidth(ImageWidth.FULL_SCREEN)
            .placeHolder(params.placeholderResId)
            .retryParam(params.retryLoadParam)
        val info = params.imageInfo
        if (info != null && info.width > 0 && info.height > 0) {
            builder.aspectRatio(info.width.toFloat() / info.height)
        }
        if (params.isBlurred) {
            builder.requestLevel(KKRequestLevel.DISK_CACHE)
        }
        val callback = params.loadCallback
        val retry = params.retryLoadParam
        builder.callback(object : KKImageLoadCallback {
            override fun onStart(fromCache: Boolean) {
                callback?.onStart(fromCache)
            }

            override fun onImageSet(lastImage: Boolean, imageInfo: KKImageInfo, information: KKAnimationInformation) {
                callback?.onImageSet(lastImage, imageInfo, information)
            }

            override fun onFailure(exception: Throwable) {
                callback?.onFailure(exception)
                if (retry != null) {
                    val message = retry.getErrorMessage()
                    if (context != null && !TextUtils.isEmpty(message)) {
                        KKToast.makeText(message).show()
                    }
                    retry.getFailedCallback()?.invoke()
                }
            }

            override fun onRelease() {
                callback?.onRelease()
            }

            override fun onEnd(success: Boolean) {
                callback?.onEnd(success)
            }
        })
        builder.into(view)
    }
}
