/*
 * Holds the search-history section: a horizontal list of past keywords plus a delete button.
 * During initArchBinding, SearchHistoryVH_arch_binding attaches the presenter. bindHistoryList
 * builds a fresh adapter, routes item taps back to this holder and reports the delete button's
 * exposure. A tapped keyword is saved again, announced through events and tracked. It then either
 * opens a topic page through the presenter or is sent on as a new search keyword.
 */
package com.cyvetec.librarysearch.view.holder

import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.BindView

import com.cyvetec.android.arouter.launcher.ARouter
import com.dordero.asia.fareast.common.ui.EnableGestureRecyclerView
import com.cyvetec.library.arch.rv.BaseArchViewHolder
import com.cyvetec.library.search.R2
import com.cyvetec.librarysearch.db.SearchCache
import com.cyvetec.librarysearch.db.model.SearchHistoryInfoModel
import com.cyvetec.librarysearch.event.SearchKeyChangedEvent
import com.cyvetec.librarysearch.refactor.event.SearchEvent
import com.cyvetec.librarysearch.refactor.presenter.ISearchHistoryVHPresent
import com.cyvetec.librarysearch.refactor.tacker.SearchTracker
import com.cyvetec.librarysearch.service.ISearchService
import com.cyvetec.librarysearch.view.adapter.SearchHistoryAdapter
import com.cyvetec.search.abtest.SearchAbTest

class SearchHistoryVH protected constructor() :
    BaseArchViewHolder<List<SearchHistoryInfoModel>>(null, 0),
    ISearchHistoryVH {
    /**
     * Set by SearchHistoryVH_arch_binding; because it is lateinit, reading it before
     * initArchBinding has run throws.
     */
    lateinit var present: ISearchHistoryVHPresent

    @BindView(R2.id.mEnableGestureRecyclerView)
    lateinit var historyListView: EnableGestureRecyclerView

    @BindView(R2.id.img_search_delete)
    lateinit var deleteBtn: ImageView

    /**
     * One listener instance, reused by every adapter that bindHistoryList creates.
     */
    private val itemClickListener = object : OnHistoryItemClickListener {
        override fun onHistoryClick(historyInfo: SearchHistoryInfoModel?, position: Int) =
            handleItemClick(historyInfo, position)
    }
    private var adapter: SearchHistoryAdapter? = null

    override fun bindHistoryList(historyList: List<SearchHistoryInfoModel>) {
        // Each call replaces both the adapter and the layout manager instead of updating the old
        // ones, so a rebind starts the list from scratch.
        adapter = SearchHistoryAdapter()
        adapter?.setItemClickListener(itemClickListener)
        val layoutManager =
            LinearLayoutManager(itemView.context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        historyListView.layoutManager = layoutManager
        historyListView.adapter = adapter
        adapter?.setHistoryList(historyList)
        trackDeleteButton()
    }

    private fun handleItemClick(historyInfo: SearchHistoryInfoModel?, position: Int) {
        // Taps on rows that were bound to a null record are ignored.
        if (historyInfo == null) return
        SearchCache.saveHistory(historyInfo.searchName, historyInfo.topicId)
        SearchEvent(2, historyInfo.searchName).post()
        // The position is tracked one-based, so the first keyword, at adapter position 0, is
        // reported as 1.
        SearchTracker.trackSearch(
            "搜索历史", null,
            position + 1, historyInfo.searchName
        )
        // A record with a positive topicId opens that topic directly unless SearchAbTest.isEnabled
        // is true. When topicId is 0 or less, or the flag is on, the keyword is posted as a
        // SearchKeyChangedEvent marked as coming from history.
        if (historyInfo.topicId > 0 && !SearchAbTest.isEnabled) {
            val context = itemView.context
            present.openSearchPage(context, historyInfo.topicId)
        } else {
            SearchKeyChangedEvent.create().setKeyword(historyInfo.searchName)
                .setPosition(2)
                .setFromHistory(true).post()
        }
    }

    /**
     * 上报删除按钮曝光
     */
    private fun trackDeleteButton() {
        ARouter.getInstance().navigation(ISearchService::class.java).exposeView(deleteBtn)
    }

    override fun initArchBinding() {
        // The base binding runs first, and then SearchHistoryVH_arch_binding creates and attaches
        // the presenter.
        super.initArchBinding()
        SearchHistoryVH_arch_binding(this)
    }
}
