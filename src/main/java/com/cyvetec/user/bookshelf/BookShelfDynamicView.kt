/*
 * Drives the update-feed list. It binds the pull-to-load layout and the RecyclerView, attaches the
 * adapter to the event processor and starts a refresh as soon as the view is created. Refresh and
 * load-more requests are posted as BookShelfDynamicEvent actions. Results come back through
 * updateItems, which replaces or appends items and turns load-more on or off. Failures come back
 * through onFailure, which shows an error state whose retry starts the refresh again.
 */
package com.cyvetec.user.bookshelf

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordero.asia.fareast.common.ext.isReleaseBuild
import com.dordero.asia.fareast.common.pageswitcher.EnKKLoadingState
import com.dordero.asia.fareast.common.pulltolayout.enablePullRefresh
import com.cyvetec.comic.bookshelf.R
import com.cyvetec.comic.business.find.recmd2.model.ActionViewModel
import com.cyvetec.library.arch.base.BaseMvpView
import com.cyvetec.library.arch.rv.ViewItemData
import com.cyvetec.library.businessbase.ui.empty.CommonKKResultConfig
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.navaction.NavActionHandler
import com.cyvetec.library.ui.view.KKPullToLoadLayout
import com.cyvetec.user.bookshelf.adapter.BookShelfDynamicAdapter
import com.cyvetec.user.bookshelf.event.BookShelfDynamicEvent
import com.cyvetec.user.bookshelf.provider.BookShelfDynamicProvider

/**
 * 书架动态列表视图
 */
class BookShelfDynamicView : BaseMvpView<BookShelfDynamicProvider>(), IBookShelfDynamicView {

    /**
     * Both lateinit fields are set in bindViews, so any method that uses them must run after
     * onViewCreated.
     */
    private lateinit var mPullToLoadLayout: KKPullToLoadLayout
    private lateinit var mRecyclerView: RecyclerView
    /**
     * Null until initRecycler runs, so updateItems does nothing to the list before that.
     */
    private var adapter: BookShelfDynamicAdapter? = null

    private fun bindViews(view: View) {
        mPullToLoadLayout = view.findViewById(R.id.pullToLoadLayout)
        mRecyclerView = view.findViewById(R.id.recyclerView)
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        bindViews(view)
        initRecycler()
        startRefresh()
    }

    /**初始化RecyclerView*/
    private fun initRecycler() {
        val activity = getActivity()
        if (activity != null) {
            // Pull-to-refresh is enabled only when a host activity is present. Load-more is
            // enabled either way.
            mPullToLoadLayout.enablePullRefresh(activity)
        }
        mPullToLoadLayout.enablePullLoadMore(true)
        mPullToLoadLayout.footerNoMoreDataHint(UIUtil.getString(R.string.load_more_no_data))
        mPullToLoadLayout.onReleaseToRefresh { startRefresh() }
        mPullToLoadLayout.onReleaseToLoadMore {
            // Posts with a null payload. The reply arrives through updateItems with isRefresh
            // false.
            getEventProcessor().post(BookShelfDynamicEvent.ACTION_LOAD_MORE_BOOKSHELF, null)
        }
        val adapter = BookShelfDynamicAdapter()
        this.adapter = adapter
        adapter?.attachEventProcessor(getEventProcessor())
        mRecyclerView.layoutManager = LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false)
        mRecyclerView.adapter = this.adapter
    }

    private fun startRefresh() {
        // The spinner is shown before the request is posted, and updateItems stops it.
        mPullToLoadLayout.startRefreshing()
        getEventProcessor().post(BookShelfDynamicEvent.ACTION_REFRESH_BOOKSHELF, null)
    }

    /**
     * A refresh replaces the adapter's items, while any other call appends to them. Both paths
     * switch the page to its success state first.
     */
    override fun updateItems(isRefresh: Boolean, items: List<ViewItemData<Any>>) {
        getPageStateSwitcher()?.showSuccessState(false)
        var hasMoreData = false
        if (isRefresh) {
            adapter?.setItems(items)
            adapter?.notifyDataSetChanged()
            if (items.size > 0) {
                val lastData: ViewItemData<*>? =
                    items.lastOrNull()
                // For example, a refresh whose last item has view type 1 gives hasMoreData false,
                // and load-more stays enabled. Any other last type disables load-more. An empty
                // refresh leaves the flag false. When loading more, an empty page sets the flag
                // true and so disables load-more.
                hasMoreData = lastData?.getViewType() != 1
            }
        } else {
            adapter?.addItems(items)
            hasMoreData = items.isEmpty()
        }
        mPullToLoadLayout.enablePullLoadMore(!hasMoreData)
        // Both spinners are stopped whatever the outcome.
        mPullToLoadLayout.stopRefreshingAndLoading()
    }

    override fun onFailure() {
        val config =
            CommonKKResultConfig.getCommonErrorStateConfig {
                // Retry action: release builds show EnKKLoadingState, other builds show the plain
                // loading state, and both then start a refresh.
                if (isReleaseBuild()) {
                    getPageStateSwitcher()?.show(EnKKLoadingState::class.java, false, null, null)
                } else {
                    getPageStateSwitcher()?.showLoadingState(false)
                }
                startRefresh()
            }
        getPageStateSwitcher()?.showCommonEmptyState(false, config)
    }

    override fun onRefreshEnd() {
        // Runs only while a host activity exists. The navigation action runs before the activity
        // finishes.
        getActivity()?.let {
            val model = ActionViewModel()
            model.setActionType(15)
            model.setParentTargetId(1001L)
            NavActionHandler.Builder(getContext(), model).execute()
            it.finish()
        }
    }
}
