/*
 * Shows the device's local images in a four-column grid under a collapsible preview header, lets
 * the user switch folders from a drop-down, and returns the chosen images to the caller. onCreate
 * reads the request parameters from the intent, builds the views through the inner
 * ImageSelectContainer and then queries the images. The query result fills the activity's shared
 * images and folders lists; the first folder is built from the full result under a fixed title. On
 * submit, the selection becomes MediaResultBean objects and passes through optional Luban
 * compression, then optional UCrop cropping, before it is set as the activity result.
 */
package com.minotia.localpic.default_pic

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import java.io.File

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.cyvetec.client.library.resourcepreload.PosBasedDataSupplier
import com.cyvetec.client.library.resourcepreload.PreloadableResource
import com.cyvetec.client.library.resourcepreload.RecyclerViewPosChangeObservable
import com.cyvetec.client.library.resourcepreload.ResourcePreloadManager
import com.cyvetec.lib.gallery.view.AppBarState
import com.cyvetec.lib.gallery.view.widget.SelectImageBottombarView
import com.cyvetec.lib.gallery.view.widget.SelectImageToolbarView
import com.cyvetec.library.base.utils.CollectionUtils
import com.cyvetec.library.base.utils.FileUtils
import com.cyvetec.library.base.utils.LogUtils
import com.cyvetec.library.image.preload.PictureModel
import com.cyvetec.library.image.preload.PictureResource
import com.cyvetec.library.ui.loading.IKKProgressLoading
import com.cyvetec.library.ui.loading.KKLoadingBuilder
import com.cyvetec.library.ui.toast.KKToast
import com.luck.picture.lib.R
import com.luck.picture.lib.compress.CompressConfig
import com.luck.picture.lib.compress.CompressImageOptionsForMediaResult
import com.luck.picture.lib.compress.CompressInterfaceForMediaResult
import com.luck.picture.lib.compress.LubanOptions
import com.minotia.MediaConstant
import com.minotia.RequestPicCropParams
import com.minotia.builder.pic.RequestPicParams
import com.minotia.builder.piccompress.RequestPicCompressParams
import com.minotia.data.MediaDataManager
import com.minotia.localpic.pic_base.BasePicActivityWithTakePhoto
import com.minotia.localpic.pic_base.PicActivityHelper
import com.minotia.localpic.pic_group.GirdLayoutBottomOffsetDecoration
import com.minotia.model.LocalImageModel
import com.minotia.model.LocalMediaModelFolder
import com.minotia.resultbean.MediaResultBean
import com.minotia.track.AddPostIsPathClickModel
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.util.BitmapLoadUtils

import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect

import org.jetbrains.cyvetec.anko.AnkoComponent
import org.jetbrains.cyvetec.anko.AnkoContext
import org.jetbrains.cyvetec.anko.backgroundColor
import org.jetbrains.cyvetec.anko.custom.ankoView
import org.jetbrains.cyvetec.anko.dimen
import org.jetbrains.cyvetec.anko.dip
import org.jetbrains.cyvetec.anko.frameLayout
import org.jetbrains.cyvetec.anko.leftPadding
import org.jetbrains.cyvetec.anko.linearLayout
import org.jetbrains.cyvetec.anko.matchParent
import org.jetbrains.cyvetec.anko.recyclerview.v7.recyclerView
import org.jetbrains.cyvetec.anko.relativeLayout
import org.jetbrains.cyvetec.anko.setContentView
import org.jetbrains.cyvetec.anko.textColor
import org.jetbrains.cyvetec.anko.textView
import org.jetbrains.cyvetec.anko.wrapContent

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * Acts as its own take-photo listener, so a newly taken photo triggers a quiet media reload. The
 * class is open, so subclasses can call submitSelected.
 */
open class PictureSelectorDefaultActivity : BasePicActivityWithTakePhoto(), BasePicActivityWithTakePhoto.OnTakePhotoResultListener {
    /**
     * These three request objects are read from the intent in initParams. picParams is required;
     * the other two are optional, and each one enables one post-processing step in submitSelected.
     */
    private var picParams: RequestPicParams? = null
    private var compressParams: RequestPicCompressParams? = null
    private var cropParams: RequestPicCropParams? = null
    /**
     * Owns every view. It is created in onCreate only when picParams is present, so every other
     * use goes through null-safe calls.
     */
    private var selectContainer: ImageSelectContainer? = null
    /**
     * A non-cancelable indicator shown during compression. Its isShowing state also keeps
     * submitSelected from starting a second compression.
     */
    private var progressLoading: IKKProgressLoading? = null

    /**
     * Holds the full image list from the latest query, or a folder's list after the user picks one
     * from the drop-down. showImageAt and indexOfImage index into it.
     */
    val images: ArrayList<LocalImageModel> = ArrayList()
    /**
     * Index 0 is the all-images folder, added first in loadImageGroups. Every read of folders[0]
     * relies on that order.
     */
    val folders: ArrayList<LocalMediaModelFolder> = ArrayList()


    /**
     * Order matters here. The container must set its content view before bindFolderPop runs,
     * because that method finds the title view inside the toolbar built by setContentView. Media
     * loading comes after, so the query callbacks find a grid to fill.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initParams()
        // In this case initParams has already finished the activity with RESULT_CANCELED.
        // Returning here keeps the container from being built, since its adapter dereferences
        // picParams with !!.
        if (picParams == null) {
            return
        }
        setResultListener(this)
        selectContainer = ImageSelectContainer()
        selectContainer?.setContentView(this)
        // showCamera is nullable, and setBottomBarVisible treats null the same as false, which
        // hides the camera bar.
        selectContainer?.setBottomBarVisible(picParams?.showCamera)
        // A folder pick replaces the contents of images. A null list leaves images unchanged, but
        // the grid and folder list are still refreshed.
        selectContainer?.bindFolderPop(onImagesSelected = { selectedImages ->
            selectedImages?.let {
                images.clear()
                images.addAll(selectedImages)
            }
            // The chosen folder's images become the grid; the selection is kept against folders[0].
            selectContainer?.refreshImageGridView(images, folders[0].images)
            selectContainer?.updateFolders(folders)
        })

        loadMedia()
        initProgressLoading()
    }

    private fun initProgressLoading() {
        // Both back-key cancel and touch-outside cancel are disabled, so the user cannot dismiss
        // the indicator while compression runs.
        progressLoading = KKLoadingBuilder.NormalLoadingBuilder(this)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .build<IKKProgressLoading>();
    }

    /**
     * Reads the three request objects from fixed extra keys. If the builder params are absent and
     * the action is not ACTION_PICK, picParams stays null.
     */
    private fun initParams() {
        var intent = this.intent
        intent?.let {
            // a system image pick (ImagePick) brings no builder params: one image, the defaults else
            picParams = intent.getParcelableExtra<RequestPicParams>("data_for_pic_builder")
                ?: if (intent.action == Intent.ACTION_PICK) RequestPicParams(columnCount = 1) else null
            compressParams = intent.getParcelableExtra<RequestPicCompressParams>("data_for_pic_compress_builder")
            cropParams = intent.getParcelableExtra<RequestPicCropParams>("data_for_pic_crop_builder")
        }

        // With no usable picParams, the activity ends here with a toast and RESULT_CANCELED, and
        // onCreate then returns before any view exists.
        if (picParams == null) {
            KKToast.makeText(getString(R.string.mediapicker_request_params_error), Toast.LENGTH_SHORT).show()
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    /**
     * Reloading on every restart picks up media changes made while the activity was stopped.
     */
    override fun onRestart() {
        super.onRestart()
        reloadMedia();
    }

    /**
     * This uses the cached query and no loading indicator. Groups are rebuilt only when the result
     * differs from folders[0].images; before the first load has filled folders, nothing is done.
     */
    private fun reloadMedia() {
        MediaDataManager.queryImages(picParams!!.imageQueryRequest, object : MediaDataManager.RequestCallback<LocalImageModel> {
            override fun onResult(models: List<LocalImageModel>) {
                // The isNotEmpty check guards the folders[0] access. isImageListChanged compares
                // the new list with the all-images folder, so an unchanged library costs no second
                // query.
                if (folders.isNotEmpty() && PicActivityHelper.isImageListChanged(models, folders[0].images)) {
                    loadImageGroups(models, false)
                }
            }
        }, false)
    }

    /**
     * The initial load queries the full image list, then groups it by folder with the loading
     * indicator shown. The let block skips everything when picParams is null.
     */
    private fun loadMedia() {
        picParams?.let {
            MediaDataManager.queryImages(picParams!!.imageQueryRequest, object : MediaDataManager.RequestCallback<LocalImageModel> {
                override fun onResult(models: List<LocalImageModel>) {
                    loadImageGroups(models, true)
                }
            })
        }
    }

    /**
     * Runs a second query that groups images by folder name, then rebuilds both lists from scratch
     * in its callback. The images parameter shadows the field, so the field is reached through the
     * qualified this. Example: 120 images split into folder A with 100 and folder B with 20 give
     * three folders. The fixed-title entry holds all 120, followed by A and B in the returned
     * map's iteration order.
     */
    private fun loadImageGroups(images: List<LocalImageModel>, showLoading: Boolean) {
        MediaDataManager.queryImagesGroupByFolder(picParams!!.imageQueryRequest, object : MediaDataManager.RequestGroupCallback<LocalImageModel> {
            override fun onGroupResult(result: Map<String, List<LocalImageModel>>) {
                Log.d("activity_life_process", "getPicDdata onLoadSuccess")
                // Both lists are cleared before they are refilled, so repeated reloads never
                // duplicate entries.
                this@PictureSelectorDefaultActivity.images.clear()
                folders.clear()

                if (!CollectionUtils.isEmpty(images)) {
                    this@PictureSelectorDefaultActivity.images.addAll(images)
                }

                // The all-images folder gets a fixed title and is always inserted first, ahead of
                // every folder from the grouped result.
                selectContainer?.setFolderTitle("相机胶卷")
                folders.add(LocalMediaModelFolder().buildImageFolder("相机胶卷", images, picParams))

                for (key in result.keys) {
                    val modelFolder = LocalMediaModelFolder().buildImageFolder(key, result[key], picParams)
                    folders.add(modelFolder)
                }

                // The grid switches back to the all-images folder, even if the user had picked
                // another folder before the reload.
                selectContainer?.refreshImageGridView(folders[0].images, this@PictureSelectorDefaultActivity.images)
                selectContainer?.updateFolders(folders)
            }

        }, showLoading)
    }

    /**
     * A taken photo triggers the same quiet reload as a restart; folderName is not used.
     */
    override fun onPhotoSuccess(folderName: String) {
        reloadMedia()
    }

    override fun onPhotoCancel() {
    }

    /**
     * If the tracking overlay consumes the back press, the activity stays open. Otherwise the
     * superclass handles back, the event is tracked, and finish is called explicitly.
     */
    override fun onBackPressed() {
        if (TrackAspect.closeTrackViewerFloatWindow()) {
            return
        }
        super.onBackPressed()
        AddPostIsPathClickModel.track("相册页图片返回")
        finish()
    }

    /**
     * Only a successful result with UCrop.REQUEST_CROP is handled here; every other case only
     * reaches the superclass. The crop result replaces the media result list: the caller receives
     * one MediaResultBean under its own extra key.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                UCrop.REQUEST_CROP -> {
                    data?.let {
                        // Reads the output path, the input string and the output size from the
                        // crop result, and withCropResult packs them into the bean.
                        val resultUri = UCrop.getOutputString(it)!!
                        val bounds = UCrop.getInputString(it)!!
                        val imageWidth = UCrop.getOutputImageWidth(it)
                        val imageHeight = UCrop.getOutputImageHeight(it)

                        val intent = Intent()
                        val cropResult = MediaResultBean().withCropResult(resultUri, bounds, imageWidth, imageHeight)
                        intent.putExtra("data_for_crop_image_result", cropResult as Parcelable)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }

                }
            }
        }
    }

    /**
     * Scrolls the grid toward position and shows that image in the header preview. When images is
     * non-empty, position must be a valid index into it.
     */
    fun showImageAt(position: Int) {
        selectContainer?.scrollToPosition(position)
        if (!CollectionUtils.isEmpty(images)) {
            selectContainer?.setPreviewImage(images[position])
        }
    }

    /**
     * Chooses one of three paths. Compression takes precedence and then goes on to cropping or
     * returning; cropping runs alone when only crop params exist; otherwise the result is returned
     * directly. With both compress and crop params set, images are compressed first and cropped
     * after.
     */
    protected fun submitSelected(selectImages: ArrayList<LocalImageModel>) {
        val resultList: ArrayList<MediaResultBean> = ArrayList()
        // Models are converted in selection order. The first selected image therefore becomes
        // resultList[0], which is the one cropped and the one put in the result's data URI.
        for (model in selectImages) {
            resultList.add(model.toMediaResult())
        }
        if (compressParams != null) {
            // skip while a compression is already running
            if (progressLoading?.isShowing() != true) {
                compressImages(resultList)
            }
        } else if (cropParams != null) {
            cropImage(resultList)
        } else {
            returnResult(resultList)
        }
    }

    /**
     * Shows the blocking indicator, then runs Luban compression configured with the four limits
     * from compressParams. Success and failure both go on to cropImage with the list the
     * compressor hands back, so a failed compression still produces a result. The indicator is
     * dismissed in cropImage.
     */
    private fun compressImages(resultList: ArrayList<MediaResultBean>) {
        progressLoading?.show()
        compressParams?.let { params ->
            val config = CompressConfig.ofLuban(LubanOptions.Builder()
                    .setMaxWidth(params.maxWidth)
                    .setMaxSize(params.maxSize)
                    .setGear(params.gear)
                    .setMaxHeight(params.maxHeight)
                    .create())
            CompressImageOptionsForMediaResult.of(this, config, resultList, object : CompressInterfaceForMediaResult.CompressListener {
                override fun onCompressSuccess(images: List<MediaResultBean>) {
                    cropImage(images as ArrayList<MediaResultBean>)
                }

                override fun onCompressFailed(images: List<MediaResultBean>, msg: String) {
                    cropImage(images as ArrayList<MediaResultBean>)
                }
            }).compress()
        }
    }

    /**
     * Reads the real pixel size of each file and writes it into that bean's imageBean. It then
     * either starts UCrop on the first image only or returns the whole list. The dismiss closes
     * the indicator that compressImages showed.
     */
    private fun cropImage(resultList: ArrayList<MediaResultBean>) {
        for (bean in resultList) {
            // Index 0 of sizes holds the width and index 1 the height, as the two assignments
            // below read them.
            val sizes = BitmapLoadUtils.getRealImageSize(MediaConstant.getMediaPath(bean))
            bean.imageBean?.width = sizes[0]
            bean.imageBean?.height = sizes[1]
        }
        progressLoading?.dismiss()
        if (cropParams != null) {
            FileUtils.prepareFile(cropParams!!.outPutUri)
            val inputPath = MediaConstant.getMediaPath(resultList[0])
            // The maximum result size comes from maxWidth and maxHeight, and the minimum from
            // outputWidth and outputHeight. The crop activity reports back to onActivityResult
            // under UCrop.REQUEST_CROP.
            UCrop.of(inputPath, cropParams!!.outPutUri)
                    .withAspectRatio(cropParams!!.aspectRatioX, cropParams!!.aspectRatioY)
                    .withMaxResultSize(cropParams!!.maxWidth, cropParams!!.maxHeight)
                    .withMinResultSize(cropParams!!.outputWidth, cropParams!!.outputHeight)
                    .withOptions(MediaConstant.createCropOptions())
                    .withCropEnabled(cropParams!!.isEnabled)
                    .start(this)
        } else {
            returnResult(resultList)
        }
    }

    /**
     * Puts the whole list under the media result extra and finishes with RESULT_OK. An empty list
     * leaves the intent's data unset.
     */
    private fun returnResult(resultList: ArrayList<MediaResultBean>) {
        val intent = Intent()
        intent.putParcelableArrayListExtra("data_for_media_result", resultList)
        // an image pick's caller reads the picked image from the result's data
        resultList.firstOrNull()?.let { intent.data = Uri.fromFile(File(MediaConstant.getMediaPath(it))) }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Builds the view tree in code and keeps references to the views the activity updates later.
     * As an inner class, it reads the activity's images, picParams and finish directly.
     */
    inner class ImageSelectContainer : AnkoComponent<PictureSelectorDefaultActivity> {
        private var previewLayout: LinearLayout? = null
        private var toolbarView: SelectImageToolbarView? = null
        private var recyclerView: RecyclerView? = null
        private var previewView: PreviewSelectDefaultImageView? = null
        private var collapsingLayout: CollapsingToolbarLayout? = null
        private var appBarLayout: AppBarLayout? = null
        private var folderNameView: TextView? = null
        private var folderPopWindow: FolderPopForDefaultWindow? = null
        private var previewHintView: TextView? = null
        private var bottomBarView: SelectImageBottombarView? = null

        /**
         * Numeric view ids that serve as anchors for the RelativeLayout rules in createView. The
         * coordinator is placed below toolbarId and above bottomBarId.
         */
        private val toolbarId = 6;
        private val recyclerId = 7;
        private val bottomBarId = 8;
        private val previewId = 9;
        private val coordinatorId = 10;

        /**
         * Set to EXPANDED by an image tap and by the offset listener. The listener sets COLLAPSED
         * once the header reaches its full scroll range.
         */
        var appBarState: AppBarState = AppBarState.IDLE
        /**
         * Four columns, which matches the quarter-screen width requested for preloaded thumbnails.
         */
        private val gridLayoutManager = GridLayoutManager(this@PictureSelectorDefaultActivity, 4)

        /**
         * The adapter holds the selection state. Its first callback runs on a selection click and
         * its second on an image tap. The !! on picParams relies on onCreate building the
         * container only after picParams is non-null.
         */
        private var gridAdapter: SelectImageGridDefaultAdapter = SelectImageGridDefaultAdapter(
                this@PictureSelectorDefaultActivity,
                picParams!!,
                {
                    AddPostIsPathClickModel.track("相册页选择图片")
                },
                { image ->
                    image?.let {
                        // Tapping an image expands the header so its preview is visible, then
                        // scrolls the grid to that image's index in images.
                        appBarLayout?.setExpanded(true)
                        appBarState = AppBarState.EXPANDED
                        selectContainer?.setPreviewImage(image)
                        scrollToPosition(indexOfImage(image))
                    }
                })

        private var onCameraClick: (() -> Unit) = {
            takePhoto()
        }

        /**
         * Toggles the folder drop-down. It opens only when images is non-empty and refreshes after
         * it is shown. Nothing happens if bindFolderPop found no title view.
         */
        private var onTitleClick: (() -> Unit) = {
            folderPopWindow?.let {
                if (folderPopWindow!!.isShowing()) {
                    folderPopWindow!!.dismiss()
                } else {
                    if (!CollectionUtils.isEmpty(images)) {
                        folderPopWindow!!.showAsDropDown(folderNameView)
                        folderPopWindow!!.refresh()
                    }
                }
            }
        }

        /**
         * Cancel first closes an open drop-down. Only a press with the drop-down already closed
         * tracks the event and finishes without setting a result, which leaves RESULT_CANCELED.
         */
        private var onCancelClick: (() -> Unit) = {
            if (folderPopWindow != null && folderPopWindow!!.isShowing()) {
                folderPopWindow?.dismiss()
            } else {
                AddPostIsPathClickModel.track("相册页图片返回")
                finish()
            }
        }

        /**
         * An empty selection only shows a toast. Otherwise a fresh ArrayList of the adapter's
         * selection copy goes to submitSelected.
         */
        private var onNextClick: (() -> Unit) = {
            AddPostIsPathClickModel.track("相册页图片下一步")
            if (gridAdapter.selectedCopy().size <= 0)
                KKToast.makeText(getString(R.string.post_submit_next_need_select_first)).show()
            else
                submitSelected(ArrayList(gridAdapter.selectedCopy()))
        }

        fun getFolderNameView(): TextView? {
            return folderNameView
        }

        fun getFolderPopWindow(): FolderPopForDefaultWindow? {
            return folderPopWindow
        }

        /**
         * Linear search by id. It returns the first matching index, or 0 when images is empty or
         * no id matches. Example: for ids [5, 9, 12], an image with id 9 gives 1, while id 40
         * reaches the last index unmatched and gives 0, so the grid scrolls to the top.
         */
        fun indexOfImage(localMedia: LocalImageModel): Int {
            val size = images.size - 1
            if (size >= 0) {
                for (i in 0..size) {
                    if (images[i].id == localMedia.id) {
                        return i
                    } else {
                        if (i == size) {
                            return 0
                        }
                    }
                }
            }
            return 0
        }

        /**
         * Chooses the scroll call by where index lies relative to the visible range. At or before
         * the first visible item, or past the last, it uses smoothScrollToPosition. Inside the
         * range, it scrolls by that child's top offset so the row moves to the top. Example: with
         * items 8 to 19 visible, index 13 reads child 5 and scrolls by its top.
         */
        fun scrollToPosition(index: Int) {
            val firstIndex = gridLayoutManager.findFirstVisibleItemPosition()
            val lastIndex = gridLayoutManager.findLastVisibleItemPosition()



            if (index <= firstIndex) {
                recyclerView?.smoothScrollToPosition(index)
            } else if (index <= lastIndex) {
                val top = recyclerView?.getChildAt(index - firstIndex)?.top ?: 0
                recyclerView?.smoothScrollBy(0, top)
            } else {
                recyclerView?.smoothScrollToPosition(index)
            }
        }

        /**
         * Finds the folder title TextView inside the toolbar by the toolbar's imageFolderId. If it
         * is missing, no pop window is created. On a folder pick, the window sets the title text,
         * closes itself and passes the folder's images to onImagesSelected.
         */
        fun bindFolderPop(onImagesSelected: ((images: ArrayList<LocalImageModel>?) -> Unit)?) {
            folderNameView = toolbarView?.findViewById<View>(toolbarView?.imageFolderId ?: 0) as? TextView
            folderNameView?.let {
                val popWindow = FolderPopForDefaultWindow(this@PictureSelectorDefaultActivity)
                popWindow.setTitleView(folderNameView)
                popWindow.setArrowDrawables(
                        ContextCompat.getDrawable(baseContext, R.drawable.ic_arrow_up_gray),
                        ContextCompat.getDrawable(baseContext, R.drawable.ic_arrow_down_gray)
                )

                popWindow.setOnItemClickListener(PictureAlbumDirectoryDefaultPopAdapter.OnItemClickListener { folderName, images ->
                    folderNameView?.text = folderName
                    folderPopWindow?.dismiss()
                    val imageList: ArrayList<LocalImageModel> = ArrayList()
                    for (image in images) {
                        imageList.add(image)
                    }
                    onImagesSelected?.invoke(images)
                })
                folderPopWindow = popWindow
            }
        }


        fun updateFolders(folders: MutableList<LocalMediaModelFolder>?) {
            folderPopWindow?.updateFolders(folders)
        }

        fun setFolderTitle(title: String) {
            folderPopWindow?.setFolderTitle(title)
        }

        /**
         * Replaces the adapter's data and selection, then rebuilds the preload hook. Clearing the
         * scroll listeners first keeps repeated refreshes from stacking observers. The supplier
         * looks up images by grid position and requests local thumbnails that are a quarter of the
         * screen width on each side.
         */
        fun refreshImageGridView(previewImages: ArrayList<LocalImageModel>?, selectedImages: ArrayList<LocalImageModel>?) {
            LogUtils.log("activity_life_process", "refreshImageGridView")
            gridAdapter.setImages(previewImages)
            gridAdapter.restoreSelection(selectedImages)
            recyclerView?.clearOnScrollListeners()
            val recyclerObservable = RecyclerViewPosChangeObservable()
            ResourcePreloadManager.register(recyclerObservable, object : PosBasedDataSupplier {

                override fun getResource(position: Int): PreloadableResource {
                    // A null previewImages list gives an empty url.
                    val pictureUri = previewImages?.get(position)?.displayName ?: ""
                    val pictureResource = PictureResource()
                    var pictureModel = PictureModel.create(false)
                            .url(pictureUri)
                            .localImage(true)
                            .width(PicActivityHelper.quarterScreenWidth)
                            .height(PicActivityHelper.quarterScreenWidth)
                            .noBackground(true)
                    pictureResource.setPictureModel(pictureModel)
                    return pictureResource
                }


            }, 8)
            recyclerView?.addOnScrollListener(recyclerObservable)

        }


        /**
         * Maps the header's collapse offset to an alpha from 0 to 0.6, and returns 0 once the
         * offset reaches total. Example: offset -150 with a total of 300 gives 150 / 300 * 0.6 =
         * 0.3, while -300 gives 0. A total of 0 always takes the early return, so the division
         * never sees a zero total.
         */
        fun calcAlpha(offset: Int, total: Int): Float {
            if (Math.abs(offset) >= total) {
                return 0f
            }
            return Math.abs(offset.toFloat()) / total * 0.6f
        }

        /**
         * A null image is ignored, so the previous preview stays on screen.
         */
        fun setPreviewImage(image: LocalImageModel?) {
            image?.let {
                previewView?.showImage(it)
            }
        }

        fun setBottomBarVisible(visible: Boolean?) {
            if (visible == true) {
                bottomBarView?.visibility = View.VISIBLE
            } else {
                bottomBarView?.visibility = View.GONE
            }
        }


        /**
         * Stacks the toolbar at the top, the camera bar at the bottom and a CoordinatorLayout
         * between them. Inside it, a collapsing AppBarLayout holds the preview, and the grid
         * scrolls beneath it through the scrolling behavior.
         */
        override fun createView(ui: AnkoContext<PictureSelectorDefaultActivity>): View {
            return with(ui) {
                relativeLayout {

                    toolbarView = ankoView({ SelectImageToolbarView(it) }, theme = 0) {
                        id = toolbarId
                        onTitleClickAction = onTitleClick
                        onCancelClickAction = onCancelClick
                        onNextClickAction = onNextClick
                    }.lparams(width = matchParent, height = dimen(R.dimen.image_selector_toolbar_height)) {
                        addRule(RelativeLayout.ALIGN_PARENT_TOP)
                        addRule(RelativeLayout.CENTER_HORIZONTAL)
                    }


                    bottomBarView = ankoView({ SelectImageBottombarView(it) }, theme = 0) {
                        id = bottomBarId
                        onCameraClickAction = onCameraClick
                    }.lparams(width = matchParent, height = wrapContent) {
                        addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                        addRule(RelativeLayout.CENTER_HORIZONTAL)
                    }


                    ankoView({ CoordinatorLayout(it) }, theme = 0) {
                        id = coordinatorId
                        appBarLayout = ankoView({ AppBarLayout(it) }, theme = 0) {
                            layoutParams = CoordinatorLayout.LayoutParams(matchParent, wrapContent)
                            // verticalOffset is 0 when the header is fully expanded and grows
                            // negative while it collapses. Past 100 pixels the hint overlay is
                            // shown and faded by calcAlpha; within 100 pixels it is hidden. The
                            // visibility checks make each tracking event fire once per crossing,
                            // not on every callback.
                            addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                                if (Math.abs(verticalOffset) > 100) {
                                    if (previewLayout?.visibility != View.VISIBLE) {
                                        previewLayout?.visibility = View.VISIBLE
                                        AddPostIsPathClickModel.track("上滑收起预览区")
                                        LogUtils.log("AppBarState.VISIBLE)")
                                    }
                                    previewLayout?.alpha = calcAlpha(verticalOffset, totalScrollRange)
                                } else {
                                    if (previewLayout?.visibility != View.GONE) {
                                        previewLayout?.visibility = View.GONE
                                        AddPostIsPathClickModel.track("展开预览区")
                                        LogUtils.log("AppBarState.GONE)")
                                    }

                                }


                                // Offset 0 means expanded and the full scroll range means
                                // collapsed. In between, only a log line is written, and
                                // appBarState keeps its last value.
                                if (verticalOffset == 0) {
                                    if (appBarState != AppBarState.EXPANDED) {
                                        appBarState = AppBarState.EXPANDED
                                        LogUtils.log("AppBarState.EXPANDED)")
                                    }
                                } else if (Math.abs(verticalOffset) >= totalScrollRange) {
                                    if (appBarState != AppBarState.COLLAPSED) {
                                        appBarState = AppBarState.COLLAPSED
                                        LogUtils.log("AppBarState.COLLAPSED)")
                                    }
                                } else {
                                    if (appBarState != AppBarState.IDLE) {
                                        LogUtils.log("AppBarState.IDLE)")
                                    }
                                }
                            })

                            // The layout is 375dp tall and collapses down to 50dp.
                            // EXIT_UNTIL_COLLAPSED keeps that minimum height on screen when the
                            // content scrolls up.
                            collapsingLayout = ankoView({ CollapsingToolbarLayout(it) }, theme = 0) {
                                minimumHeight = dip(50)
                                layoutParams = AppBarLayout.LayoutParams(matchParent, dip(375)).apply {
                                    scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                                }
                                frameLayout {

                                    // In parallax mode the preview moves more slowly than the
                                    // header while it collapses. Clicking it expands the header
                                    // again.
                                    previewView = ankoView({ PreviewSelectDefaultImageView(it) }, theme = 0) {
                                        id = previewId
                                        // resolves to the enclosing AppBarLayout
                                        gravity = Gravity.CENTER
                                        setOnClickListener { view ->
                                            appBarLayout?.setExpanded(true)
                                            AddPostIsPathClickModel.track("展开预览区")
                                            SensorsDataAutoTrackHelper.trackViewOnClick(view)
                                        }
                                        layoutParams = CollapsingToolbarLayout.LayoutParams(matchParent, matchParent).apply { collapseMode = CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PARALLAX }
                                    }



                                    // A hint overlay whose visibility and alpha are set by the
                                    // offset listener. Clicking its text expands the header.
                                    previewLayout = linearLayout {
                                        backgroundColor = resources.getColor(R.color.transparent)

                                        previewHintView = textView {
                                            text = "点击展开预览"
                                            textColor = resources.getColor(R.color.white)
                                            textSize = 12f
                                            leftPadding = dip(16)
                                            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                                            backgroundColor = resources.getColor(R.color.black)

                                            setOnClickListener { view ->
                                                appBarLayout?.setExpanded(true)
                                                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                                            }
                                        }.lparams(width = matchParent, height = matchParent)

                                    }
                                }


                            }

                        }


                        this@ImageSelectContainer.recyclerView = recyclerView {
                            id = recyclerId
                            layoutParams = CoordinatorLayout.LayoutParams(matchParent, wrapContent).apply {
                                // The behavior class is instantiated by reflection from the class
                                // name stored in a string resource. It ties the grid's scrolling
                                // to the AppBarLayout.
                                behavior = Class.forName(resources.getString(R.string.appbar_scrolling_view_behavior)).newInstance() as CoordinatorLayout.Behavior<*>
                            }
                            layoutManager = gridLayoutManager
                            adapter = gridAdapter
                            addItemDecoration(GirdLayoutBottomOffsetDecoration((dip(300))))
                        }

                    }.lparams(width = matchParent, height = matchParent) {
                        // The coordinator fills the space between the toolbar and the bottom bar,
                        // located through the numeric ids set above.
                        addRule(RelativeLayout.BELOW, toolbarId)
                        addRule(RelativeLayout.ABOVE, bottomBarId)
                    }


                }

            }
        }

    }

    companion object


}
