/*
 * Lets the user pick a cover image from three tabs: a local image grid, a list of default covers,
 * or the camera, then hands the choice back to the caller as an activity result. onCreate reads
 * three parcelable option sets from the intent, and those options decide the rest. The picture,
 * compress and crop params set which tabs appear and what happens after a submit. Local images can
 * be compressed, then cropped with uCrop on the first image, or returned as is. The crop result
 * comes back through onActivityResult and is returned under a different extra key from the plain
 * list results.
 */
package com.minotia.localpic.normal_cover

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import com.cyvetec.library.base.utils.FileUtils
import com.cyvetec.library.ui.CustomTabEntity
import com.cyvetec.library.ui.OnTabSelectListener
import com.cyvetec.library.ui.entity.TabEntity
import com.cyvetec.library.ui.loading.IKKProgressLoading
import com.cyvetec.library.ui.loading.KKLoadingBuilder
import com.cyvetec.library.ui.toast.KKToast
import com.cyvetec.library.ui.view.CommonTabLayout
import com.luck.picture.lib.R
import com.luck.picture.lib.compress.CompressConfig
import com.luck.picture.lib.compress.CompressImageOptionsForMediaResult
import com.luck.picture.lib.compress.CompressInterfaceForMediaResult
import com.luck.picture.lib.compress.LubanOptions
import com.luck.picture.lib.observable.GeneralOnRestartEvent
import com.minotia.MediaConstant
import com.minotia.RequestPicCropParams
import com.minotia.builder.pic.RequestPicParams
import com.minotia.builder.piccompress.RequestPicCompressParams
import com.minotia.localpic.pic_base.BasePicActivityWithTakePhoto
import com.minotia.model.LocalImageModel
import com.minotia.resultbean.DefaultPicBean
import com.minotia.resultbean.MediaResultBean
import com.minotia.track.AddPostIsPathClickModel
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.util.BitmapLoadUtils
import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect
import org.greenrobot.eventbus.EventBus
import org.jetbrains.cyvetec.anko.backgroundColorResource

/**
 * 封面图选择器
 *
 * 实现封面选择和裁剪的功能
 *
 */
class PictureSelectorForNormalCoverActivity : BasePicActivityWithTakePhoto() , BasePicActivityWithTakePhoto.OnTakePhotoResultListener {

    /**
     * Filled only by parseIntentParams. A null value here means the submit step is skipped: no
     * compression, or no cropping.
     */
    private var requestParams: RequestPicParams? = null
    private var compressParams: RequestPicCompressParams? = null
    private var cropParams: RequestPicCropParams? = null
    private var loadingDialog: IKKProgressLoading? = null

    /**
     * Holds whichever fragment is on screen, so the next tab switch can hide it before showing or
     * adding its own fragment.
     */
    private var currentFragment: Fragment? = null //当前显示的fragment
    /**
     * Built on first use with the requestParams of that moment, so it must not be touched before
     * parseIntentParams has run in onCreate.
     */
    private val imageGridFragment by lazy {
        SelectImageGridNormalCoverFragment.newInstance(requestParams)
    }

    private val defaultFragment by lazy {
        SelectDefaultImageFragment.newInstance(requestParams?.defaultPics)
    }

    private var tabLayout: CommonTabLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("activity_life_process", "PictureSelectorForNormalCoverActivity onCreate")
        setContentView(R.layout.activity_picture_select_for_general)
        // Must run before setupTabs, because the tab choice and the lazy fragments read
        // requestParams. If the params are missing, finish() is called, but onCreate still goes on
        // to the lines below.
        parseIntentParams()
        setResultListener(this@PictureSelectorForNormalCoverActivity)
        tabLayout = findViewById(R.id.tab_layout)
        // The second flag only checks that defaultPics is non-null, so even an empty default list
        // switches to the two-tab cover layout.
        setupTabs(takePhotoParams != null, requestParams?.defaultPics != null)
        createLoadingDialog()
    }

    private fun parseIntentParams() {
        intent?.let {
            requestParams = it.getParcelableExtra("data_for_pic_builder")
            compressParams = it.getParcelableExtra("data_for_pic_compress_builder")
            cropParams = it.getParcelableExtra("data_for_pic_crop_builder")
        }
        if (requestParams == null) {
            KKToast.makeText(getString(R.string.mediapicker_request_params_error)).show()
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    /**
     * Built as non-cancelable so the user cannot dismiss it while compression is running.
     * onImagesSubmitted also reads its showing state to ignore repeat submits.
     */
    private fun createLoadingDialog() {
        loadingDialog = KKLoadingBuilder.NormalLoadingBuilder(this)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .build() as IKKProgressLoading
    }

    override fun onRestart() {
        super.onRestart()
        // Posts a fresh GeneralOnRestartEvent on the default EventBus each time the activity comes
        // back from being stopped. Any registered subscriber can then react.
        EventBus.getDefault().post(GeneralOnRestartEvent())
    }
    
    // tab id：0 本地图片，1 默认封面，2 拍照
    private fun setupTabs(isShowCamera: Boolean, isBottomTabBar: Boolean) {
        // The second TabEntity argument is the tab's position, taken from the list size before
        // each add. The first argument is the tab id that onTabSelect and selectCurrentTab switch
        // on.
        val tabEntities = arrayListOf<CustomTabEntity>()
        // With default covers, tabs are [id 1 at position 0, id 0 at position 1] and the camera
        // flag is ignored. Without them the camera tab is added only if takePhotoParams exists.
        // Otherwise the single local tab is kept and the bar is hidden.
        if (isBottomTabBar) {
            tabEntities.add(TabEntity(1, tabEntities.size, getString(R.string.picture_default_cover), null, null))
            tabEntities.add(TabEntity(0, tabEntities.size, getString(R.string.picture_upload_cover), null, resources.getDrawable(R.drawable.ic_recommend)))
        } else {
            if (isShowCamera) {
                tabEntities.add(TabEntity(0, tabEntities.size, getString(R.string.picture_preview_image), null, null))
                tabEntities.add(TabEntity(2, tabEntities.size, getString(R.string.picture_preview_camera), null, null))
            } else {
                tabEntities.add(TabEntity(0, tabEntities.size, getString(R.string.picture_preview_image), null, null))
                tabLayout?.visibility = View.GONE
            }
        }

        tabLayout?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Switches on the tab id, not the position, because the id-to-position mapping
                // changes with the layout chosen above.
                when (tabLayout?.tabEntities?.get(position)?.tabId) {
                    0 -> {
                        // The local grid uses a white bar with black text, and the default-cover
                        // tab uses a black bar with white text.
                        tabLayout?.let { it.backgroundColorResource = R.color.white }
                        tabLayout?.textSelectColor = Color.BLACK
                        tabLayout?.textUnselectColor = Color.BLACK

                        val fragmentManager = supportFragmentManager
                        val transaction = fragmentManager.beginTransaction()
                        // A fragment that was added once is only hidden and shown after that. It
                        // is never added twice or replaced, so each tab keeps its state across
                        // switches.
                        if (imageGridFragment.isAdded) {
                            currentFragment?.let {
                                transaction.hide(it)
                            }
                            transaction.show(imageGridFragment).commit()
                        } else {
                            currentFragment?.let {
                                transaction.hide(it)
                            }
                            transaction.add(R.id.container, imageGridFragment).commit()
                        }
                        currentFragment = imageGridFragment
                    }

                    2 -> {
                        // Does not change currentFragment. The base class reports the camera
                        // outcome back through onPhotoSuccess or onPhotoCancel.
                        takePhoto()
                    }

                    1 -> {
                        tabLayout?.let { it.backgroundColorResource = R.color.black }
                        tabLayout?.textSelectColor = Color.WHITE
                        tabLayout?.textUnselectColor = Color.WHITE
                        val fragmentManager = supportFragmentManager
                        val transaction = fragmentManager.beginTransaction()

                        if (defaultFragment.isAdded) {
                            currentFragment?.let {
                                transaction.hide(it)
                            }
                            transaction.show(defaultFragment).commit()
                        } else {
                            currentFragment?.let {
                                transaction.hide(it)
                            }
                            transaction.add(R.id.container, defaultFragment).commit()
                        }
                        currentFragment = defaultFragment
                    }
                }
            }

            override fun onTabReselect(position: Int) {
            }
        })

        tabLayout?.setTabData(tabEntities)
        selectCurrentTab()
    }

    /**
     * Moves the selection to the tab with id 0. For example, with default covers present it picks
     * position 1. If no tab has id 0 or the bar is null, nothing changes.
     */
    private fun selectCurrentTab() {
        val tabCount = tabLayout?.tabCount ?: 0
        for (index in 0 until tabCount) {
            if (tabLayout?.tabEntities?.get(index)?.tabId == 0) {
                tabLayout?.currentTab = index
                return
            }
        }
    }

    override fun onBackPressed() {
        // If TrackAspect reports that it closed its float window, that back press is used up and
        // the activity stays open.
        if (TrackAspect.closeTrackViewerFloatWindow()) {
            return
        }
        super.onBackPressed()
        finish()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // Only request code 69 with RESULT_OK is handled. A cancelled or failed crop, or
                // any other code, leaves the activity open on its current tab.
                69 -> handleCropResult(data)
            }
        }
    }


    fun onImagesSubmitted(selectImages: ArrayList<LocalImageModel>) {
        AddPostIsPathClickModel.track("相册页图片下一步")
        // An empty selection shows a toast and returns, which also keeps startCrop's results[0]
        // from running on an empty list along this path.
        if (selectImages.size <= 0) {
            KKToast.makeText(getString(R.string.post_submit_next_need_select_first)).show()
            return
        }

        // Compression takes priority, then cropping, then returning directly. If both compress and
        // crop params are set, compression runs first and its callback goes on to startCrop.
        val results = arrayListOf<MediaResultBean>()
        for (image in selectImages) {
            results.add(image.toMediaResult())
        }

        //进行压缩图片
        if (compressParams != null) {
            // While the loading dialog is showing, a compression is still under way, so another
            // submit returns without starting a second one.
            if (loadingDialog?.isShowing() != true) {
                compressImages(results)
            }
            return
        }

        //裁剪
        if (cropParams != null) {
            startCrop(results)
            return
        }

        //直接回调
        finishWithResults(results)
    }

    fun onDefaultImagesSubmitted(images: ArrayList<DefaultPicBean>) {
        AddPostIsPathClickModel.track("相册页图片下一步")
        if (images.size <= 0) {
            KKToast.makeText(getString(R.string.post_submit_next_need_select_first)).show()
            return
        }

        val data = Intent()
        // Default covers skip both compression and cropping. They return under the same extra key
        // as finishWithResults, but as DefaultPicBean items.
        data.putParcelableArrayListExtra("data_for_media_result", images)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    private fun compressImages(results: java.util.ArrayList<MediaResultBean>) {
        loadingDialog?.show()
        compressParams?.let {
            // Each Luban limit comes straight from the caller's compress params. No values are
            // filled in here.
            val config = CompressConfig.ofLuban(
                    LubanOptions
                            .Builder()
                            .setMaxSize(it.maxSize)
                            .setMaxWidth(it.maxWidth)
                            .setMaxHeight(it.maxHeight)
                            .setGear(it.gear)
                            .create()
            )

            CompressImageOptionsForMediaResult.of(this@PictureSelectorForNormalCoverActivity, config, results, object : CompressInterfaceForMediaResult.CompressListener {
                override fun onCompressSuccess(images: List<MediaResultBean>) {
                    startCrop(images as ArrayList<MediaResultBean>)
                }

                // A failed compression still goes on to cropping, using whatever list the
                // compressor hands back.
                override fun onCompressFailed(images: List<MediaResultBean>, msg: String) {
                    startCrop(images as ArrayList<MediaResultBean>)
                }

            }).compress()
        }
    }

    private fun startCrop(results: ArrayList<MediaResultBean>) {
        for (result in results) {
            // Reads the real pixel size of every result, then writes it into imageBean width and
            // height before either the crop or the direct-return path. Beans with a null imageBean
            // keep no size.
            val size = BitmapLoadUtils.getRealImageSize(MediaConstant.getImagePath(result.imageBean))
            result.imageBean?.width = size[0]
            result.imageBean?.height = size[1]
        }

        // Dismisses the dialog shown by compressImages. On the path without compression this call
        // is reached with the dialog never shown.
        loadingDialog?.dismiss()
        cropParams?.let {
            // Prepares the output file before uCrop writes to it.
            FileUtils.prepareFile(it.outPutUri)
            // Only the first selected image is cropped, and any others are dropped on this path.
            val sourceUri = MediaConstant.getImagePath(results[0].imageBean)
            UCrop.of(sourceUri, it.outPutUri)
                    .withAspectRatio(it.aspectRatioX, it.aspectRatioY)
                    .withMaxResultSize(it.maxWidth, it.maxHeight)
                    .withMinResultSize(it.outputWidth, it.outputHeight)
                    .withOptions(MediaConstant.createCropOptions())
                    .withCropEnabled(it.isEnabled)
                    .start(this@PictureSelectorForNormalCoverActivity)
            return
        }

        //直接回调
        finishWithResults(results)
    }

    private fun finishWithResults(results: ArrayList<MediaResultBean>) {
        val data = Intent()
        data.putParcelableArrayListExtra("data_for_media_result", results)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    /**
     * Returns a single MediaResultBean under "data_for_crop_image_result", not a list. The !!
     * calls require uCrop's result intent to carry both the output and input strings.
     */
    private fun handleCropResult(result: Intent?) {
        result?.let {
            val resultUri = UCrop.getOutputString(it)!!
            val cacheUri = UCrop.getInputString(it)!!
            val imageWidth = UCrop.getOutputImageWidth(it)
            val imageHeight = UCrop.getOutputImageHeight(it)
            val returnData = Intent()
            val mediaResult = MediaResultBean().withCropResult(resultUri, cacheUri, imageWidth, imageHeight)
            returnData.putExtra("data_for_crop_image_result", mediaResult as Parcelable)
            setResult(Activity.RESULT_OK, returnData)
            finish()
        }
    }

    override fun onPhotoSuccess(folderName: String) {
        // After a photo is taken, reloads the grid's images and reselects the local tab, so the
        // camera tab does not stay selected.
        imageGridFragment.requestImages()
        selectCurrentTab()
    }

    /**
     * A cancelled photo also returns the selection to the local tab, without reloading the grid.
     */
    override fun onPhotoCancel() {
        selectCurrentTab()
    }

    companion object
}
