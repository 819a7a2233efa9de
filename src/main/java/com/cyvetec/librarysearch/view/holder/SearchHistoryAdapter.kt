/*
 * Backs the RecyclerView in SearchHistoryAbroadVHUS with a single row type that shows each history
 * entry's name. setItems copies the list and stores the presenter. Each bind sets a click listener
 * that runs the history click steps and then tracks the click.
 */
package com.cyvetec.librarysearch.view.holder

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.library.libraryrecycler.adapter.BaseRecyclerAdapter
import com.cyvetec.library.search.R
import com.cyvetec.librarysearch.db.SearchCache
import com.cyvetec.librarysearch.db.model.SearchHistoryInfoModel
import com.cyvetec.librarysearch.event.SearchKeyChangedEvent
import com.cyvetec.librarysearch.refactor.event.SearchEvent
import com.cyvetec.librarysearch.refactor.presenter.ISearchHistoryVHPresent
import com.cyvetec.librarysearch.refactor.tacker.SearchTracker
import com.cyvetec.librarysearch.track.model.SearchClickModel

class SearchHistoryAdapter: BaseRecyclerAdapter<SearchHistoryInfoModel>() {

    /**
     * This stays null until setItems is first called, so row taps before that do nothing.
     */
    var present:ISearchHistoryVHPresent?=null
        private set
    private val items = mutableListOf<SearchHistoryInfoModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SearchHistoryItemUS(parent, R.layout.item_search_history_abroad_view_us)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val searchHistoryItemUS=viewHolder as SearchHistoryItemUS
        searchHistoryItemUS.bindModel(items[position])
        // The listener is reset on every bind and captures position from bind time.
        searchHistoryItemUS.getRootView()?.setOnClickListener {v->
            present?.apply {
                handleItemClick(items[position],position,this,v)
                SearchClickModel(items[position].searchName,1)
                    .with(v).track()
            }
        }

    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(list: List<SearchHistoryInfoModel>,present: ISearchHistoryVHPresent){
        // Clearing and then adding copies the caller's entries, so later changes to the caller's
        // list are not seen until setItems runs again.
        items.clear()
        items.addAll(list)
        this.present=present
    }

    private fun handleItemClick(model: SearchHistoryInfoModel?, position: Int, present: ISearchHistoryVHPresent, view: View) {
        model?.apply {
            // Updates the cache and posts a search event, then tracks the tap with a 1-based
            // position (row 0 reports 1).
            SearchCache.touchHistory(this)
            SearchEvent(2, searchName).post()
            SearchTracker.trackSearch("搜索历史", null, position + 1, searchName)
            // Any positive topicId, for example 3, opens the topic page; zero or a negative value
            // posts a keyword change flagged as coming from history.
            if (topicId > 0) {
                // The tapped row's context: getItem holds the base adapter's data, not the row.
                present.openSearchPage(view.context, topicId)
            } else {
                SearchKeyChangedEvent.create().setKeyword(searchName).setPosition(2).setFromHistory(true).post()
            }
        }
    }
}
