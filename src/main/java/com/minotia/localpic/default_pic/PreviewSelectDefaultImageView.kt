/*
 * Shows a preview of one local picture. It stacks two full-size children: an animated drawee view
 * for GIFs and a tiled subsampling view for everything else. showImage picks a path by mime type,
 * and the chosen path sets visibility so only that child is shown. The class shares two pieces of
 * state across calls. The first is player, the single active GIF player, which is stopped before
 * it is replaced or dropped. The second is the loading/loadGeneration pair, which lets only the
 * newest static load set an image, and only once. All three constructors build the same view tree.
 */
package com.minotia.localpic.default_pic

import android.content.Context
import android.net.Uri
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
import org.jetbrains.cyvetec.anko.matchParent
import org.jetbrains.cyvetec.anko.backgroundColor
import org.jetbrains.cyvetec.anko.custom.ankoView
import org.jetbrains.cyvetec.anko.frameLayout

/**
 * 默认图片选择器预览页图片
 *
 */
class PreviewSelectDefaultImageView : FrameLayout {

    /**
     * Child that shows static images. It is handed out through getImage so callers can reach its
     * zoom state.
     */
    private var image: SubsamplingScaleImageView? = null

    private var player: IKKGifPlayer? = null

    private var dynamicImageView: KKSimpleDraweeView? = null

    /**
     * Read while the constructors run, so the child gets id 0. Changing this later does not change
     * the id of a child that already exists.
     */
    var logImageViewId = 0

    var dynamicViewId = 1

    /**
     * The drawee view is added after the subsampling view, so it draws on top of it. Both fill the
     * parent, which means visibility alone decides which one is seen.
     */
    constructor(context: Context?) : super(context) {
        frameLayout {
            backgroundColor = resources.getColor(R.color.color_E6E6E6)
            image = ankoView(::SubsamplingScaleImageView, 0) {
                id = logImageViewId
            }.lparams(matchParent, matchParent) {
                gravity = Gravity.CENTER
            }
            dynamicImageView = ankoView(::KKSimpleDraweeView, 0) {
                id = dynamicViewId
            }.lparams(matchParent, matchParent) {
                gravity = Gravity.CENTER
            }
        }
    }

    /**
     * Builds the same tree as the one-argument constructor once FrameLayout has read attrs.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        frameLayout {
            backgroundColor = resources.getColor(R.color.color_E6E6E6)
            image = ankoView(::SubsamplingScaleImageView, 0) {
                id = logImageViewId
            }.lparams(matchParent, matchParent) {
                gravity = Gravity.CENTER
            }
            dynamicImageView = ankoView(::KKSimpleDraweeView, 0) {
                id = dynamicViewId
            }.lparams(matchParent, matchParent) {
                gravity = Gravity.CENTER
            }
        }
    }

    /**
     * Builds the same tree again, this time after FrameLayout has applied defStyleAttr.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        frameLayout {
            backgroundColor = resources.getColor(R.color.color_E6E6E6)
            image = ankoView(::SubsamplingScaleImageView, 0) {
                id = logImageViewId
            }.lparams(matchParent, matchParent) {
                gravity = Gravity.CENTER
            }
            dynamicImageView = ankoView(::KKSimpleDraweeView, 0) {
                id = dynamicViewId
            }.lparams(matchParent, matchParent) {
                gravity = Gravity.CENTER
            }
        }
    }

    fun showImage(model: LocalImageModel?) {
        model?.let {
            // Models for which PictureMimeType.isGif is true go to the animated view, all others to
            // the subsampling view; a null model shows nothing.
            if (PictureMimeType.isGif(model.mimeType)) {
                showDynamicImage(model)
            } else {
                showStaticImage(model)
            }
        }
    }

    /**
     * Both this helper and getImageUri use displayName, so the player's secondary URI is the same
     * as its primary one.
     */
    private fun getGifUri(model: LocalImageModel): String {
        return toFileUri(model.displayName)
    }

    fun toFileUri(uriPath: String?): String {
        if (TextUtils.isEmpty(uriPath)) {
            return ""
        }
        if (uriPath!!.startsWith("file://")) {
            return uriPath
        }
        return "file://$uriPath"
    }

    private fun getImageUri(model: LocalImageModel): String {
        return toFileUri(model.displayName)
    }

    fun getImage(): SubsamplingScaleImageView? {
        return image
    }

    private fun showDynamicImage(model: LocalImageModel) {
        // Both children are hidden first, and only the drawee is shown again below, so the
        // subsampling view stays hidden.
        image?.visibility = View.INVISIBLE
        dynamicImageView?.visibility = View.INVISIBLE


        val gifUrl = getGifUri(model)
        val imageUrl = getImageUri(model)


        dynamicImageView?.visibility = View.VISIBLE
        // Clears any controller left from an earlier GIF before the new player binds to the same
        // view.
        dynamicImageView?.setController(null)

        val playerBuilder = KKGifPlayer.with(context)
                .load(gifUrl)
                .scaleType(KKScaleType.FIT_CENTER)
                .playPolicy(PlayPolicy.Auto_Always)
                .secondaryUri(Uri.parse(imageUrl))
        // Stops the earlier player before a new one is bound into the same drawee view.
        player?.stop()
        val gifPlayer = playerBuilder.into(dynamicImageView)
        // The current player is kept; it is released when a static image is shown
        player = gifPlayer

        // The listener consumes confirmed single taps. The touch listener returns whatever the
        // detector reports for each event.
        val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                return true
            }
        })

        dynamicImageView?.setOnTouchListener { _, event ->
            detector.onTouchEvent(event)
        }
    }

    private fun showStaticImage(model: LocalImageModel) {
        dynamicImageView?.visibility = View.INVISIBLE
        image?.visibility = View.VISIBLE
        // Stops and drops the player so an earlier GIF does not keep running under the static
        // view.
        player?.let { it.stop() }
        player = null

        var imageUrl = getImageUri(model)
        //相册每张图自定义参数
        image?.let { iv ->
            iv.setDoubleTapZoomScale(1.6f)
            // These settings are reapplied on every static load before setImage, so each picture
            // starts from the same values.
            iv.setOrientation(-1)
            iv.setMinimumTileDpi(160)
            iv.setMaxTileSize(4069, 4069)
            iv.setMinimumScaleType(7)

        }
        loadImage(imageUrl)

    }

    // Set once the image has been handed to the view, so it is set only once per load
    @Volatile
    private var loading: Boolean = false

    /**
     * Goes up by one on every static load. Callbacks capture the value current at their start and
     * act only if it still matches. For example, if A loads as generation 1 and B as generation 2,
     * A's late onSuccess sees 1 ≠ 2 and does nothing.
     */
    @Volatile
    private var loadGeneration: Int = 0

    private fun loadImage(imageUrl: String) {
        // Cleared so the new load is allowed to set the image once.
        loading = false
        val generation = ++loadGeneration
        // For cached images, a prefetch races with the delayed task below. Whichever reaches its
        // check first sets the image.
        if (PicActivityHelper.isCached(imageUrl, PicActivityHelper.screenWidth, PicActivityHelper.designWidth)) {
            PicActivityHelper.prefetch(imageUrl, PicActivityHelper.screenWidth, PicActivityHelper.designWidth)
                    .fetch(object : PreFetchBitmapCallback {
                        override fun onSuccess(request: Request) {
                            ThreadPoolUtils.runOnMainThread(Runnable {
                                // A failed prefetch still sets the same URI, so the view then
                                // decodes the file on its own.
                                if (!loading && generation == loadGeneration) {
                                    loading = true
                                    image?.setImage(ImageSource.uri(imageUrl))
                                }
                            })
                        }

                        override fun onFailure(throwable: Throwable) {
                            ThreadPoolUtils.runOnMainThread(Runnable {
                                if (!loading && generation == loadGeneration) {
                                    loading = true
                                    image?.setImage(ImageSource.uri(imageUrl))
                                }
                            })
                        }

                    })

            // Load directly if the prefetch has not answered within 300 ms
            ThreadPoolUtils.postDelayed(Runnable {
                // Runs the same check as the callbacks, so it does nothing if one of them already
                // set the image or a newer load has started.
                if (!loading && generation == loadGeneration) {
                    loading = true
                    image?.setImage(ImageSource.uri(imageUrl))
                }
            }, 300)

        } else {
            // An uncached image skips the prefetch and is set right away. No callback for this
            // generation is pending.
            image?.setImage(ImageSource.uri(imageUrl))
        }
    }
}
