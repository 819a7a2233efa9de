/*
 * Shows one local picture in a preview pane, choosing by MIME type between a tiled zoomable view
 * for still images and a drawee view driven by a GIF player for GIFs. showImage sends the model to
 * showDynamicImage or showStaticImage, and each of those hides the other child and stops any
 * running GIF player, so one child is visible at a time. Still images go through loadImage, which
 * may prefetch first and then sets the image once. That single set is guarded by a generation
 * counter and a loaded flag shared with the callbacks posted through ThreadPoolUtils.
 */
package com.minotia.localpic.normal_cover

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
import org.jetbrains.cyvetec.anko.wrapContent

/**
 * 图片显示视图，含标准图片，gif，bestgif
 */
internal class PreviewSelectNormalCoverImageView : FrameLayout {

    /**
     * Tiled still-image child; it can be written only inside this class and is set while a
     * constructor builds the layout.
     */
    var image: SubsamplingScaleImageView? = null
        private set
    private var dynamicImage: KKSimpleDraweeView? = null
    /**
     * Player for the GIF currently shown, kept so that the next showImage call can stop it before
     * another starts.
     */
    private var gifPlayer: IKKGifPlayer? = null
    /**
     * View ids given to the two children; property initialisers run before any constructor body,
     * so the children get 0 and 1.
     */
    var logImageViewId = 0
    var dynamicViewId = 1
    /**
     * Set once the current still-image load has called setImage; it is read and written from
     * callbacks posted by ThreadPoolUtils, hence volatile.
     */
    @Volatile
    private var imageLoaded = false
    /**
     * Bumped on every loadImage call, and each callback compares its captured value with it so
     * only the latest load may set the image. Example: load A captures 1, load B captures 2, and
     * A's late callback sees 1 != 2 and does nothing.
     */
    @Volatile
    private var loadGeneration = 0
    // Anko自定义 View
    constructor(context: Context?) : super(context) {
        // Builds a grey-backed frame with both children stacked and centred; all three
        // constructors repeat this layout, so every way of creating the view gets them.
        frameLayout {
            backgroundColor = resources.getColor(R.color.color_E6E6E6)
            image = ankoView({ SubsamplingScaleImageView(it) }, 0) {
                id = logImageViewId
            }.lparams(
                width = wrapContent,
                height = wrapContent
            ) {
                gravity = Gravity.CENTER
            }
            dynamicImage = ankoView({ KKSimpleDraweeView(it) }, 0) {
                id = dynamicViewId
            }.lparams(
                width = wrapContent,
                height = wrapContent
            ) {
                gravity = Gravity.CENTER
            }
        }
    }

    // Anko自定义 View
    constructor(context: Context?, attributeSet: AttributeSet?) : super(context, attributeSet) {
        frameLayout {
            backgroundColor = resources.getColor(R.color.color_E6E6E6)
            image = ankoView({ SubsamplingScaleImageView(it) }, 0) {
                id = logImageViewId
            }.lparams(
                width = wrapContent,
                height = wrapContent
            ) {
                gravity = Gravity.CENTER
            }
            dynamicImage = ankoView({ KKSimpleDraweeView(it) }, 0) {
                id = dynamicViewId
            }.lparams(
                width = wrapContent,
                height = wrapContent
            ) {
                gravity = Gravity.CENTER
            }
        }
    }

    // Anko自定义 View
    constructor(
        context: Context?,
        attributeSet: AttributeSet?,
        defStyle: Int
    ) : super(context, attributeSet, defStyle) {
        frameLayout {
            backgroundColor = resources.getColor(R.color.color_E6E6E6)
            image = ankoView({ SubsamplingScaleImageView(it) }, 0) {
                id = logImageViewId
            }.lparams(
                width = wrapContent,
                height = wrapContent
            ) {
                gravity = Gravity.CENTER
            }
            dynamicImage = ankoView({ KKSimpleDraweeView(it) }, 0) {
                id = dynamicViewId
            }.lparams(
                width = wrapContent,
                height = wrapContent
            ) {
                gravity = Gravity.CENTER
            }
        }
    }

    /**
     * A null model is ignored; GIF MIME types take the animated path and everything else uses the
     * tiled view.
     */
    fun showImage(model: LocalImageModel?) {
        if (model == null) return
        if (PictureMimeType.isGif(model.mimeType)) { // Gif Image
            showDynamicImage(model)
        } else {
            showStaticImage(model)
        }
    }

    private fun getModelPath(model: LocalImageModel): String? {
        return model.displayName.toFileUri()
    }

    fun String?.toFileUri(): String {
        if (TextUtils.isEmpty(this)) return ""
        return if (this!!.startsWith("file://")) this
        else "file://$this"
    }

    /**
     * Same conversion as getModelPath; its result is passed to Uri.parse as the player's secondary
     * URI.
     */
    private fun getModelUri(model: LocalImageModel): String? {
        return model.displayName.toFileUri()
    }

    private fun showDynamicImage(model: LocalImageModel) {
        // Both children are hidden first and then only the drawee is shown, so the tiled view
        // stays hidden while a GIF plays.
        image?.visibility = View.INVISIBLE
        dynamicImage?.visibility = View.INVISIBLE
        val imagePath = getModelPath(model)
        val bestGifUrl = getModelUri(model)
        dynamicImage?.visibility = View.VISIBLE
        // Clears the drawee's old controller and stops the previous player before a new one is
        // attached to the same view.
        dynamicImage?.setController(null as KKPipelineDraweeControllerBuilderWrapper?)
        gifPlayer?.stop()
        val playPolicy = PlayPolicy.Auto_Always
        val kkGifPlayer = KKGifPlayer.with(context)
            .load(imagePath)
            .scaleType(KKScaleType.FIT_CENTER)
            .playPolicy(playPolicy)
            .secondaryUri(Uri.parse(bestGifUrl))
            .into(dynamicImage)

        // The latest player is kept until the next GIF or showStaticImage stops it.
        gifPlayer = kkGifPlayer
        // The listener claims confirmed single taps; the touch listener below returns whatever the
        // detector reports as handled for each event.
        val detector = GestureDetector(
            context,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                   return true
                }
            }
        )

        dynamicImage?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    return detector.onTouchEvent(event)
            }
        })
    }

    private fun showStaticImage(model: LocalImageModel) {
        // Reverse of the GIF path: the drawee is hidden and the previous player is stopped and
        // dropped, so nothing keeps animating behind the still image.
        dynamicImage?.visibility = View.INVISIBLE
        image?.visibility = View.VISIBLE
        gifPlayer?.stop()
        gifPlayer = null
        val uri = getModelUri(model)
        with(image) {
            // Tiling and zoom settings are applied on every call before loading; each call uses a
            // safe call because the view may be null.
            this?.setDoubleTapZoomScale(1.6F)
            this?.setOrientation(-1)
            this?.setMinimumTileDpi(160)
            this?.setMaxTileSize(4069, 4069)
            this?.setMinimumScaleType(7)
        }
        loadImage(uri.toString())
    }

    private fun loadImage(uri: String) {
        // Resets the flag and takes a new generation, so callbacks from any earlier load are
        // ignored from here on.
        imageLoaded = false
        val generation = ++loadGeneration
        // When isCached returns false, the URI is set at once and neither a prefetch nor the
        // delayed fallback is started.
        if (!PicActivityHelper.isCached(
                uri,
                PicActivityHelper.screenWidth,
                PicActivityHelper.designWidth
            )
        ) {
            image?.setImage(ImageSource.uri(uri))
            return
        }
        // Otherwise a prefetch runs, and success, failure and the delayed fallback can each set
        // the image. The flag plus generation check let only the first of them act, so setImage
        // runs at most once per load.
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

                override fun onFailure(throwable: Throwable) {
                    ThreadPoolUtils.post(Runnable {
                        if (!imageLoaded && generation == loadGeneration) {
                            imageLoaded = true
                            image?.setImage(ImageSource.uri(uri))
                        }
                    })
                }
            })
        // Fallback: show the image after 300 ms if the prefetch has not finished yet
        ThreadPoolUtils.postDelayed(Runnable {
            // Checked the same way as the prefetch callbacks: if one of them already ran, the flag
            // is true and this does nothing.
            if (!imageLoaded && generation == loadGeneration) {
                imageLoaded = true
                image?.setImage(ImageSource.uri(uri))
            }
        }, 300)
    }
}
