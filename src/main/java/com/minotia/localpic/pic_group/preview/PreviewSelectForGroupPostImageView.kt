/*
 * Shows one local picture in a crop preview and lets the user pick an aspect-ratio preset for it.
 * bindImage measures the file and waits for PicActivityHelper's compress callback, then for a
 * prefetch with a 300 ms fallback. onPicDegreeLoaded then sizes the presets, fills the
 * cropScaleStyleView picker, and either restores a crop saved in StateRecordManager or shows the
 * picture fresh, as an animated GIF or in the zoomable scaleView. Preset taps go through
 * applyRadioModel, which resizes scaleView and animates its zoom in an order that depends on
 * whether the new preset's scale is smaller. For picked pictures, zoom, pan, load and preset
 * changes are written back to StateRecordManager, except while restoreState is set.
 */
package com.minotia.localpic.pic_group.preview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.cyvetec.fresco.stub.KKPipelineDraweeControllerBuilderWrapper
import com.cyvetec.image.impl.KKGifPlayer
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.base.Global
import com.cyvetec.library.base.utils.BitmapUtils
import com.cyvetec.library.base.utils.LogUtils
import com.cyvetec.library.base.utils.ScreenUtils
import com.cyvetec.library.base.utils.ThreadPoolUtils
import com.cyvetec.library.image.callback.PreFetchBitmapCallback
import com.cyvetec.library.image.proxy.IKKGifPlayer
import com.cyvetec.library.image.request.Request
import com.cyvetec.library.image.request.param.KKScaleType
import com.cyvetec.library.image.request.param.PlayPolicy
import com.cyvetec.library.ui.scaleview.ImageSource
import com.cyvetec.library.ui.scaleview.SubsamplingScaleImageView
import com.cyvetec.library.ui.toast.KKToast
import com.cyvetec.library.ui.view.popwindow.EasyPopWindowView
import com.luck.picture.lib.R
import com.luck.picture.lib.config.PictureMimeType
import com.minotia.localpic.pic_base.PicActivityHelper
import com.minotia.localpic.pic_group.PictureSelectorForGroupPicLocalActivity
import com.minotia.model.LocalImageModel
import com.minotia.track.AddPostIsPathClickModel
import com.zalneren.kv.KKMediaDelegates
import com.yalantis.ucrop.util.BitmapLoadUtils

import org.jetbrains.cyvetec.anko.leftPadding
import org.jetbrains.cyvetec.anko.rightPadding
import org.jetbrains.cyvetec.anko.bottomPadding
import org.jetbrains.cyvetec.anko.backgroundColor
import org.jetbrains.cyvetec.anko.backgroundDrawable
import org.jetbrains.cyvetec.anko.checkBox
import org.jetbrains.cyvetec.anko.custom.ankoView
import org.jetbrains.cyvetec.anko.dip
import org.jetbrains.cyvetec.anko.frameLayout
import org.jetbrains.cyvetec.anko.imageResource
import org.jetbrains.cyvetec.anko.imageView
import org.jetbrains.cyvetec.anko.linearLayout
import org.jetbrains.cyvetec.anko.matchParent
import org.jetbrains.cyvetec.anko.relativeLayout
import org.jetbrains.cyvetec.anko.textColor
import org.jetbrains.cyvetec.anko.textView
import org.jetbrains.cyvetec.anko.view
import org.jetbrains.cyvetec.anko.wrapContent

/**
 * A FrameLayout whose children are built in init with the Anko DSL and kept in nullable fields.
 * Host code sets the change and compress listeners before bindImage so that compress and the
 * change notifications reach it.
 */
class PreviewSelectForGroupPostImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val TAG = "PreviewSelectForGroupPostImageView"
    /**
     * Guide bubble created by showGuidePop. While it is showing, showBottomTips does nothing, and
     * its dismissal calls showBottomTips.
     */
    var guideCenterPop: EasyPopWindowView? = null

    private var screenWidth = 0 // 屏幕宽度
    private var designWidth = 0 // 设计稿宽度
    private var imageWidth = 0  // 当前图片宽度
    private var imageHeight = 0 // 当前图片高度
    /**
     * Preset last applied through applyRadioModel or setupRadioModels. Its scale decides whether
     * the next switch zooms out first or resizes first. The cancel path of the long-picture dialog
     * reselects its style. It starts null, which counts as scale 0.
     */
    private var currentRadio: CropScaleStyleView.RadioModel? = null
    /**
     * Passed through to OnViewActionChangedListener. The GIF-to-static path in the preset listener
     * sets it to null when it was true and the picture is picked.
     */
    var mIsNeedSelected: Boolean? = false
    /**
     * Written by whichever prefetch path runs first and read by the others, which may run on other
     * threads. The first of the success, failure and 300 ms timeout paths to pass the check sets
     * it, and later ones return.
     */
    @Volatile
    private var prefetchDone = false
    /**
     * Bumped on each tryShowPrefetchImage call. Callbacks compare their captured value with it, so
     * results from an earlier bind are dropped. Example: bind A takes 1, bind B takes 2; A's late
     * onSuccess sees 1 != 2 and returns without drawing.
     */
    private var prefetchGeneration = 0

    /**
     * Holds the first player built by showGifImage. Later calls build new players but do not
     * replace this one.
     */
    private var gifPlayer: IKKGifPlayer? = null // 动图播放器

    private var viewActionChangedListener: OnViewActionChangedListener? = null
    private var compressListener: PicActivityHelper.OnCompressListener? = null

    var mCurrentMedia: LocalImageModel? = null
    /**
     * Persisted flags. isImageTipsDrag is set on showGuidePop's first run and stops it from then
     * on. isImageTipsScale is set by the no-remind check box and stops showBottomTips.
     */
    var isImageTipsDrag: Boolean by KKMediaDelegates.preference(Global.getContext(), "KEY_IMAGE_CROP_BOTTOM_TIPS", false)
    var isImageTipsScale: Boolean by KKMediaDelegates.preference(Global.getContext(), "KEY_IMAGE_CROP_SCALE_TIPS", false)
    var isImageTrackDrag: Boolean by KKMediaDelegates.preference(Global.getContext(), "KEY_TRACK_IMAGE_CROP_DRAG", false)
    var isImageTrackScale: Boolean by KKMediaDelegates.preference(Global.getContext(), "KEY_TRACK_IMAGE_CROP_SCALE", false)

    private var indicatorView: View? = null
    private var scaleView: SubsamplingScaleImageView? = null
    private var scaleContainer: RelativeLayout? = null
    private var gifView: KKSimpleDraweeView? = null
    private var tipsContainer: View? = null
    private var noRemindCheckBox: CheckBox? = null
    private var closeIcon: ImageView? = null
    private var cropScaleStyleView: CropScaleStyleView? = null

    init {
        frameLayout {
            backgroundColor = ContextCompat.getColor(context, R.color.color_E6E6E6)
            // 引导弹窗的锚点
            indicatorView = view {
                isClickable = false
            }.lparams(width = dip(12), height = dip(12)) {
                rightMargin = dip(75)
                gravity = Gravity.CENTER
            }
            // scaleView sits centered in this container. The apply*Layout methods replace its
            // layout params with a fixed preset size, and this container's visibility switches
            // against gifView.
            scaleContainer = relativeLayout {
                scaleView = ankoView({ SubsamplingScaleImageView(it) }, theme = 0) {
                }.lparams(width = matchParent, height = matchParent) {
                    addRule(RelativeLayout.CENTER_IN_PARENT)
                }
            }.lparams(width = matchParent, height = matchParent) {
                gravity = Gravity.CENTER
            }

            // Shares the full area with scaleContainer. showGifImage and showScaleView make one
            // visible and the other INVISIBLE.
            gifView = ankoView({ KKSimpleDraweeView(it) }, theme = 0) {
            }.lparams(width = matchParent, height = matchParent) {
                gravity = Gravity.CENTER
            }

            linearLayout {
                orientation = LinearLayout.VERTICAL

                // Crop hint bubble, GONE until showBottomTips. Its check box and close icon get
                // their listeners there, not here.
                tipsContainer = linearLayout {
                    visibility = View.GONE
                    orientation = LinearLayout.HORIZONTAL
                    backgroundDrawable = ContextCompat.getDrawable(context, R.drawable.bg_pop_bottom)
                    linearLayout {
                        orientation = LinearLayout.VERTICAL
                        this.rightPadding = dip(6)
                        this.leftPadding = dip(12)
                        this.bottomPadding = dip(8)
                        textView {
                            textSize = 14f
                            textColor = ContextCompat.getColor(context, R.color.white)
                            text = "图片已裁剪，点击可切换裁剪比例"
                        }
                        linearLayout {
                            gravity = Gravity.CENTER_VERTICAL
                            noRemindCheckBox = checkBox {
                                setButtonDrawable(ContextCompat.getDrawable(context, R.drawable.checkbox_crop))
                            }.lparams {
                                gravity = Gravity.CENTER_VERTICAL
                                topMargin = dip(2)
                            }

                            textView {
                                text = "今后不再提醒"
                                textSize = 12f
                                textColor = ContextCompat.getColor(context, R.color.color_999999)
                            }.lparams {
                                gravity = Gravity.CENTER_VERTICAL
                                leftMargin = dip(6)
                                this@linearLayout.rightPadding = dip(6)
                                topMargin = dip(2)
                            }
                        }
                    }.lparams {
                        topMargin = dip(8)
                        bottomMargin = dip(8)
                    }
                    closeIcon = imageView {
                        imageResource = R.drawable.icon_close_white
                    }.lparams(width = dip(20), height = dip(20)) {
                        gravity = Gravity.CENTER_VERTICAL
                        bottomMargin = dip(3)
                        rightMargin = dip(8)
                        leftMargin = dip(6)
                    }
                }.lparams(width = wrapContent, height = wrapContent) {
                    gravity = Gravity.RIGHT
                    bottomMargin = dip(7)
                }

                // Preset picker, GONE until setupRadioList fills it and makes it visible.
                cropScaleStyleView = ankoView({ CropScaleStyleView(it) }, theme = 0) {
                    visibility = View.GONE
                }.lparams(width = wrapContent, height = wrapContent)
            }.lparams(width = wrapContent, height = wrapContent) {
                rightMargin = dip(16)
                bottomMargin = dip(8)
                gravity = Gravity.RIGHT or Gravity.BOTTOM
            }
        }
    }

    fun setViewActionChangedListener(onViewActionChangedListener: OnViewActionChangedListener) {
        viewActionChangedListener = onViewActionChangedListener
    }

    fun setCompressListener(compressListener: PicActivityHelper.OnCompressListener?) {
        this.compressListener = compressListener
    }

    fun reset() {
    }

    /** The app bar folded the preview away: its crop tips go with it. */
    fun onPreviewCollapsed() {
        hideBottomTips()
    }

    /** The preview shows again: a cropped picture's tips come back. */
    fun onPreviewExpanded() {
        if (mCurrentMedia?.picked == true) showBottomTips()
    }

    /**
     * Entry point for each picture; a null model is ignored. The main setup continues in the
     * compress callback of tryShowPrefetchImage. The guide popup and, for picked pictures, the
     * crop hint are triggered right away.
     */
    fun bindImage(model: LocalImageModel?, needSelected: Boolean?) {
        if (model == null) return
        mIsNeedSelected = needSelected
        initScreenSizes()
        // This size is read from displayName and stored on the model. onPicDegreeLoaded reads the
        // size again, from filePath when the model is original.
        val sizes = BitmapLoadUtils.getRealImageSize(model.displayName)
        model.width = sizes[0]
        model.height = sizes[1]
        tryShowPrefetchImage(model, needSelected)
        showGuidePop()
        if (model.picked) {
            showBottomTips()
        }
    }



    /**
     * 尝试进行取图操作，超过300ms之后，如果还未获取到图片就走原始宽高的流程
     * @param model LocalImageModel
     * @param needSelected Boolean?
     */
    private fun tryShowPrefetchImage(model: LocalImageModel, needSelected: Boolean?) {
        // Reset before the generation bump so the new bind's callbacks can pass the check again.
        prefetchDone = false
        val generation = ++prefetchGeneration
        PicActivityHelper.compress(
            model,
            9999,
            compressListener
        ) { isSuccess: Boolean ->
            val path: String = if (model.original) {
                model.filePath ?: ""
            } else {
                model.displayName ?: ""
            }
            // Only a path that PicActivityHelper reports cached for these widths goes through
            // prefetch. Otherwise the view continues at once.
            if (PicActivityHelper.isCached(path, screenWidth, designWidth)) {
                PicActivityHelper
                        .prefetch(path, screenWidth, designWidth)
                        .fetch(object : PreFetchBitmapCallback {
                            override fun onSuccess(request: Request) {
                                // Moved to the main thread before any view is touched. The done
                                // flag and generation checks drop a result that arrives after the
                                // timeout or after a newer bind.
                                ThreadPoolUtils.runOnMainThread(Runnable {
                                    if (!prefetchDone && generation == prefetchGeneration) {
                                        prefetchDone = true
                                        LogUtils.debug(TAG, "${Thread.currentThread().name}1")
                                        onPicDegreeLoaded(model, needSelected)
                                    }
                                })
                            }

                            override fun onFailure(throwable: Throwable) {
                                ThreadPoolUtils.runOnMainThread(Runnable {
                                    if (!prefetchDone && generation == prefetchGeneration) {
                                        prefetchDone = true
                                        LogUtils.debug(TAG, "${Thread.currentThread().name}2")
                                        onPicDegreeLoaded(model, needSelected)
                                    }
                                })
                            }
                        })
                // Fallback: if neither callback has proceeded within 300 ms, the picture is shown
                // anyway with the same onPicDegreeLoaded call.
                ThreadPoolUtils.postDelayed(Runnable {
                    if (!prefetchDone && generation == prefetchGeneration) {
                        prefetchDone = true
                        LogUtils.debug(TAG, "${Thread.currentThread().name}3")
                        onPicDegreeLoaded(model, needSelected)
                    }
                }, 300L)
            } else {
                LogUtils.debug(TAG, "${Thread.currentThread().name}4")
                onPicDegreeLoaded(model, needSelected)
            }
        }
    }


    /**
     * Main setup once the picture can be shown. It reads the real size, computes preset sizes and
     * scales, and rebinds listeners. It then keeps the current layout (same path), restores a
     * saved crop, or shows the picture fresh with a default preset.
     */
    private fun onPicDegreeLoaded(model: LocalImageModel, needSelected: Boolean?) {
        LogUtils.debug(TAG, "get pic degree success")
        val path = if (model.original) {
            model.filePath
        } else {
            model.displayName
        }
        // Nothing is shown for an empty path; mCurrentMedia and the sizes stay as the previous
        // bind left them.
        if (path.isNullOrEmpty()) {
            return
        }

        val sizes = BitmapLoadUtils.getRealImageSize(path)

        this.imageWidth = sizes[0]
        this.imageHeight = sizes[1]
        this.mCurrentMedia = model
        // mCurrentMedia already points at this model, even when the size check fails. A zero or
        // negative size stops here with a toast, so the width/height divisions below never see a
        // zero height.
        if (imageWidth <= 0 || imageHeight <= 0) {
            KKToast.makeText(
                Global.getContext().getString(
                    R.string.picture_illegale_select_image_error
                ), 0
            ).show()
            return
        }
        // Order matters. Preset scales and layout arrays are computed here, before setupRadioList
        // and setupRadioModels read fitScale, scale43, scale11, scale34 and scale13 from the
        // presenter, and before the apply*Layout methods read the arrays.
        applyImageParams(model)
        computeScaleParams(model)
        // Example: 1080×1920 gives ratio 0.5625, above 1/3, so SCALE_SELF is the fallback;
        // 1000×4000 gives 0.25, so SCALE_13.
        val isSelf = isSelfScaleAllowed(model)
        // 兜底处理的尺寸比例，如果是原图的话默认是原图的比例，如果不是那么就是1：3的比例
        val initDefaultSize = if (isSelf) {
            BeanKKCropImageState.ScaleStyle.SCALE_SELF
        } else {
            BeanKKCropImageState.ScaleStyle.SCALE_13
        }
        // Re-registered on every call, replacing the listeners set for the previous picture.
        setupScaleViewListeners()
        // 如果当前的链接和正在显示的链接是一样的，那么就不再进行初始化的处理
        if (currentCropImageUrl != path) {
            currentCropImageUrl = path
            setupRadioList(model)
            // 先进行裁剪状态的判断处理
            val state = StateRecordManager.getState(model.key)
            // A saved state means this picture was cropped before, so it is replayed instead of
            // the defaults.
            if (state != null) {
                // Raised around the restore so that image, scale and center callbacks firing
                // during it do not overwrite the saved state with intermediate values.
                restoreState = true
                restoreCropState(model, state, needSelected)
                restoreState = false
            } else {
                // 设置布局为gif或图片
                if (PictureMimeType.isGif(model.mimeType) && isSelf) {
                    // 显示gif
                    showGifImage(model)
                    // The GIF is shown as an animation, so no scaleView load happens. The listener
                    // is told here instead of from onImageLoaded.
                    viewActionChangedListener?.onViewChanged(model, needSelected)
                } else {
                    showScaleView()
                    setupRadioModels(model)
                    // setCropImage loads scaleView. Its onImageLoaded callback notifies the
                    // listener and records state for picked pictures.
                    setCropImage(model)
                }
                // Puts the picker on the fallback preset chosen above.
                cropScaleStyleView?.selectScaleStyle(initDefaultSize, true)

                // A picked picture gets its state saved at once. An unpicked one has any saved
                // state cleared, so a later bind starts fresh.
                if (model.picked) {
                    AddPostIsPathClickModel.track("勾选需要裁剪的图片")
                    recordCropState(model)
                } else {
                    StateRecordManager.clearState(model.key)
                }

            }
        } else {
            // When the same path is bound again, the layout and presets are kept. Only the saved
            // crop state is refreshed (picked images) or dropped, and the listener is notified.
            if (model.picked) {
                recordCropState(model)
            } else {
                StateRecordManager.clearState(model.key)
            }
            viewActionChangedListener?.onViewChanged(model, needSelected)
        }


    }

    var restoreState = false

    /**
     * 预先计算各个预设样式的缩放参数
     * @param model LocalImageModel
     */
    private fun applyImageParams(model: LocalImageModel) {
        // Return values are dropped here. The set*Scale methods make the same computeScale* calls
        // again and use the results.
        ImageParamsAutoAdjustPresenter.computeFitScale(imageWidth, imageHeight, screenWidth, designWidth)
        ImageParamsAutoAdjustPresenter.computeScale11(imageWidth, imageHeight, screenWidth, designWidth)
        ImageParamsAutoAdjustPresenter.computeScale43(imageWidth, imageHeight, screenWidth, designWidth)
        ImageParamsAutoAdjustPresenter.computeScale34(imageWidth, imageHeight, screenWidth, designWidth)
        ImageParamsAutoAdjustPresenter.computeScale13(imageWidth, imageHeight, screenWidth, designWidth)
    }

    /**
     * Overload for a ready list; setupRadioList(LocalImageModel) builds the list and calls this.
     */
    private fun setupRadioList(list: List<CropScaleStyleView.RadioModel>) {
        cropScaleStyleView?.setRadioModels(list)
        cropScaleStyleView?.visibility = View.VISIBLE
    }

    /**
     * Read once and cached; a nonzero value is not recomputed. designWidth is 375dp in pixels,
     * e.g. 1125 px at density 3.
     */
    private fun initScreenSizes() {
        if (screenWidth == 0) {
            screenWidth = ScreenUtils.getScreenWidth()
        }
        if (designWidth == 0) {
            designWidth = dip(375)
        }
    }

    /**
     * 宽高比不小于1:3时允许使用原图比例
     * @param model LocalImageModel
     */
    private fun isSelfScaleAllowed(model: LocalImageModel): Boolean {
        // Together the two branches accept any ratio above 1/3, with exactly 1/3 excluded.
        // imageHeight is positive here because onPicDegreeLoaded returns earlier on zero.
        val ratio = imageWidth.toFloat() / imageHeight
        return ratio >= 1.0f || (ratio < 1.0f && ratio > 1f / 3f)
    }

    private fun showGifImage(model: LocalImageModel) {
        // INVISIBLE rather than GONE, so scaleContainer keeps its measured size while hidden.
        scaleContainer?.visibility = View.INVISIBLE
        gifView?.visibility = View.VISIBLE
        // The old controller is cleared before a new player is built into gifView.
        gifView?.setController(null as KKPipelineDraweeControllerBuilderWrapper?)
        val player = KKGifPlayer.with(context)
                .load(toFileUri(model.displayName ?: ""))
                .scaleType(KKScaleType.FIT_CENTER)
                .playPolicy(PlayPolicy.Auto_Always)
                .into(gifView)
        if (gifPlayer == null) {
            gifPlayer = player
        }

        // 添加手势监听器
        val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {})
        // Touches on gifView go to a detector whose listener overrides nothing.
        gifView?.setOnTouchListener { _, event -> gestureDetector.onTouchEvent(event) }
    }

    private fun showScaleView() {
        scaleContainer?.visibility = View.VISIBLE
        gifView?.visibility = View.INVISIBLE
    }

    private fun recordCropState(model: LocalImageModel?) {
        // Writes the full crop state under model.key: orientation, center, scale with
        // loadPicScale, the chosen preset, and the crop rectangle in source pixels with the image
        // size. onImageLoaded repeats the same steps inline.
        StateRecordManager.recordOrientation(model?.key, scaleView?.orientation)
        StateRecordManager.recordCenter(model?.key, scaleView?.center)
        StateRecordManager.recordScale(model?.key, scaleView?.scale, scaleView?.loadPicScale)
        StateRecordManager.recordScaleStyle(model?.key, cropScaleStyleView?.getScaleStyle())
        // Source corners are truncated to Int, and a missing point records as 0. Example: left-top
        // (12.7, 40.2) becomes (12, 40).
        val cropLeft = (scaleView?.sourcePointLeftTop?.x ?: 0f).toInt()
        val cropTop = (scaleView?.sourcePointLeftTop?.y ?: 0f).toInt()

        val cropRight = (scaleView?.sourcePointRightBottom?.x ?: 0f).toInt()
        val cropBottom = (scaleView?.sourcePointRightBottom?.y ?: 0f).toInt()
        StateRecordManager.recordCropRect(model?.key, cropLeft, cropTop, cropRight, cropBottom, imageWidth, imageHeight)

    }

    /**
     * 设置裁剪图片，动图以静态图片展示
     * @param model LocalImageModel
     */
    private fun setCropImage(model: LocalImageModel) {
        // A GIF is decoded to one bitmap for cropping, with a toast saying only the original posts
        // as animated. Other pictures load by URI from resolveImageUri.
        if (PictureMimeType.isGif(model.mimeType)) {
            BitmapUtils.decodeBitmap(model.displayName, null, 1, object : BitmapUtils.BitmapCallback {
                override fun onSuccess(bitmap: Bitmap, flag: Int) {
                    KKToast.makeText("使用原图才能发布成动图哦~").show()

                    scaleView?.setImage(ImageSource.bitmap(bitmap))
                    scaleView?.orientation = -1

                }

                override fun onFailure(errorType: String, message: String?) {
                    KKToast.makeText(Global.getContext().getString(R.string.picture_illegale_select_image_error), 0).show()
                }

            })
        } else {
            LogUtils.debug(TAG, "cropScaleView.setImage")
            scaleView?.setImage(ImageSource.uri(resolveImageUri(model)))
            scaleView?.orientation = -1
        }
    }


    /**
     * 恢复裁剪状态
     * @param model LocalImageModel
     * @param state BeanKKCropImageState
     * @param needSelected Boolean?
     */
    private fun restoreCropState(model: LocalImageModel, state: BeanKKCropImageState, needSelected: Boolean?) {
        // If the saved style is null, both apply calls below return early and the minimum scale
        // stays at 0.
        scaleView?.setDesignationMinScale(0.0f)
        applyScaleStyle(state.scaleStyle)
        applyScaleForStyle(model, state.scaleStyle)
        cropScaleStyleView?.selectScaleStyle(state.scaleStyle, true)
        // A GIF saved with SCALE_SELF goes back to animation. A GIF saved with another preset is
        // decoded to a bitmap and restored into scaleView with the saved imageState.
        if (PictureMimeType.isGif(model.mimeType)) {
            if (state.scaleStyle == BeanKKCropImageState.ScaleStyle.SCALE_SELF) {
                // 显示gif
                showGifImage(model)
                viewActionChangedListener?.onViewChanged(model, needSelected)
            } else {
                BitmapUtils.decodeBitmap(model.displayName, null, 1, object : BitmapUtils.BitmapCallback {
                    override fun onSuccess(bitmap: Bitmap, flag: Int) {
                        scaleContainer?.visibility = View.VISIBLE
                        gifView?.visibility = View.INVISIBLE
                        scaleView?.setImage(ImageSource.bitmap(bitmap), state.imageState)
                    }

                    override fun onFailure(errorType: String, message: String?) {
                        KKToast.makeText(Global.getContext().getString(R.string.picture_illegale_select_image_error), 0).show()
                    }

                })
            }
        } else {
            // Other pictures load by URI together with the saved imageState, so the saved position
            // is applied as part of the load.
            scaleView?.setImage(ImageSource.uri(resolveImageUri(model)), state.imageState)
        }
    }

    // --- Layout params for the presets ---
    // Calculated in computeScaleParams() and reused when the user selects a preset.
    private var layoutSelf: Array<Int?>? = null  // SCALE_SELF - original aspect ratio
    /**
     * Each array is a (width, height) pair from computeTargetSize, read by destructuring in the
     * apply*Layout methods. A null array or element leaves scaleView's layout unchanged.
     */
    private var layout43: Array<Int?>? = null    // 4:3 - horizontal
    private var layout11: Array<Int?>? = null    // 1:1 - square
    private var layout34: Array<Int?>? = null    // 3:4 - vertical
    private var layout13: Array<Int?>? = null    // 1:3 - super vertical

    /**
     * Recomputed on each onPicDegreeLoaded call that passes the size check. SCALE_SELF uses the
     * presenter's aspectRatio; the other presets pass fixed ratios such as 4f/3f.
     */
    private fun computeScaleParams(model: LocalImageModel) {

        // SCALE_SELF: 原图比例
        layoutSelf = ImageParamsAutoAdjustPresenter.computeTargetSize(imageWidth, imageHeight, screenWidth, designWidth, ImageParamsAutoAdjustPresenter.aspectRatio)

        // 4:3 横向比例
        layout43 = ImageParamsAutoAdjustPresenter.computeTargetSize(imageWidth, imageHeight, screenWidth, designWidth, 4f / 3f)

        // 1:1 正方形
        layout11 = ImageParamsAutoAdjustPresenter.computeTargetSize(imageWidth, imageHeight, screenWidth, designWidth, 1.0f)

        // 3:4 竖向比例
        layout34 = ImageParamsAutoAdjustPresenter.computeTargetSize(imageWidth, imageHeight, screenWidth, designWidth, 0.75f)

        // 1:3 超竖向比例
        layout13 = ImageParamsAutoAdjustPresenter.computeTargetSize(imageWidth, imageHeight, screenWidth, designWidth, 1f / 3f)
    }


    // ========== Event Binding ==========

    private fun setupScaleViewListeners() {
        scaleView?.apply {
            setOnImageEventListener(object : SubsamplingScaleImageView.OnImageEventListener {
                override fun onReady() {}

                override fun onImageLoaded(width: Int, height: Int) {
                    LogUtils.debug(TAG, "cropScaleView onImageLoaded")
                    // Fires after each scaleView load. It relies on mCurrentMedia, which
                    // onPicDegreeLoaded sets before any load starts.
                    viewActionChangedListener?.onViewChanged(mCurrentMedia!!, mIsNeedSelected)
                    // Skipped while restoreState is true, so a replayed crop is not rewritten from
                    // the view mid-restore.
                    if (mCurrentMedia!!.picked && !restoreState) {
                        StateRecordManager.recordOrientation(mCurrentMedia!!.key, scaleView?.orientation)
                        StateRecordManager.recordScaleStyle(mCurrentMedia!!.key, cropScaleStyleView?.getScaleStyle())
                        StateRecordManager.recordCenter(mCurrentMedia!!.key, scaleView?.center)
                        StateRecordManager.recordScale(mCurrentMedia!!.key, scaleView?.scale, scaleView?.loadPicScale)
                        val cropLeft = (scaleView?.sourcePointLeftTop?.x ?: 0f).toInt()
                        val cropTop = (scaleView?.sourcePointLeftTop?.y ?: 0f).toInt()

                        val cropRight = (scaleView?.sourcePointRightBottom?.x ?: 0f).toInt()
                        val cropBottom = (scaleView?.sourcePointRightBottom?.y ?: 0f).toInt()
                        StateRecordManager.recordCropRect(mCurrentMedia!!.key, cropLeft, cropTop, cropRight, cropBottom, imageWidth, imageHeight)
                    }
                }

                override fun onPreviewLoadError(throwable: Exception) {}

                override fun onImageLoadError(throwable: Exception) {}

                override fun onTileLoadError(throwable: Exception) {}

                override fun onPreviewReleased() {}
            })


            // A zoom or pan on a picked picture saves the whole crop state unless a restore is
            // under way.
            setOnStateChangedListener(object : SubsamplingScaleImageView.OnStateChangedListener {
                override fun onScaleChanged(newScale: Float, origin: Int) {
                    if (mCurrentMedia?.picked == true && !restoreState) {
                        recordCropState(mCurrentMedia)
                    }
                }

                override fun onCenterChanged(newCenter: PointF?, origin: Int) {
                    if (mCurrentMedia?.picked == true && !restoreState) {
                        recordCropState(mCurrentMedia)
                    }
                }
            })
        }

        // Preset tap handler. It shows or hides the hint, may divert very long pictures to a
        // confirmation dialog, and saves the style. It then switches between GIF and scaleView and
        // finally animates to the preset.
        cropScaleStyleView?.setOnStateChangedListener(object : CropScaleStyleView.OnStateChangedListener {
            override fun onStateChanged(model: CropScaleStyleView.RadioModel) {
                AddPostIsPathClickModel.track(model.title)
                if (model.scaleStyle != BeanKKCropImageState.ScaleStyle.SCALE_SELF) {
                    showBottomTips()
                }
                if (model.scaleStyle == BeanKKCropImageState.ScaleStyle.SCALE_SELF) {
                    hideBottomTips()
                }
                if (model.scaleStyle == BeanKKCropImageState.ScaleStyle.SCALE_SELF) {
                    // SCALE_SELF on a picture over the 3.0 aspect ratio goes through the host
                    // activity's long-picture dialog, so the context must be
                    // PictureSelectorForGroupPicLocalActivity for the cast. Both answers unpick
                    // the picture. Confirm applies the preset; cancel puts the picker back on
                    // currentRadio's style.
                    if (mCurrentMedia != null && mCurrentMedia!!.exceedsAspectRatio(3.0f)) {
                        (context as PictureSelectorForGroupPicLocalActivity).showGuideToLongPic(mCurrentMedia!!, object : DialogCallback<String> {
                            override fun onConfirm(t: String) {
                                applyRadioModel(mCurrentMedia!!, model)
                                mCurrentMedia!!.picked = false
                            }

                            override fun onCancel() {
                                cropScaleStyleView?.selectScaleStyle(currentRadio?.scaleStyle, false)
                                mCurrentMedia!!.picked = false
                            }

                        })

                        return
                    }
                }
                // Only the style is saved here. Center, scale and rectangle are saved from the
                // load and state callbacks.
                if (mCurrentMedia!!.picked && !restoreState) {
                    StateRecordManager.recordScaleStyle(mCurrentMedia!!.key, model.scaleStyle)
                }

                // Returning a GIF to SCALE_SELF shows the animation and skips applyRadioModel, so
                // currentRadio stays at the previous preset.
                if (model.scaleStyle == BeanKKCropImageState.ScaleStyle.SCALE_SELF && PictureMimeType.isGif(mCurrentMedia!!.mimeType)) {
                    // 显示gif
                    showGifImage(mCurrentMedia!!)
                    return
                } else {
                    showScaleView()
                }
                // For a GIF on any crop preset, the static bitmap is loaded again and the default
                // layout and scales are set before applyRadioModel animates to the tapped preset.
                if (PictureMimeType.isGif(mCurrentMedia!!.mimeType) && model.scaleStyle != BeanKKCropImageState.ScaleStyle.SCALE_SELF) {
                    if (mIsNeedSelected == true && mCurrentMedia?.picked == true) {
                        mIsNeedSelected = null
                    }
                    setupRadioModels(mCurrentMedia!!)
                    setCropImage(mCurrentMedia!!)

                }
                applyRadioModel(mCurrentMedia!!, model)
            }

        })
    }

    // ========== Preset Switching Logic ==========
    /**
     * 应用切换的预设模型，
     * @param model LocalImageModel
     * @param radioModel RadioModel
     */
    private fun applyRadioModel(model: LocalImageModel, radioModel: CropScaleStyleView.RadioModel) {
        // The direction picks the animation order. Example: going from 2.0 to 1.5 zooms out first
        // and resizes the view after. Going from 1.5 to 2.0, or with no current preset (counted as
        // 0), resizes first and then zooms in.
        if ((currentRadio?.scale ?: 0f) > radioModel.scale) {
            // 缩小
            animateScaleWithModel(model, radioModel.scale, radioModel.scaleStyle)
        } else {
            animateScaleToFit(radioModel.scale, radioModel.scaleStyle)
        }
        // Set after the animation starts, so the comparison above uses the old preset.
        currentRadio = radioModel
    }


    /**
     * Default preset for a fresh picture, using the same ratio bands as isSelfScaleAllowed.
     * Example: 1920×1080 (1.78) and 1080×1920 (0.5625) take the original layout and fit scale.
     * 1000×4000 (0.25) takes the 1:3 layout and scale.
     */
    private fun setupRadioModels(model: LocalImageModel) {
        val ratio = (imageWidth.toFloat() / imageHeight)
        val modelSelf = CropScaleStyleView.RadioModel("原图", BeanKKCropImageState.ScaleStyle.SCALE_SELF, ImageParamsAutoAdjustPresenter.fitScale, R.drawable.icon_scale_default, false)
        val modelSuperHorizontal = CropScaleStyleView.RadioModel("1:3", BeanKKCropImageState.ScaleStyle.SCALE_13, ImageParamsAutoAdjustPresenter.scale13, R.drawable.icon_scale_13, false)
        when {
            ratio >= 1.0f -> {
                applySelfLayout()
                setSelfScale(model)
                currentRadio = modelSelf
            }

            ratio < 1.0f && ratio > 1f / 3f -> {
                applySelfLayout()
                setSelfScale(model)
                currentRadio = modelSelf
            }

            else -> {
                // 超长竖条图片默认使用1:3
                applyLayout13()
                set13Scale(model)
                currentRadio = modelSuperHorizontal
            }

        }

    }


    /**
     * Builds the picker entries from the image ratio. Landscape gets original, 4:3 and 1:1;
     * portrait above 1/3 gets original, 3:4 and 1:1. A preset equal to the picture's own ratio is
     * left out. Example: 1200×900 gives the same float as 4f/3f, so the list is original and 1:1.
     * Tall pictures at or below 1/3 get the fixed four-entry list.
     */
    fun setupRadioList(media: LocalImageModel) {
        val modelSelf = CropScaleStyleView.RadioModel("原图", BeanKKCropImageState.ScaleStyle.SCALE_SELF, ImageParamsAutoAdjustPresenter.fitScale, R.drawable.icon_scale_default, false)
        val model43 = CropScaleStyleView.RadioModel("4:3", BeanKKCropImageState.ScaleStyle.SCALE_43, ImageParamsAutoAdjustPresenter.scale43, R.drawable.icon_scale_43, false)
        val model11 = CropScaleStyleView.RadioModel("1:1", BeanKKCropImageState.ScaleStyle.SCALE_11, ImageParamsAutoAdjustPresenter.scale11, R.drawable.icon_scale_11, false)
        val model34 = CropScaleStyleView.RadioModel("3:4", BeanKKCropImageState.ScaleStyle.SCALE_34, ImageParamsAutoAdjustPresenter.scale34, R.drawable.icon_scale_34, false)
        val modelSuperHorizontal = CropScaleStyleView.RadioModel("1:3", BeanKKCropImageState.ScaleStyle.SCALE_13, ImageParamsAutoAdjustPresenter.scale13, R.drawable.icon_scale_13, false)
        val ratio = imageWidth.toFloat() / imageHeight


        when {
            ratio >= 1.0f -> {
                val list = arrayListOf(modelSelf)
                if (ratio != 4f / 3f) {
                    list.add(model43)
                }
                if (ratio != 1f) {
                    list.add(model11)
                }
                setupRadioList(list)
            }

            ratio < 1.0f && ratio > 1f / 3f -> {
                val list = arrayListOf(modelSelf)
                if (ratio != 3f / 4f) {
                    list.add(model34)
                }
                if (ratio != 1f) {
                    list.add(model11)
                }
                setupRadioList(list)
            }

            else -> {
                val list = listOf(modelSelf, modelSuperHorizontal, model11, model34)
                setupRadioList(list)
            }

        }

    }

    /**
     * 应用当前预设的尺寸到 scaleView.layoutParams
     */
    private fun applyScaleStyle(style: BeanKKCropImageState.ScaleStyle?) {
        // A null style leaves the layout as it is.
        if (style == null) return
        when (style) {
            BeanKKCropImageState.ScaleStyle.SCALE_43 -> applyLayout43()
            BeanKKCropImageState.ScaleStyle.SCALE_11 -> applyLayout11()
            BeanKKCropImageState.ScaleStyle.SCALE_34 -> applyLayout34()
            BeanKKCropImageState.ScaleStyle.SCALE_13 -> applyLayout13()
            BeanKKCropImageState.ScaleStyle.SCALE_SELF -> applySelfLayout()
        }
    }

    /**
     * 应用当前预设的最小与最大缩放到 scaleView
     */
    private fun applyScaleForStyle(model: LocalImageModel, style: BeanKKCropImageState.ScaleStyle?) {
        if (style == null) return
        when (style) {
            BeanKKCropImageState.ScaleStyle.SCALE_43 -> set43Scale(model) // 4:3
            BeanKKCropImageState.ScaleStyle.SCALE_11 -> set11Scale(model) // 1:1
            BeanKKCropImageState.ScaleStyle.SCALE_34 -> set34Scale(model) // 3:4
            BeanKKCropImageState.ScaleStyle.SCALE_13 -> set13Scale(model) // 1:3
            BeanKKCropImageState.ScaleStyle.SCALE_SELF -> setSelfScale(model) // 原图
        }
    }


    /**
     * 先切换布局尺寸，再动画放大到对应的缩放
     * @param updateScale Float
     * @param style ScaleStyle
     */
    private fun animateScaleToFit(updateScale: Float, style: BeanKKCropImageState.ScaleStyle) {
        // Grow path. The view is resized first, and after a 100 ms delay the max scale is set to
        // five times the target. The zoom then animates over 280 ms, and the target becomes the
        // minimum scale on completion.
        applyScaleStyle(style)
        ThreadPoolUtils.postDelayed(Runnable {
            scaleView?.maxScale = updateScale * 5
            scaleView?.animateScaleAndCenter(updateScale, scaleView?.center)
                    ?.withDuration(280)
                    ?.withEasing(1)
                    ?.withInterruptible(false)
                    ?.withOnAnimationEventListener(object : SubsamplingScaleImageView.OnAnimationEventListener {
                        override fun onComplete() {
                            scaleView?.setDesignationMinScale(updateScale)
                            restoreState = false

                        }

                        override fun onInterruptedByNewAnim() {

                        }

                        override fun onInterruptedByUser() {

                        }

                    })?.start()
        }, 100L)
        AddPostIsPathClickModel.track("最佳尺寸")


    }


    /**
     * 先动画缩小到对应的缩放，结束后再切换布局尺寸
     * @param updateScale Float
     */
    private fun animateScaleWithModel(model: LocalImageModel, updateScale: Float, style: BeanKKCropImageState.ScaleStyle) {
        // Shrink path. The new preset's min and max scale are set first, the zoom animates down
        // over 280 ms, and the smaller layout is applied on completion.
        applyScaleForStyle(model, style)
        scaleView?.animateScaleAndCenter(updateScale, scaleView?.center)
                ?.withDuration(280)
                ?.withEasing(1)
                ?.withInterruptible(false)
                ?.withOnAnimationEventListener(object : SubsamplingScaleImageView.OnAnimationEventListener {
                    override fun onComplete() {
                        applyScaleStyle(style)
                        restoreState = false
                    }

                    override fun onInterruptedByNewAnim() {

                    }

                    override fun onInterruptedByUser() {

                    }

                })?.start()
        AddPostIsPathClickModel.track("最大尺寸")

    }

    /**
     * 4:3尺寸参数，根据计算得到的最小缩放适应不同的尺寸
     * @param model LocalImageModel
     */

    private fun set43Scale(model: LocalImageModel) {
        // Each set*Scale method uses the computed scale as the minimum and five times it as the
        // maximum. Example: 0.4 gives a range of 0.4 to 2.0.
        val scale = ImageParamsAutoAdjustPresenter.computeScale43(imageWidth, imageHeight, screenWidth, designWidth)
        scaleView?.setDesignationMinScale(scale)
        scaleView?.maxScale = scale * 5
    }

    /**
     * 1:1尺寸参数，根据计算得到的最小缩放适应不同的尺寸
     * @param model LocalImageModel
     */
    private fun set11Scale(model: LocalImageModel) {
        val scale = ImageParamsAutoAdjustPresenter.computeScale11(imageWidth, imageHeight, screenWidth, designWidth)
        scaleView?.setDesignationMinScale(scale)
        scaleView?.maxScale = scale * 5
    }

    /**
     * 3:4尺寸参数，根据计算得到的最小缩放适应不同的尺寸
     * @param model LocalImageModel
     */
    private fun set34Scale(model: LocalImageModel) {
        val scale = ImageParamsAutoAdjustPresenter.computeScale34(imageWidth, imageHeight, screenWidth, designWidth)
        scaleView?.setDesignationMinScale(scale)
        scaleView?.maxScale = scale * 5
    }

    /**
     * 1:3尺寸参数，根据计算得到的最小缩放适应不同的尺寸
     * @param model LocalImageModel
     */
    private fun set13Scale(model: LocalImageModel) {
        val scale = ImageParamsAutoAdjustPresenter.computeScale13(imageWidth, imageHeight, screenWidth, designWidth)
        scaleView?.setDesignationMinScale(scale)
        scaleView?.maxScale = scale * 5
    }

    /**
     * 原图样式尺寸参数，根据计算得到的最小缩放适应不同的尺寸
     * @param model LocalImageModel
     */
    private fun setSelfScale(model: LocalImageModel) {
        val scale = ImageParamsAutoAdjustPresenter.computeFitScale(imageWidth, imageHeight, screenWidth, designWidth)
        scaleView?.setDesignationMinScale(scale)
        scaleView?.maxScale = scale * 5
    }


    // Layout application - sets scaleView.layoutParams to the pre-computed preset size
    private fun applyLayout43() {
        // CENTER_IN_PARENT keeps the resized view centered in scaleContainer. The other
        // apply*Layout methods differ only in which array they read.
        layout43?.let { (w, h) ->
            if (w != null && h != null) {
                val lp = RelativeLayout.LayoutParams(w, h)
                lp.addRule(RelativeLayout.CENTER_IN_PARENT)
                scaleView?.layoutParams = lp
            }
        }
    }

    private fun applyLayout11() {
        layout11?.let { (w, h) ->
            if (w != null && h != null) {
                val lp = RelativeLayout.LayoutParams(w, h)
                lp.addRule(RelativeLayout.CENTER_IN_PARENT)
                scaleView?.layoutParams = lp
            }
        }
    }

    private fun applyLayout34() {
        layout34?.let { (w, h) ->
            if (w != null && h != null) {
                val lp = RelativeLayout.LayoutParams(w, h)
                lp.addRule(RelativeLayout.CENTER_IN_PARENT)
                scaleView?.layoutParams = lp
            }
        }
    }

    private fun applyLayout13() {
        layout13?.let { (w, h) ->
            if (w != null && h != null) {
                val lp = RelativeLayout.LayoutParams(w, h)
                lp.addRule(RelativeLayout.CENTER_IN_PARENT)
                scaleView?.layoutParams = lp
            }
        }
    }

    private fun applySelfLayout() {
        layoutSelf?.let { (w, h) ->
            if (w != null && h != null) {
                val lp = RelativeLayout.LayoutParams(w, h)
                lp.addRule(RelativeLayout.CENTER_IN_PARENT)
                scaleView?.layoutParams = lp
            }
        }
    }

    /**
     * Shows the crop hint unless the guide popup is up, the user opted out, or the picker is on
     * SCALE_SELF. The listeners are set again each time it shows.
     */
    private fun showBottomTips() {
        if (guideCenterPop != null && guideCenterPop!!.isShowing) {
            return
        }
        if (isImageTipsScale) {
            return
        }
        if (cropScaleStyleView?.getScaleStyle() == BeanKKCropImageState.ScaleStyle.SCALE_SELF) {
            return
        }
        tipsContainer?.visibility = View.VISIBLE
        // Checking the box hides the hint and saves the opt-out; unchecking does nothing.
        noRemindCheckBox?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                hideBottomTips()
                isImageTipsScale = true
            }
        }
        closeIcon?.setOnClickListener {
            hideBottomTips()
        }
    }

    private fun hideBottomTips() {
        tipsContainer?.visibility = View.GONE
    }

    /**
     * Runs at most once while the preference stays set. The flag is saved before the 300 ms delay,
     * so the guide counts as seen even if the popup never appears.
     */
    private fun showGuidePop() {
        if (isImageTipsDrag) {
            return
        }
        isImageTipsDrag = true
        ThreadPoolUtils.postDelayed(Runnable {
            guideCenterPop = EasyPopWindowView(context)
                    .setContentView(R.layout.view_crop_pop_single)
                    .setFocusAndOutsideEnable(true)
                    .setOnDismissListener(PopupWindow.OnDismissListener {
                        // Dismissal, by timer or by a touch outside, hands over to the crop hint,
                        // which applies its own checks.
                        showBottomTips()
                    })
                    .createPopup()

            val contentTextView = guideCenterPop?.getView<TextView>(R.id.tv_content)
            contentTextView!!.text = "双指缩放可调整图片"
            guideCenterPop?.showAsDropDown(indicatorView)
            // Single-tick timer: onFinish closes the popup after 5000 ms.
            object : CountDownTimer(5000, 5000) {
                override fun onTick(millisUntilFinished: Long) {}
                override fun onFinish() {
                    guideCenterPop?.dismiss()
                }
            }.start()
        }, 300L)
    }

    /**
     * Path last set up by onPicDegreeLoaded. A repeat bind of the same path keeps the current
     * layout and presets.
     */
    var currentCropImageUrl = ""


    private fun resolveImageUri(model: LocalImageModel): String {
        // For a GIF, a player is built into gifView and its uri is used. Originals use filePath
        // and others displayName, with null becoming the empty string.
        return if (PictureMimeType.isGif(model.mimeType)) {
            (KKGifPlayer.with(context)
                    .load(model.displayName)
                    .scaleType(KKScaleType.FIT_CENTER)
                    .playPolicy(PlayPolicy.Auto_Always)
                    .into(gifView) as? KKGifPlayer)?.uri.toString()
        } else if (model.original) {
            model.filePath ?: ""
        } else {
            model.displayName ?: ""
        }
    }

    private fun toFileUri(s: String): String {
        if (TextUtils.isEmpty(s)) {
            return ""
        }
        return if (!s.startsWith("file://")) {
            "file://$s"
        } else {
            s
        }
    }

    fun release() {
    }

    /**
     * Called when the shown picture is ready: after a scaleView load, when a GIF is shown, and on
     * a repeat bind of the same path.
     */
    interface OnViewActionChangedListener {
        fun onViewChanged(media: LocalImageModel, isNeedSelected: Boolean?)
    }

    companion object
}
