/*
 * A FrameLayout that previews one local image by stacking a zoomable tiled image view and a drawee
 * view full-size in one frame. showImage sends GIF mime types to the drawee, which gets a GIF
 * player, and all other types to the tiled view; each route shows its own view and hides the
 * other. The GIF player is shared state that both routes stop before loading. For a static image,
 * a prefetch callback races a 300 ms timer, and a loaded flag plus a generation counter let only
 * the first of them for the current load call setImage.
 */
package com.minotia.localpic.chartstory_pic

import android.net.Uri
import android.annotation.SuppressLint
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

class PreviewSelectForChartStoryImageView : FrameLayout {

    /**
     * Property initializers and init blocks run in declaration order, so this is already set when
     * init reads it as the tiled view's id; changing it later does not re-id the view.
     */
    var logImageViewId = 0

    var image: SubsamplingScaleImageView? = null
        private set

    // gif不需要点击图片
    private var dynamicView: KKSimpleDraweeView? = null
    /**
     * Read once in init as the drawee's id, like logImageViewId.
     */
    var dynamicViewId = 1

    /**
     * Reset to false by every loadImage and set by whichever of prefetch success, prefetch failure
     * or the timer acts first.
     */
    @Volatile
    private var imageLoaded = false

    /**
     * Each loadImage bumps this, and its callbacks capture their value. Example: load A gets 1 and
     * load B gets 2, so A's late callback sees 1 != 2 and does nothing.
     */
    @Volatile
    private var loadGeneration = 0

    private var gifPlayer: IKKGifPlayer? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        // The drawee is added second, so it draws above the tiled view.
        frameLayout {
            backgroundColor = this.resources.getColor(R.color.color_E6E6E6)
            image = ankoView({ SubsamplingScaleImageView(it) }, 0) {
                id = logImageViewId
            }.lparams(width = matchParent, height = matchParent) {
                gravity = Gravity.CENTER
            }
            dynamicView = ankoView({ KKSimpleDraweeView(it) }, 0) {
                id = dynamicViewId
            }.lparams(width = matchParent, height = matchParent) {
                gravity = Gravity.CENTER
            }
        }
    }


    /**
     * A null model is ignored, which leaves the current image on screen.
     */
    fun showImage(model: LocalImageModel?) {
        if (model == null) return
        if (PictureMimeType.isGif(model.mimeType)) {
            showDynamicImage(model)
        } else {
            showStaticImage(model)
        }
    }

    private fun getPrimaryUri(model: LocalImageModel): String {
        return model.displayName.toFileUri()
    }

    fun String?.toFileUri(): String {
        return if (TextUtils.isEmpty(this)) {
            ""
        } else if (this!!.startsWith("file://")) this
        else "file://$this"
    }

    /**
     * Built from the same displayName as getPrimaryUri, so both URIs are always equal.
     */
    private fun getSecondaryUri(model: LocalImageModel): String {
        return model.displayName.toFileUri()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun showDynamicImage(model: LocalImageModel) {
        image?.visibility = View.INVISIBLE
        dynamicView?.visibility = View.INVISIBLE
        val primaryUri = getPrimaryUri(model)
        val secondaryUri = getSecondaryUri(model)
        dynamicView?.visibility = View.VISIBLE
        // Clears the old controller and stops the previous player before the new request is bound.
        dynamicView?.setController(null as KKPipelineDraweeControllerBuilderWrapper?)
        gifPlayer?.stop()
        // The touch listener returns the detector's result, so events the detector reports as
        // handled do not reach the view's own touch handling.
        val gestureDetector =
            GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    return true
                }
            })

        val request = KKGifPlayer.with(context)
            .load(primaryUri)
            .scaleType(KKScaleType.FIT_CENTER)
            .playPolicy(PlayPolicy.Auto_Always)
            .secondaryUri(Uri.parse(secondaryUri))
            .into(dynamicView)
        // The latest player is kept until the next GIF or showStaticImage stops it.
        gifPlayer = request
        dynamicView?.setOnTouchListener { v, event ->
            gestureDetector.onTouchEvent(
                event
            )
        }
    }

    private fun showStaticImage(model: LocalImageModel) {
        dynamicView?.visibility = View.INVISIBLE
        image?.visibility = View.VISIBLE
        // The player is stopped and cleared so that no GIF keeps playing behind the static view.
        if (gifPlayer != null) {
            gifPlayer?.stop()
            gifPlayer = null
        }
        val secondaryUri = getSecondaryUri(model)
        // These settings are applied again on every static show, before the load starts.
        image?.apply {
            this.setDoubleTapZoomScale(1.6f)
            this.setOrientation(-1)
            this.setMinimumTileDpi(160)
            this.setMaxTileSize(4069, 4069)
            this.setMinimumScaleType(7)
        }
        loadImage(secondaryUri)
    }


    private fun loadImage(uri: String) {
        imageLoaded = false
        val generation = ++loadGeneration
        // The prefetch-and-timeout path is used only when isCached reports true for this URI at
        // these widths.
        val loadLargeImage =
            PicActivityHelper.isCached(uri, PicActivityHelper.screenWidth, PicActivityHelper.designWidth)
        if (loadLargeImage) {
            PicActivityHelper.prefetch(uri, PicActivityHelper.screenWidth, PicActivityHelper.designWidth)
                .fetch(object : PreFetchBitmapCallback {
                    override fun onSuccess(request: Request) {
                        ThreadPoolUtils.post(Runnable {
                            if (!imageLoaded && generation == loadGeneration) {
                                imageLoaded = true
                                image?.setImage(ImageSource.uri(uri))
                            }
                        })
                    }

                    // On failure the image is still set, so the view attempts the load itself.
                    override fun onFailure(throwable: Throwable) {
                        ThreadPoolUtils.post(Runnable {
                            if (!imageLoaded && generation == loadGeneration) {
                                imageLoaded = true
                                image?.setImage(ImageSource.uri(uri)) // 解码不成功，也调用
                            }
                        })
                    }
                })
            // The timer caps the wait. Example: if the prefetch takes 500 ms, the timer sets the
            // image at 300 ms, and the later callback then finds imageLoaded true and skips.
            ThreadPoolUtils.postDelayed(object : Runnable {
                override fun run() {
                    if (!imageLoaded && generation == loadGeneration) {
                        imageLoaded = true
                        image?.setImage(ImageSource.uri(uri)) // 解码耗时，执行结合ui做个超时策略，以ui体验为重
                    }
                }
            }, 300)
        } else {
            // The image is set at once, and the generation bump above still stops pending
            // callbacks of an older load from replacing it.
            image?.setImage(ImageSource.uri(uri))
        }
    }

}
