/*
 * Shows one local media item for a long-post preview, either as an animated image or as a tiled,
 * zoomable still image. showMedia picks the path by mime type: GIFs go to showDynamicImage, which
 * plays them through a KKGifPlayer kept in gifPlayer; other images go to showStaticImage, which
 * stops that player, sets up the tiled view and calls tryShowPrefetchImage. That method runs
 * PicActivityHelper.compress and, in its callback, sets the image either at once or on the first
 * of a prefetch result or a 300 ms timer. loadSeq and imageLoaded are shared by those callbacks so
 * that only the newest load sets the image, and only once.
 */
package com.minotia.localpic.long_pic

import android.net.Uri
import org.jetbrains.cyvetec.anko.custom.ankoView
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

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
import org.jetbrains.cyvetec.anko.frameLayout
import org.jetbrains.cyvetec.anko.matchParent

/**
 * des 长帖媒体管理 预览图片
 */
class PreviewSelectForLongPostImageView : FrameLayout {

    /**图片展示控件*/
    var image: SubsamplingScaleImageView? = null
        /**
         * Only this class assigns the view, which happens in each constructor, so callers can read
         * it but not replace it.
         */
        private set
    /**图片控件id*/
    var logImageViewId = 0
    /**动态图片展示控件*/
    private var dynamicImage: KKSimpleDraweeView? = null
    /**
     * Like logImageViewId, this is read only while a constructor builds the views, so changing it
     * later does not change the id of an existing view.
     */
    var dynamicViewId = 1

    /**
     * Holds the player started by the latest showDynamicImage call so that a later GIF or still
     * image can stop it first.
     */
    private var gifPlayer: IKKGifPlayer? = null

    /**图片压缩回调*/
    var compressListener: PicActivityHelper.OnCompressListener? = null

    /**
     * 目前是否已经在图片中展示小图
     */
    @Volatile
    private var imageLoaded: Boolean = false

    /**
     * 当前加载序号，只有最新一次加载的回调才会设置图片
     */
    @Volatile
    private var loadSeq: Int = 0

    /**
     * All three constructors build the same nested FrameLayout, with the still view first and the
     * animated view on top, both filling the parent and centered.
     */
    constructor(ctx: Context) : super(ctx) {
        frameLayout {
            backgroundColor = resources.getColor(R.color.color_E6E6E6)
            image = ankoView(::SubsamplingScaleImageView, 0) {
                id = logImageViewId
            }.lparams(matchParent, matchParent) { gravity = Gravity.CENTER }
            dynamicImage = ankoView(::KKSimpleDraweeView, 0) {
                id = dynamicViewId
            }.lparams(matchParent, matchParent) { gravity = Gravity.CENTER }
        }
    }

    constructor(ctx: Context, attr: AttributeSet?) : super(ctx, attr) {
        frameLayout {
            backgroundColor = resources.getColor(R.color.color_E6E6E6)
            image = ankoView(::SubsamplingScaleImageView, 0) {
                id = logImageViewId
            }.lparams(matchParent, matchParent) { gravity = Gravity.CENTER }
            dynamicImage = ankoView(::KKSimpleDraweeView, 0) {
                id = dynamicViewId
            }.lparams(matchParent, matchParent) { gravity = Gravity.CENTER }
        }
    }

    constructor(ctx: Context, attr: AttributeSet?, defStyleAttr: Int) : super(
        ctx,
        attr,
        defStyleAttr
    ) {
        frameLayout {
            backgroundColor = resources.getColor(R.color.color_E6E6E6)
            image = ankoView(::SubsamplingScaleImageView, 0) {
                id = logImageViewId
            }.lparams(matchParent, matchParent) { gravity = Gravity.CENTER }
            dynamicImage = ankoView(::KKSimpleDraweeView, 0) {
                id = dynamicViewId
            }.lparams(matchParent, matchParent) { gravity = Gravity.CENTER }
        }
    }


    /**
     * 展示本地媒体
     */
    fun showMedia(model: LocalImageModel?) {
        // A null model is ignored, and the views keep whatever they last showed.
        model?.let {
            if (PictureMimeType.isGif(model.mimeType)) {
                showDynamicImage(model)
            } else {
                showStaticImage(model)
            }
        }
    }

    /**
     * Builds the URI from displayName, not filePath, through toFileUri.
     */
    private fun getPrimaryUri(model: LocalImageModel): String {
        return toFileUri(model.displayName)
    }

    fun toFileUri(path: String?): String {
        if (TextUtils.isEmpty(path)){
            return ""
        }
        val end = "file://"
        if (path!!.startsWith(end)){
            return path
        }
        return  "$end$path"

    }

    /**
     * Built the same way as getPrimaryUri and passed to the GIF player as its secondary URI.
     */
    private fun getFallbackUri(model: LocalImageModel): String {
        return toFileUri(model.displayName)
    }

    /**
     * 展示动态图片
     */
    private fun showDynamicImage(model: LocalImageModel) {
        // Both views are hidden before the new source is set up, and then only the animated view
        // is shown again.
        image?.visibility = View.INVISIBLE
        dynamicImage?.visibility = View.INVISIBLE
        val primary = getPrimaryUri(model)
        val fallback = getFallbackUri(model)
        dynamicImage?.visibility = View.VISIBLE
        // Clears the drawee's old controller and stops the previous player, so an earlier GIF
        // stops before the new one is bound.
        dynamicImage?.setController(null)
        gifPlayer?.stop()
        val playPolicy: PlayPolicy = PlayPolicy.Auto_Always
        val kkPlayer =
            KKGifPlayer.with(context).load(primary).scaleType(KKScaleType.FIT_CENTER).playPolicy(playPolicy)
                .secondaryUri(Uri.parse(fallback)).into(dynamicImage)
        // The previous player is stopped above and the current one stored, so stop() reaches it.
        // showStaticImage clears it afterwards.
        gifPlayer = kkPlayer

        // The listener accepts confirmed single taps and does nothing else with them.
        val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                return true
            }
        })

        // Touches on the animated view are consumed only when the detector reports them handled.
        dynamicImage?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                return gestureDetector.onTouchEvent(event)
            }
        })
    }

    private fun showStaticImage(model: LocalImageModel) {
        dynamicImage?.visibility = View.INVISIBLE
        image?.visibility = View.VISIBLE
        //切换回静态展示，需要停止动态图片
        gifPlayer?.stop()
        gifPlayer = null
        image?.run {
            // These settings are applied before tryShowPrefetchImage, so they are in place when
            // setImage is called in its callback.
            this.setDoubleTapZoomScale(1.6f)
            this.setOrientation(-1)
            //不想让切片过小
            this.setMinimumTileDpi(160)
            this.setMaxTileSize(4069, 4069)
            this.setMinimumScaleType(7)
        }

        tryShowPrefetchImage(model)
    }

    /**
     * 预览图片
     * @param model 图片源
     */
    private fun tryShowPrefetchImage(model: LocalImageModel) {
        // Resetting imageLoaded and taking a new sequence number makes callbacks from any earlier
        // load fail the seq == loadSeq check. For example, after two quick calls seq is 2, and
        // results for load 1 are dropped.
        imageLoaded = false
        val seq = ++loadSeq
        PicActivityHelper.compress(
            model,
            29999,
            compressListener
        ) {
            // Original images load from filePath and the others from displayName; a null path
            // becomes an empty string.
            val uri= if (model.original == true) {
                model.filePath ?: ""
            } else {
                model.displayName?: ""
            }
            val result = PicActivityHelper.isCached(
                uri,
                PicActivityHelper.screenWidth,
                PicActivityHelper.designWidth
            )
            // When isCached returns true, the image is prefetched first and then set. Otherwise it
            // is set straight away.
            if (result) {
                PicActivityHelper.prefetch(
                    uri,
                    PicActivityHelper.screenWidth,
                    PicActivityHelper.designWidth
                )
                    .fetch(object : PreFetchBitmapCallback {
                        override fun onSuccess(request: Request) {
                            ThreadPoolUtils.runOnMainThread(Runnable {
                                // Success and failure are handled the same way: the first callback
                                // for the current load sets the image, and imageLoaded blocks a
                                // second one.
                                if (imageLoaded.not() && seq == loadSeq) {
                                    imageLoaded = true
                                    image?.setImage(ImageSource.uri(uri))
                                }
                            })
                        }
                        override fun onFailure(throwable: Throwable) {
                            ThreadPoolUtils.runOnMainThread(Runnable {
                                if (imageLoaded.not() && seq == loadSeq) {
                                    imageLoaded = true
                                    image?.setImage(ImageSource.uri(uri))
                                }
                            })
                        }
                    })
                //300ms 后如果还没展示 直接展示图片
                ThreadPoolUtils.postDelayed(Runnable {
                    // Whichever of this timer and the prefetch callbacks runs first for the
                    // current load sets the image, and the others then do nothing.
                    if (imageLoaded.not() && seq == loadSeq) {
                        imageLoaded = true
                        image?.setImage(ImageSource.uri(uri))
                    }
                }, 300)
            } else {
                // This branch does not check imageLoaded or seq, so it sets the image whenever the
                // compress callback runs.
                image?.setImage(ImageSource.uri(uri))
            }
        }
    }

}
