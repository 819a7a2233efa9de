/*
 * Lets the user pick local images for a group post. It reads request, base and compression params
 * from the launching intent, queries local images through MediaDataManager, and splits them into
 * folders whose first entry is a combined camera-roll folder. The inner ImageSelectContainer
 * builds the Anko layout (a toolbar, a collapsible preview above a four-column grid, and a bottom
 * bar) and wires the folder popup, grid adapter and preview so that a tap in one updates the
 * others. On "next", selected images get their real sizes. They then either go straight back as
 * the activity result or, for sorted groups, get recorded crop states applied and pass through
 * SortPicActivity, whose result is forwarded in onActivityResult. folders and localImages are the
 * shared state: queries and folder picks rewrite them, and the container reads them for previews
 * and scrolling.
 */
package com.minotia.localpic.pic_group

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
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
import com.cyvetec.client.library.resourcepreload.PreloadableResource
import com.cyvetec.client.library.resourcepreload.RecyclerViewPosChangeObservable
import com.cyvetec.client.library.resourcepreload.ResourcePreloadManager
import com.cyvetec.library.image.preload.PictureModel
import com.cyvetec.library.image.preload.PictureResource
import com.cyvetec.lib.gallery.view.AppBarState
import com.cyvetec.lib.gallery.view.widget.SelectImageBottombarView
import com.cyvetec.lib.gallery.view.widget.SelectImageToolbarView
import com.cyvetec.library.base.utils.CollectionUtils
import com.cyvetec.library.base.utils.GsonUtil
import com.cyvetec.library.base.utils.LogUtils
import com.cyvetec.library.ui.KKDialog
import com.cyvetec.library.ui.loading.IKKProgressLoading
import com.cyvetec.library.ui.loading.KKLoadingBuilder
import com.cyvetec.library.ui.toast.KKToast
import com.luck.picture.lib.R
import com.luck.picture.lib.observable.ClosePicSelectEvent
import com.minotia.MediaConstant
import com.minotia.builder.pic.RequestPicParams
import com.minotia.builder.pic.SortEnumType
import com.minotia.builder.piccompress.RequestPicCompressParams
import com.minotia.data.MediaDataManager
import com.minotia.localpic.default_pic.FolderPopForDefaultWindow
import com.minotia.localpic.default_pic.PictureAlbumDirectoryDefaultPopAdapter
import com.minotia.localpic.pic_base.BasePicActivityWithTakePhoto
import com.minotia.localpic.pic_base.PicActivityHelper
import com.minotia.localpic.pic_group.preview.BeanKKCropImageState
import com.minotia.localpic.pic_group.preview.DialogCallback
import com.minotia.localpic.pic_group.preview.PreviewSelectForGroupPostImageView
import com.minotia.localpic.pic_group.preview.StateRecordManager
import com.minotia.model.LocalImageModel
import com.minotia.model.LocalMediaModelFolder
import com.minotia.resultbean.MediaResultBean
import com.minotia.resultbean.MediaVerticesBean
import com.minotia.sortpost.act.SortPicActivity
import com.minotia.track.AddPostIsPathClickModel
import com.yalantis.ucrop.util.BitmapLoadUtils

import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect

import org.greenrobot.eventbus.EventBus
import org.jetbrains.cyvetec.anko.AnkoComponent
import org.jetbrains.cyvetec.anko.AnkoContext
import org.jetbrains.cyvetec.anko.backgroundColor
import org.jetbrains.cyvetec.anko.custom.ankoView
import org.jetbrains.cyvetec.anko.dimen
import org.jetbrains.cyvetec.anko.dip
import org.jetbrains.cyvetec.anko.frameLayout
import org.jetbrains.cyvetec.anko.linearLayout
import org.jetbrains.cyvetec.anko.matchParent
import org.jetbrains.cyvetec.anko.padding
import org.jetbrains.cyvetec.anko.relativeLayout
import org.jetbrains.cyvetec.anko.setContentView
import org.jetbrains.cyvetec.anko.textColor
import org.jetbrains.cyvetec.anko.textView
import org.jetbrains.cyvetec.anko.wrapContent
import org.jetbrains.cyvetec.anko.recyclerview.v7.recyclerView

/**
 * The activity is also its own take-photo result listener, registered in onCreate, so camera
 * captures land in onPhotoSuccess and onPhotoCancel.
 */
open class PictureSelectorForGroupPicLocalActivity : BasePicActivityWithTakePhoto(),
        BasePicActivityWithTakePhoto.OnTakePhotoResultListener {
    /**
     * Created in onCreate only after the intent data is read, and null before that, so every use
     * goes through a safe call.
     */
    private var container: ImageSelectContainer?= null
    /**
     * Built by initLoading. It is shown in handleResultImages and dismissed when any result
     * arrives in onActivityResult.
     */
    private var loading: IKKProgressLoading?= null
    /**
     * Read-only from outside. When it is set, sendSelectedData ignores taps while the loading
     * dialog is showing.
     */
    var compressParams: RequestPicCompressParams?= null // 图片压缩参数
        private set
    var requestParams: RequestPicParams?= null // 图片请求参数
        private set
    /**
     * Rebuilt on each full query. Index 0 is the combined camera-roll folder holding every queried
     * image, followed by one folder per group key.
     */
    val folders = ArrayList<LocalMediaModelFolder>()
    /**
     * Holds the images of the folder currently shown in the grid. A full query or a folder pick
     * replaces it, and scrollAndPreview and indexOfImage index into it.
     */
    val localImages = ArrayList<LocalImageModel>()

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("activity_life_process","PictureSelectorForGroupPicLocalActivity onCreate")
        // Must run before ImageSelectContainer is created, because the container's adapter reads
        // requestParams when the container is constructed.
        loadIntentData()
        setResultListener(this)
        container = ImageSelectContainer()
        // bindFolderWindow below looks up the folder title view inside the toolbar, so the content
        // view must be built first.
        container?.setContentView(this)
        // On a folder pick, the grid shows that folder's images. folders[0].images, the full list,
        // is passed as the first argument to restore the selection state across folders.
        container?.bindFolderWindow { images: ArrayList<LocalImageModel>? ->
            if (images != null) {
                localImages.clear()
                localImages.addAll(images)
            }
            if (!CollectionUtils.isEmpty(folders)) {
                container?.refreshImageGridView(folders[0].images, images)
            }
            container?.setFolders(folders)
        }

        // Loading starts after the folder window exists, so the setFolderTitle and setFolders
        // calls made from the result callbacks have a window to update.
        initPicData()
        initLoading()
    }

    override fun onResume() {
        super.onResume()
        LogUtils.debug("activity_life_process", "PictureSelectorForGroupPicLocalActivity onResume")
    }

    private fun initLoading() {
        loading = KKLoadingBuilder.NormalLoadingBuilder(this)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .build()
    }

    /**
     * Reads the three Parcelable params. If the request or base params are missing, it shows a
     * toast and finishes with RESULT_CANCELED. finish does not stop onCreate, so the remaining
     * steps still run with null params, which is why initPicData checks requestParams.
     */
    private fun loadIntentData() {
        intent?.let{
             baseParams = it.getParcelableExtra("data_for_request_base_builder")
             requestParams = it.getParcelableExtra("data_for_pic_builder") //请求入参，根据这个请求
            compressParams = it.getParcelableExtra("data_for_pic_compress_builder") //压缩入参，根据这个压缩内容
        }

        if (requestParams == null || baseParams == null) {
            KKToast.makeText(getString(R.string.mediapicker_request_params_error), 0).show()
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    override fun onRestart() {
        super.onRestart()

        // Re-queries whenever the activity returns to the foreground, and the folder list is
        // rebuilt only if the image set changed.
        refreshFolders()
    }

    /**
     * Precondition: requestParams is non-null, else the !! throws. Before the first load has filled
     * folders, nothing is done.
     */
    private fun refreshFolders() {
        // The new result is compared against folders[0].images, the full list. Only a difference
        // triggers refreshFromResult, so an unchanged library keeps the current grid, folder and
        // selection.
        MediaDataManager.queryImages(requestParams!!.imageQueryRequest,
                object : MediaDataManager.RequestCallback<LocalImageModel> {
                    override fun onResult(models: List<LocalImageModel>) {
                        if (folders.isNotEmpty() && PicActivityHelper.isImageListChanged(models, folders[0].images)) {
                            refreshFromResult(models, false)
                        }
                    }
                }, false)
    }

    private fun initPicData(){
        Log.d("activity_life_process","getPicDdata start")

        // Covers the case where loadIntentData already called finish because the request params
        // were absent.
        if (requestParams != null) {
            MediaDataManager.queryImages(requestParams!!.imageQueryRequest,
                    object : MediaDataManager.RequestCallback<LocalImageModel> {
                        override fun onResult(models: List<LocalImageModel>) {
                            refreshFromResult(models, false)
                        }
                    })
        }
    }

    /**
     * A second query groups the same request by folder. The models from the first query become the
     * combined folder and the grid content, and checkCache is forwarded unchanged to the grouped
     * query.
     */
    private fun refreshFromResult(models: List<LocalImageModel>, checkCache: Boolean) {
        MediaDataManager.queryImagesGroupByFolder(requestParams!!.imageQueryRequest,
                object : MediaDataManager.RequestGroupCallback<LocalImageModel> {
                    override fun onGroupResult(result: Map<String, List<LocalImageModel>>) {
                        Log.d("activity_life_process","getPicDdata onLoadSuccess")
                        // Both lists are cleared inside the callback, so any folder the user
                        // picked earlier is replaced by the combined folder view.
                        localImages.clear()
                        folders.clear()
                        if (!CollectionUtils.isEmpty(models)) {
                            localImages.addAll(models)
                        }
                        container?.setFolderTitle("相机胶卷") //初始化,未加载完成之前，显示该默认 //相机胶卷
                        // Example: 120 models, with result keys A (80 images) and B (40 images),
                        // give folders [camera roll (120), A (80), B (40)] in the map's key order,
                        // and the grid shows all 120.
                        folders.add(LocalMediaModelFolder().buildImageFolder("相机胶卷", models, requestParams)) // 额外增加一个相机胶卷
                        for (s in result.keys) {
                            folders.add(LocalMediaModelFolder().buildImageFolder(s, result[s], requestParams))
                        }

                        if (!CollectionUtils.isEmpty(folders)) {
                            // The combined folder was just added, so this check always passes here
                            // and the grid is refreshed.
                            container?.refreshImageGridView(folders[0].images, localImages)
                        }

                        container?.setFolders(folders)
                    }
                }, checkCache)
    }

    override fun onBackPressed() {
        // If the tracking overlay consumes the back press, handling stops here.
        if (TrackAspect.closeTrackViewerFloatWindow()) {
            return
        }
        // After super, the back press is tracked, a ClosePicSelectEvent is posted on the default
        // EventBus for other subscribers, and the activity finishes.
        super.onBackPressed()
        AddPostIsPathClickModel.track("相册页图片返回")
        EventBus.getDefault().post(ClosePicSelectEvent())
        finish()
    }

    override fun onPhotoCancel() {

    }

    /**
     * After a photo is taken, the image query is re-run so the new image can appear. The grid
     * rebuilds only if the image set changed.
     */
    override fun onPhotoSuccess(folderName: String) {
        refreshFolders()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        Log.d("activity_life_process","PictureSelectorForGroupPicLocalActivity onActivityResult$resultCode")
        // Dismisses the loading dialog shown in handleResultImages before SortPicActivity,
        // whatever the result.
        loading?.dismiss()
        if (resultCode == Activity.RESULT_OK) {
            val params = baseParams
            // A result is forwarded only when its request code equals baseParams.sourceType, which
            // is also the last argument handed to SortPicActivity.start. Its "result_data" list is
            // returned under "data_for_media_result".
            if (params != null && requestCode == params.sourceType) {

                val intentForReturn = Intent()
                intentForReturn.putParcelableArrayListExtra("data_for_media_result", intent?.getParcelableArrayListExtra<MediaResultBean>("result_data"))
                setResult(Activity.RESULT_OK, intentForReturn)
                finish()
            }
        }
        // A result code of -3 carries edited images in "result_data". They are pushed back into
        // the grid's selection without finishing.
        if (resultCode == -3) {
            container?.updateEditedImages(intent?.getParcelableArrayListExtra("result_data"))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Shows a non-cancelable dialog. Each button dismisses the dialog before notifying callback.
     */
    fun showGuideToLongPic(picBean: LocalImageModel, callback: DialogCallback<String>) {
        KKDialog.Builder(this)
                .setTitle(R.string.mediapicker_tips_guide_to_long_title)
                .setMessage(R.string.mediapicker_tips_guide_to_long)
                .setCancelable(false)
                .setNegativeButton("取消", object : KKDialog.OnClickListener {
                    override fun onClick(dialog: KKDialog, view: View) { //取消 勾选该图
                        AddPostIsPathClickModel.track("勾选需要裁剪的图片")
                        // The cancel path calls updateSelection(picBean, true) on the grid
                        // adapter, tracks the tap, then calls callback.onCancel.
                        container?.getImageGridAdapter()?.updateSelection(picBean, true)
                        dialog.dismiss()
                        callback.onCancel()
                    }
                })
                .setPositiveButton("确认", object : KKDialog.OnClickListener {
                    override fun onClick(dialog: KKDialog, view: View) {
                        dialog.dismiss()
                        AddPostIsPathClickModel.track("勾选不可选图片")
                        AddPostIsPathClickModel.track("图集相册页转为长图模式")
                        // The confirm path returns RESULT_OK with "guide_to_longpic" set to true,
                        // finishes with no transition animation, and only then calls
                        // callback.onConfirm.
                        val intent = Intent()
                        intent.putExtra("guide_to_longpic", true)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                        overridePendingTransition(0,0)

                        callback.onConfirm("")
                    }
                }).show()
    }

    /**
     * Called from sendSelectedData, which has already rejected an empty selection.
     */
    protected fun handleResultImages(images: ArrayList<MediaResultBean>) {
        for(bean in images){ // 避免因为宽高不存在导致的预览问题
            val path: String? = bean.imageBean?.pathBean?.path
            // The returned pair is read as width at index 0 and height at index 1. Beans with no
            // imageBean skip the assignment through the safe calls.
            val xy = BitmapLoadUtils.getRealImageSize(path) //获取该本地路径下图片的真实宽高值
            bean.imageBean?.width = xy[0]
            bean.imageBean?.height = xy[1]
        }
        // Shown before any branch. In the direct-return branches the activity finishes with it
        // still up, while in the sort branch onActivityResult dismisses it.
        loading?.show() //执行该操作之前，点击无反应，所以先添加一个loading
        // Without the request or base params there is no sort mode to check, so the list is
        // returned directly.
        if (requestParams == null || baseParams == null) {
            val intent = Intent()
            intent.putParcelableArrayListExtra("data_for_media_result", images)
            setResult (Activity.RESULT_OK, intent)
            finish()
        } else {
            // Only group-with-sort requests go through the crop-state backfill and
            // SortPicActivity. Every other sort type returns the list directly.
            if (this.requestParams!!.sortType == SortEnumType.GroupWithSort.value()) { //图集有排序才走track回填逻辑
                callTrackReturn(images) //track回填
                LogUtils.debug("ResultList", GsonUtil.toJson(images))
                // baseParams!!.sourceType is passed last, and onActivityResult forwards only a
                // result whose request code matches it.
                SortPicActivity.start(this, images, this.requestParams!!.maxDuration, true, 0, null, null, baseParams!!.sourceType)
            } else {
                val intent = Intent()
                intent.putParcelableArrayListExtra("data_for_media_result", images)
                setResult (Activity.RESULT_OK, intent)
                finish()
            }
        }

    }

    // 将图片编辑后的裁剪状态回填到结果中
    private fun callTrackReturn(list: java.util.ArrayList<MediaResultBean>) {
        // For each media id recorded in StateRecordManager, finds the list entries whose
        // MediaConstant.getMediaId matches that key. This is a nested scan costing keys times list
        // size.
        for (key in StateRecordManager.getStates().keys) {
            val state = StateRecordManager.getState(key) ?: break
            for (b in list) {
                if (MediaConstant.getMediaId(b) == key) { //同一mediaid 的图片内容编辑过
                    // SCALE_SELF clears vertices. Every other scale style copies the state's left,
                    // top, right and bottom onto the bean's vertices.
                    if (state.scaleStyle === BeanKKCropImageState.ScaleStyle.SCALE_SELF) {
                        b.imageBean?.vertices = null
                    } else {
                        // The local is re-read after a new MediaVerticesBean is attached, because
                        // it still holds the earlier null.
                        var verticesBean = b.imageBean?.vertices
                        if(verticesBean == null){
                            b.imageBean?.vertices = MediaVerticesBean()
                        }
                        verticesBean = b.imageBean?.vertices
                        verticesBean?.left = state.left
                        verticesBean?.top = state.top
                        verticesBean?.right = state.right
                        verticesBean?.bottom = state.bottom
                    }
                }
            }
        }
    }

    /**
     * position must lie inside localImages. There is no bounds check, so an out-of-range index
     * throws. The grid scrolls first, then the preview shows that image.
     */
    fun scrollAndPreview(position: Int) {
        container?.scrollToPosition(position)
        if (!CollectionUtils.isEmpty(localImages)) {
            container?.showPreview(localImages[position], null)
        }
    }

    /**
     * Owns the views, the grid adapter and the folder popup. Being inner, it reads the activity's
     * localImages and requestParams and calls finish and takePhoto.
     */
    inner class ImageSelectContainer : AnkoComponent<PictureSelectorForGroupPicLocalActivity>{

        private var toolbarView: SelectImageToolbarView?= null
        private var bottombarView: SelectImageBottombarView?= null
        private var expandHintView: TextView?= null
        private var previewLayout: LinearLayout?= null
        private var recyclerView: RecyclerView?= null
        private var previewView: PreviewSelectForGroupPostImageView?= null
        private var collapsingLayout: CollapsingToolbarLayout?= null
        private var appBarLayout: AppBarLayout?= null
        private var folderNameView: TextView?= null
        fun getFolderTextView(): TextView? {
            return folderNameView
        }
        /**
         * These fixed ids let the RelativeLayout rules in createView place the coordinator below
         * the toolbar and above the bottom bar.
         */
        private val toolbarId = 6
        private val recyclerId = 7
        private val bottombarId = 8
        private val previewId = 9
        private val coordinatorId = 10
        /**
         * Set by the app bar offset listener and by grid item taps. Read back in the offset
         * listener to skip redundant updates.
         */
        private var appBarState = AppBarState.IDLE
        fun getFolderWindow(): FolderPopForDefaultWindow?{
            return folderWindow
        }

        fun setAppBarState(state: AppBarState) {
            appBarState = state
        }
        fun getAppBarState() = appBarState

        private var folderWindow:FolderPopForDefaultWindow?= null
        /**
         * Four columns per row. The preload size in refreshImageGridView uses quarterScreenWidth
         * to match the cell width.
         */
        private val layoutManager = GridLayoutManager(this@PictureSelectorForGroupPicLocalActivity, 4)
        /**
         * Takes requestParams at construction time, which is why loadIntentData must have run
         * before this container is created.
         */
        private val adapter = SelectImageGridForGroupPicPostAdapter(
                this@PictureSelectorForGroupPicLocalActivity,
                this@PictureSelectorForGroupPicLocalActivity.requestParams,
                takePhotoAction = {
                },
                onSelectionChanged = {
                    AddPostIsPathClickModel.track("相册页选择图片")
                },
                itemSelectListener = {bean: LocalImageModel?, selected: Boolean ->
                    // 图片被删除或者点击预览，预览区域需要更新并滚动到对应位置
                    if (bean != null) {
                        // A grid tap expands the preview area, shows the tapped image with its
                        // selected flag, and scrolls the grid to that image's index in
                        // localImages.
                        appBarLayout?.setExpanded(true)
                        setAppBarState(AppBarState.EXPANDED)
                        container?.showPreview(bean, selected)
                        scrollToPosition(indexOfImage(bean))
                    }
                })

        fun getImageGridAdapter() = adapter

        /**
         * Matches by id in a linear scan. It returns 0 when the list is empty or the bean is
         * absent. Example: ids [5, 9, 3] with a bean id of 3 give 2, and a bean id of 7 gives 0.
         */
        fun indexOfImage(bean: LocalImageModel): Int {
            for (i in 0 until localImages.size) {
                val item = localImages[i]
                if (item.id == bean.id) {
                    return i
                }
                if (i == localImages.size -1) {
                    return 0
                }
            }
            return 0
        }

        /**
         * Example: with rows 8 to 19 visible, target 5 calls smoothScrollToPosition(5). Target 12
         * takes child 4 and scrolls by its top so that it lands at the top edge. Target 30 calls
         * smoothScrollToPosition(30).
         */
        fun scrollToPosition(position: Int) {
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            if (position <= firstVisibleItemPosition) { // 目标在第一个可见项之前，直接滑动
                recyclerView?.smoothScrollToPosition(position)
            } else if (position <= lastVisibleItemPosition) { // 目标在当前屏幕内，按其顶部偏移滑动
                // Children are indexed from the first visible item. A missing child leaves the
                // offset null, which becomes a scroll of 0.
                val v: View? = recyclerView?.getChildAt(position - firstVisibleItemPosition)
                val yDefault: Int? = v?.top

                recyclerView?.smoothScrollBy(0, yDefault ?:0)
            } else { // 目标超出当前可见范围，直接滑动
                recyclerView?.smoothScrollToPosition(position)
            }
        }


        /* 图集相册列表选择相册 **/
        private var onTopbarTitleClickAction: () -> Unit = onclick@{
            // If bindFolderWindow found no title view, no window exists and title taps do nothing.
            val window = this.folderWindow ?: return@onclick
            if (window.isShowing) {
                window.dismiss()
            } else if (!CollectionUtils.isEmpty(localImages)) {
                adapter.selectImages
                window.refresh()
                // The popup opens anchored below the toolbar.
                window.showAsDropDown(toolbarView)
            }
        }
        /**
         * While the folder popup is showing, cancel only closes it. Only with the popup closed
         * does cancel track the tap, post ClosePicSelectEvent and finish.
         */
        private var onTopbarCancelClickAction: () -> Unit = {
            val window = this.folderWindow
            if (window!=null && window.isShowing) {
                window.dismiss()
            } else {
                AddPostIsPathClickModel.track("相册页图片返回")
                EventBus.getDefault().post(ClosePicSelectEvent()) //点击返回按钮，发送关闭通知
                finish()
            }
        }
        private var onSendSelectedDataAction: () -> Unit = {
            sendSelectedData()
        }

        private var onTakePhotoAction:() -> Unit = {
            takePhoto()
        }
        /**
         * Does nothing if no folder window exists. The list is handed over as a mutable copy made
         * by toMutableList.
         */
        fun setFolders(folders: List<LocalMediaModelFolder>?) {
            folderWindow?.updateFolders(folders?.toMutableList())
        }
        fun setFolderTitle(title: String) {
            folderWindow?.setFolderTitle(title)
        }
        // 刷新列表，并重新绑定预加载
        fun refreshImageGridView(
            allImages: java.util.ArrayList<LocalImageModel>?,
            gridImages: java.util.ArrayList<LocalImageModel>?
        ) {
            // allImages restores the selection state and gridImages becomes the displayed items,
            // so a folder pick can keep selections made in other folders.
            LogUtils.debug("activity_life_process", "refreshImageGridView")
            adapter.restoreSelectImages(allImages)
            adapter.setLocalImages(gridImages)
            // Removes all scroll listeners before registering a fresh observable, so repeated
            // refreshes do not stack preload observers on the list.
            recyclerView?.clearOnScrollListeners()
            val recyclerViewPosChangeObservable = RecyclerViewPosChangeObservable()
            ResourcePreloadManager.register(recyclerViewPosChangeObservable,
                object : PosBasedDataSupplier {
                    // Builds a preload request for a grid position, using the item's displayName
                    // as the url, marked as local, sized as a quarter-screen-width square. get
                    // throws if position is outside gridImages.
                    override fun getResource(position: Int): PreloadableResource? {
                        val item = gridImages?.get(position)
                        val url: String = item?.displayName ?: ""
                        val resourceWithPos: PictureResource = PictureResource()
                        val builder = PictureModel.create(false)
                            .url(url)
                            .localImage(true)
                            .width(PicActivityHelper.quarterScreenWidth)
                            .height(PicActivityHelper.quarterScreenWidth)
                        resourceWithPos.setPictureModel(builder)
                        return resourceWithPos
                    }
                },8)
            recyclerView?.addOnScrollListener(recyclerViewPosChangeObservable)
        }

        /**
         * Converts every selected image to a MediaResultBean in the adapter's selection order.
         */
        private fun sendSelectedData() {
            val list = ArrayList<MediaResultBean>()
            for (pic in adapter.selectImages) {
                list.add(pic.toMediaResult())
            }
            AddPostIsPathClickModel.track("相册页图片下一步")
            // With nothing selected, the user is told to pick first and nothing else happens.
            if (list.size <= 0) {
                KKToast.makeText(this@PictureSelectorForGroupPicLocalActivity.getString(R.string.post_submit_next_need_select_first)).show()
                return
            }
            // When compression params exist, a tap made while the loading dialog is showing is
            // dropped. Without them, every tap proceeds to handleResultImages.
            if (this@PictureSelectorForGroupPicLocalActivity.compressParams != null) {
                val loading = this@PictureSelectorForGroupPicLocalActivity.loading
                if (loading == null || !loading.isShowing()) {
                    this@PictureSelectorForGroupPicLocalActivity.handleResultImages(list)
                }
            } else {
                this@PictureSelectorForGroupPicLocalActivity.handleResultImages(list)
            }
        }
        // 回填图片编辑后参数
        fun updateEditedImages(list: java.util.ArrayList<MediaResultBean>?) {

            // 图片编辑回填到图集相册
            val temp = ArrayList<LocalImageModel>()
            list?.forEach { temp.add(it.localImageModel) }
            adapter.restoreSelectImages(temp)
            // 重新设置列表数据，然后刷新
            val list = ArrayList<LocalImageModel>()
            list.addAll(adapter.localImages)
            adapter.setLocalImages(list)
        }

        /**
         * A null model is ignored. needSelected, which may be null, is passed straight to
         * bindImage.
         */
        fun showPreview(model: LocalImageModel?, needSelected: Boolean?) {
            if (model != null) {
                previewView?.bindImage(model, needSelected)
            }
        }
        // 渐隐动画
        fun calculateAlpha(offset: Int, scrollRange: Int): Float {
            // Example: an offset of -150 with a range of 300 gives 0.5, and an offset of -300 or
            // beyond gives 1. A range of 0 always returns 1, since abs(offset) is at least 0, so
            // no division by zero occurs.
            if (Math.abs(offset) >= scrollRange) {
                return 1f //完全不透明
            } else {
                // 按滚动比例线性变化
                var y = Math.abs(offset).toFloat() / scrollRange * 1f
                y = Math.min(y, 1f)
                return y
            }
        }
        /**
         * Builds a RelativeLayout with the toolbar at the top, the bottom bar at the bottom, and a
         * CoordinatorLayout between them, holding a collapsible preview over the image grid.
         */
        override fun createView(ui: AnkoContext<PictureSelectorForGroupPicLocalActivity>): View = with(ui){
            relativeLayout {
                toolbarView  = ankoView({ SelectImageToolbarView(it) }, 0) {
                    id = toolbarId
                    onTitleClickAction = onTopbarTitleClickAction
                    onCancelClickAction = onTopbarCancelClickAction
                    onNextClickAction = onSendSelectedDataAction
                }.lparams(width = matchParent, height = dimen(R.dimen.image_selector_toolbar_height)) {
                    addRule(RelativeLayout.ALIGN_PARENT_TOP)
                    addRule(RelativeLayout.CENTER_HORIZONTAL)
                }

                bottombarView = ankoView({ SelectImageBottombarView(it) }, 0) {
                    id = bottombarId
                    onCameraClickAction = onTakePhotoAction
                }.lparams(width = matchParent, height = wrapContent) {
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    addRule(RelativeLayout.CENTER_HORIZONTAL)
                }

                ankoView({ CoordinatorLayout(it) }, 0) {
                    id = coordinatorId

                    appBarLayout = ankoView({ AppBarLayout(it) }, 0) {
                        val appBar = this
                        layoutParams = CoordinatorLayout.LayoutParams(matchParent, wrapContent)
                        this.addOnOffsetChangedListener(object:AppBarLayout.OnOffsetChangedListener{
                            // The offset is 0 when fully expanded and grows more negative as the
                            // app bar collapses, down to minus totalScrollRange.
                            override fun onOffsetChanged(layout: AppBarLayout?, verticalOffset: Int) {
                                LogUtils.log("AppBarState.p1$verticalOffset")
                                val difF = Math.abs(verticalOffset)
                                // Past 100 px of collapse the hint overlay is shown and fades in
                                // as collapse grows. Visibility changes only on a transition, so
                                // onPreviewCollapsed, onPreviewExpanded and the tracking fire once
                                // each time. Example: with a range of 300, an offset of -200 shows
                                // the overlay at about 0.67 alpha, and -80 hides it.
                                if (difF > 100) {
                                    if (previewLayout?.visibility != View.VISIBLE) { //避免重复绘制
                                        previewLayout?.visibility = View.VISIBLE //透明度渐隐
                                        previewView?.onPreviewCollapsed()
                                        AddPostIsPathClickModel.track("上滑收起预览区")
                                        LogUtils.log("AppBarState.VISIBLE)")
                                    }
                                    previewLayout?.alpha = calculateAlpha(verticalOffset, appBar.totalScrollRange)
                                } else {
                                    if (previewLayout?.visibility != View.GONE) { //避免重复绘制
                                        previewLayout?.visibility = View.GONE
                                        previewView?.onPreviewExpanded()
                                        AddPostIsPathClickModel.track("展开预览区")
                                        LogUtils.log("AppBarState.GONE)")
                                    }
                                }

                                // The state becomes EXPANDED only at offset 0 and COLLAPSED only
                                // at full collapse.
                                if (verticalOffset == 0) {
                                    if (getAppBarState() !== AppBarState.EXPANDED) {
                                        setAppBarState(AppBarState.EXPANDED)
                                        LogUtils.log("AppBarState.EXPANDED)")
                                    }
                                } else if (Math.abs(verticalOffset) >= appBar.totalScrollRange) {
                                    if (getAppBarState() !== AppBarState.COLLAPSED) {
                                        setAppBarState(AppBarState.COLLAPSED)
                                        LogUtils.log("AppBarState.COLLAPSED)")
                                    }
                                } else {
                                    if (getAppBarState() !== AppBarState.IDLE) {
                                        LogUtils.log("AppBarState.IDLE)")
                                    }
                                }
                            }
                        })
                        collapsingLayout = ankoView({ CollapsingToolbarLayout(it) }, 0) {
                            // The collapsed strip stays 50dp tall, out of the 375dp expanded
                            // height set below.
                            minimumHeight = dip(50)
                            // 随滚动移动，折叠到最小高度后停留
                            layoutParams = AppBarLayout.LayoutParams(matchParent, dip(375)).apply {
                                scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                            }

                            frameLayout{
                                previewView = ankoView({ PreviewSelectForGroupPostImageView(it) }, 0) {
                                    id = previewId
                                    appBar.gravity = Gravity.CENTER

                                    // Selection toggles made in the preview are mirrored into the
                                    // grid adapter, keeping both views in step.
                                    setViewActionChangedListener(object: PreviewSelectForGroupPostImageView.OnViewActionChangedListener{

                                        override fun onViewChanged(bean: LocalImageModel, selected: Boolean?) {
                                            getImageGridAdapter().updateSelectionFromPreview(bean, selected)
                                        }
                                    })
                                    // Tapping the preview expands the app bar back to full height.
                                    setOnClickListener {
                                        appBarLayout?.setExpanded(true)
                                        AddPostIsPathClickModel.track("展开预览区")
                                    }
                                    layoutParams = CollapsingToolbarLayout.LayoutParams(matchParent, matchParent).apply {
                                        collapseMode = CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PARALLAX
                                    }
                                    setCompressListener(this@PictureSelectorForGroupPicLocalActivity)
                                }

                                // This overlay covers the preview while the bar is collapsed past
                                // 100 px. Tapping its hint re-expands the bar.
                                previewLayout = linearLayout {
                                    backgroundColor = resources.getColor(R.color.transparent)
                                    expandHintView = textView {
                                        text = "点击展开预览"
                                        textColor = resources.getColor(R.color.white)
                                        textSize = 12f
                                        padding = dip(16)
                                        this.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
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
                        id = recyclerId
                        layoutParams = CoordinatorLayout.LayoutParams(matchParent, wrapContent).apply {
                            // The behavior class name comes from a string resource and is
                            // instantiated reflectively, so the grid lays out below the app bar
                            // and its scrolling drives the collapse. A name that does not resolve
                            // throws while the view is built.
                            this.behavior = Class.forName(resources.getString(R.string.appbar_scrolling_view_behavior))
                                    .newInstance() as CoordinatorLayout.Behavior<View>
                        }

                        // Shares the container's layoutManager, so scrollToPosition's
                        // visible-range queries refer to this grid.
                        layoutManager = this@ImageSelectContainer.layoutManager
                        adapter = this@ImageSelectContainer.adapter
                        addItemDecoration(GirdLayoutBottomOffsetDecoration(dip(300)))
                    }
                }.lparams(width = matchParent, height = matchParent) {
                    // Relies on the ids assigned to the toolbar and bottom bar above.
                    addRule(RelativeLayout.BELOW, toolbarId)
                    addRule(RelativeLayout.ABOVE, bottombarId)
                }
            }
        }

        // 文件列表筛选
        fun bindFolderWindow(onFolderSelected: ((images: ArrayList<LocalImageModel>?) -> Unit)?){
            // Must be called after setContentView, since it looks up the title view inside
            // toolbarView. If the view is not found, folderWindow stays null and setFolders,
            // setFolderTitle and title taps do nothing.
            folderNameView = toolbarView?.findViewById<View>(toolbarView?.imageFolderId ?: 0) as? TextView
            if (folderNameView != null){
                folderWindow = FolderPopForDefaultWindow(this@PictureSelectorForGroupPicLocalActivity).apply {
                    setTitleView(folderNameView)
                    setArrowDrawables(ContextCompat.getDrawable(this@PictureSelectorForGroupPicLocalActivity, R.drawable.ic_arrow_up_gray),
                        ContextCompat.getDrawable(this@PictureSelectorForGroupPicLocalActivity, R.drawable.ic_arrow_down_gray)) //提供上下三角形

                    setOnItemClickListener(object : PictureAlbumDirectoryDefaultPopAdapter.OnItemClickListener {
                        // Picking a folder sets its name on the title, closes the popup, then
                        // hands the folder's images to onFolderSelected.
                        override fun onItemClick(name: String?, images: ArrayList<LocalImageModel>?) {
                            folderNameView?.text = name //选择不同的目录/相册
                            folderWindow?.dismiss()
                            onFolderSelected?.invoke(images)
                        }
                    })
                }

            }
        }

    }


}
