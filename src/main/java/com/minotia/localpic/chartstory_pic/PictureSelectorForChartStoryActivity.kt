/*
 * Lets the user pick images from the device gallery, browsed by folder, and either returns them to
 * the caller or sends the first one to a crop screen. On create, the activity reads request and
 * optional crop parameters from the intent, builds its view in code through the inner container,
 * and queries images. Each grouped query result rebuilds the shared selectedImages and folders
 * lists, with an all-images folder first, and pushes them into the grid adapter and the folder
 * popup. The container owns the toolbar, a collapsing preview area above a four-column grid and
 * the folder popup, and passes the user's choice to handleSelectedImages. A restart or a new photo
 * triggers a re-query that rebuilds only if the image list changed, and a crop result comes back
 * through onActivityResult.
 */
package com.minotia.localpic.chartstory_pic

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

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
import com.cyvetec.lib.gallery.view.widget.SelectImageToolbarView
import com.cyvetec.library.base.utils.CollectionUtils
import com.cyvetec.library.base.utils.FileUtils
import com.cyvetec.library.base.utils.LogUtils
import com.cyvetec.library.image.preload.PictureModel
import com.cyvetec.library.image.preload.PictureResource
import com.cyvetec.library.ui.toast.KKToast
import com.luck.picture.lib.R
import com.minotia.MediaConstant
import com.minotia.RequestPicCropParams
import com.minotia.builder.pic.RequestPicParams
import com.minotia.data.MediaDataManager
import com.minotia.localpic.default_pic.FolderPopForDefaultWindow
import com.minotia.localpic.default_pic.PictureAlbumDirectoryDefaultPopAdapter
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

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import org.jetbrains.cyvetec.anko.*
import org.jetbrains.cyvetec.anko.custom.ankoView
import org.jetbrains.cyvetec.anko.recyclerview.v7.recyclerView

import java.util.ArrayList

/**
 * 选图页
 */
class PictureSelectorForChartStoryActivity : BasePicActivityWithTakePhoto(), BasePicActivityWithTakePhoto.OnTakePhotoResultListener {
    //传递的参数
    private var requestParams: RequestPicParams? = null
    /**
     * Optional; when present, handleSelectedImages sends the first chosen image to the crop screen
     * instead of returning the selection directly.
     */
    private var cropParams: RequestPicCropParams? = null

    /**请求到的相册所有图片数据*/
    val selectedImages: ArrayList<LocalImageModel> = arrayListOf()
    /**所有的文件列表*/
    val folders: ArrayList<LocalMediaModelFolder> = arrayListOf()
    /**界面容器*/
    private var imageSelectContainer: ImageSelectContainer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readIntentParams()
        if (requestParams == null) return
        // Registers this activity as the take-photo result listener, so onPhotoSuccess can
        // re-query after a capture.
        setResultListener(this)
        // The container must exist before any query result arrives, because loadImages reaches the
        // grid and the popup only through it.
        imageSelectContainer = ImageSelectContainer()
        // setContentView runs createView, which assigns toolbarView; setupFolderPopup looks up the
        // title view inside it, so this call has to come first.
        imageSelectContainer?.setContentView(this@PictureSelectorForChartStoryActivity)

        imageSelectContainer?.setupFolderPopup { images ->
            if (images != null) {
                // A null list leaves selectedImages as it was, so the grid is refreshed with the
                // previous contents.
                selectedImages.clear()
                selectedImages.addAll(images)
            }
            // The chosen folder's images become the grid; the selection is kept against folders[0],
            // the "相机胶卷" entry that loadImages always adds first, so this needs loadImages to have
            // run at least once.
            imageSelectContainer?.refreshImageGridView(selectedImages, folders[0].images)
            imageSelectContainer?.updateFolders(folders)
        }
        // Queries start only after the container and popup exist, since their results are pushed
        // straight into both.
        initImages()
    }

    //解析intent参数
    private fun readIntentParams() {
        if (intent != null) {
            // An absent extra leaves requestParams null, which sends control to the cancel path
            // below.
            intent.getParcelableExtra<RequestPicParams?>("data_for_pic_builder").apply {
                requestParams = this
            }
            // Crop parameters are optional; null means the selection is returned without cropping.
            intent.getParcelableExtra<RequestPicCropParams?>("data_for_pic_crop_builder").apply {
                cropParams = this
            }
        }
        // Missing request params cancel the activity. onCreate returns early in that case, and
        // initImages checks for null again.
        if (requestParams == null) {
            KKToast.makeText(getString(R.string.mediapicker_request_params_error), 0).show()
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    override fun onRestart() {
        super.onRestart()
        // The gallery may have changed while the activity was stopped, so images are re-queried on
        // every restart.
        reloadImages()
    }

    private fun reloadImages() {
        // Passes false as the query's last argument; the result is used only to compare against
        // the current all-images folder.
        MediaDataManager.queryImages(requestParams!!.imageQueryRequest, object : MediaDataManager.RequestCallback<LocalImageModel> {
            override fun onResult(models: List<LocalImageModel>) {
                // Rebuilds only when folders is already filled and the helper reports a difference
                // from folders[0]; an empty folders list means the first load has not finished, so
                // nothing happens.
                if (folders.isNotEmpty() && PicActivityHelper.isImageListChanged(models, folders[0].images)) {
                    loadImages(models, false)
                }
            }
        }, false)
    }

    private fun initImages() {
        if (requestParams == null) return
        // The first query's flat list feeds loadImages with updateImageGrid set to true.
        MediaDataManager.queryImages(requestParams!!.imageQueryRequest, object : MediaDataManager.RequestCallback<LocalImageModel> {
            override fun onResult(models: List<LocalImageModel>) {
                loadImages(models, true)
            }
        })
        // A second, change-checked query runs right away; it skips the rebuild while folders is
        // still empty.
        reloadImages()
    }


    /**
     * 加载图片数据
     * @param folderMapEntries query到的数据
     */
    private fun loadImages(folderMapEntries: List<LocalImageModel>, updateImageGrid: Boolean) {
        // The flat list from the caller becomes the all-images folder, while this grouped query
        // supplies one entry per folder; updateImageGrid is passed through as the query's last
        // argument.
        MediaDataManager.queryImagesGroupByFolder(requestParams!!.imageQueryRequest, object : MediaDataManager.RequestGroupCallback<LocalImageModel> {
            override fun onGroupResult(result: Map<String, List<LocalImageModel>>) {
                Log.d("activity_life_process", "getPicDdata onLoadSuccess")
                // Both shared lists are cleared and rebuilt from scratch on every result, so
                // repeated loads never pile up duplicates.
                selectedImages.clear()
                folders.clear()
                // An empty flat list leaves selectedImages empty, which also stops a title click
                // from opening the folder popup.
                if (!CollectionUtils.isEmpty(folderMapEntries)) {
                    selectedImages.addAll(folderMapEntries)
                }

                // Each load resets the popup's current title to the all-images folder, matching
                // folders[0] below.
                imageSelectContainer?.setFolderTitle("相机胶卷")
                // Always added first, so folders[0] is the all-images entry that reloadImages
                // compares against and the folder-click callback in onCreate passes on.
                folders.add(LocalMediaModelFolder().buildImageFolder("相机胶卷", folderMapEntries, requestParams))
                // The remaining folders follow in the map's key iteration order.
                for (folderName in result.keys) {
                    val folder = result[folderName]
                    val imageFolder = LocalMediaModelFolder().buildImageFolder(folderName, folder, requestParams)
                    folders.add(imageFolder)
                }

                // Grid contents come from the all-images folder; selectedImages, just refilled
                // from the flat list, is handed to the adapter as its selection.
                imageSelectContainer?.refreshImageGridView(folders[0].images, selectedImages)
                imageSelectContainer?.updateFolders(folders)

            }
        }, updateImageGrid)
    }

    override fun onPhotoSuccess(folderName: String) {
        // A new photo changes the gallery, so the same change-checked re-query as onRestart runs.
        reloadImages()
    }

    override fun onBackPressed() {
        // If the tracker's floating window was open, back only closes it and the activity stays.
        if (TrackAspect.closeTrackViewerFloatWindow()) {
            return
        }
        super.onBackPressed()
        // The tracking event fires only when back really leaves the page.
        AddPostIsPathClickModel.track("相册页图片返回")
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 69: 裁剪页的请求码
        if (resultCode == Activity.RESULT_OK && requestCode == 69 && data != null) {
            val resultUri = UCrop.getOutputString(data)!!
            val url = UCrop.getInputString(data)!!
            val imageWidth = UCrop.getOutputImageWidth(data)
            val imageHeight = UCrop.getOutputImageHeight(data)
            val result = Intent()
            // The crop output path, the original input path and the output size go into one result
            // bean, returned under a key of its own, separate from the plain selection key used in
            // handleSelectedImages.
            val resultBean = MediaResultBean().withCropResult(resultUri, url, imageWidth, imageHeight)
            result.putExtra("data_for_crop_image_result", resultBean as Parcelable)
            setResult(Activity.RESULT_OK, result)
            // Finishing here passes the crop result on to the screen that started this picker.
            finish()
        }
    }

    /**
     * Scrolls first, then previews; whenever selectedImages is non-empty, index must lie inside
     * it, because the list is read directly.
     */
    fun showPreviewAt(index: Int) {
        imageSelectContainer?.scrollToPosition(index)
        if (!CollectionUtils.isEmpty(selectedImages)) {
            imageSelectContainer?.previewImage(selectedImages[index])
        }
    }

    /**
     * 处理选择的结果
     */
    protected fun handleSelectedImages(images: ArrayList<LocalImageModel>) {
        //处理size
        for ((_, path) in images.withIndex()) {
            // displayName is used as the file path; the returned pair fills width, then height, on
            // each model before it is cropped or returned.
            val modelSize = BitmapLoadUtils.getRealImageSize(path.displayName)
            path.width = modelSize[0]
            path.height = modelSize[1]
        }

        // A non-null cropParams changes the result path: this activity finishes later, in
        // onActivityResult, once the crop screen answers.
        if (cropParams != null) {
            //有裁剪参数的，跳转到裁剪页
            FileUtils.prepareFile(cropParams!!.outPutUri)
            // Only the first selected image goes to the crop screen; the rest of the selection is
            // not used on this path.
            UCrop.of(images[0].displayName ?: "", cropParams!!.outPutUri)
                    .withAspectRatio(cropParams!!.aspectRatioX, cropParams!!.aspectRatioY)
                    .withMaxResultSize(cropParams!!.maxWidth, cropParams!!.maxHeight)
                    .withMinResultSize(cropParams!!.outputWidth, cropParams!!.outputHeight)
                    .withOptions(MediaConstant.createCropOptions())
                    .apply {
                        withCropEnabled(cropParams!!.isEnabled)
                        // Launches the crop screen for a result on this activity; onActivityResult
                        // picks up its answer.
                        start(this@PictureSelectorForChartStoryActivity)
                    }
        } else {
            //返回选择结果
            val result = Intent()
            // Each model is converted to its Parcelable result form so the list can travel in the
            // result intent.
            val imageList = ArrayList<Parcelable>()
            for (image in images) {
                imageList.add(image.toMediaResult())
            }
            result.putParcelableArrayListExtra("data_for_media_result", imageList)
            setResult(Activity.RESULT_OK, result)
            finish()
        }
    }

    /**
     * A cancelled capture changes nothing; the grid stays as it was.
     */
    override fun onPhotoCancel() {
    }

    /**
     * 文件夹子View，view的生成统一 用anko生成
     */
    inner class ImageSelectContainer : AnkoComponent<PictureSelectorForChartStoryActivity> {
        //界面的控件
        private var layoutContainer: LinearLayout? = null
        /**
         * Assigned in createView; setupFolderPopup reads the folder title view out of it.
         */
        private var toolbarView: SelectImageToolbarView? = null
        /**
         * Assigned in createView; scrolling and preload setup are skipped while it is null.
         */
        private var recyclerView: RecyclerView? = null
        /**
         * Large preview inside the collapsing app bar; previewImage writes to it.
         */
        private var previewImageView: PreviewSelectForChartStoryImageView? = null
        private var collapsingToolbar: CollapsingToolbarLayout? = null
        private var appBar: AppBarLayout? = null
        /**
         * Folder title inside the toolbar; the popup drops down beneath it.
         */
        var titleView: TextView? = null
            private set
        /**
         * Stays null if the toolbar has no title view, and then updateFolders, setFolderTitle and
         * the title click all do nothing.
         */
        var folderPopup: FolderPopForDefaultWindow? = null
            private set
        private var previewTextView: TextView? = null
        //界面的id
        private val toolbarId = 6
        private val recyclerId = 7
        private val bottomViewId = 8
        private val previewImageId = 9
        private val coordinatorId = 10
        //AppBar的状态，用于记录是收缩还是打开
        var appBarState = AppBarState.IDLE
        /**
         * Four columns; shared with the RecyclerView so scrollToPosition can read its visible
         * positions.
         */
        private val layoutManager = GridLayoutManager(this@PictureSelectorForChartStoryActivity, 4)
        /**
         * Assigned in init, before createView attaches it to the RecyclerView.
         */
        private var imageAdapter: SelectImageGridForChartStoryAdapter

        init {
            // Non-null here because onCreate returns before building the container when
            // requestParams is null.
            val params = requestParams!!
            //初始 化adapter
            imageAdapter = SelectImageGridForChartStoryAdapter(
                    this@PictureSelectorForChartStoryActivity,
                    params,
                    {
                        AddPostIsPathClickModel.track("相册页选择图片")
                    }, { image ->
                if (image != null) {
                    // A preview request expands the app bar so the preview is visible, and records
                    // the state at once instead of waiting for the offset listener.
                    appBar?.setExpanded(true)
                    appBarState = AppBarState.EXPANDED;
                    this@PictureSelectorForChartStoryActivity.imageSelectContainer?.previewImage(image)
                    // indexOf falls back to 0 for an image not in selectedImages, so such a
                    // preview scrolls to the first cell.
                    scrollToPosition(indexOf(image))
                }
            })
        }

        /**
         * 判断已选择的图片是否存在某项
         * @return 如果存在 返回角标，不存在返回0
         */
        fun indexOf(localMedia: LocalImageModel): Int {
            (0..selectedImages.size - 1)
                    .firstOrNull { selectedImages[it].id == localMedia.id }
                    ?.let { return it }
            // Matching goes by id, not object identity, so a freshly queried model for the same
            // image still matches.
            return 0
        }

        fun scrollToPosition(index: Int) {
            // Both are adapter positions read from the shared grid layout manager.
            val firstPosition = layoutManager.findFirstVisibleItemPosition()
            val lastPosition = layoutManager.findLastVisibleItemPosition()
            when {
                // At or above the first visible cell, the list scrolls up until the cell is in
                // view.
                index <= firstPosition -> {
                    recyclerView?.smoothScrollToPosition(index)
                }
                index <= lastPosition -> {
                    // For a visible cell, its child index is its offset from the first visible
                    // position, and scrolling by its top moves its row to the top of the list.
                    // Example: first 8, last 19, index 12 gives child 4; a top of 240 scrolls down
                    // 240 pixels.
                    val top = recyclerView?.getChildAt(index - firstPosition)?.top
                    recyclerView?.smoothScrollBy(0, top ?: 0)
                }
                else -> {
                    // Below the visible range, the list scrolls down until the cell comes into
                    // view.
                    recyclerView?.smoothScrollToPosition(index)
                }
            }
        }

        /**获取点击标题弹出的文件夹列表*/
        fun setupFolderPopup(onImagesChanged: ((images: ArrayList<LocalImageModel>?) -> Unit)?) {
            // With a null toolbarView the lookup is skipped; if no title view is found, no popup
            // is created.
            titleView = toolbarView?.findViewById<View>(toolbarView?.imageFolderId ?: 0) as? TextView
            if (titleView != null) {
                //初始化文件夹popView
                val folderWindow = FolderPopForDefaultWindow(this@PictureSelectorForChartStoryActivity)
                with(folderWindow) {
                    setTitleView(titleView)
                    setArrowDrawables(ContextCompat.getDrawable(baseContext, R.drawable.ic_arrow_up_gray),
                            ContextCompat.getDrawable(baseContext, R.drawable.ic_arrow_down_gray))
                    setOnItemClickListener(object : PictureAlbumDirectoryDefaultPopAdapter.OnItemClickListener {
                        override fun onItemClick(name: String?, images: ArrayList<LocalImageModel>) {
                            // A folder click renames the title, closes the popup and passes that
                            // folder's images to the callback from onCreate, which rebuilds the
                            // grid.
                            titleView?.text = name
                            folderPopup?.dismiss()
                            val selectedImageModels = ArrayList<LocalImageModel>()
                            images.forEach { selectedImageModels.add(it) }
                            onImagesChanged?.invoke(images)
                        }
                    })
                }
                // Stored once configured; a folder click can only come after the popup is shown,
                // so the handler's folderPopup reference is set by then.
                folderPopup = folderWindow
            }

        }

        fun updateFolders(folders: List<LocalMediaModelFolder>) {
            // The popup gets a fresh mutable copy, never the activity's own folders list.
            folderPopup?.updateFolders(folders.toMutableList())
        }

        /** 设置当前选中的folder名称*/
        fun setFolderTitle(title: String) {
            folderPopup?.setFolderTitle(title)
        }

        /** 刷新选中图片列表数据*/
        fun refreshImageGridView(images: ArrayList<LocalImageModel>?, selectedImages: ArrayList<LocalImageModel>?) {
            LogUtils.log("activity_life_process", "refreshImageGridView")
            // Adapter data is replaced before preloading is set up, so preload positions line up
            // with the new list.
            this.imageAdapter.setLocalImages(images)
            this.imageAdapter.setSelectedImages(selectedImages)
            //设置图片预加载
            this.recyclerView?.clearOnScrollListeners()
            val scollListener = RecyclerViewPosChangeObservable()
            ResourcePreloadManager.register(scollListener, object : PosBasedDataSupplier {
                override fun getResource(pos: Int): PreloadableResource {
                    // pos indexes the images list handed to the adapter.
                    val path = images?.get(pos)?.displayName ?: ""
                    // Each preload is a local image scaled to a square a quarter of the screen
                    // wide, matching one cell of the four-column grid.
                    return PictureResource().apply {
                        setPictureModel(PictureModel.create(false)
                                .url(path)
                                .localImage(true)
                                .width(PicActivityHelper.quarterScreenWidth)
                                .height(PicActivityHelper.quarterScreenWidth)
                                .noBackground(true))
                    }
                }
            }, 8)
            this.recyclerView?.addOnScrollListener(scollListener)
        }

        /**
         * 根据当前AppBar的位置，计算预览区的透明度
         */
        fun calcAlpha(offset: Int, totalScrollRange: Int): Float {
            // At or past the full scroll range the hint is fully transparent; this also returns 0
            // when the range is 0, so no division by zero happens.
            if (Math.abs(offset) >= totalScrollRange) {
                return 0F
            }
            val calcOffset = Math.abs(offset).toFloat()
            // Grows linearly toward 0.6. Example: range 300 and offset -150 give 150 / 300 * 0.6 =
            // 0.3.
            return calcOffset / totalScrollRange * 0.6f
        }

        /** 预览图片*/
        fun previewImage(image: LocalImageModel?) {
            // A null image is ignored and the current preview stays.
            if (image != null) {
                previewImageView?.showImage(image)
            }
        }

        //以下是button点击的回调
        private var onTitleClickAction: () -> Unit = {
            val popu = folderPopup
            if (popu != null) {
                // The title toggles the popup: a click on an open popup closes it.
                if (popu.isShowing) {
                    popu.dismiss()
                } else {
                    // The popup opens only once images have loaded; while selectedImages is empty
                    // a click does nothing.
                    if (!CollectionUtils.isEmpty(selectedImages)) {
                        popu.showAsDropDown(titleView)
                        popu.refresh()
                    }
                }
            }
        }

        private var onCancelClickAction: () -> Unit = {
            val popu = folderPopup
            if (popu != null && popu.isShowing) {
                // Cancel first closes an open popup; only a later press leaves the page, without
                // setting a result here.
                folderPopup?.dismiss()
            } else {
                AddPostIsPathClickModel.track("相册页图片返回")
                finish()
            }
        }

        private var onNextClickAction: () -> Unit = {
            AddPostIsPathClickModel.track("相册页图片下一步")
            if (imageAdapter.getSelectedList().size > 0) {
                // The adapter's selection is copied into a new list, so later adapter changes
                // don't alter what handleSelectedImages processes.
                handleSelectedImages(ArrayList(imageAdapter.getSelectedList()))
            } else {
                // With nothing selected a toast appears and the page stays.
                KKToast.makeText(getString(R.string.post_submit_next_need_select_first)).show()
            }
        }

        override fun createView(ui: AnkoContext<PictureSelectorForChartStoryActivity>): View = with(ui) {
            // Root layout: the toolbar pinned to the top, and below it a CoordinatorLayout holding
            // the collapsing preview app bar and the grid; view references go into the container
            // fields as they are built.
            relativeLayout {

                /**顶部工具栏*/
                toolbarView = ankoView({ SelectImageToolbarView(it) }, theme = 0) {
                    id = toolbarId
                    // The toolbar's title, cancel and next buttons are wired to the container's
                    // actions.
                    this.onTitleClickAction = this@ImageSelectContainer.onTitleClickAction
                    this.onCancelClickAction = this@ImageSelectContainer.onCancelClickAction
                    this.onNextClickAction = this@ImageSelectContainer.onNextClickAction

                }.lparams(matchParent, dimen(R.dimen.image_selector_toolbar_height)) {
                    alignParentTop()
                    centerHorizontally()
                }

                /**用户AppBar实现图片预览，用coordinatorLayout实现*/
                ankoView({ CoordinatorLayout(it) }, theme = 0) {
                    id = coordinatorId

                    appBar = ankoView({ AppBarLayout(it) }, theme = 0) {
                        val appBarlayout = this
                        setLayoutParams(CoordinatorLayout.LayoutParams(matchParent, wrapContent))
                        // The offset is 0 when fully expanded and grows more negative as the bar
                        // collapses; both the hint overlay and appBarState follow it.
                        addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {

                            override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
                                // Past 100 pixels of collapse the expand hint shows, its alpha set
                                // by calcAlpha; visibility changes and their tracking events fire
                                // once per transition, not on every offset.
                                if (Math.abs(i) > 100) {
                                    if (layoutContainer?.visibility != View.VISIBLE) {
                                        layoutContainer?.visibility = View.VISIBLE
                                        AddPostIsPathClickModel.track("上滑收起预览区")
                                        LogUtils.log("AppBarState.VISIBLE)")
                                    }
                                    layoutContainer?.alpha = calcAlpha(i, appBarlayout.totalScrollRange)
                                } else {
                                    // At 100 pixels or less the hint is hidden again.
                                    if (layoutContainer?.visibility != View.GONE) {
                                        layoutContainer?.visibility = View.GONE
                                        AddPostIsPathClickModel.track("展开预览区")
                                        LogUtils.log("AppBarState.GONE)")
                                    }
                                }

                                // 0 means fully expanded, at least the total range means fully
                                // collapsed, and anything between is IDLE; each state is logged
                                // once on entry.
                                if (i == 0) {
                                    if (appBarState != AppBarState.EXPANDED) {
                                        appBarState = AppBarState.EXPANDED
                                        LogUtils.log("AppBarState.EXPANDED)")
                                    }
                                } else if (Math.abs(i) >= appBarlayout.totalScrollRange) {
                                    if (appBarState != AppBarState.COLLAPSED) {
                                        appBarState = AppBarState.COLLAPSED
                                        LogUtils.log("AppBarState.COLLAPSED)")
                                    }
                                } else {
                                    if (appBarState != AppBarState.IDLE) {
                                        appBarState = AppBarState.IDLE
                                        LogUtils.log("AppBarState.IDLE)")
                                    }
                                }
                            }

                        })
                        ankoView({ CollapsingToolbarLayout(it) }, theme = 0) {
                            collapsingToolbar = this
                            // Minimum height 50dp of 375dp: with exit-until-collapsed the bar
                            // scrolls away until 50dp remain, which sets totalScrollRange.
                            minimumHeight = dip(50)
                            this.setLayoutParams(AppBarLayout.LayoutParams(matchParent, dip(375)).apply {
                                scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                                        AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                            })

                            frameLayout {

                                previewImageView = ankoView({ PreviewSelectForChartStoryImageView(it) }, theme = 0) {
                                    id = previewImageId
                                    appBarlayout.gravity = Gravity.CENTER
                                    // Tapping the preview expands the bar.
                                    setOnClickListener(View.OnClickListener { view ->
                                        appBar?.setExpanded(true)
                                        AddPostIsPathClickModel.track("展开预览区")
                                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                                    })
                                    // Parallax mode makes the preview move slower than the bar
                                    // while it collapses.
                                    layoutParams = CollapsingToolbarLayout.LayoutParams(matchParent, matchParent).apply {
                                        collapseMode = CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PARALLAX
                                    }
                                }

                                // 收起时显示的预览提示
                                layoutContainer = linearLayout {
                                    backgroundResource = resources.getColor(R.color.transparent)
                                    previewTextView = textView {
                                        text = "点击展开预览"
                                        textColor = resources.getColor(R.color.white)
                                        textSize = 12f
                                        horizontalPadding = dip(16)
                                        gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL;
                                        backgroundResource= R.color.black
                                        // Tapping the hint expands the bar, which hides the hint
                                        // again once the offset is back within 100.
                                        setOnClickListener(View.OnClickListener { view ->
                                            appBar?.setExpanded(true)
                                            SensorsDataAutoTrackHelper.trackViewOnClick(view)
                                        })
                                    }.lparams(matchParent, matchParent)
                                }
                            }

                        }
                    }

                    recyclerView {
                        recyclerView = this
                        id = recyclerId
                        setLayoutParams(CoordinatorLayout.LayoutParams(matchParent, wrapContent).apply {
                            // The scrolling-view behavior is created by class name from a string
                            // resource; it ties the grid's scrolling to the app bar, so scrolling
                            // the grid collapses or expands the preview.
                            behavior = Class.forName(resources.getString(R.string.appbar_scrolling_view_behavior)).newInstance() as CoordinatorLayout.Behavior<*>
                        })
                        layoutManager = this@ImageSelectContainer.layoutManager
                        adapter = imageAdapter
                        addItemDecoration(GirdLayoutBottomOffsetDecoration(dip(300)))
                    }
                }.lparams(matchParent, matchParent) {
                    // The coordinator fills the space below the toolbar.
                    below(toolbarId)
                    above(bottomViewId)
                }

            }

        }


    }

    companion object
}
