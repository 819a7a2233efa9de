/*
 * Presents the search-history row of the search list. After data is bound, it hands the history
 * list to whichever holder field the binding set. Opening a topic goes through the routed
 * ISearchService. Clearing history removes the row from the adapter, wipes SearchCache, records a
 * tracking call and posts a CLEAR_HISTORY event on the EventBus.
 */
package com.cyvetec.librarysearch.refactor.presenter

import android.content.Context
import com.dordero.asia.fareast.common.ext.isReleaseBuild
import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.comic.comicdetails.model.SourceData
import com.cyvetec.library.arch.rv.BaseArchHolderPresent
import com.cyvetec.librarysearch.db.SearchCache
import com.cyvetec.librarysearch.db.model.SearchHistoryInfoModel
import com.cyvetec.librarysearch.refactor.dataprovider.SearchDataProvider
import com.cyvetec.librarysearch.refactor.event.SearchDataChangeEvent
import com.cyvetec.librarysearch.refactor.tacker.SearchTracker
import com.cyvetec.librarysearch.service.ISearchService
import com.cyvetec.librarysearch.view.adapter.SearchAdapter
import com.cyvetec.librarysearch.view.holder.ISearchHistoryVH
import org.greenrobot.eventbus.EventBus

class SearchHistoryVHPresent : BaseArchHolderPresent<List<SearchHistoryInfoModel>, SearchAdapter, SearchDataProvider>(), ISearchHistoryVHPresent {

    var holder : ISearchHistoryVH? = null

    var abroadHolder : ISearchHistoryVH? = null

    var abroadUsHolder : ISearchHistoryVH? = null

    /**
     * Does nothing when there is no data; otherwise release builds feed abroadUsHolder and other
     * builds feed abroadHolder. If the chosen holder is null, the list is silently not shown.
     */
    override fun onBindData() {
        super.onBindData()
        if (getData() == null) {
            return
        }
        if (isReleaseBuild()) {
            abroadUsHolder?.bindHistoryList(getData()!!)
        } else {
            abroadHolder?.bindHistoryList(getData()!!)
        }
    }

    override fun openSearchPage(context: Context, topicId: Long) {
        // The source data tags the search as coming from the history module before it is passed to
        // the service.
        val data = SourceData.create().sourceModule("搜索历史")
        // If no ISearchService is resolved, the tap opens nothing. A topic entry opens the topic's
        // page (startSearchWithParams would open its reader at comic -1).
        val service = ARouter.getInstance().navigation(ISearchService::class.java)
        service?.startSearch(context, "SearchPage", data, topicId)
    }

    override fun clearHistory() {
        // Finds the row whose view type is 1000. A negative position means no such row is in the
        // adapter, and then even the cached history is left untouched.
        val historyPosition = getAdapter().findPositionByViewType(1000)
        if (historyPosition < 0) {
            return
        }
        SearchCache.clearHistory()
        val list = getAdapter().getDataList()
        // The row is removed and its removal animated only when the position falls inside the
        // adapter's current list.
        if (historyPosition >= 0 && historyPosition < list.size) {
            list.removeAt(historyPosition)
            getAdapter().notifyItemRemoved(historyPosition)
        }
        // Records the clear action with no keyword and a count of 0.
        SearchTracker.trackSearch("搜索历史",null, 0,"无")
        // Broadcasts the clear so that other subscribers can update their own history state.
        EventBus.getDefault().post(SearchDataChangeEvent(SearchDataChangeEvent.SearchDataType.CLEAR_HISTORY))
    }

    override fun onInit() {
        super.onInit()
        // wires the holder fields from the bound view holder
        SearchHistoryVHPresent_arch_binding(this)
    }
}
