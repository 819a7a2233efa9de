/*
 * Runs a local photo picker that queries device images through MediaDataManager, groups them into
 * folders and shows them in a four-column grid under a collapsible preview pane. onCreate reads
 * the request parcels from the intent, builds the Anko layout in ImageSelectContainer, wires the
 * folder popup and starts the first query. Each grouped query result rebuilds the shared images
 * and folders lists and pushes them into the grid adapter and the popup. The Next button
 * compresses the picks with Luban options when compress parameters were sent, or skips
 * compression, and both paths end in finishWithResults. After a camera shot or onRestart the
 * images are queried again and regrouped only when the list changed, and results from screens this
 * activity started are forwarded in onActivityResult.
 */
package com.minotia.localpic.normal_pic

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
import com.cyvetec.lib.gallery.view.widget.SelectImageBottombarView
import com.cyvetec.lib.gallery.view.widget.SelectImageToolbarView
import com.cyvetec.library.base.utils.CollectionUtils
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
import com.luck.picture.lib.observable.ClosePicSelectEvent
import com.minotia.MediaConstant
import com.minotia.builder.pic.RequestPicParams
import com.minotia.builder.piccompress.RequestPicCompressParams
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

import org.greenrobot.eventbus.EventBus
import org.jetbrains.cyvetec.anko.AnkoComponent
import org.jetbrains.cyvetec.anko.AnkoContext
import org.jetbrains.cyvetec.anko.above
import org.jetbrains.cyvetec.anko.alignParentBottom
import org.jetbrains.cyvetec.anko.alignParentTop
import org.jetbrains.cyvetec.anko.backgroundColor
import org.jetbrains.cyvetec.anko.below
import org.jetbrains.cyvetec.anko.centerHorizontally
import org.jetbrains.cyvetec.anko.custom.ankoView
import org.jetbrains.cyvetec.anko.dimen
import org.jetbrains.cyvetec.anko.dip
import org.jetbrains.cyvetec.anko.frameLayout
import org.jetbrains.cyvetec.anko.linearLayout
import org.jetbrains.cyvetec.anko.matchParent
import org.jetbrains.cyvetec.anko.padding
import org.jetbrains.cyvetec.anko.recyclerview.v7.recyclerView
import org.jetbrains.cyvetec.anko.relativeLayout
import org.jetbrains.cyvetec.anko.setContentView
import org.jetbrains.cyvetec.anko.textColor
import org.jetbrains.cyvetec.anko.textView
import org.jetbrains.cyvetec.anko.wrapContent

/**
 * 文件说明：相册Activity
 */
internal open class PictureSelectorForNormalPicLocalActivity : BasePicActivityWithTakePhoto(),
        BasePicActivityWithTakePhoto.OnTakePhotoResultListener {


    companion object {
        /**
         * Request code matched in onActivityResult to recognise a returning crop screen.
         */
        private val REQUEST_KEY_CROP_PHOTO_ACTIVITY = 69


    }

    /**
     * Non-cancelable loading dialog created in initLoading; nextClickAction reads its showing
     * state so a second compression does not start while one is running.
     */
    private var progressLoading: IKKProgressLoading? = null

    /**
     * Image query parameters from the intent; when absent the activity shows a toast and finishes
     * in readIntentParams.
     */
    var picParams: RequestPicParams? = null
    /**
     * Optional compression settings; when non-null, Next goes through compressAndReturn instead of
     * returning the picks directly.
     */
    private var compressParams: RequestPicCompressParams? = null

    private var container: ImageSelectContainer? = null

    /**
     * Folder list rebuilt by loadGroupedImages: index 0 is always the all-images folder, followed
     * by one entry per key of the grouped query result.
     */
    internal val folders = ArrayList<LocalMediaModelFolder>()
    /**
     * Images currently shown in the grid; indexOfImage and onPreviewPositionChanged index into
     * this list, so it must match the adapter's list.
     */
    val images = ArrayList<LocalImageModel>()


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Parameters must be read before the container is built, because the grid adapter takes
        // picParams when it is constructed.
        readIntentParams()

        // setContentView runs createView first, so toolbarView exists by the time
        // setupFolderWindow looks up the folder title view; calling them in the other order would
        // leave the popup null.
        container = ImageSelectContainer().apply {
            setContentView(this@PictureSelectorForNormalPicLocalActivity)
            // A picked folder replaces the shown images with its list, while the adapter's
            // selection list is reset to the all-images folder's list; a null list keeps the old
            // images but still refreshes the grid with null.
            setupFolderWindow({
                if (it != null) {
                    images.clear()
                    images.addAll(it)
                }
                container?.refreshImageGridView(folders[0].images, it)
                container?.setFolders(folders)
            })
        }

        // With null picParams this query is skipped, since loadImages only runs inside
        // picParams?.let.
        loadImages()

        initLoading()

    }

    /**
     * Built after the first query has started; nextClickAction and compressAndReturn check for
     * null before using it.
     */
    private fun initLoading() {
        progressLoading = KKLoadingBuilder.NormalLoadingBuilder(this@PictureSelectorForNormalPicLocalActivity)
                .setCancelable(false).setCanceledOnTouchOutside(false).build() as IKKProgressLoading
    }


    private fun readIntentParams() {

        val intent = intent

        intent?.let {

            // baseParams and takePhotoParams are inherited fields from
            // BasePicActivityWithTakePhoto; sourceType in baseParams is later matched as a request
            // code.
            baseParams = it.getParcelableExtra("data_for_request_base_builder")

            picParams = it.getParcelableExtra("data_for_pic_builder")

            compressParams = it.getParcelableExtra("data_for_pic_compress_builder")

            takePhotoParams = it.getParcelableExtra("data_for_take_photo_builder")

        }
        // Only picParams is required; the other three parcels may be null. finish() does not stop
        // onCreate, which goes on to build the layout.
        if (picParams == null) {
            KKToast.makeText(getString(R.string.mediapicker_request_params_error), 0).show()
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

    }

    override fun onRestart() {
        super.onRestart()
        // Coming back to the screen re-checks the media store so images added or removed elsewhere
        // show up.
        reloadImages()
    }

    /**
     * Regroups only when folders are already loaded and the new flat list differs from the
     * all-images folder, so an unchanged store causes no grid refresh. It passes false as the
     * final flag, as loadGroupedImages does with isNotify.
     */
    private fun reloadImages() {
        MediaDataManager.queryImages(picParams!!.imageQueryRequest, object : MediaDataManager.RequestCallback<LocalImageModel> {
            override fun onResult(models: List<LocalImageModel>) {
                if (!CollectionUtils.isEmpty(folders) && PicActivityHelper.isImageListChanged(models, folders.get(0).images)) {
                    loadGroupedImages(models, false)
                }
            }
        }, false)
    }

    /**
     * Runs a flat query first, then a grouped query in loadGroupedImages, passing isNotify = true.
     */
    private fun loadImages() {

        picParams?.let { param ->
            MediaDataManager.queryImages(param.imageQueryRequest, object : MediaDataManager.RequestCallback<LocalImageModel> {
                override fun onResult(models: List<LocalImageModel>) {
                    loadGroupedImages(models, true)
                }
            })
        }
    }

    /**
     * The flat list becomes both the shown images and folder 0; each key of the grouped map
     * becomes a further folder, in the map's iteration order. The grid is refreshed with folder
     * 0's list as the adapter's selection list and the flat list as its images, and the popup gets
     * the rebuilt folders.
     */
    private fun loadGroupedImages(models: List<LocalImageModel>, isNotify: Boolean) {
        MediaDataManager.queryImagesGroupByFolder(picParams!!.imageQueryRequest, object : MediaDataManager.RequestGroupCallback<LocalImageModel> {
            override fun onGroupResult(result: Map<String, List<LocalImageModel>>) {

                // Both shared lists are cleared before refilling so repeated reloads do not
                // duplicate entries.
                images.clear()
                folders.clear()

                if (!CollectionUtils.isEmpty(models)) {
                    images.addAll(models)
                }
                container?.setFolderTitle("相机胶卷")
                folders.add(LocalMediaModelFolder().buildImageFolder("相机胶卷", images, picParams))

                for (key in result.keys) {
                    folders.add(LocalMediaModelFolder().buildImageFolder(key, result[key], picParams))
                }

                if (!CollectionUtils.isEmpty(folders)) {
                    container?.refreshImageGridView(folders[0].images, images)
                }

                container?.setFolders(folders)

            }
        }, isNotify)
    }


    /**
     * When TrackAspect reports that it closed its floating window, the back press is consumed and
     * the picker stays open.
     */
    override fun onBackPressed() {
        if (TrackAspect.closeTrackViewerFloatWindow()) {
            return
        }
        super.onBackPressed()
        AddPostIsPathClickModel.track("相册页图片返回")

        // Posts the close event so other listeners tied to the picker can react; cancelClickAction
        // posts the same event.
        EventBus.getDefault().post(ClosePicSelectEvent())
        finish()
    }


    /**
     * Builds and owns the picker's views: a toolbar at the top, a camera bar at the bottom and,
     * between them, a CoordinatorLayout holding the collapsible preview and the image grid. It
     * also holds the click actions and the folder popup, and it reads and writes the activity's
     * images list.
     */
    private inner class ImageSelectContainer : AnkoComponent<PictureSelectorForNormalPicLocalActivity> {

        private var titleView: TextView? = null
        private var previewContainer: LinearLayout? = null
        private var toolbarView: SelectImageToolbarView? = null
        private var bottomBarView: SelectImageBottombarView? = null
        private var recyclerView: RecyclerView? = null
        private var previewView: PreviewSelectForNormalPostImageView? = null
        private var collapsingLayout: CollapsingToolbarLayout? = null
        private var appBarLayout: AppBarLayout? = null
        /**
         * The folder title TextView inside the toolbar; the popup anchors below it and writes the
         * picked folder's name into it.
         */
        var folderTextView: TextView? = null
        var folderWindow: FolderPopForDefaultWindow? = null

        /**
         * Fixed view ids for the RelativeLayout rules: the bottom bar is given previewId and the
         * grid is given bottomBarId, so below(toolbarId) and above(previewId) place the
         * coordinator between the toolbar and the camera bar.
         */
        private val toolbarId = 0x6
        private val bottomBarId = 0x7
        private val previewId = 0x8
        private val coordinatorId = 0x9
        private val recyclerId = 10
        /**
         * Tracks the app bar as EXPANDED at offset 0, COLLAPSED at the full scroll range and IDLE
         * in between; it is updated by the offset listener and set ahead of time when a preview is
         * requested.
         */
        var appBarState: AppBarState = AppBarState.IDLE

        /**
         * Four columns; the preload supplier sizes its thumbnails to a quarter of the screen width
         * to match.
         */
        private val layoutManager = GridLayoutManager(this@PictureSelectorForNormalPicLocalActivity, 4)

        /**
         * The first callback only records a tracking event on selection. The second opens the
         * preview: it expands the app bar, shows the tapped image and scrolls the grid so that
         * image's row comes into view.
         */
        private val imageAdapter = SelectImageGridForNormalPicPostAdapter(this@PictureSelectorForNormalPicLocalActivity, picParams,
                { images ->
                    AddPostIsPathClickModel.track("相册页选择图片")


                },
                { media ->
                    if (media != null) {
                        appBarLayout?.setExpanded(true)
                        appBarState = AppBarState.EXPANDED
                        container?.showPreview(media)
                        scrollToPosition(indexOfImage(media))
                    }
                }
        )

        /**
         * Toggles the folder popup. It opens only when the activity has images, and the popup's
         * list is refreshed after it is shown.
         */
        private val titleClickAction: () -> Unit = {

            folderWindow?.let {

                if (it.isShowing) {
                    it.dismiss()
                } else {
                    if (!CollectionUtils.isEmpty(this@PictureSelectorForNormalPicLocalActivity.images)) {
                        it.showAsDropDown(folderTextView)
                        it.refresh()
                    }
                }
            }
        }

        /**
         * With the popup open, cancel only closes it; otherwise it leaves the picker like
         * onBackPressed does, but without the TrackAspect check or super.onBackPressed().
         */
        private val cancelClickAction: () -> Unit = {
            if (folderWindow != null && folderWindow!!.isShowing) {
                folderWindow?.dismiss()
            } else {

                AddPostIsPathClickModel.track("相册页图片返回")
                EventBus.getDefault().post(ClosePicSelectEvent())
                this@PictureSelectorForNormalPicLocalActivity.finish()

            }
        }

        /**
         * Converts every adapter selection to a MediaResultBean before checking emptiness. With
         * nothing selected it shows a toast and stays; with compress parameters it compresses,
         * unless the loading dialog is already showing; without them it returns at once.
         */
        private val nextClickAction: () -> Unit = {

            val selectImages = ArrayList<MediaResultBean>()

            imageAdapter.selectImages.forEach { media ->
                selectImages.add(media.toMediaResult())
            }

            AddPostIsPathClickModel.track("长文图片相册下一步")

            if (imageAdapter.selectImages.isEmpty()) {
                KKToast.makeText(getString(R.string.post_submit_next_need_select_first)).show()
            } else {
                if (getCompressParams() != null) {
                    //判断是否在压缩中
                    if (progressLoading == null || !progressLoading!!.isShowing()) {
                        compressAndReturn(selectImages)
                    }
                } else {
                    finishWithResults(selectImages)
                }
            }
        }

        private val cameraClickAction: () -> Unit = {
            this@PictureSelectorForNormalPicLocalActivity.takePhoto()
        }

        /**
         * Needs toolbarView to be inflated already; when the folder title view cannot be found no
         * popup is created and folder switching stays off. Picking a folder sets the title, closes
         * the popup and then calls onFolderSelected with that folder's images.
         */
        fun setupFolderWindow(onFolderSelected: ((ArrayList<LocalImageModel>?) -> Unit)?) {
            folderTextView = toolbarView?.findViewById<View>(toolbarView!!.imageFolderId) as? TextView
            folderTextView?.let {
                folderWindow = FolderPopForDefaultWindow(this@PictureSelectorForNormalPicLocalActivity)
            }

            folderWindow?.let {
                folderWindow!!.setTitleView(folderTextView)
                // The two drawables are handed to the popup for its title arrow, the up arrow
                // first and the down arrow second.
                folderWindow!!.setArrowDrawables(ContextCompat.getDrawable(this@PictureSelectorForNormalPicLocalActivity.baseContext, com.luck.picture.lib.R.drawable.ic_arrow_up_gray),
                        ContextCompat.getDrawable(this@PictureSelectorForNormalPicLocalActivity.baseContext, com.luck.picture.lib.R.drawable.ic_arrow_down_gray))

                folderWindow!!.setOnItemClickListener(object : PictureAlbumDirectoryDefaultPopAdapter.OnItemClickListener {
                    override fun onItemClick(folderName: String?, images: ArrayList<LocalImageModel>?) {
                        folderTextView?.text = folderName
                        folderWindow?.dismiss()
                        onFolderSelected?.invoke(images)
                    }

                })
            }
        }

        /**
         * Copies into a new mutable list before handing it to the popup.
         */
        fun setFolders(folders: List<LocalMediaModelFolder>) {
            folderWindow?.updateFolders(folders.toMutableList())
        }

        fun setFolderTitle(title: String) {
            folderWindow?.setFolderTitle(title)
        }


        /**
         * The first argument becomes the adapter's selection list and the second its displayed
         * images. Old scroll listeners are removed so only the preload observable registered here
         * follows the grid.
         */
        fun refreshImageGridView(selectImages: ArrayList<LocalImageModel>?, images: ArrayList<LocalImageModel>?) {
            LogUtils.debug("activity_life_process", "refreshImageGridView")
            imageAdapter.setSelectImages(selectImages)
            imageAdapter.setLocalImages(images)
            recyclerView?.clearOnScrollListeners()
            var recyclerViewPosChangeObservable = RecyclerViewPosChangeObservable()
            // For each position the supplier builds a square, local, background-free thumbnail
            // request from that image's displayName, using an empty path when the list or the item
            // is null.
            ResourcePreloadManager.register(recyclerViewPosChangeObservable, object : PosBasedDataSupplier {
                override fun getResource(pos: Int): PreloadableResource? {
                    var path = images?.get(pos)?.displayName ?: ""


                    val pictureResource = PictureResource()
                    pictureResource.setPictureModel(PictureModel.create(false).url(path).localImage(true).width(PicActivityHelper.quarterScreenWidth).height(PicActivityHelper.quarterScreenWidth).noBackground(true))

                    return pictureResource
                }

            }, 8)
            recyclerView?.addOnScrollListener(recyclerViewPosChangeObservable)
        }

        fun showPreview(image: LocalImageModel?) {
            image?.let { previewView?.showMedia(image) }
        }

        /**
         * Matches by id, not by reference, in the activity's images list; when nothing matches it
         * returns 0, so the grid scrolls to the top.
         */
        fun indexOfImage(bean: LocalImageModel): Int {

            val images = this@PictureSelectorForNormalPicLocalActivity.images

            for (i in 0..(images.size - 1)) {
                if (images[i].id == bean.id) return i
            }
            return 0
        }

        /**
         * Example: with rows 8 to 19 visible and pos 12, child 4 is the target and the grid
         * scrolls by that child's top, so its row reaches the top edge. Positions at or above the
         * first visible item, or past the last, use smoothScrollToPosition instead.
         */
        fun scrollToPosition(pos: Int) {
            val first = layoutManager.findFirstVisibleItemPosition()
            val last = layoutManager.findLastVisibleItemPosition()
            if (pos <= first) {
                recyclerView?.smoothScrollToPosition(pos)
            } else if (pos <= last) {
                val top = recyclerView?.getChildAt(pos - first)?.top
                recyclerView?.smoothScrollBy(0, top ?: 0)
            } else {
                recyclerView?.smoothScrollToPosition(pos)
            }
        }

        // Alpha of the preview hint bar: grows with the offset, hidden once fully collapsed
        fun calcPreviewAlpha(verticalOffset: Int, scrollRange: Int): Float {
            // Example: offset -200 with range 400 gives 200 / 400 * 0.6 = 0.3; offset -400 gives
            // 0. A range of 0 always returns 0, so no division by zero happens.
            return if (Math.abs(verticalOffset) >= scrollRange) 0f
            else Math.abs(verticalOffset.toFloat()) / scrollRange * 0.6f
        }

        /**
         * Returns a RelativeLayout that holds the toolbar, the bottom bar and the coordinator. The
         * ids set here are what the lparams rules of the later children refer to.
         */
        override fun createView(ui: AnkoContext<PictureSelectorForNormalPicLocalActivity>): View {
            return with(ui) {
                relativeLayout {

                    toolbarView = ankoView({ SelectImageToolbarView(it) }, theme = 0) {
                        id = toolbarId
                        onTitleClickAction = titleClickAction
                        onCancelClickAction = cancelClickAction
                        onNextClickAction = nextClickAction
                    }.lparams(width = matchParent, height = dimen(R.dimen.image_selector_toolbar_height)) {
                        alignParentTop()
                        centerHorizontally()
                    }

                    bottomBarView = ankoView({ SelectImageBottombarView(it) }, theme = 0) {
                        id = previewId
                        onCameraClickAction = cameraClickAction
                    }.lparams(width = matchParent, height = wrapContent) {
                        alignParentBottom()
                        centerHorizontally()
                    }

                    ankoView({ CoordinatorLayout(it) }, theme = 0) {
                        id = recyclerId

                        appBarLayout = ankoView({ AppBarLayout(it) }, theme = 0) appBar@{
                            layoutParams = CoordinatorLayout.LayoutParams(matchParent, wrapContent)
                            // The preview hint bar appears once the bar has scrolled more than 100
                            // px and fades with calcPreviewAlpha; at 100 px or less it is hidden.
                            // Tracking events and logs fire only on visibility changes, not on
                            // every offset.
                            addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                                if (Math.abs(verticalOffset) > 100) {
                                    if (previewContainer?.visibility != View.VISIBLE) {

                                        previewContainer?.visibility = View.VISIBLE

                                        AddPostIsPathClickModel.track("上滑收起预览区")

                                        LogUtils.log("AppBarState.VISIBLE)")
                                    }
                                    previewContainer?.alpha = calcPreviewAlpha(verticalOffset, this@appBar.totalScrollRange)
                                } else {
                                    if (previewContainer?.visibility != View.GONE) {

                                        previewContainer?.visibility = View.GONE

                                        AddPostIsPathClickModel.track("展开预览区")
                                        LogUtils.log("AppBarState.GONE)")
                                    }
                                }

                                // Each state is written and logged only when it changes, so
                                // repeated offset callbacks do not log again.
                                if (verticalOffset == 0) {
                                    if (appBarState != AppBarState.EXPANDED) {
                                        appBarState = AppBarState.EXPANDED
                                        LogUtils.log("AppBarState.EXPANDED)")
                                    }
                                } else if (Math.abs(verticalOffset) >= this@appBar.totalScrollRange) {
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
                            })

                            collapsingLayout = ankoView({ CollapsingToolbarLayout(it) }, theme = 0) {

                                // Scroll plus exit-until-collapsed lets the 375dp header scroll
                                // away until only its 50dp minimum stays pinned above the grid.
                                minimumHeight = dip(50)
                                layoutParams = AppBarLayout.LayoutParams(matchParent, dip(375)).apply {
                                    scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                                }

                                frameLayout {
                                    // Tapping the preview image re-expands the app bar.
                                    previewView = ankoView({ PreviewSelectForNormalPostImageView(it) }, theme = 0) {
                                        id = coordinatorId
                                        this@appBar.gravity = Gravity.CENTER
                                        setOnClickListener {
                                            appBarLayout?.setExpanded(true)

                                            AddPostIsPathClickModel.track("展开预览区")
                                        }
                                        layoutParams = CollapsingToolbarLayout.LayoutParams(matchParent, matchParent).apply {
                                            collapseMode = CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PARALLAX
                                        }
                                        setCompressListener(this@PictureSelectorForNormalPicLocalActivity)
                                    }

                                    // The hint bar over the preview starts with no visibility set
                                    // here; the offset listener shows or hides it, and tapping it
                                    // expands the app bar again.
                                    previewContainer = linearLayout {

                                        backgroundColor = resources.getColor(R.color.transparent)
                                        titleView = textView {

                                            text = "点击展开预览"
                                            textColor = resources.getColor(R.color.white)
                                            textSize = 12f
                                            padding = dip(16)
                                            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL

                                            backgroundColor = resources.getColor(R.color.black)

                                            setOnClickListener {
                                                appBarLayout?.setExpanded(true)
                                            }

                                        }.lparams(width = matchParent, height = matchParent)

                                    }
                                }

                            }
                        }

                        recyclerView = recyclerView {
                            id = bottomBarId

                            layoutParams = CoordinatorLayout.LayoutParams(matchParent, wrapContent).apply {
                                // The behavior class is loaded by name from a string resource and
                                // created by reflection; it makes the grid sit below the
                                // AppBarLayout so that scrolling the grid collapses the header.
                                behavior = Class.forName(resources.getString(R.string.appbar_scrolling_view_behavior)).newInstance() as CoordinatorLayout.Behavior<*>
                            }

                            // The container's own layoutManager is shared with scrollToPosition,
                            // which reads the first and last visible positions from it.
                            layoutManager = this@ImageSelectContainer.layoutManager
                            adapter = imageAdapter
                            addItemDecoration(GirdLayoutBottomOffsetDecoration(dip(300)))

                        }
                    }.lparams(width = matchParent, height = matchParent) {
                        below(toolbarId)
                        above(previewId)
                    }
                }

            }
        }

    }

    /**
     * The new shot is found by re-querying; the grid is regrouped only if the image list changed.
     */
    override fun onPhotoSuccess(folderName: String) {
        reloadImages()
    }

    override fun onPhotoCancel() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        Log.d("activity_life_process", "PictureSelectorForNormalPicLocalActivity onActivityResult" + resultCode)
        // Non-OK results are ignored and the picker stays open.
        if (resultCode == Activity.RESULT_OK) {
            // A result from the screen started with baseParams.sourceType as its request code is passed through. Its
            // "result_data" list is repackaged as "data_for_media_result".
            if (baseParams?.sourceType == requestCode) {

                val intent = Intent()
                intent.putParcelableArrayListExtra("data_for_media_result", data?.getParcelableArrayListExtra<Parcelable>("result_data"))

                setResult(Activity.RESULT_OK, intent)
                finish()

            } else if (requestCode == REQUEST_KEY_CROP_PHOTO_ACTIVITY && data != null) {


                // Reads the crop screen's output and input paths and its output size, then returns
                // them together as one MediaResultBean under "data_for_crop_image_result".
                val outputPath = UCrop.getOutputString(data)!!
                val inputPath = UCrop.getInputString(data)!!
                val imageWidth = UCrop.getOutputImageWidth(data)
                val imageHeight = UCrop.getOutputImageHeight(data)

                val intent = Intent()

                val fromResources = MediaResultBean().withCropResult(outputPath, inputPath, imageWidth, imageHeight)

                intent.putExtra("data_for_crop_image_result", fromResources as Parcelable)

                setResult(Activity.RESULT_OK, intent)
                finish()


            }
        }
    }


    fun getCompressParams(): RequestPicCompressParams? {
        return compressParams
    }

    /**
     * Moves the grid to the given position and shows that image in the preview; newPosition must
     * be a valid index into images.
     */
    fun onPreviewPositionChanged(newPosition: Int) {
        this.container?.scrollToPosition(newPosition)
        if (!CollectionUtils.isEmpty(images)) {
            this.container?.showPreview(images.get(newPosition))
        }
    }

    /**
     * Shows the blocking loader, then compresses with Luban options built from compressParams.
     * Success and failure both finish with the list handed to the listener, so a failed
     * compression still returns results.
     */
    protected fun compressAndReturn(result: ArrayList<MediaResultBean>) {
        if (progressLoading != null) {
            progressLoading!!.show()
        }

        compressParams?.let { compressParams ->
            val option = LubanOptions.Builder()
                    .setMaxSize(compressParams.maxSize)
                    .setMaxWidth(compressParams.maxWidth)
                    .setMaxHeight(compressParams.maxHeight)
                    .setGear(compressParams.gear).create()

            val compressConfig = CompressConfig.ofLuban(option)

            CompressImageOptionsForMediaResult.of(this@PictureSelectorForNormalPicLocalActivity, compressConfig, result, object : CompressInterfaceForMediaResult.CompressListener {
                override fun onCompressSuccess(images: List<MediaResultBean>) {
                    finishWithResults(images as ArrayList<MediaResultBean>)
                }

                override fun onCompressFailed(images: List<MediaResultBean>, msg: String) {
                    finishWithResults(images as ArrayList<MediaResultBean>)
                }

            }).compress()
        }
    }

    /**
     * Before returning, each result's width and height are overwritten with the size read from the
     * image file at its path. Then the loader is dismissed and the list is returned under
     * "data_for_media_result", the same key the pass-through path in onActivityResult uses.
     */
    private fun finishWithResults(result: ArrayList<MediaResultBean>) {

        for (bean in result) {
            val bounds = BitmapLoadUtils.getRealImageSize(MediaConstant.getImagePath(bean.imageBean))
            bean.imageBean?.width = bounds[0]
            bean.imageBean?.height = bounds[1]

        }

        if (progressLoading != null) {
            progressLoading!!.dismiss()
        }
        val intent = Intent()
        intent.putParcelableArrayListExtra("data_for_media_result", result)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

}
