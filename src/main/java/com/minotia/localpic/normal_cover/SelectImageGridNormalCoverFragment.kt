/*
 * Shows a picker for choosing a cover image: a toolbar with a folder title, a collapsible preview
 * area and a four-column grid of local images. onCreateView reads the request parameters and
 * builds the layout through the inner ImageSelectContainer. onViewCreated then wires the folder
 * popup and starts the load: MediaDataManager queries the images, then groups them by folder. The
 * result fills the shared images and folders lists and refreshes the grid and the popup. A
 * GeneralOnRestartEvent on EventBus triggers a reload, which only regroups when the image list has
 * changed.
 */
package com.minotia.localpic.normal_cover

import com.minotia.localpic.default_pic.FolderPopForDefaultWindow
import com.minotia.localpic.default_pic.PictureAlbumDirectoryDefaultPopAdapter
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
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
import com.cyvetec.library.base.Global
import com.cyvetec.library.base.utils.CollectionUtils
import com.cyvetec.library.base.utils.LogUtils
import com.cyvetec.library.image.preload.PictureModel
import com.cyvetec.library.image.preload.PictureResource
import com.luck.picture.lib.R
import com.luck.picture.lib.observable.GeneralOnRestartEvent
import com.minotia.builder.pic.RequestPicParams
import com.minotia.data.MediaDataManager
import com.minotia.localpic.pic_base.PicActivityHelper
import com.minotia.localpic.pic_group.GirdLayoutBottomOffsetDecoration
import com.minotia.model.LocalImageModel
import com.minotia.model.LocalMediaModelFolder
import com.minotia.track.AddPostIsPathClickModel
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.cyvetec.anko.*
import org.jetbrains.cyvetec.anko.custom.ankoView
import org.jetbrains.cyvetec.anko.recyclerview.v7.recyclerView

import kotlin.TypeCastException

/**
 * 封面图选择fragment
 */
class SelectImageGridNormalCoverFragment : Fragment() {

    companion object {
        /**
         * Stores params under the same key that onCreateView reads, so fragments built any other
         * way fail there.
         */
        fun newInstance(params: RequestPicParams?) =
                SelectImageGridNormalCoverFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("KEY_REQUEST_PIC_BUILDER", params)
                    }
                }

    }

    /**
     * Assigned in onCreateView. Any use before that throws because the property is still
     * uninitialised.
     */
    private lateinit var imageSelectContainer: ImageSelectContainer

    private var requestParams: RequestPicParams? = null

    /**
     * Holds whatever list the grid currently shows: all queried images after a load, or the chosen
     * folder's images after a folder pick.
     */
    private val imageModels = ArrayList<LocalImageModel>()

    /**
     * Rebuilt on each grouping pass: index 0 is the all-images folder, then one folder per group
     * key.
     */
    private val folderModels = ArrayList<LocalMediaModelFolder>()

    /**
     * Returns the live backing list, not a copy, so callers see later clear and addAll calls.
     */
    val images get() = imageModels

    val folders get() = folderModels

    private var viewCache: HashMap<Any, Any>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The fragment needs arguments from newInstance. A missing or null parcelable throws
        // here.
        requestParams = arguments?.getParcelable<RequestPicParams>("KEY_REQUEST_PIC_BUILDER")
                ?: throw TypeCastException("null cannot be cast to non-null type com.minotia.builder.pic.RequestPicParams")

        // Must come after requestParams is set, because the container's imageAdapter initialiser
        // dereferences requestParams with !! while it is built.
        imageSelectContainer = ImageSelectContainer()
        return imageSelectContainer.createView(AnkoContext.create(requireContext(), this))
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here rather than in onCreateView because it looks up the title view inside
        // toolbarView, which createView assigns.
        imageSelectContainer.setupFolderPopWindow {
            // A null list leaves images unchanged, but null is still passed on to the grid as its
            // image list below.
            it?.let { list ->
                images.clear()
                images.addAll(list)
            }
            // folders[0] is always the all-images folder that requestFolderGroups adds first: the
            // selection is kept from it, and the grid shows the chosen folder's list.
            imageSelectContainer.refreshImageGridView(folders[0].images, it)
            imageSelectContainer.setFolders(folders)
        }
        // Started after the popup exists, so that setFolderName and setFolders in the grouping
        // callback reach it.
        requestImages()
        // Paired with unregister in onDestroyView, so events only arrive while the view exists.
        EventBus.getDefault().register(this)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    /**
     * Does nothing if requestParams is null. Otherwise it queries all images and hands them to
     * requestFolderGroups as a first load.
     */
    fun requestImages() {
        requestParams?.let {
            MediaDataManager
                    .queryImages(it.imageQueryRequest, object : MediaDataManager.RequestCallback<LocalImageModel> {
                        override fun onResult(imageModels: List<LocalImageModel>) {
                            requestFolderGroups(imageModels, true)
                        }
                    })
        }
    }

    // 重新请求
    private fun reloadImages() {
        // Relies on onCreateView having set requestParams. The trailing false is passed to
        // queryImages as-is.
        MediaDataManager
                .queryImages(requestParams!!.imageQueryRequest, object : MediaDataManager.RequestCallback<LocalImageModel> {
                    override fun onResult(imageModels: List<LocalImageModel>) {
                        // Until the first load has filled folders, the pending load shows the
                        // images.
                        if (folders.isNotEmpty() && PicActivityHelper.isImageListChanged(imageModels, folders[0].images)) {
                            requestFolderGroups(imageModels, false)
                        }
                    }
                }, false)
    }

    @Subscribe
    fun onClosePicSelectEvent(event: GeneralOnRestartEvent?) {
        reloadImages()
    }

    /**
     * Runs a second, grouped query and rebuilds both lists from the flat list it is given plus the
     * returned groups. firstInit is forwarded to queryImagesGroupByFolder unchanged.
     */
    private fun requestFolderGroups(imageModels: List<LocalImageModel>, firstInit: Boolean) {
        MediaDataManager.queryImagesGroupByFolder(requestParams!!.imageQueryRequest,
                object : MediaDataManager.RequestGroupCallback<LocalImageModel> {

                    override fun onGroupResult(imageModelGroup: Map<String, List<LocalImageModel>>) {
                        // Both lists are cleared first, so a repeated call replaces the earlier
                        // data instead of appending to it.
                        images.clear()
                        folders.clear()

                        if (CollectionUtils.isEmpty(imageModels).not()) {
                            images.addAll(imageModels)
                        }

                        imageSelectContainer.setFolderName("相机胶卷")
                        // The flat list becomes folder 0 under the same name as the title, so
                        // picking it restores every image.
                        folders.add(LocalMediaModelFolder()
                                .buildImageFolder("相机胶卷", imageModels, requestParams))

                        // Folder order after index 0 follows the map's iteration order of its
                        // keys.
                        imageModelGroup.forEach { (key, value) ->
                            folders.add(LocalMediaModelFolder().buildImageFolder(key, value, requestParams))
                        }

                        // Folder 0's images go to the adapter's selection update and the full
                        // images list to its image list.
                        imageSelectContainer.refreshImageGridView(folders[0].images, images)
                        imageSelectContainer.setFolders(folders)
                    }

                }, firstInit)
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        clearViewCache()
    }

    /**
     * Owns every view reference and the adapter. The fragment talks to it only through
     * setFolderName, setFolders, refreshImageGridView and setupFolderPopWindow. Its initialisers
     * run when the fragment constructs it in onCreateView.
     */
    private inner class ImageSelectContainer : AnkoComponent<Fragment> {
        private var recyclerView: RecyclerView? = null

        private var previewView: PreviewSelectNormalCoverImageView? = null

        private var collapsingToolbar: CollapsingToolbarLayout? = null

        private var appBarLayout: AppBarLayout? = null

        private var contentLayout: LinearLayout? = null

        /**
         * Falls back to the global context when the fragment has no context. The field
         * initialisers below use it at construction time.
         */
        private val hostContext: Context get() = context ?: Global.getContext()

        private var previewHint: TextView? = null

        private var toolbarView: SelectImageToolbarView? = null
        var folderNameView: TextView? = null
            private set
        var folderPopWindow: FolderPopForDefaultWindow? = null
            private set

        /**
         * Set by the app bar offset listener and by item selection. Within the code shown here it
         * is only written, never read.
         */
        var appBarState: AppBarState = AppBarState.IDLE
        private val gridLayoutManager = GridLayoutManager(hostContext, 4)

        /**
         * A fixed view id given to the toolbar, so the CoordinatorLayout can be placed below it in
         * the RelativeLayout.
         */
        private val toolbarId = 6

        /**
         * Selecting an item expands the app bar, shows the image in the preview and scrolls the
         * grid to that image's index in images. movePosAction only scrolls.
         */
        private val imageAdapter = SelectImageGridNormalCoverAdapter(hostContext,
                requestParams!!,
                onSelectionChanged = {
                },
                onItemSelected = {
                    it?.let {
                        appBarLayout?.setExpanded(true)
                        appBarState = AppBarState.EXPANDED
                        previewImage(it)
                        scrollToPosition(findImageIndex(it))
                    }
                },
                movePosAction = {
                    scrollToPosition(it)
                })

        /**
         * Picks the scroll by where the target sits relative to the visible range. If it is above
         * or at the first visible item, or below the last visible one, the RecyclerView scrolls
         * until the item is visible. If it is already on screen, the grid scrolls by the item's
         * top offset instead, bringing it to the top edge.
         */
        fun scrollToPosition(index: Int) {
            val firstVisibleIndex = gridLayoutManager.findFirstVisibleItemPosition()
            val lastVisibleIndex = gridLayoutManager.findLastVisibleItemPosition()
            if (index <= firstVisibleIndex) {
                recyclerView?.smoothScrollToPosition(index)
            } else if (index <= lastVisibleIndex) {
                // getChildAt takes an index among the attached children, so the adapter position
                // is shifted by the first visible one. Example: first visible 8, target 12, gives
                // child 4.
                val top = recyclerView?.getChildAt(index - firstVisibleIndex)?.top ?: 0
                recyclerView?.smoothScrollBy(0, top)
            } else {
                recyclerView?.smoothScrollToPosition(index)
            }
        }

        /**
         * Linear search by id through images. Returns the first match, or 0 when the list is empty
         * or nothing matches, so an unknown image scrolls to the top.
         */
        fun findImageIndex(bean: LocalImageModel): Int {
            val list = images
            var position = 0

            val count = list.size - 1
            if (count >= 0) {
                for (index in 0..count) {
                    if (list[index].id == bean.id) {
                        position = index
                        break
                    }
                }
            }
            return position
        }

        /**
         * Toggles the folder popup. It is only opened when images is non-empty, and it is
         * refreshed after being shown.
         */
        private val topbarTitleClickAction = fun() {
            folderPopWindow?.let {
                when {
                    it.isShowing -> it.dismiss()
                    CollectionUtils.isEmpty(images).not() -> {
                        it.showAsDropDown(folderNameView)
                        it.refresh()
                    }
                }
            }
        }

        fun setFolderName(text: String) {
            folderPopWindow?.setFolderTitle(text)
        }

        /**
         * Feeds both lists to the adapter, then replaces the preload hookup. Clearing the scroll
         * listeners first stops repeated refreshes from stacking observables on the RecyclerView.
         */
        fun refreshImageGridView(folderImages: ArrayList<LocalImageModel>?,
                                 images: ArrayList<LocalImageModel>?) {

            LogUtils.debug("activity_life_process", "refreshImageGridView")
            imageAdapter.updateSelectImages(folderImages)
            imageAdapter.updateLocalImages(images)

            recyclerView?.clearOnScrollListeners()
            val posChangedObservable = RecyclerViewPosChangeObservable()
            // 按滚动位置预加载对应图片
            ResourcePreloadManager.register(posChangedObservable, object : PosBasedDataSupplier {
                // Builds the preload request for adapter position pos. It is sized to a quarter of
                // the screen width, matching one cell of the four-column grid.
                override fun getResource(pos: Int): PreloadableResource {
                    // Reads from the list passed to this call, captured by the supplier. A null
                    // list gives an empty url.
                    val imageUrl = images?.get(pos)?.displayName ?: ""

                    return PictureResource().also { res ->
                        res.setPictureModel(PictureModel.create(false)
                                .url(imageUrl)
                                .localImage(true)
                                .width(PicActivityHelper.quarterScreenWidth)
                                .height(PicActivityHelper.quarterScreenWidth).noBackground(true))
                    }
                }
            }, 8)
            recyclerView?.addOnScrollListener(posChangedObservable)
        }

        /**
         * Passes a new mutable copy, so the popup does not share the fragment's folders list.
         */
        fun setFolders(folders: List<LocalMediaModelFolder>?) {
            folderPopWindow?.updateFolders(folders?.toMutableList())
        }

        /**
         * Finds the title TextView through the toolbar's imageFolderId, using id 0 when the
         * toolbar is null. If no TextView is found, no popup is created and every popup call
         * elsewhere does nothing.
         */
        fun setupFolderPopWindow(onFolderSelected: ((ArrayList<LocalImageModel>?) -> Unit)?) {
            folderNameView = toolbarView?.findViewById<View>(toolbarView?.imageFolderId
                    ?: 0) as? TextView

            folderNameView?.let {
                folderPopWindow = FolderPopForDefaultWindow(hostContext).also {
                    it.setTitleView(folderNameView)
                    it.setArrowDrawables(ContextCompat.getDrawable(hostContext, R.drawable.ic_arrow_up_gray),
                            ContextCompat.getDrawable(hostContext, R.drawable.ic_arrow_down_gray))
                    // A folder pick sets the title text, closes the popup, then hands that
                    // folder's images to the fragment's callback.
                    it.setOnItemClickListener(PictureAlbumDirectoryDefaultPopAdapter.OnItemClickListener { folderName, images ->
                        folderNameView?.text = folderName
                        folderPopWindow?.dismiss()

                        onFolderSelected?.invoke(images)
                    })
                }
            }

        }

        fun previewImage(model: LocalImageModel?) {
            model?.let {
                previewView?.showImage(it)
            }
        }

        /**
         * Builds a RelativeLayout with the toolbar on top and a CoordinatorLayout below it. The
         * CoordinatorLayout holds an AppBarLayout, whose collapsing area contains the preview and
         * the hint overlay, and the image grid, which scrolls with the app bar.
         */
        override fun createView(ui: AnkoContext<Fragment>): View = with(ui) {
            relativeLayout {
                toolbarView = ankoView({ SelectImageToolbarView(it) }, 0) {
                    id = toolbarId
                    onTitleClickAction = topbarTitleClickAction
                    // The first cancel press closes an open folder popup. Only when no popup is
                    // showing does it finish the activity.
                    onCancelClickAction = {
                        if (folderPopWindow != null && folderPopWindow!!.isShowing) {
                            folderPopWindow?.dismiss()
                        } else {
                            activity?.finish()
                        }

                    }
                    // The host activity must be PictureSelectorForNormalCoverActivity, or this
                    // cast throws. The submitted list is a fresh ArrayList built from the
                    // adapter's copy of the selection.
                    onNextClickAction = {
                        (activity as PictureSelectorForNormalCoverActivity)
                                .onImagesSubmitted(ArrayList(imageAdapter.copySelectImages()))
                    }
                }.lparams(matchParent, dimen(R.dimen.image_selector_toolbar_height)) {
                    alignParentTop()
                    centerHorizontally()
                }

                ankoView({ CoordinatorLayout(it) }, 0) {
                    appBarLayout = ankoView({ AppBarLayout(it) }, 0) appBar@{
                        layoutParams = CoordinatorLayout.LayoutParams(matchParent, wrapContent)
                        // verticalOffset is 0 when fully expanded and grows more negative as the
                        // app bar collapses. The listener drives both the hint overlay and
                        // appBarState.
                        addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appbarLayout, verticalOffset ->
                            if (Math.abs(verticalOffset) > 100) {
                                if (contentLayout?.visibility != View.VISIBLE) {
                                    contentLayout?.visibility = View.VISIBLE
                                    //图片选择-上滑收起预览页
                                    AddPostIsPathClickModel.track("上滑收起预览区")
                                    LogUtils.log("AppBarState.VISIBLE)")
                                }
                                contentLayout?.alpha = calcAlpha(verticalOffset, appbarLayout.totalScrollRange)
                            } else {
                                if (contentLayout?.visibility != View.GONE) {
                                    contentLayout?.visibility = View.GONE
                                    //图片选择-展开预览页
                                    AddPostIsPathClickModel.track("展开预览区")
                                    LogUtils.log("AppBarState.GONE)")
                                }
                            }

                            // Example with a scroll range of 900: offset 0 gives EXPANDED, -450
                            // gives IDLE, and -900 gives COLLAPSED.
                            if (verticalOffset == 0) {
                                if (appBarState != AppBarState.EXPANDED) {
                                    appBarState = AppBarState.EXPANDED
                                    LogUtils.log("AppBarState.EXPANDED)")
                                }
                            } else if (Math.abs(verticalOffset) >= appbarLayout.totalScrollRange) {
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
                        collapsingToolbar = ankoView({ CollapsingToolbarLayout(it) }, 0) {
                            minimumHeight = dip(50)
                            // A 375 dp preview area that scrolls away with the grid but stops at
                            // its 50 dp minimum height, because of the exit-until-collapsed flag.
                            layoutParams = AppBarLayout.LayoutParams(matchParent, dip(375)).apply {
                                scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                                        AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                            }
                            frameLayout {
                                previewView = ankoView({ PreviewSelectNormalCoverImageView(it) }, 0) {
                                    this@appBar.gravity = Gravity.CENTER
                                    setOnClickListener {
                                        appBarLayout?.setExpanded(true)
                                        //图片选择-展开预览页
                                        AddPostIsPathClickModel.track("展开预览区")
                                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                                    }
                                    layoutParams = CollapsingToolbarLayout.LayoutParams(matchParent, matchParent).apply {
                                        collapseMode = CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PARALLAX
                                    }
                                }
                                contentLayout = linearLayout {
                                    backgroundColor = resources.getColor(R.color.transparent)
                                    previewHint = textView {
                                        text = "点击展开预览"
                                        textColor = resources.getColor(R.color.white)
                                        textSize = 12f
                                        leftPadding = dip(16)
                                        rightPadding = dip(16)
                                        gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                                        backgroundColor = resources.getColor(R.color.black)
                                        setOnClickListener {
                                            appBarLayout?.setExpanded(true)
                                            SensorsDataAutoTrackHelper.trackViewOnClick(it)
                                        }
                                    }.lparams(matchParent, matchParent)
                                }
                            }

                        }
                    }
                    recyclerView = recyclerView {
                        layoutManager = gridLayoutManager
                        layoutParams = CoordinatorLayout.LayoutParams(matchParent, wrapContent).apply {
                            // The behaviour class is looked up by the name stored in the
                            // appbar_scrolling_view_behavior string resource and created through
                            // reflection. It is what links grid scrolling to the app bar's
                            // collapse.
                            behavior = Class.forName(resources.getString(R.string.appbar_scrolling_view_behavior)).newInstance() as CoordinatorLayout.Behavior<*>
                        }
                        adapter = imageAdapter
                        addItemDecoration(GirdLayoutBottomOffsetDecoration(dip(300)))
                    }
                }.lparams(matchParent, matchParent) {
                    below(toolbarId)
                }
            }
        }

        /**
         * Returns the fraction of the scroll range collapsed so far, capped at 1. Example: offset
         * -250 with range 1000 gives 0.25. A range of 0 returns 1 at the first check, so the
         * division never runs with a zero divisor.
         */
        fun calcAlpha(verticalOffset: Int, appBarScrollRange: Int): Float {
            val alpha = 1.0f
            if (Math.abs(verticalOffset) >= appBarScrollRange) {
                return 1.0f
            }

            return Math.min(alpha * Math.abs(verticalOffset.toFloat()) / appBarScrollRange, 1.0f)
        }
    }

    /**
     * Each of these lifecycle overrides calls super first, then reports the same event to
     * FragmentTrackHelper.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }
}
