/*
 * Lets the user pick local images for a long-picture post and returns them to the caller as
 * MediaResultBean lists. onCreate reads the request parameters from the intent, builds the
 * ImageSelectContainer UI, then queries all images and their folder grouping through
 * MediaDataManager. The grouped results fill the shared images and folders lists, which the
 * container shows in a four-column grid, a folder popup and a collapsible preview area. Tapping
 * Next can check a total height check, optionally compress through Luban, measure each file, and
 * then either open SortPicActivity or finish with the result. Results coming back from sorting,
 * cropping or a child screen are handled in onActivityResult.
 */
package com.minotia.localpic.long_pic

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.cyvetec.client.library.resourcepreload.PosBasedDataSupplier
import com.cyvetec.client.library.resourcepreload.RecyclerViewPosChangeObservable
import com.cyvetec.client.library.resourcepreload.ResourcePreloadManager
import com.cyvetec.client.library.resourcepreload.PreloadableResource
import com.cyvetec.lib.gallery.view.AppBarState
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
import com.minotia.builder.pic.RequestPicParams
import com.minotia.builder.pic.SortEnumType
import com.minotia.builder.piccompress.RequestPicCompressParams
import com.minotia.data.MediaDataManager
import com.minotia.localpic.pic_base.BasePicActivityWithTakePhoto
import com.minotia.localpic.pic_base.PicActivityHelper
import com.minotia.localpic.pic_group.GirdLayoutBottomOffsetDecoration
import com.minotia.model.LocalImageModel
import com.minotia.model.LocalMediaModelFolder
import com.minotia.resultbean.MediaResultBean
import com.minotia.sortpost.act.SortPicActivity
import com.minotia.track.AddPostIsPathClickModel
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.util.BitmapLoadUtils

import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect

import org.greenrobot.eventbus.EventBus
import org.jetbrains.cyvetec.anko.*
import org.jetbrains.cyvetec.anko.AnkoComponent
import org.jetbrains.cyvetec.anko.AnkoContext
import org.jetbrains.cyvetec.anko.custom.ankoView
import org.jetbrains.cyvetec.anko.recyclerview.v7.recyclerView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 漫画长帖本地
 */
open class PictureSelectorForLongPicLocalActivity : BasePicActivityWithTakePhoto(),
    BasePicActivityWithTakePhoto.OnTakePhotoResultListener {

    /**
     * Stays null when the caller sent no compression parameters; nextClickAction then skips
     * compression and finishes directly.
     */
    private var compressParams: RequestPicCompressParams? = null
    /**
     * Required request parameters; once onCreate has passed its null check, later code
     * dereferences this with !!.
     */
    private var picParams: RequestPicParams? = null
    /**
     * Created in onCreate only after picParams is known to be non-null, because the container's
     * adapter reads picParams!! when it is constructed.
     */
    private var container: ImageSelectContainer? = null

    /**
     * Index 0 always holds the all-images folder built by loadGroupedImages, followed by one
     * folder per group key.
     */
    var folders = ArrayList<LocalMediaModelFolder>()
        private set

    /**
     * Images currently shown in the grid: the full list after a load, or one folder's images after
     * a folder pick.
     */
    var images = ArrayList<LocalImageModel>()
        private set

    /**
     * Non-cancelable loading dialog shown during compression and dismissed in finishWithImages.
     */
    private var progressLoading: IKKProgressLoading? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // readIntentParams has already called finish() when picParams is missing, so returning
        // here skips all UI setup.
        readIntentParams()
        if (picParams == null) {
            return
        }

        this.setResultListener(this)
        container = ImageSelectContainer()
        // setContentView must run before initFolderWindow, because initFolderWindow looks up the
        // title view inside the toolbar created by createView.
        container?.setContentView(this)
        // On a folder pick, the folder's images replace the shared list, and the grid is refreshed
        // against the all-images folder at index 0.
        container?.initFolderWindow { folderImages ->
            folderImages?.let {
                images.clear()
                images.addAll(folderImages)
            }
            // Needs folders to be non-empty; the popup only opens once images is non-empty, which
            // happens after loadGroupedImages has filled folders.
            container?.refreshImages(folders[0].images, folderImages)
            container?.updateFolders(folders)
        }
        createLoading()
        loadImages()
    }

    private fun createLoading() {
        // Back presses and outside taps cannot dismiss the dialog, so only finishWithImages closes
        // it.
        progressLoading = KKLoadingBuilder.NormalLoadingBuilder(this).setCancelable(false).setCanceledOnTouchOutside(false).build() as IKKProgressLoading
    }

    private fun readIntentParams() {
        val intent = this.intent
        if (intent != null) {
            // Both extras are read from fixed keys; the compression extra is optional.
            picParams = intent.getParcelableExtra("data_for_pic_builder")
            compressParams = intent.getParcelableExtra("data_for_pic_compress_builder")
        }
        if (picParams == null) {
            // A missing picParams shows a toast, returns RESULT_CANCELED to the caller and closes
            // the screen.
            KKToast.makeText(getString(R.string.mediapicker_request_params_error), 0).show()
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Images are queried again each time the activity comes back to the foreground, so photos
        // taken or deleted elsewhere can show up.
        reloadImages()
    }

    private fun reloadImages() {
        // Uses picParams!!, which holds because onCreate returns before the lifecycle can reach
        // onRestart when picParams is null.
        MediaDataManager.queryImages(
            picParams!!.imageQueryRequest,
            object : MediaDataManager.RequestCallback<LocalImageModel> {
                override fun onResult(data: List<LocalImageModel>) {
                    // Regrouping happens only when PicActivityHelper.isImageListChanged returns true against
                    // the all-images folder. It forwards false as changeImages, where the first
                    // load in loadImages forwards true.
                    if (folders.isNotEmpty() && PicActivityHelper.isImageListChanged(data, folders[0].images))
                        loadGroupedImages(data, false)
                }
            }, false
        )
    }

    /**
     * The position must be a valid index into images; only the empty case is checked before the
     * preview is shown.
     */
    fun scrollToImage(position: Int) {
        container?.scrollToPosition(position)
        if (!CollectionUtils.isEmpty(images)) {
            container?.showPreviewImage(images[position])
        }

    }

    private fun loadImages() {
        picParams?.let { params ->
            MediaDataManager.queryImages(
                params.imageQueryRequest,
                object : MediaDataManager.RequestCallback<LocalImageModel> {
                    override fun onResult(data: List<LocalImageModel>) {
                        // The first load always regroups, passing true as changeImages.
                        loadGroupedImages(data, true)
                    }
                }
            )
        }
    }

    private fun loadGroupedImages(data: List<LocalImageModel>, changeImages: Boolean) {
        // The flat list in data becomes the all-images folder, and the grouping query supplies the
        // other folders; the changeImages flag is forwarded unchanged to MediaDataManager.
        MediaDataManager.queryImagesGroupByFolder(
            picParams!!.imageQueryRequest,
            object : MediaDataManager.RequestGroupCallback<LocalImageModel> {
                override fun onGroupResult(groupData: Map<String, List<LocalImageModel>>) {
                    // Both shared lists are cleared before rebuilding, so repeated loads never
                    // leave duplicate entries.
                    images.clear()
                    folders.clear()
                    if (!CollectionUtils.isEmpty(data)) {
                        images.addAll(data)
                    }
                    container?.setFolderTitle("相机胶卷")
                    // The all-images folder is always added first, even when data is empty, which
                    // keeps folders[0] valid for the other callers.
                    folders.add(
                        LocalMediaModelFolder().buildImageFolder(
                            "相机胶卷",
                            data,
                            picParams
                        )
                    )
                    // Folders after index 0 follow the iteration order of the map returned by the
                    // grouping query.
                    for (folderName in groupData.keys) {
                        folders.add(
                            LocalMediaModelFolder().buildImageFolder(
                                folderName,
                                groupData[folderName],
                                picParams
                            )
                        )
                    }
                    // A full reload resets the grid to all images, whichever folder was selected
                    // before.
                    container?.refreshImages(folders[0].images, images)
                    container?.updateFolders(folders)
                }
            },
            changeImages
        )
    }

    override fun onBackPressed() {
        // When the floating tracker window was open and got closed, the back press is used up and
        // the screen stays open.
        if (TrackAspect.closeTrackViewerFloatWindow()) {
            return
        }
        super.onBackPressed()
        AddPostIsPathClickModel.track("相册页图片返回")
        // ClosePicSelectEvent is posted on the default EventBus so other subscribers learn that
        // picking ended, just as the toolbar cancel action does.
        EventBus.getDefault().post(ClosePicSelectEvent())
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            val params = baseParams
            // This request code is compared with the same sourceType that finishWithImages passes
            // to SortPicActivity.start, so the sorted list read from result_data is passed on to
            // the caller.
            if (params != null && requestCode == params.sourceType) {
                val resultIntent = Intent()
                resultIntent.putParcelableArrayListExtra("data_for_media_result", data?.getParcelableArrayListExtra("result_data"))
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            } else if (requestCode == 69) {
                // UCrop request code
                data ?: return
                // Both crop strings are force-unwrapped, so an RESULT_OK crop result without them
                // throws.
                val resultUri = UCrop.getOutputString(data)!!
                val cropPath = UCrop.getInputString(data)!!
                val cropWidth = UCrop.getOutputImageWidth(data)
                val cropHeight = UCrop.getOutputImageHeight(data)
                val resultIntent = Intent()
                // The crop output and input paths and the output size are packed into one
                // MediaResultBean and returned under data_for_crop_image_result.
                val result = MediaResultBean().withCropResult(resultUri, cropPath, cropWidth, cropHeight)
                resultIntent.putExtra("data_for_crop_image_result", result as Parcelable)
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            }
        } else if (resultCode == -3) {
            // With result code -3, the child's result_data list is not returned to the caller; it
            // replaces the grid's selected images instead.
            container?.updateImages(data?.getParcelableArrayListExtra<MediaResultBean>("result_data"))
        }
    }

    protected fun compressImages(images: ArrayList<MediaResultBean>) {
        // The loading dialog is shown before the compressParams check, and the only caller checks
        // that compressParams is non-null first.
        progressLoading?.show()
        compressParams?.let {
            val option = LubanOptions.Builder()
                .setMaxWidth(it.maxWidth)
                .setGear(it.gear)
                .setMaxSize(it.maxSize)
                .setMaxHeight(it.maxHeight)
                .create()
            val config = CompressConfig.ofLuban(option)
            // Compression runs with the given list and reports back through the listener;
            // finishWithImages dismisses the loading dialog.
            CompressImageOptionsForMediaResult.of(this, config, images, object :
                CompressInterfaceForMediaResult.CompressListener {
                override fun onCompressSuccess(images: List<MediaResultBean>) {
                    finishWithImages(images as ArrayList<MediaResultBean>)
                }

                override fun onCompressFailed(images: List<MediaResultBean>, errorMessage: String) {
                    // A failed compression still finishes with the list the compressor hands back,
                    // so the user is never stuck on this screen.
                    finishWithImages(images as ArrayList<MediaResultBean>)
                }
            }).compress()
        }
    }

    protected fun finishWithImages(images: ArrayList<MediaResultBean>) {
        // Each image's real width and height are read from its file path, because compression may
        // have changed the size.
        for (itemMedia in images) {
            val sizes = BitmapLoadUtils.getRealImageSize(itemMedia.imageBean?.pathBean?.path)
            itemMedia.imageBean?.width = sizes[0]
            itemMedia.imageBean?.height = sizes[1]
        }
        progressLoading?.dismiss()
        // With the sorting type, the activity stays open while SortPicActivity runs, and
        // onActivityResult passes on its result; otherwise the list is returned at once.
        if (picParams!!.sortType == SortEnumType.LongPicWithSort.value()) {
            SortPicActivity.start(
                this, images, picParams!!.maxDuration,
                true, 0, null, null, baseParams!!.sourceType
            )
        } else {
            val resultIntent = Intent()
            resultIntent.putParcelableArrayListExtra("data_for_media_result", images)
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
    }

    /**
     * Taking a photo needs no extra handling here; onRestart's reload picks up new files.
     */
    override fun onPhotoSuccess(folderName: String) {}

    override fun onPhotoCancel() {}

    /**
     * Owns every view of the screen and the grid adapter; as an inner class it reads and changes
     * the activity's images, folders and parameters directly.
     */
    inner class ImageSelectContainer :
        AnkoComponent<PictureSelectorForLongPicLocalActivity> {
        private var toolbarView: SelectImageToolbarView? = null
        private var recyclerView: RecyclerView? = null
        private var appBarLayout: AppBarLayout? = null
        private var collapsingToolbar: CollapsingToolbarLayout? = null

        private var previewView: PreviewSelectForLongPostImageView? = null
        private var previewLayout: LinearLayout? = null
        private var expandHintView: TextView? = null

        private var titleView: TextView? = null
        private var folderWindow: FolderPopForLongPicPostWindow? = null
        /**
         * Fixed view ids used by the RelativeLayout rules in createView; bottomId is only used as
         * a layout anchor.
         */
        private val toolbarId = 6
        private val recyclerId = 7
        private val bottomId = 8
        private val previewId = 9
        private val coordinatorId = 10
        /**
         * Tracks whether the app bar is fully expanded, fully collapsed or in between, and is
         * updated by the offset listener and the preview click callback.
         */
        private var appBarState = AppBarState.IDLE
        /**
         * Four columns, matching the quarter-screen-width size used when preloading thumbnails in
         * refreshImages.
         */
        private val layoutManager = GridLayoutManager(
            this@PictureSelectorForLongPicLocalActivity,
            4
        )
        /**
         * The first callback only records a tracking event on image selection; the second, called
         * with an image, expands the preview area, shows that image and scrolls the grid to it.
         */
        private var adapter = SelectImageGridForLongPicPostAdapter(
            this@PictureSelectorForLongPicLocalActivity,
            picParams!!,
            { AddPostIsPathClickModel.track("相册页选择图片") },
            {
                it?.let {
                    appBarLayout?.setExpanded(true)
                    appBarState = AppBarState.EXPANDED
                    this@PictureSelectorForLongPicLocalActivity.container?.showPreviewImage(it)
                    scrollToPosition(indexOfImage(it))
                }
            })

        /**
         * Items above the visible range are brought back with smoothScrollToPosition. A visible
         * item is scrolled so that its row reaches the top: with first visible 8 and position 12,
         * child 4 is read, and if its top is 300 px the list scrolls by 300 px. Items below the
         * visible range are handled with smoothScrollToPosition again.
         */
        fun scrollToPosition(position: Int) {
            val first = layoutManager.findFirstVisibleItemPosition()
            val last = layoutManager.findLastVisibleItemPosition()
            if (position <= first) {
                recyclerView?.smoothScrollToPosition(position)
            } else if (position <= last) {
                // The child index is the position minus the first visible position, because
                // getChildAt counts only attached children; a missing child gives 0 and no scroll.
                val top = recyclerView?.getChildAt(position - first)?.top ?: 0
                recyclerView?.smoothScrollBy(0, top)
            } else {
                recyclerView?.smoothScrollToPosition(position)
            }
        }

        /**
         * Each returned result becomes a bare LocalImageModel carrying only the id (0 when absent)
         * and the raw path as displayName, and these become the adapter's new selection.
         */
        fun updateImages(images: ArrayList<MediaResultBean>?) {
            val originImages = ArrayList<LocalImageModel>()
            if (images != null) {
                for (image in images) {
                    originImages.add(LocalImageModel().apply { id = image.imageBean?.id ?: 0; displayName = image.imageBean?.pathBean?.rawPath })
                }
            }
            adapter.resetSelectedImages(originImages)
            val localImages = ArrayList<LocalImageModel>()
            // The adapter's current list is copied and set again, so the adapter gets its list
            // again after the selection reset.
            localImages.addAll(adapter.localImages)
            adapter.setLocalImages(localImages)
        }

        /**
         * Stored as a property so createView can hand it to the toolbar; property initializers run
         * before setContentView calls createView, so the lambda already exists then.
         */
        private var titleClickAction: () -> Unit = {
            folderWindow?.let {
                if (it.isShowing) {
                    it.dismiss()
                } else {
                    // The popup opens only after images have loaded, anchored below the title
                    // view, and its folder list is refreshed after it is shown.
                    if (!CollectionUtils.isEmpty(images)) {
                        it.showAsDropDown(titleView)
                        it.refreshFolders()
                    }
                }
            }
        }

        fun initFolderWindow(folderAction: ((images: ArrayList<LocalImageModel>?) -> Unit)?) {
            // If the toolbar has no matching TextView, no popup is created, and the folder title,
            // folder update and title toggle calls all do nothing.
            titleView = toolbarView?.findViewById<View>(toolbarView?.imageFolderId ?: 0) as? TextView
            titleView?.let {
                folderWindow = FolderPopForLongPicPostWindow(this@PictureSelectorForLongPicLocalActivity)
                folderWindow?.setNameView(titleView)
                folderWindow?.setArrowIcons(
                    ContextCompat.getDrawable(baseContext, R.drawable.ic_arrow_up_gray),
                    ContextCompat.getDrawable(baseContext, R.drawable.ic_arrow_down_gray)
                )
                folderWindow?.setOnItemClickListener(object : PictureAlbumDirectoryLongPopAdapter.OnItemClickListener {
                    // The title shows the picked folder's name, and the popup closes before
                    // folderAction runs with that folder's images.
                    override fun onItemClick(folderName: String?, images: ArrayList<LocalImageModel>?) {
                        titleView?.text = folderName
                        folderWindow?.dismiss()
                        folderAction?.invoke(images)
                    }
                })
            }
        }

        fun updateFolders(images: List<LocalMediaModelFolder>) {
            folderWindow?.setFolders(images)
        }

        fun setFolderTitle(title: String) {
            folderWindow?.setName(title)
        }

        /**
         * Sets both adapter lists, then swaps the scroll-based preloader: clearOnScrollListeners
         * removes every scroll listener on the grid, so only the new observable stays attached.
         */
        fun refreshImages(originImages: ArrayList<LocalImageModel>?, localImages: ArrayList<LocalImageModel>?) {
            adapter.setSelectedImages(originImages)
            adapter.setLocalImages(localImages)
            recyclerView?.clearOnScrollListeners()
            val observable = RecyclerViewPosChangeObservable()
            ResourcePreloadManager.register(
                observable, object : PosBasedDataSupplier {
                    // Builds a local-image request for the item at pos, sized to a quarter of the
                    // screen width in both directions and with no background; a missing model
                    // falls back to an empty name.
                    override fun getResource(pos: Int): PreloadableResource {
                        val imageName = localImages?.get(pos)?.displayName ?: ""
                        val image = PictureResource()
                        image.setPictureModel(
                            PictureModel.create(false)
                                .url(imageName)
                                .localImage(true)
                                .width(PicActivityHelper.quarterScreenWidth)
                                .height(PicActivityHelper.quarterScreenWidth)
                                .noBackground(true)
                        )
                        return image
                    }
                }, 8
            )
            recyclerView?.addOnScrollListener(observable)
        }

        override fun createView(ui: AnkoContext<PictureSelectorForLongPicLocalActivity>): View {
            with(ui) {
                // The toolbar is pinned to the top, and the CoordinatorLayout below it holds the
                // collapsible preview and the grid.
                val layoutView = relativeLayout {
                    toolbarView = ankoView({ SelectImageToolbarView(it) }, 0) {
                        id = toolbarId
                        onTitleClickAction = titleClickAction
                        // cancelClickAction and nextClickAction are declared further down the
                        // class but are initialized in the constructor, before this method runs.
                        onCancelClickAction = cancelClickAction
                        onNextClickAction = nextClickAction
                    }.lparams(matchParent, dimen(R.dimen.image_selector_toolbar_height)) {
                        addRule(RelativeLayout.ALIGN_PARENT_TOP)
                        addRule(RelativeLayout.CENTER_HORIZONTAL)
                    }
                    ankoView({ CoordinatorLayout(it) }, 0) {
                        id = coordinatorId
                        this@ImageSelectContainer.appBarLayout = ankoView({ AppBarLayout(it) }, 0) appBar@{
                            layoutParams = CoordinatorLayout.LayoutParams(matchParent, wrapContent)
                            addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {

                                // verticalOffset is 0 when the bar is fully expanded and grows
                                // more negative as it collapses, so the code compares its absolute
                                // value.
                                override fun onOffsetChanged(layout: AppBarLayout?, verticalOffset: Int) {
                                    // After the bar has moved more than 100 px, the hint overlay
                                    // becomes visible and fades in; otherwise it is hidden.
                                    // Tracking events fire only when the visibility actually
                                    // changes.
                                    if (Math.abs(verticalOffset) > 100) {
                                        if (previewLayout?.visibility != View.VISIBLE) {
                                            previewLayout?.setVisibility(View.VISIBLE)
                                            AddPostIsPathClickModel.track("上滑收起预览区")
                                            LogUtils.debug(
                                                "AppBarState.VISIBLE)"
                                            )
                                        }
                                        previewLayout?.setAlpha(
                                            calcPreviewAlpha(verticalOffset, this@appBar.totalScrollRange)
                                        )
                                    } else {
                                        if (previewLayout?.getVisibility() != View.GONE) {
                                            previewLayout?.setVisibility(View.GONE)
                                            AddPostIsPathClickModel.track("展开预览区")
                                            LogUtils.debug(
                                                "AppBarState.GONE)"
                                            )
                                        }
                                    }
                                    // The state is EXPANDED at offset 0 and COLLAPSED once the
                                    // offset reaches totalScrollRange; anything between counts as
                                    // IDLE, and each change is logged once.
                                    if (verticalOffset == 0) {
                                        if (appBarState != AppBarState.EXPANDED) {
                                            appBarState = AppBarState.EXPANDED
                                            LogUtils.debug("AppBarState.EXPANDED)")
                                        }
                                    } else if (Math.abs(verticalOffset) >= this@appBar.totalScrollRange) {
                                        if (appBarState != AppBarState.COLLAPSED) {
                                            appBarState = AppBarState.COLLAPSED
                                            LogUtils.debug("AppBarState.COLLAPSED)")
                                        }
                                    } else {
                                        if (appBarState != AppBarState.IDLE) {
                                            appBarState = AppBarState.IDLE
                                            LogUtils.debug("AppBarState.IDLE)")
                                        }
                                    }
                                }
                            })
                            this@ImageSelectContainer.collapsingToolbar = ankoView({ CollapsingToolbarLayout(it) }, 0) {
                                // The preview area is 375dp tall and, with EXIT_UNTIL_COLLAPSED,
                                // stops collapsing at this 50dp minimum, so a strip stays visible
                                // for the tap-to-expand hint.
                                minimumHeight = dip(50)
                                layoutParams = AppBarLayout.LayoutParams(matchParent, dip(375)).apply {
                                    scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                                            AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                                }
                                frameLayout {
                                    previewView = ankoView({ PreviewSelectForLongPostImageView(it) }, 0) {
                                        id = previewId
                                        // Through the appBar label this sets gravity on the
                                        // enclosing AppBarLayout, not on the preview view.
                                        this@appBar.setGravity(Gravity.CENTER)
                                        setOnClickListener { view ->
                                            appBarLayout?.setExpanded(true)
                                            AddPostIsPathClickModel.track("展开预览区")
                                            SensorsDataAutoTrackHelper.trackViewOnClick(view)
                                        }
                                        layoutParams = CollapsingToolbarLayout.LayoutParams(matchParent, matchParent).apply {
                                            collapseMode = CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PARALLAX
                                        }
                                        compressListener = this@PictureSelectorForLongPicLocalActivity
                                    }
                                    // A full-size overlay stacked on the preview in the same
                                    // FrameLayout; its black hint text expands the app bar when
                                    // tapped.
                                    previewLayout = linearLayout {
                                        backgroundColor = resources.getColor(R.color.transparent)
                                        expandHintView = textView {
                                            text = "点击展开预览"
                                            textColor = resources.getColor(R.color.white)
                                            setTextSize(12.0f)
                                            padding = dip(16)
                                            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                                            backgroundColor = resources.getColor(R.color.black)
                                            setOnClickListener { view ->
                                                appBarLayout?.setExpanded(true)
                                                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                                            }
                                        }.lparams(matchParent, matchParent)
                                    }
                                }
                            }
                        }
                        recyclerView = recyclerView {
                            id = recyclerId
                            layoutParams = CoordinatorLayout.LayoutParams(matchParent, wrapContent).apply {
                                // The behavior class is created by reflection from the name stored
                                // in the string resource, so the grid scrolls beneath the app bar
                                // and drives its collapse.
                                behavior = Class.forName(resources.getString(R.string.appbar_scrolling_view_behavior)).newInstance() as CoordinatorLayout.Behavior<*>
                            }
                            layoutManager = this@ImageSelectContainer.layoutManager
                            adapter = this@ImageSelectContainer.adapter
                            addItemDecoration(
                                GirdLayoutBottomOffsetDecoration(
                                    dip(300)
                                )
                            )
                        }
                    }.lparams(matchParent, matchParent) {
                        // The coordinator fills the space between the toolbar and the bottomId
                        // anchor.
                        below(toolbarId)
                        above(bottomId)
                    }
                }
                return layoutView
            }
        }

        /**
         * Alpha rises in step with the collapse, up to 0.6, then drops to 0 once the bar is fully
         * collapsed. With totalScrollRange 1000, an offset of -500 gives 0.5 × 0.6 = 0.3, and
         * -1000 gives 0.
         */
        fun calcPreviewAlpha(verticalOffset: Int, totalScrollRange: Int): Float {
            return if (Math.abs(verticalOffset) >= totalScrollRange) {
                0f
            } else {
                Math.abs(verticalOffset) / (totalScrollRange.toFloat()) * 0.6f
            }
        }

        /**
         * Adds up height divided by width for each image; a missing height counts as 0 and a
         * missing width as 1. Two 1000×1500 images sum to 3.0.
         */
        private fun sumImageRatios(images: List<MediaResultBean>): Float {
            var ratios = 0f
            for (image in images) {
                val height = (image.imageBean?.height ?: 0).toFloat()
                ratios += height / (image.imageBean?.width ?: 1)
            }
            return ratios
        }

        fun showPreviewImage(image: LocalImageModel?) {
            image?.let {
                previewView?.showMedia(it)
            }
        }

        /**
         * Linear search by id through the activity's images; when no id matches it returns 0, so
         * the grid scrolls to the top.
         */
        fun indexOfImage(image: LocalImageModel): Int {
            var result = 0
            for (i in images.indices) {
                if (images[i].id == image.id) {
                    result = i
                    break
                }
            }
            return result
        }

        /**
         * The first tap closes an open folder popup; otherwise it closes the picker the same way
         * the back press does, without the tracker-window check.
         */
        private var cancelClickAction: () -> Unit = {
            if (folderWindow != null && folderWindow!!.isShowing) {
                folderWindow?.dismiss()
            } else {
                AddPostIsPathClickModel.track("相册页图片返回")
                EventBus.getDefault().post(ClosePicSelectEvent())
                finish()
            }
        }

        /**
         * Converts the adapter's selection to results before checking whether it is empty, so the
         * Next click is tracked in every case.
         */
        private var nextClickAction: () -> Unit = {
            val itemDatas = ArrayList<MediaResultBean>()
            adapter.selectImages
                .forEach {
                    itemDatas.add(it.toMediaResult())
                }
            AddPostIsPathClickModel.track("相册页图片下一步")
            if (adapter.selectImages.size <= 0) {
                KKToast.makeText(getString(R.string.post_submit_next_need_select_first)).show()
            } else {
                // When maxDuration equals 8, the summed height/width ratios must reach 3, so two
                // square images (sum 2) are rejected while two 1000×1500 images (sum 3.0) pass.
                if (picParams!!.maxDuration == 8
                    && sumImageRatios(itemDatas) < 3
                ) {
                    KKToast.makeText(getString(R.string.mediapicker_length_is_not_enough)).show()
                    AddPostIsPathClickModel.track("长图相册页提示高度不够")
                } else if (compressParams != null) {
                    // Compression starts only if the loading dialog is absent or not showing, so
                    // repeated taps cannot start a second compression.
                    if (progressLoading == null || progressLoading?.isShowing() != true) {
                        compressImages(itemDatas)
                    }
                } else {
                    finishWithImages(itemDatas)
                }
            }
        }
    }

    companion object
}
