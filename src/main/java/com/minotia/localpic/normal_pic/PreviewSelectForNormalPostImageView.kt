/*
 * Shows one selected local picture: GIFs go to a drawee view driven by a GIF player, and other
 * images go to a pan-and-zoom scale view beneath it in the same frame. showMedia picks the path by
 * MIME type, and each path hides the other view and stops any running GIF player. Still images
 * first pass through PicActivityHelper.compress. A generation counter and a shown flag, shared by
 * the prefetch callbacks and a timeout, let only the newest request set the image, and only once.
 */
package com.minotia.localpic.normal_pic

import android.net.Uri
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import com.cyvetec.fresco.stub.KKPipelineDraweeControllerBuilderWrapper
import com.cyvetec.image.impl.KKGifPlayer
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.base.utils.ThreadPoolUtils
import com.cyvetec.library.image.callback.PreFetchBitmapCallback
import com.cyvetec.library.image.proxy.IKKGifPlayer
import com.cyvetec.library.image.request.Request
import com.cyvetec.library.image.request.param.KKScaleType
import com.cyvetec.library.image.request.param.PlayPolicy
import com.cyvetec.library.ui.scaleview.ImageSource
import com.cyvetec.library.ui.scaleview.SubsamplingScaleImageView
import com.luck.picture.lib.R
import com.luck.picture.lib.config.PictureMimeType
import com.minotia.localpic.pic_base.PicActivityHelper
import com.minotia.model.LocalImageModel

import org.jetbrains.cyvetec.anko.backgroundColor
import org.jetbrains.cyvetec.anko.custom.ankoView
import org.jetbrains.cyvetec.anko.frameLayout
import org.jetbrains.cyvetec.anko.matchParent

/**
 * 普通贴图预览界面视图
 */
class PreviewSelectForNormalPostImageView : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * 静态长图预览视图
     *
     * SubsamplingScaleImageView 是一个支持手势【平移、缩放】的ImageView
     */
    private var scaleImageView: SubsamplingScaleImageView? = null
    /**
     * 动图、GIF 展示的View
     */
    private var dynamicImageView: KKSimpleDraweeView? = null
    /**
     * KKSimpleDraweeView 代理，负责GIF资源的加载
     *
     * 支持播放/暂停
     */
    private var gifPlayer: IKKGifPlayer? = null
    /**
     * scaleImageView 是否已设置图片
     */
    @Volatile
    private var imageShown: Boolean = false
    /**
     * 当前静态图加载的序号
     */
    @Volatile
    private var loadGeneration: Int = 0

    /**
     * 静态长图预览展示控件的 id
     */
    var logImageViewId = 0
    /**
     * 动图、GIF 展示控件的 id
     */
    var dynamicViewId = 1

    /**
     * 图片压缩监听器
     */
    private var compressListener: PicActivityHelper.OnCompressListener? = null

    /**
     * Properties declared above are initialized before this block, so the views get ids 0 and 1;
     * assigning logImageViewId or dynamicViewId later does not re-id built views. The drawee view
     * is added second, so at full size it draws over the scale view, which is why both show
     * methods set both visibilities.
     */
    init {
        frameLayout {
            backgroundColor = resources.getColor(R.color.color_E6E6E6)

            //静态图片预览
            scaleImageView = ankoView({ SubsamplingScaleImageView(it) }, theme = 0) {
                id = logImageViewId
            }.lparams(matchParent, matchParent) {
                gravity = Gravity.CENTER
            }
            //动画图片显示
            dynamicImageView = ankoView({ KKSimpleDraweeView(it) }, theme = 0) {
                id = dynamicViewId
            }.lparams(matchParent, matchParent) {
                gravity = Gravity.CENTER
            }
        }
    }

    /**
     * The listener is read when each still image is loaded, so it must be set before showMedia to
     * apply to that load.
     */
    fun setCompressListener(listener: PicActivityHelper.OnCompressListener?) {
        compressListener = listener
    }

    /**
     * 展示选中的媒体文件（图片或者动画）
     */
    fun showMedia(localMedia: LocalImageModel) {
        // Only the MIME type decides the path; every type that isGif rejects goes to the scale
        // view.
        if (PictureMimeType.isGif(localMedia.mimeType)) {
            showDynamicImage(localMedia)//展示动图
        } else {
            showStaticImage(localMedia)//展示静图
        }
    }

    /**
     * Built from displayName, like getPreviewUri, so the player's main and secondary URIs are the
     * same string.
     */
    private fun getOriginalUri(item: LocalImageModel): String {
        return toFileUri(item.displayName)
    }

    /**
     * Returns file:// uri string for local file path. If input is file:// uri, returns same string.
     */
    fun toFileUri(filePath: String?): String {
        if (TextUtils.isEmpty(filePath)) {
            return  ""
        }
        return if (filePath != null && filePath.startsWith("file://")) {
            filePath
        } else "file://$filePath"
    }

    private fun getPreviewUri(item: LocalImageModel): String {
        return toFileUri(item.displayName)
    }

    fun getImage(): SubsamplingScaleImageView? {
        return scaleImageView
    }

    /**
     * 展示一个动态GIF图
     */
    private fun showDynamicImage(item: LocalImageModel) {
        scaleImageView?.visibility = View.INVISIBLE
        dynamicImageView?.visibility = View.INVISIBLE
        val originUri = getOriginalUri(item)
        val previewUri = getPreviewUri(item)
        dynamicImageView?.visibility = View.VISIBLE

        // Clearing the controller and stopping the earlier player before building a new one keeps
        // the previous GIF from playing on in the reused view.
        dynamicImageView?.setController(null as KKPipelineDraweeControllerBuilderWrapper?)//清空view controller
        gifPlayer?.stop()

        val player = KKGifPlayer.with(context)
                .load(originUri)
                .scaleType(KKScaleType.FIT_CENTER)
                .playPolicy(PlayPolicy.Auto_Always)
                .secondaryUri(Uri.parse(previewUri))
                .into(dynamicImageView)

        // The latest player is kept until the next GIF or showStaticImage stops it.
        gifPlayer = player

        // 拦截单击事件
        val intercepterDetector = GestureDetector(context,
                object : GestureDetector.SimpleOnGestureListener() {
                    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                        return true
                    }
                })

        // Every touch on the drawee view is fed to the detector, whose result decides whether the
        // view consumes the event.
        dynamicImageView?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                return intercepterDetector.onTouchEvent(event)
            }
        })
    }

    /**
     * 展示一张静态图片
     */
    private fun showStaticImage(item: LocalImageModel) {
        dynamicImageView?.visibility = View.INVISIBLE
        scaleImageView?.visibility = View.VISIBLE

        // Releasing the player leaves no animation running behind the still image.
        gifPlayer?.stop()
        gifPlayer = null

        scaleImageView?.apply {
            setDoubleTapZoomScale(1.6f)//双击放大倍数

            setOrientation(-1)
            setMinimumTileDpi(160)
            setMaxTileSize(4069, 4069)
            setMinimumScaleType(7)
        }


        //尝试显示预加载的图片
        tryShowPrefetchImage(item)
    }

    private fun tryShowPrefetchImage(item: LocalImageModel) {
        // A new generation is taken on each call and captured by the callbacks. For example, if
        // image A gets generation 1 and B then gets 2, A's late callbacks compare 1 with 2 and set
        // nothing.
        imageShown = false
        val generation = ++loadGeneration
        PicActivityHelper.compress(item, 29999, compressListener, { _ ->
            val fetchPath = if (item.original) {

                // Original images load from filePath and others from displayName; a null path
                // becomes an empty string.
                item.filePath ?: ""
            } else {
                item.displayName ?: ""
            }

            // Only a path already cached at screen width against design width waits for a
            // prefetch. Any other path is handed straight to the scale view, which loads it
            // itself.
            if (PicActivityHelper.isCached(fetchPath, PicActivityHelper.screenWidth, PicActivityHelper.designWidth)) {
                val imagePath = fetchPath
                PicActivityHelper.prefetch(fetchPath, PicActivityHelper.screenWidth, PicActivityHelper.designWidth)
                        .fetch(object : PreFetchBitmapCallback {
                            override fun onSuccess(request: Request) {
                                ThreadPoolUtils.runOnMainThread(Runnable {
                                    // This check-and-set, run on the main thread, lets the first
                                    // of success, failure or timeout show the image and turns the
                                    // rest into no-ops.
                                    if (!imageShown && generation == loadGeneration) {
                                        imageShown = true
                                        scaleImageView?.setImage(ImageSource.uri(imagePath))//显示大图
                                    }
                                })
                            }

                            // Failure shows the same path as success, so a failed prefetch still
                            // leaves the scale view to decode the file.
                            override fun onFailure(t: Throwable) {
                                ThreadPoolUtils.runOnMainThread(Runnable {
                                    if (!imageShown && generation == loadGeneration) {
                                        imageShown = true
                                        scaleImageView?.setImage(ImageSource.uri(imagePath))//显示大图
                                    }
                                })
                            }
                        })
                // This is the fallback when neither prefetch callback has shown this generation's
                // image within 300 ms. It shows the image anyway, so a slow prefetch does not keep
                // the preview blank much past that delay.
                ThreadPoolUtils.postDelayed(Runnable {
                    if (!imageShown && generation == loadGeneration) {
                        imageShown = true
                        scaleImageView?.setImage(ImageSource.uri(imagePath))//显示大图
                    }
                }, 300L)//显示，最长等待300ms
            } else {
                scaleImageView?.setImage(ImageSource.uri(fetchPath))//显示大图
            }
        })
    }

}
