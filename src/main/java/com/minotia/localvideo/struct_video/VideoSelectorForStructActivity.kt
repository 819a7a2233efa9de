/*
 * Lets the user pick one local video from a folder-grouped grid and returns it to the caller as
 * the activity result. onCreate reads the request parameters, builds the Anko view held by
 * VideoSelectContainer, queries videos through MediaDataManager and sets up a shared view model. A
 * grid tap stores the video in that view model, and its LiveData observer calls back into the
 * container, which either returns the video at once or posts a preview event. The preview path
 * ends through a SelectdVideo EventBus event or through onActivityResult forwarding a child
 * activity's list, so the activity stays registered on EventBus from onCreate until onDestroy.
 */
package com.minotia.localvideo.struct_video

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.lib.gallery.mvvm.MVVMActivity
import com.cyvetec.lib.gallery.view.widget.SelectImageToolbarView
import com.cyvetec.library.base.manager.ToastManager
import com.cyvetec.library.base.utils.CollectionUtils
import com.luck.picture.lib.R
import com.luck.picture.lib.observable.ClosePicSelectEvent
import com.minotia.builder.base.RequestBaseParams
import com.minotia.builder.pic.RequestVideoParams
import com.minotia.data.MediaDataManager
import com.minotia.localpic.pic_base.PicActivityHelper
import com.minotia.localvideo.struct_video.event.SelectdVideo
import com.minotia.localvideo.struct_video.event.ToPreviewAndSelectVideo
import com.minotia.model.LocalMediaModelFolder
import com.minotia.model.LocalVideoModel
import com.minotia.track.AddPostIsPathClickModel
import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.cyvetec.anko.AnkoComponent
import org.jetbrains.cyvetec.anko.AnkoContext
import org.jetbrains.cyvetec.anko.alignParentTop
import org.jetbrains.cyvetec.anko.below
import org.jetbrains.cyvetec.anko.centerHorizontally
import org.jetbrains.cyvetec.anko.dimen
import org.jetbrains.cyvetec.anko.matchParent
import org.jetbrains.cyvetec.anko.relativeLayout
import org.jetbrains.cyvetec.anko.setContentView
import org.jetbrains.cyvetec.anko.wrapContent
import org.jetbrains.cyvetec.anko.recyclerview.v7.recyclerView

class VideoSelectorForStructActivity : MVVMActivity() {
    private var requestBaseParams: RequestBaseParams? = null
    private var requestVideoParams: RequestVideoParams? = null
    /**
     * Created only after initParams succeeds, because building it dereferences requestVideoParams
     * with !! when the grid adapter is initialised.
     */
    private var container: VideoSelectContainer? = null
    private lateinit var previewSelectViewModel: PreviewSelectViewForStructVideoModel
    /**
     * Despite the name, holds every queried video for the first, all-videos folder, not the user's
     * pick; the pick lives in previewSelectViewModel.
     */
    private val selectedVideos = arrayListOf<LocalVideoModel>()
    /**
     * Index 0 is always the all-videos folder once loaded, which reloadVideos relies on when
     * comparing lists.
     */
    private val folders = arrayListOf<LocalMediaModelFolder>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initParams()
        // initParams may already have called finish(); stopping here keeps the container, whose
        // adapter needs non-null params, from being built.
        if (isFinishing) return
        container = VideoSelectContainer()
        // Must run before setupFolderWindow and hideNextButton, since createView is what assigns
        // toolbarView, which both of them read.
        container?.setContentView(this)
        container?.hideNextButton()
        // Choosing a folder in the popup swaps the grid's contents to that folder's videos without
        // touching the folders list.
        container?.setupFolderWindow {
            container?.setVideos(it)
        }
        loadVideos()
        initViewModel()
        // Registration is required for the @Subscribe handler selectedVideo to receive
        // SelectdVideo events.
        EventBus.getDefault().register(this)

    }

    private fun initParams() {
        intent?.apply {
            requestBaseParams = getParcelableExtra("data_for_request_base_builder")
            requestVideoParams = getParcelableExtra("data_for_video_builder")
        }
        // Both parcelables are needed: the video request drives every query, and the base params
        // supply the request code matched in onActivityResult.
        if (requestVideoParams == null || requestBaseParams == null) {
            ToastManager.show("视频请求参数错误，请重试", 0)
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onRestart() {
        super.onRestart()
        // Back from another screen (for example the preview), the media store may have changed, so
        // the list is re-queried.
        reloadVideos()
    }

    private fun reloadVideos() {
        MediaDataManager.queryVideos(requestVideoParams!!.request, object : MediaDataManager.RequestCallback<LocalVideoModel> {
            override fun onResult(models: List<LocalVideoModel>) {

                // Rebuilds only when nothing was loaded yet or the fresh query differs from the
                // all-videos folder at index 0, avoiding a grid reset when nothing changed.
                val listChanged = folders.isEmpty() || PicActivityHelper.isVideoListChanged(models, folders[0].videos)
                if (listChanged) {
                    addVideosAndLoadFolders(models)
                }
            }
        }, false)
    }

    //第一次进入界面时：直接请求视频
    private fun loadVideos() {
        if (requestVideoParams != null) {
            MediaDataManager.queryVideos(requestVideoParams!!.request, object : MediaDataManager.RequestCallback<LocalVideoModel> {
                override fun onResult(models: List<LocalVideoModel>) {
                    addVideosAndLoadFolders(models)
                }
            })
        }
    }

    /**
     * The grouped query runs after the flat one; its callback rebuilds both lists from scratch, so
     * repeated calls do not pile up duplicates.
     */
    private fun addVideosAndLoadFolders(videos: List<LocalVideoModel>) {
        videos.forEach {
            selectedVideos.add(it)
        }
        MediaDataManager.queryVideosGroupByFolder(requestVideoParams!!.request, object : MediaDataManager.RequestGroupCallback<LocalVideoModel> {
            override fun onGroupResult(result: Map<String, List<LocalVideoModel>>) {
                selectedVideos.clear()
                folders.clear()
                if (!CollectionUtils.isEmpty(videos)) {
                    selectedVideos.addAll(videos)
                }
                container?.setTitle("相机胶卷")
                // Prepends a synthetic folder holding the whole flat list, so the popup always
                // starts with an entry for all videos.
                folders.add(LocalMediaModelFolder().buildVideoFolder("相机胶卷", selectedVideos))
                result.keys.forEach { folderName ->
                    folders.add(LocalMediaModelFolder().buildVideoFolder(folderName, result[folderName]))
                }
                // After a rebuild the grid shows all videos again, even if the user had picked
                // another folder earlier.
                container?.setVideos(selectedVideos)
                container?.setFolders(folders)
            }
        })
    }

    private fun initViewModel() {
        previewSelectViewModel = ViewModelProviders.of(this as FragmentActivity).get(PreviewSelectViewForStructVideoModel::class.java)
        // Every value set by the grid adapter reaches onVideoClicked through this observer, tied
        // to the activity's lifecycle.
        previewSelectViewModel.getSelectedVideo().observe(this, Observer {
            container?.onVideoClicked(it)
        })
    }

    override fun onBackPressed() {
        // When the tracker's floating window was open, this press only closes it and the selector
        // stays open.
        if (TrackAspect.closeTrackViewerFloatWindow()) return
        super.onBackPressed()
        AddPostIsPathClickModel.track("相册页视频返回")
        EventBus.getDefault().post(ClosePicSelectEvent())
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful child started with sourceType as request code is forwarded; its
        // "result_data" list is relayed unchanged under this screen's result key.
        if (resultCode == Activity.RESULT_OK && requestCode == requestBaseParams?.sourceType) {
            setResult(Activity.RESULT_OK, Intent().apply {
                putParcelableArrayListExtra("data_for_media_result", data?.getParcelableArrayListExtra("result_data"))
            })
            finish()
        }
    }

    //选定了某个视频，返回结果
    @Subscribe
    fun selectedVideo(videoChoosed: SelectdVideo) {
        // The event's own payload is ignored; the video comes from the view model, and if none is
        // set nothing happens and the activity stays open.
        previewSelectViewModel.getSelectedVideo().value?.apply {
            AddPostIsPathClickModel.track("相册页选择视频")
            val result = arrayListOf(toMediaResult())
            setResult(Activity.RESULT_OK,
                    Intent().apply {
                        putParcelableArrayListExtra("data_for_media_result", result)
                    })
            finish()
        }
    }

    //实现视图，触发事件的外部实现也写在这个类里
    inner class VideoSelectContainer : AnkoComponent<VideoSelectorForStructActivity> {
        /**
         * Used as view ids so the RecyclerView can be laid out below the toolbar through
         * below(toolBarId).
         */
        private val toolBarId = 6
        private val recyclerId = 7
        private var toolbarView: SelectImageToolbarView? = null
        private var recyclerView: RecyclerView? = null
        private var titleView: TextView? = null
        private var folderWindow: FolderPopForStructVideoWindow? = null
        /**
         * A null item from the adapter is dropped, so the view model only ever receives real
         * videos.
         */
        private val videoGridAdapter = SelectVideoGridForStuctVideoAdapter(this@VideoSelectorForStructActivity, requestVideoParams!!) {
            //通知ViewModel选中了视频
            it?.apply {
                previewSelectViewModel.setSelectedVideo(this)
            }
        }
        private val onTopbarTitleClickAction: () -> Unit = {
            folderWindow?.apply {
                if (isShowing) {
                    dismiss()
                } else {
                    // With no videos loaded the popup is not opened, avoiding an empty drop-down.
                    if (CollectionUtils.isEmpty(selectedVideos)) return@apply
                    showAsDropDown(titleView)
                    refreshList()
                }
            }
        }

        /**
         * The cancel button first closes an open folder popup; only a second press leaves the
         * screen and posts the close event.
         */
        private val onTopbarCancelClickAction: () -> Unit = {
            if (folderWindow?.isShowing == true) {
                folderWindow?.dismiss()
            } else {
                AddPostIsPathClickModel.track("相册页图片返回")
                EventBus.getDefault().post(ClosePicSelectEvent())
                finish()
            }
        }
        private val onSendSelectedDataAction = {
        }

        fun setupFolderWindow(onVideosSelected: ((selectedVideos: ArrayList<LocalVideoModel>) -> Unit)?) {
            // If the toolbar has no TextView under imageFolderId, folderWindow stays null and the
            // setTitle, setFolders and title-click paths silently do nothing.
            titleView = toolbarView?.findViewById<View>(toolbarView?.imageFolderId ?: 0) as? TextView
            titleView?.apply {
                folderWindow = FolderPopForStructVideoWindow(this@VideoSelectorForStructActivity).apply {
                    setAnchorView(titleView)
                    setArrowDrawables(
                            ContextCompat.getDrawable(baseContext, R.drawable.ic_arrow_up_gray),
                            ContextCompat.getDrawable(baseContext, R.drawable.ic_arrow_down_gray))
                    setOnItemClickListener(object : PictureAlbumDirectoryStructVideoPopAdapter.OnItemClickListener {
                        override fun onItemClick(path: String?, videos: ArrayList<LocalVideoModel>) {
                            titleView?.text = path
                            folderWindow?.dismiss()
                            onVideosSelected?.invoke(videos)
                        }
                    })
                }
            }
        }

        fun setTitle(title: String) {
            folderWindow?.setTitle(title)
        }

        fun setFolders(folders: ArrayList<LocalMediaModelFolder>?) {
            folders?.apply {
                folderWindow?.setFolders(this)
            }
        }

        fun setVideos(videos: List<LocalVideoModel>?) {
            videoGridAdapter.setVideos(videos)
        }

        fun onVideoClicked(video: LocalVideoModel?) {
            video?.apply {
                // Example: maxSize 1 posts a preview event with the converted result; maxSize 0,
                // or missing params, returns the single video and finishes at once.
                if ((requestVideoParams?.maxSize ?: 0) > 0) {
                    EventBus.getDefault().post(ToPreviewAndSelectVideo(toMediaResult()))
                } else {
                    val result = arrayListOf(toMediaResult())
                    setResult(Activity.RESULT_OK,
                            Intent().apply {
                                putParcelableArrayListExtra("data_for_media_result", result)
                            })
                    finish()
                }
            }
        }

        fun hideNextButton() {
            toolbarView?.nextView?.visibility = View.GONE
        }

        override fun createView(ui: AnkoContext<VideoSelectorForStructActivity>): View = ui.relativeLayout {
            toolbarView = selectImageToolbar {
                id = toolBarId
                onTitleClickAction = onTopbarTitleClickAction
                onCancelClickAction = onTopbarCancelClickAction
                onNextClickAction = onSendSelectedDataAction
            }.lparams(matchParent, dimen(R.dimen.image_selector_toolbar_height)) {
                alignParentTop()
                centerHorizontally()
            }
            recyclerView = recyclerView {
                id = recyclerId
                // 先设置带behavior的CoordinatorLayout.LayoutParams，之后由lparams再设置RelativeLayout.LayoutParams
                layoutParams = CoordinatorLayout.LayoutParams(matchParent,
                        wrapContent).apply {
                    //getBehavior必须是一个全引用名
                    behavior = Class.forName(resources.getString(R.string.appbar_scrolling_view_behavior)).newInstance() as CoordinatorLayout.Behavior<*>
                }
                // Four columns per row.
                layoutManager = GridLayoutManager(this@VideoSelectorForStructActivity, 4)
                adapter = videoGridAdapter
            }.lparams(matchParent, matchParent) {
                below(toolBarId)
            }
        }

    }

    companion object
}
