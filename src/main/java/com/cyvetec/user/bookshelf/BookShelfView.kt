/*
 * Runs the bookshelf screen. It binds the list, filter box, top bar, edit bar and page-state load
 * view, then turns gestures, filter choices, resumes and account changes into events posted to the
 * event processor, with a refresh type of 0 or 1. Results come back through the IBookShelfView
 * callbacks, which update the adapter and pick a content, empty, no-network or not-logged-in
 * state. The data provider holds the shared state: filter indices, cursor, page offset, selected
 * position, selected ids, the batch-edit flag and the favourite count. isBookShelfEnabled chooses
 * between a layout with the top bar and one with the filter box.
 */
package com.cyvetec.user.bookshelf

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dordero.asia.fareast.common.base.AbroadBaseMvpView
import com.dordero.asia.fareast.common.event.ShowAndHideHomeBar
import com.dordero.asia.fareast.common.ext.isReleaseBuild
import com.dordero.asia.fareast.common.pulltolayout.enablePullRefresh
import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.comic.bookshelf.R
import com.cyvetec.comic.business.find.recmd2.model.ActionViewModel
import com.cyvetec.library.account.api.IKKAccountDataProvider
import com.cyvetec.library.account.api.IKKAccountOperation
import com.cyvetec.library.account.api.KKAccountAction
import com.cyvetec.library.account.api.KKAccountChangeListener
import com.cyvetec.library.account.launch.LaunchLogin
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.base.utils.gone
import com.cyvetec.library.base.utils.visible
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.client.pageswitcher.config.KKVResultConfig
import com.dordero.asia.fareast.common.pageswitcher.KKVResultState
import com.cyvetec.library.common.buildconfig.IBuildConfigService
import com.cyvetec.library.navaction.NavActionHandler
import com.cyvetec.library.ui.view.KKPullToLoadLayout
import com.cyvetec.modularization.utils.KKBizManager
import com.cyvetec.user.bookshelf.adapter.BookShelfAdapter
import com.cyvetec.user.bookshelf.api.IBookShelfService
import com.cyvetec.user.bookshelf.api.IBookShelfServiceManager
import com.cyvetec.user.bookshelf.event.BookShelfEvent
import com.cyvetec.user.bookshelf.kv.BookShelfSPUtil
import com.cyvetec.user.bookshelf.model.BookShelfModel
import com.cyvetec.user.bookshelf.model.FilterFreeModel
import com.cyvetec.user.bookshelf.provider.BookShelfProvider
import com.cyvetec.user.bookshelf.view.BookShelfDecoration
import com.cyvetec.user.bookshelf.view.BookshelfAbroadBottomView
import com.cyvetec.user.bookshelf.view.BookshelfAbroadTopView
import com.cyvetec.user.bookshelf.view.FilterBoxView
import org.greenrobot.eventbus.EventBus

/**
 * It registers as an account listener in onViewCreated and unregisters in onDestroy, so account
 * changes reach onChange between those two calls.
 */
class BookShelfView :
    AbroadBaseMvpView<BookShelfProvider>(),
    KKAccountChangeListener,
    IBookShelfView {
    /**
     * These lateinit views are assigned in bindViews, so reading them before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mRvBookshelf: RecyclerView
    lateinit  var mFilterBox: FilterBoxView
    lateinit var mLLEditBottom: BookshelfAbroadBottomView
    lateinit var mTopView: BookshelfAbroadTopView
    companion object
    /**
     * This stays null when no page-state switcher exists, and every ?. visibility change on it is
     * then skipped.
     */
    private var loadView: View? = null
    private lateinit  var mPullToLoadLayout: KKPullToLoadLayout
    /**
     * initRecycler creates this before initListeners runs, so bindAllSelectListener receives the
     * built adapter and not null.
     */
    private var adapter: BookShelfAdapter? = null
    /**
     * This makes onResume post its type-1 refresh once per instance rather than on every resume.
     */
    private var hasAutoRefreshed = false

    private fun bindViews(view: View) {
        mPullToLoadLayout = view.findViewById(R.id.pullToLoadLayout_bookshelf)
        mRvBookshelf = view.findViewById(R.id.rv_bookshelf)
        mFilterBox = view.findViewById(R.id.filterBox_bookshelf)
        mLLEditBottom = view.findViewById(R.id.mLLEditBottom)
        mTopView = view.findViewById(R.id.mTopView)
        val kkLoadView = view.findViewById<View>(R.id.kkload)
        // The view returned by the switcher is kept, not the raw kkload view, because later code
        // toggles this one's visibility.
        loadView = getPageStateSwitcher()?.bindLoadView(kkLoadView)
    }

    override fun onDestroy() {
        super.onDestroy()
        ARouter.getInstance().navigation(IKKAccountOperation::class.java)?.removeAccountChangeListener(this)
    }

    /**
     * The top bar and edit bar callbacks are wired only in the enabled layout; otherwise none is
     * set and updateViewVisibility is not called here.
     */
    private fun initListeners() {
        if (isBookShelfEnabled()) {
            mTopView.bindProvider(getDataProvider())
                .setOnEditAction { isEdit ->
                    mLLEditBottom.haveSelect = false
                    if (isEdit) {
                        showEditBar()
                    } else {
                        hideEditBar()
                    }
                    // Entering or leaving edit mode always starts from an empty selection: ids are
                    // cleared, the edit bar counters reset, and the whole list rebinds.
                    getDataProvider().selectedIds.clear()
                    mLLEditBottom.allSelect = false
                    mLLEditBottom.selectCount = 0
                    mLLEditBottom.haveSelect = false
                    adapter?.notifyDataSetChanged()
                }
                .setOnSelectAction {
                    // Picking from the top bar ends batch editing and posts a type-0 refresh
                    // through the default argument.
                    getDataProvider().isBatchEditing = false
                    hideEditBar()
                    requestRefresh()
                }
            // The edit bar reads the selection from the same provider and drives select-all
            // through the adapter.
            mLLEditBottom.setProvider(getDataProvider())
                .bindAllSelectListener(adapter)
                .bindUnCollectionListener { selectAll ->
                    getDataProvider().isBatchEditing = false
                    hideEditBar()
                    mTopView.refreshEditLabel()
                    // When selectAll is true no rebind happens here; otherwise the whole list
                    // rebinds after batch editing ends.
                    if (!selectAll) {
                        adapter?.notifyDataSetChanged()
                    }
                }
            updateViewVisibility()
        }
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // bindViews must run first, because the init calls below read the lateinit views.
        bindViews(view)
        // the base class loading state
        super.showLoading()
        initRecycler()
        initFilter()
        initListeners()
        ARouter.getInstance().navigation(IKKAccountOperation::class.java)?.addAccountChangeListener(this)
        val dataProvider = ARouter.getInstance().navigation(IKKAccountDataProvider::class.java)
        // Only an existing provider that reports logged out shows the login prompt; a missing
        // provider falls through to the auto-refresh check.
        if (dataProvider != null && !dataProvider.isLogin) {
            showNoLoginState()
        } else {
            // == true means a missing build-config service skips this refresh. onResume tests ==
            // false, so a missing service skips that refresh too, and neither place posts one.
            if (ARouter.getInstance().navigation(IBuildConfigService::class.java)?.isAutoIntoBookshelf() == true) {
                requestRefresh(1)
            }
        }
    }

    private fun initRecycler() {
        getActivity()?.let { mPullToLoadLayout.enablePullRefresh(it) }
        mPullToLoadLayout.enablePullLoadMore(true)
        mPullToLoadLayout.footerNoMoreDataHint(UIUtil.getString(R.string.load_more_no_data))
        // Pull-down restarts with type 0; pull-up posts a load-more event with no payload.
        mPullToLoadLayout.onReleaseToRefresh {
            requestRefresh(0)
        }
        mPullToLoadLayout.onReleaseToLoadMore {
            getEventProcessor().post(BookShelfEvent.ACTION_LOAD_MORE_BOOKSHELF, null)
        }
        adapter = BookShelfAdapter().apply {
            setBookShelfProvider(getDataProvider())
            setEventProcessor(getEventProcessor())
        }
        // There are three columns. View types 1 and 6 take one span, so three of them sit per row.
        // Every other type, and a null adapter (viewType null), takes all 3 spans and fills the
        // row.
        val gridLayoutManager = GridLayoutManager(getContext(), 3)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val viewType = adapter?.getItemViewType(position)
                return if (viewType == 1 || viewType == 6) {
                    1
                } else {
                    3
                }
            }
        }

        // This turns off the change cross-fade for in-place updates. The cast relies on the
        // default animator, DefaultItemAnimator, being a SimpleItemAnimator.
        if (isBookShelfEnabled()) {
            (mRvBookshelf.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        mRvBookshelf.layoutManager = gridLayoutManager
        mRvBookshelf.addItemDecoration(BookShelfDecoration(getDataProvider()))
        mRvBookshelf.adapter = adapter
    }

    /**
     * Options and current indices come from the provider, so the box reopens on the last choice.
     */
    private fun initFilter() {
        mFilterBox.setFilterData(
            getDataProvider().categoryFilters,
            getDataProvider().sortFilters,
            getDataProvider().priceFilters,
            getDataProvider().statusFilters
        )
        mFilterBox.selectFilters(
            getDataProvider().categoryIndex,
            getDataProvider().sortIndex,
            getDataProvider().priceIndex,
            getDataProvider().statusIndex
        )
        // Each listener writes its index back to the provider before posting a type-0 refresh, so
        // the refresh sees the new filter.
        mFilterBox.contentFilterListener = {
            getDataProvider().categoryIndex = it
            requestRefresh(0)
        }
        mFilterBox.sortFilterListener = {
            getDataProvider().sortIndex = it
            requestRefresh(0)
        }
        mFilterBox.payFilterListener = {
            getDataProvider().priceIndex = it
            requestRefresh(0)
        }
        mFilterBox.statusFilterListener = {
            getDataProvider().statusIndex = it
            requestRefresh(0)
        }
    }

    /**
     * Type 0 is the default. The first load, resume, login and the no-network retry pass 1.
     */
    private fun requestRefresh(refreshType: Int = 0) {
        getEventProcessor().post(BookShelfEvent.ACTION_REFRESH_BOOKSHELF, refreshType)
    }

    override fun showBookShelf(
        isRefresh: Boolean,
        data: List<BookShelfModel>,
        filterFreeModel: FilterFreeModel?
    ) {
        // A refresh resets layout and edit state: reverseLayout false, firstSectionCount -1, batch
        // edit off, and the edit bar hidden and zeroed.
        if (isRefresh) {
            getDataProvider().reverseLayout = false
            getDataProvider().firstSectionCount = -1
            getDataProvider().isBatchEditing = false
            mTopView.refreshEditLabel()
            hideEditBar()
            mLLEditBottom.allSelect = false
            mLLEditBottom.selectCount = 0
        }
        // An empty page leaves the adapter and modelMap untouched, even on refresh. Otherwise
        // modelMap is replaced by this page alone, keyed by id, and a later duplicate id wins.
        if (!data.isNullOrEmpty()) {
            adapter?.setItems(isRefresh, data)
            getDataProvider().modelMap = data.associateBy({ it.id }, { it })
        }
        showContent()
        // Load-more stays enabled while pages return items and turns off after an empty one.
        mPullToLoadLayout.enablePullLoadMore(!data.isNullOrEmpty())
        mPullToLoadLayout.stopRefreshingAndLoading()

        // The flag is stored before the guide is shown, so the guide is never tried again, even
        // when no activity was available.
        if (!BookShelfSPUtil.isShelfFilterShowed()) {
            BookShelfSPUtil.setShelfFilterShowed()
            getActivity()?.let {
                mFilterBox.showGuide(it, filterFreeModel)
            }
        }
    }

    /**
     * This writes into the slot saved in selectedPosition. A null model or id 0 skips the replace.
     */
    override fun showItemUpdated(bookShelfModel: BookShelfModel?) {
        if (bookShelfModel != null && bookShelfModel.id != 0L) {
            adapter?.replaceItem(getDataProvider().selectedPosition, bookShelfModel)
        }
        // Cursor, page offset and selectedPosition are reset whether or not the replace ran.
        getDataProvider().cursorId = 0L
        getDataProvider().pageOffset = 0
        getDataProvider().selectedPosition = -1
    }

    override fun showItemAdded(bookShelfModel: BookShelfModel?) {
        bookShelfModel?.let { adapter?.addItem(it) }
    }

    override fun showItemInserted(bookShelfModel: BookShelfModel?, position: Int) {
        bookShelfModel?.let { adapter?.insertItem(it, position) }
    }

    override fun showItemCount(isRefresh: Boolean, count: Int) {
        // In the enabled layout a logged-out user returns here, and the current state stays on
        // screen.
        if (isBookShelfEnabled() && !KKBizManager.isLoggedIn()) {
            return
        }
        // models stays empty unless the placeholder is added, so the non-refresh branch passes an
        // empty list.
        val models = mutableListOf<BookShelfModel>()
        val bookShelfModel = BookShelfModel()
        if (isRefresh) {
            getDataProvider().cursorId = 0L
            getDataProvider().pageOffset = 0
            getDataProvider().selectedPosition = -1
            adapter?.clearItems()
            if (isBookShelfEnabled()) {
                // count 0 gives the generic empty state; other counts pick a message by sortIndex.
                showEmptyUI(count)
            } else {
                // A non-zero favouriteCount gets the filtered-empty message. Otherwise one placeholder
                // item of view type 3 is shown.
                if (getDataProvider().favouriteCount != 0) {
                    loadView?.visibility = View.VISIBLE
                    showFilterEmptyResult()
                } else {
                    bookShelfModel.viewType = 3
                    models.add(bookShelfModel)
                    adapter?.setItems(isRefresh, models)
                    loadView?.visibility = View.GONE
                    dismissLoading()
                }
            }
        } else {
            adapter?.setItems(isRefresh, models)
        }
        // Every path past the early return turns load-more off.
        mPullToLoadLayout.enablePullLoadMore(false)
        mPullToLoadLayout.stopRefreshingAndLoading()
    }

    private fun dismissLoading() {
        showSuccess()
    }

    /**
     * The filtered-empty state has a message and no button.
     */
    private fun showFilterEmptyResult() {
        val config = KKVResultConfig.Builder()
            .resultType(KKVResultState.STATE_EMPTY_COMMON)
            .description(getContext()?.getString(R.string.filter_result_empty))
            .build()
        showCommonEmptyState(config)
    }


    override fun showLoadFailure() {
        mPullToLoadLayout.stopRefreshingAndLoading()
        showFailureUI()
    }
    /**
     * This does nothing without an activity. Otherwise it runs NavActionHandler with fixed action
     * values and then finishes that activity.
     */
    override fun goHomeAndFinish() {
        getActivity()?.let {
            NavActionHandler.Builder(getContext(), ActionViewModel().apply {
                this.actionType = 15
                parentTargetId = 1001L
            }).execute()
            it.finish()
        }
    }

    override fun showItemRemoved(itemId: Long?) {
        itemId ?: return
        // The id also leaves selectedIds, so edit bar counts no longer include it.
        getDataProvider().selectedIds.remove(itemId)
        adapter?.removeItemById(itemId)
        // If the adapter's isAllFavouriteLessRecommend check is true after the removal, a type-0
        // refresh is posted.
        if (adapter?.isAllFavouriteLessRecommend() == true) {
            requestRefresh(0)
        }
    }

    /**
     * Counts the adapter items whose id is in selectedIds. Example: items 5, 7 and 9 with
     * selectedIds {7, 9} give haveSelect true, allSelect false and selectCount 2. An empty list or
     * null adapter leaves allSelect true with a count of 0.
     */
    override fun updateEditBarSelection() {
        var allSelected = true
        var anySelected = false
        var selectCount = 0
        adapter?.getItems()?.let { models ->
            models.forEach {
                if (getDataProvider().selectedIds.contains(it.id)) {
                    selectCount++
                    anySelected = true
                } else {
                    allSelected = false
                }
            }
        }
        mLLEditBottom.haveSelect = anySelected
        mLLEditBottom.allSelect = allSelected
        mLLEditBottom.selectCount = selectCount
    }

    override fun onResume() {
        super.onResume()
        // A missing build-config service fails this == false test, so no refresh is posted here in
        // that case.
        if (ARouter.getInstance().navigation(IBuildConfigService::class.java)?.isAutoIntoBookshelf() == false &&
            !hasAutoRefreshed
        ) {
            hasAutoRefreshed = true
            requestRefresh(1)
        }
        // Each resume also closes any open filter panel and posts a data-refresh event with no
        // payload.
        mFilterBox.hideAllPanels()
        getEventProcessor().post(BookShelfEvent.ACTION_REFRESH_DATA, null)
    }

    /**
     * Example: count 0 shows the generic empty state with a go-home button, whatever the sort.
     * Count 5 with sortIndex 1 shows the no-read message. A sortIndex outside 0–2 leaves the load
     * view visible, and this method sets no state.
     */
    private fun showEmptyUI(count: Int) {
        mTopView.updateState(count, true)
        loadView?.visibility = View.VISIBLE
        if (count == 0) {
            showEmpty {
                ARouter.getInstance().navigation(IBookShelfService::class.java).goHome()
            }
            return
        }
        if (isBookShelfEnabled()) {
            when (getDataProvider().sortIndex) {
                0 -> showUpdateEmptyUI()
                1 -> showReadEmptyUI()
                2 -> {
                    showEmpty {
                        ARouter.getInstance().navigation(IBookShelfService::class.java).goHome()
                    }
                }
            }
        }
    }

    private fun showEmpty(click: () -> Unit) {
        val config = KKVResultConfig.Builder()
            .resultType(KKVResultState.STATE_EMPTY_COMMON)
            .description(getContext()?.getString(R.string.bookshelf_empty))
            .buttonText(getContext()?.getString(R.string.find_good_cartoon))
            .buttonAction {
                click()
            }
            .build()
        // In release builds the message moves from the description to the title, and the
        // description is set to an empty string.
        if (isReleaseBuild()) {
            config.description = ""
            config.title = ResourcesUtils.getString(R.string.bookshelf_empty)
        }
        showCommonEmptyState(config)
    }

    private fun showReadEmptyUI() {
        val config = KKVResultConfig.Builder().resultType(KKVResultState.STATE_EMPTY_COMMON)
            .description(getContext()?.getString(R.string.bookshelf_fragment_no_read))
            .build()
        // Only release builds add a button here; other builds show the no-read message with no
        // action.
        if (isReleaseBuild()) {
            config.description = ""
            config.title = ResourcesUtils.getString(R.string.bookshelf_fragment_no_read)
            config.buttonText = "Discover"
            config.buttonAction = {
                ARouter.getInstance().navigation(IBookShelfService::class.java).goHome()
            }
        }
        showCommonEmptyState(config)
    }

    /**
     * This follows showReadEmptyUI, with the no-update message used for sortIndex 0.
     */
    private fun showUpdateEmptyUI() {
        val config = KKVResultConfig.Builder().resultType(KKVResultState.STATE_EMPTY_COMMON)
                .description(getContext()?.getString(R.string.bookshelf_fragment_no_update))
                .build()
        if (isReleaseBuild()) {
            config.description = ""
            config.title = ResourcesUtils.getString(R.string.bookshelf_fragment_no_update)
            config.buttonText = "Discover"
            config.buttonAction = {
                ARouter.getInstance().navigation(IBookShelfService::class.java).goHome()
            }
        }
        showCommonEmptyState(config)
    }
    private fun showContent() {
        // The filter box and its keyword tip appear only in the non-enabled layout.
        if (!isBookShelfEnabled()) {
            mFilterBox.visibility = View.VISIBLE
            mFilterBox.setTips(getDataProvider().searchKeyword)
            mFilterBox.showOrDismissTip(true)
        }
        loadView?.visibility = View.GONE
        showSuccess()
        // The top bar gets false as its second argument here. The empty, no-network and
        // not-logged-in states pass true.
        mTopView.updateState(getDataProvider().favouriteCount, false)
    }

    private fun showFailureUI() {
        // The filter box is hidden even in the layout that normally shows it. The retry button
        // posts a type-1 refresh.
        updateViewVisibility()
        mFilterBox.visibility = View.GONE
        loadView?.visibility = View.VISIBLE
        showNoNet {
            requestRefresh(1)
        }
    }

    /**
     * Leaves edit mode's look: the home tab bar shows and the edit bar (select all / remove) goes.
     */
    private fun hideEditBar() {
        mLLEditBottom.gone()
        EventBus.getDefault().post(ShowAndHideHomeBar(true))
    }

    /**
     * Edit mode's look: the edit bar takes the home tab bar's place.
     */
    private fun showEditBar() {
        mLLEditBottom.visible()
        EventBus.getDefault().post(ShowAndHideHomeBar(false))
    }

    private fun showNoNet(click: () -> Unit) {
        mTopView.updateState(getDataProvider().favouriteCount, true)
        // This leaves edit mode's look before the error state is shown.
        hideEditBar()
        val config = KKVResultConfig.Builder().resultType(KKVResultState.STATE_NET_ERROR)
            .title(getContext()?.getString(R.string.common_load_failure_net))
            .description(getContext()?.getString(R.string.common_load_failure_net))
            .buttonText(getContext()?.getString(R.string.refresh))
            .buttonAction {
                click()
            }
            .build()
        showCommonEmptyState(config)
    }

    /**
     * Exactly one of the filter box and the top bar is visible, chosen by isBookShelfEnabled.
     */
    private fun updateViewVisibility() {
        if (isBookShelfEnabled()) {
            showTopOnly()
        } else {
            showBottomOnly()
        }
    }

    private fun isBookShelfEnabled(): Boolean {
        return IBookShelfServiceManager.isBuildConfigEnabled()
    }

    private fun showTopOnly() {
        mFilterBox.visibility = View.GONE
        mTopView.visibility = View.VISIBLE
    }

    private fun showBottomOnly() {
        mFilterBox.visibility = View.VISIBLE
        mTopView.visibility = View.GONE
    }

    /**
     * Login posts a type-1 refresh, logout shows the login prompt, and other actions are ignored.
     */
    override fun onChange(action: KKAccountAction) {
        when (action) {
            KKAccountAction.ADD -> {
                if (isBookShelfEnabled()) {
                    // In the enabled layout the top bar is hidden until a later state update sets
                    // it again.
                    mTopView.gone()
                }
                requestRefresh(1)
            }
            KKAccountAction.REMOVE -> {
                showNoLoginState()
            }
            else -> {}
        }
    }

    private fun showNoLoginState() {
        // Only this call passes a third argument, true, to updateState.
        mTopView.updateState(getDataProvider().favouriteCount, true, true)
        hideEditBar()
        loadView?.visibility = View.VISIBLE
        showNoLoginResult {
            // The login screen starts only while a context exists; otherwise the button does
            // nothing.
            getContext()?.let {
                ARouter.getInstance().navigation(IKKAccountOperation::class.java)?.startLogin(
                    it,
                    LaunchLogin.create(false)
                )
            }
        }
    }

    private fun showNoLoginResult(click: () -> Unit) {
        // Release builds use a fixed English title and set the description to null; other builds
        // take both from string resources.
        val title = if (isReleaseBuild()) "Log in to view your library" else getContext()?.getString(
            R.string.empty_view_no_login_title
        )
        val config = KKVResultConfig.Builder()
            .resultType(KKVResultState.STATE_NOT_LOGIN)
            .title(title)
            .description(getContext()?.getString(R.string.empty_view_no_login_sub_title))
            .buttonText(getContext()?.getString(R.string.empty_view_not_login))
            .buttonAction {
                click()
            }.build()
        if (isReleaseBuild()) {
            config.description = null
        }
        showCommonEmptyState(config)
    }
}
