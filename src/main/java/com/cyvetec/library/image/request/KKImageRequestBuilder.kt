package com.cyvetec.library.image.request

import android.view.View
import com.cyvetec.image.impl.KKGifPlayer
import com.cyvetec.library.image.proxy.IKKGifPlayer

import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import com.cyvetec.library.image.callback.FetchBitmapCallback
import com.cyvetec.library.image.callback.FetchDiskCallback
import com.cyvetec.library.image.callback.IsInDiskCallback
import com.cyvetec.library.image.callback.KKImageLoadCallback
import com.cyvetec.library.image.callback.KKImagePostProcessor
import com.cyvetec.library.image.callback.PreFetchBitmapCallback
import com.cyvetec.library.image.proxy.IKKSimpleDraweeView
import com.cyvetec.library.image.request.param.ImageWidth
import com.cyvetec.library.image.request.param.KKPriority
import com.cyvetec.library.image.request.param.KKRequestLevel
import com.cyvetec.library.image.request.param.KKRotationOptions
import com.cyvetec.library.image.request.param.KKRoundingParam
import com.cyvetec.library.image.request.param.KKScaleType
import com.cyvetec.library.image.request.param.PlayPolicy
import com.cyvetec.library.image.request.param.RetryLoadParam
import android.os.Handler
import android.os.Looper
import java.io.File

/**
 * 图片请求构建：KKImageRequestBuilder.create(是否动图).url(..).scaleType(..).into(view)
 */
class KKImageRequestBuilder private constructor(private val isDynamic: Boolean) {

    private var uri: Uri? = null
    private var thumbUri: Uri? = null
    private var scaleType: KKScaleType? = null
    private var resizeWidth = 0
    private var resizeHeight = 0
    private var placeHolderResId = 0
    private var errorPlaceHolderResId = 0
    private var roundingParam: KKRoundingParam? = null
    private var playPolicy = PlayPolicy.Auto_Always
    private var callback: KKImageLoadCallback? = null
    private var bizType: String? = null
    private var scene: String? = null
    private var aspectRatio = 0f
    private var bitmapConfig: Bitmap.Config? = null
    private var rotationOptions: KKRotationOptions? = null
    private var region: Rect? = null
    private var repeatCount = -1
    private var priority = KKPriority.MEDIUM
    private var requestLevel = KKRequestLevel.FULL_FETCH
    private var postProcessor: KKImagePostProcessor? = null
    private var retryLoadParam: RetryLoadParam? = null

    fun url(url: String?): KKImageRequestBuilder {
        uri = if (url.isNullOrEmpty()) null else Uri.parse(url)
        return this
    }

    fun uri(uri: Uri?): KKImageRequestBuilder {
        this.uri = uri
        return this
    }

    /**
     * 加载本地文件
     */
    fun load(file: File?): KKImageRequestBuilder {
        uri = file?.let { Uri.fromFile(it) }
        return this
    }

    /**
     * 来源是本地文件：没有 scheme 的地址按文件路径处理
     */
    fun localFile(local: Boolean): KKImageRequestBuilder {
        val current = uri
        if (local && current != null && current.scheme == null) {
            uri = Uri.fromFile(File(current.toString()))
        }
        return this
    }

    fun thumbUrl(url: String?): KKImageRequestBuilder {
        thumbUri = if (url.isNullOrEmpty()) null else Uri.parse(url)
        return this
    }

    fun scaleType(scaleType: KKScaleType?): KKImageRequestBuilder {
        this.scaleType = scaleType
        return this
    }

    fun imageWidth(imageWidth: ImageWidth): KKImageRequestBuilder {
        resizeWidth = imageWidth.width
        return this
    }

    fun resizeWidth(width: Int): KKImageRequestBuilder {
        resizeWidth = width
        return this
    }

    fun resizeHeight(height: Int): KKImageRequestBuilder {
        resizeHeight = height
        return this
    }

    /**
     * 按边长缩放成正方形
     */
    fun resize(size: Float): KKImageRequestBuilder = resize(size.toInt(), size.toInt())

    fun resize(width: Int, height: Int): KKImageRequestBuilder {
        resizeWidth = width
        resizeHeight = height
        return this
    }

    fun placeHolder(resId: Int): KKImageRequestBuilder {
        placeHolderResId = resId
        return this
    }

    fun errorPlaceHolder(resId: Int): KKImageRequestBuilder {
        errorPlaceHolderResId = resId
        return this
    }

    fun roundingParam(param: KKRoundingParam?): KKImageRequestBuilder {
        roundingParam = param
        return this
    }

    fun cornerRadius(radius: Float): KKImageRequestBuilder {
        roundingParam = KKRoundingParam.fromCornersRadius(radius)
        return this
    }

    fun playPolicy(policy: PlayPolicy): KKImageRequestBuilder {
        playPolicy = policy
        return this
    }

    fun callback(callback: KKImageLoadCallback?): KKImageRequestBuilder {
        this.callback = callback
        return this
    }

    fun bizType(bizType: String?): KKImageRequestBuilder {
        this.bizType = bizType
        return this
    }

    fun scene(scene: String?): KKImageRequestBuilder {
        this.scene = scene
        return this
    }

    fun aspectRatio(ratio: Float): KKImageRequestBuilder {
        aspectRatio = ratio
        return this
    }

    fun bitmapConfig(config: Bitmap.Config?): KKImageRequestBuilder {
        bitmapConfig = config
        return this
    }

    fun rotationOptions(options: KKRotationOptions?): KKImageRequestBuilder {
        rotationOptions = options
        return this
    }

    fun region(region: Rect?): KKImageRequestBuilder {
        this.region = region
        return this
    }

    fun repeatCount(count: Int): KKImageRequestBuilder {
        repeatCount = count
        return this
    }

    fun priority(priority: KKPriority): KKImageRequestBuilder {
        this.priority = priority
        return this
    }

    fun requestLevel(level: KKRequestLevel): KKImageRequestBuilder {
        requestLevel = level
        return this
    }

    fun postProcessor(processor: KKImagePostProcessor?): KKImageRequestBuilder {
        postProcessor = processor
        return this
    }

    fun isDynamic(): Boolean = isDynamic

    /** Decodes at 1/size of the region's width and height (the region must be set first). */
    fun sampleSize(size: Int): KKImageRequestBuilder {
        val area = region ?: return this
        return resize(area.width() / size, area.height() / size)
    }

    fun retryParam(param: RetryLoadParam?): KKImageRequestBuilder {
        retryLoadParam = param
        return this
    }

    fun build(): Request = Request(
        uri, thumbUri, isDynamic, scaleType, resizeWidth, resizeHeight, placeHolderResId, errorPlaceHolderResId,
        roundingParam, playPolicy, callback, bizType, scene, aspectRatio, bitmapConfig, rotationOptions, region,
        repeatCount, priority, requestLevel, postProcessor, retryLoadParam
    )

    /**
     * 加载到视图；视图为空时不加载
     */
    fun into(view: IKKSimpleDraweeView?) {
        view ?: return
        ImageLoadEngine.load(view, build())
    }

    /**
     * 动图循环播放：true 时不限次数（等同 repeatCount(0)），false 时只播一遍
     */
    fun repeat(repeat: Boolean): KKImageRequestBuilder {
        this.repeatCount = if (repeat) 0 else 1
        return this
    }

    /**
     * 动图地址，与 url 相同的用法
     */
    fun animationUrl(url: String?): KKImageRequestBuilder = url(url)

    /**
     * 作为动图加载到视图，返回控制播放的 player；视图为空时不加载
     */
    fun intoAnimated(view: IKKSimpleDraweeView?): IKKGifPlayer? {
        view ?: return null
        return KKGifPlayer.with((view as? View)?.context)
            .load(uri)
            .scaleType(scaleType)
            .playPolicy(playPolicy)
            .loopCount(repeatCount)
            .into(view)
    }

    /**
     * 预取到缓存
     */
    fun fetch(callback: PreFetchBitmapCallback?) {
        val request = build()
        ImageLoadEngine.fetchBitmap(request, { callback?.onSuccess(request) }, { callback?.onFailure(it) }, true)
    }

    /**
     * 取位图；FetchBitmapUiCallback 在主线程回调，其余在工作线程
     */
    fun fetchBitmap(callback: FetchBitmapCallback?) {
        callback ?: return
        ImageLoadEngine.fetchBitmap(build(), { callback.onSuccess(it) }, { callback.onFailure(it) },
            callback is com.cyvetec.library.image.callback.FetchBitmapUiCallback)
    }

    fun fetchDisk(callback: FetchDiskCallback?) {
        ImageLoadEngine.fetchFile(build(), { callback?.onSuccess(it) }, { callback?.onFailure(it) })
    }

    fun isInDisk(callback: IsInDiskCallback?) {
        val result = ImageLoadEngine.isInDisk(build())
        Handler(Looper.getMainLooper()).post { callback?.onCheckResult(result) }
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun create(isDynamic: Boolean = false): KKImageRequestBuilder = KKImageRequestBuilder(isDynamic)
    }
}
