package com.cyvetec.librarysearch.refactor.module

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.comic.rest.model.HotWord
import com.cyvetec.library.arch.base.BaseModule
import com.cyvetec.library.arch.event.IChangeEvent
import com.cyvetec.library.arch.rv.ViewItemData
import com.cyvetec.library.search.R
import com.cyvetec.librarysearch.db.SearchCache
import com.cyvetec.librarysearch.event.SearchKeyChangedEvent
import com.cyvetec.librarysearch.manager.HotWordManager
import com.cyvetec.librarysearch.refactor.controller.SearchHomePageController
import com.cyvetec.librarysearch.refactor.dataprovider.SearchDataProvider
import com.cyvetec.librarysearch.refactor.event.SearchActionEvent
import com.cyvetec.librarysearch.utils.SearchUtils
import com.cyvetec.librarysearch.view.adapter.SearchAdapter

/**
 * Module of the search home page, wired by SearchHomePageController_arch_binding: the stored
 * history (one row of view type 1000 in a SearchAdapter) and the hot words, each a chip that
 * searches its word.
 */
class SearchHomePageModule : BaseModule<SearchHomePageController, SearchDataProvider>() {

    private val adapter = SearchAdapter()
    private var hotWordsView: ViewGroup? = null
    private var hotWordsTitle: View? = null

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        adapter.setDataProvider(getDataProvider())
        adapter.setEventProcessor(getEventProcessor())
        val historyView = view.findViewById<RecyclerView>(R.id.search_home_history)
        historyView.layoutManager = LinearLayoutManager(view.context)
        historyView.adapter = adapter
        hotWordsView = view.findViewById(R.id.search_hot_words)
        hotWordsTitle = view.findViewById(R.id.search_hot_words_title)
        refreshHistory()
        loadHotWords()
    }

    override fun onChangeEvent(type: IChangeEvent, data: Any?) {
        when (type) {
            SearchActionEvent.EVENT_REFRESH_HISTORY -> refreshHistory()
            SearchActionEvent.EVENT_REFRESH_HOT_WORD -> loadHotWords()
            SearchActionEvent.EVENT_HOT_WORD_DATA_PREPARED -> @Suppress("UNCHECKED_CAST") showHotWords(data as List<HotWord>)
        }
    }

    private fun refreshHistory() {
        SearchCache.loadAllHistory { history ->
            adapter.setDataList(if (history.isNullOrEmpty()) emptyList() else listOf(ViewItemData(1000, history)))
        }
    }

    /** The page fragment hears the answer (HotWordManager.DataPrepareListener) and posts it back. */
    private fun loadHotWords() {
        val listener = getFragment() as? HotWordManager.DataPrepareListener ?: return
        HotWordManager.getInstance().loadHotWords(getContext(), listener)
    }

    private fun showHotWords(hotWords: List<HotWord>) {
        val container = hotWordsView ?: return
        container.removeAllViews()
        hotWordsTitle?.visibility = if (hotWords.isEmpty()) View.GONE else View.VISIBLE
        for (hotWord in hotWords) {
            val chip = LayoutInflater.from(container.context)
                .inflate(R.layout.item_search_history_abroad_view, container, false) as TextView
            chip.text = hotWord.title
            chip.setOnClickListener {
                SearchUtils.saveSearchKeyword(hotWord.title)
                SearchKeyChangedEvent.create().setKeyword(hotWord.title).setFromHistory(true).post()
            }
            container.addView(chip)
        }
    }
}
