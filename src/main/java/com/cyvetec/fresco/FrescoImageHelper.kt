package com.cyvetec.fresco

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.ImageView
import com.cyvetec.fresco.proxy.ImageLoadCallback
import com.cyvetec.library.image.callback.FetchBitmapUiCallback
import com.cyvetec.library.image.callback.FetchDiskCallback
import com.cyvetec.library.image.callback.KKImageLoadCallback
import com.cyvetec.library.image.proxy.IKKSimpleDraweeView
import com.cyvetec.library.image.request.KKImageRequestBuilder
import com.cyvetec.library.image.request.param.KKAnimationInformation
import com.cyvetec.library.image.request.param.KKImageInfo
import com.cyvetec.library.image.request.param.KKPriority
import com.cyvetec.library.image.request.param.KKResizeSizeOption
import com.cyvetec.library.image.request.param.KKRoundingParam
import com.cyvetec.library.image.request.param.KKScaleType

/**
 * 旧的图片加载入口：FrescoImageHelper.create().load(..).into(view)，实际由 KKImageRequestBuilder 加载
 */
class FrescoImageHelper private constructor() {

    private val builder = KKImageRequestBuilder.create()
    private var placeHolderResId = 0
    private var noPlaceHolder = false
    private var imageWidth = 0
    private var imageHeight = 0

    fun load(url: String?): FrescoImageHelper {
        builder.url(url)
        return this
    }

    fun load(uri: Uri?): FrescoImageHelper {
        builder.uri(uri)
        return this
    }

    fun load(file: java.io.File?): FrescoImageHelper {
        builder.uri(file?.let { Uri.fromFile(it) })
        return this
    }

    fun load(resId: Int): FrescoImageHelper {
        builder.uri(Uri.parse("res:///$resId"))
        return this
    }

    /** Whether a GIF/long-image corner tag is chosen from the picture; this image layer draws no tags. */
    fun autoTag(autoTag: Boolean): FrescoImageHelper {
        this.autoTag = autoTag
        return this
    }

    private var autoTag = false

    fun scaleType(scaleType: KKScaleType?): FrescoImageHelper {
        builder.scaleType(scaleType)
        return this
    }

    fun placeHolder(resId: Int): FrescoImageHelper {
        placeHolderResId = resId
        return this
    }

    fun forceNoPlaceHolder(): FrescoImageHelper {
        noPlaceHolder = true
        return this
    }

    fun errorPlaceHolder(resId: Int): FrescoImageHelper {
        builder.errorPlaceHolder(resId)
        return this
    }

    fun roundingParams(param: KKRoundingParam?): FrescoImageHelper {
        builder.roundingParam(param)
        return this
    }

    fun imageWidth(width: Int): FrescoImageHelper {
        imageWidth = width
        return this
    }

    fun imageHeight(height: Int): FrescoImageHelper {
        imageHeight = height
        return this
    }

    fun resizeOptions(option: KKResizeSizeOption?): FrescoImageHelper {
        option ?: return this
        if (option.mode == 1) {
            builder.resize(option.size, option.size)
        } else {
            builder.resize(option.width, option.height)
        }
        return this
    }

    fun resizeOptions(width: Int, height: Int): FrescoImageHelper {
        builder.resize(width, height)
        return this
    }

    fun aspectRatio(ratio: Float): FrescoImageHelper {
        builder.aspectRatio(ratio)
        return this
    }

    fun requestPriority(priority: KKPriority): FrescoImageHelper {
        builder.priority(priority)
        return this
    }

    fun callback(callback: ImageLoadCallback?): FrescoImageHelper {
        builder.callback(callback?.let { wrap(it) })
        return this
    }

    fun into(view: IKKSimpleDraweeView?) {
        builder.placeHolder(if (noPlaceHolder) 0 else placeHolderResId)
        if (imageWidth > 0 || imageHeight > 0) {
            builder.resize(imageWidth, imageHeight)
        }
        builder.into(view)
    }

    /**
     * 取解码后的位图，结果在主线程回调
     */
    fun fetchDecode(context: Context?, target: Target?) {
        builder.fetchBitmap(object : FetchBitmapUiCallback() {
            override fun onSuccess(bitmap: Bitmap) {
                target?.onSuccess(bitmap)
            }

            override fun onFailure(throwable: Throwable) {
                target?.onFailure(throwable)
            }
        })
    }

    /**
     * 只下载到磁盘缓存（预加载），不解码
     */
    fun fetchDisk(context: Context?, callback: FetchDiskCallback?) {
        builder.fetchDisk(callback)
    }

    private fun wrap(callback: ImageLoadCallback): KKImageLoadCallback = object : KKImageLoadCallback {
        override fun onStart(fromCache: Boolean) {
            callback.onStart()
        }

        override fun onImageSet(lastImage: Boolean, imageInfo: KKImageInfo, information: KKAnimationInformation) {
            callback.onImageSet(imageInfo, information)
        }

        override fun onFailure(exception: Throwable) {
            callback.onFailure(exception)
        }

        override fun onRelease() {
        }

        override fun onEnd(success: Boolean) {
            callback.onEnd()
        }
    }

    /**
     * 位图加载结果
     */
    interface Target {
        fun onSuccess(bitmap: Bitmap)

        fun onFailure(throwable: Throwable?) {}
    }

    companion object {
        @JvmStatic
        fun create(): FrescoImageHelper = FrescoImageHelper()

        /**
         * The shared-element move of a picture between two screens: bounds and image matrix (each
         * view's own scale type, from and to, gives the matrix at each end).
         */
        @JvmStatic
        fun createTransitionSet(from: KKScaleType, to: KKScaleType): android.transition.TransitionSet =
            android.transition.TransitionSet().addTransition(android.transition.ChangeBounds())
                .addTransition(android.transition.ChangeImageTransform())

        @JvmStatic
        fun startAnimatable(view: View?) {
            ((view as? ImageView)?.drawable as? Animatable)?.start()
        }

        @JvmStatic
        fun stopAnimatable(view: View?) {
            ((view as? ImageView)?.drawable as? Animatable)?.stop()
        }

        /**
         * 磁盘缓存是否在外部存储上（外部存储可用时缓存放在外部存储）
         */
        @JvmStatic
        fun isDiskCacheInSDCard(): Boolean {
            return Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
        }

        /**
         * 高清漫画图的缓存键
         */
        @JvmStatic
        fun getHighComicDetailImageCacheKey(url: String?): String? {
            return url?.substringBefore('?')
        }

        /**
         * 高宽比超过 ratio 视为长图
         */
        @JvmStatic
        fun isLongImage(height: Int, width: Int, ratio: Float): Boolean {
            return width > 0 && height.toFloat() / width > ratio
        }
    }
}
