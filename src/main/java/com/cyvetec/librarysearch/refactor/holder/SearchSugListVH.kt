/*
 * Shows one plain keyword suggestion: a title with the typed query highlighted, plus a tag name.
 * create inflates the row. bind unwraps a ViewData whose payload is a SearchSugBean and stores
 * that bean. A click then saves the stored title as a search keyword, posts a history refresh
 * event and then a suggestion change event. Unlike the topic row, a click here does not start a
 * search directly.
 */
package com.cyvetec.librarysearch.refactor.holder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.comic.rest.model.API.search.SearchSugBean
import com.cyvetec.library.search.R
import com.cyvetec.library.ui.holder.ViewHolderUtils
import com.cyvetec.library.ui.view.socialview.HighlightText
import com.cyvetec.library.ui.view.socialview.HighlightTextStyle
import com.cyvetec.library.ui.view.socialview.SocialTextView
import com.cyvetec.librarysearch.event.SearchSugChangeEvent
import com.cyvetec.librarysearch.refactor.event.SearchHistoryRefreshEvent
import com.cyvetec.librarysearch.utils.SearchUtils
import com.cyvetec.librarysearch.view.ViewData
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class SearchSugListVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var keyword: String? = null
    private var query: String? = null
    /**
     * Read at click time; stays null until bind gets a ViewData wrapping a SearchSugBean.
     */
    private var sugBean: SearchSugBean? = null

    companion object {

        fun create(parent: ViewGroup): SearchSugListVH {
            return SearchSugListVH(
                    ViewHolderUtils.inflate(
                            parent,
                            R.layout.listitem_search_sug_list
                    )
            )
        }

    }

    init {
        // Set once in init, so the listener always uses the bean bound most recently.
        itemView.setOnClickListener { onItemClick(this); SensorsDataAutoTrackHelper.trackViewOnClick(it) }
    }

    private fun onItemClick(holder: SearchSugListVH) {
        SearchUtils.saveSearchKeyword((holder.sugBean?.title))
        SearchHistoryRefreshEvent.create()
                ?.setKeyword(holder.sugBean?.title)
                ?.post()
        // update is called without the extra true flag that the topic row passes.
        SearchSugChangeEvent.create().update(holder.sugBean?.title)
                ?.post()
    }

    fun bind(data: Any?, queryWords: String?, sourceKeyword: String?) {
        // A null query or source keyword skips the whole bind, so the row keeps its earlier
        // content.
        if (sourceKeyword == null || queryWords == null) {
            return
        }
        this.keyword = sourceKeyword
        this.query = queryWords
        // Data is expected wrapped in ViewData; a bare SearchSugBean, or a ViewData holding
        // anything else, leaves the views unchanged.
        if (data is ViewData<*>) {
            val viewData = (data)
            if (viewData.data is SearchSugBean) {
                sugBean = data.data as SearchSugBean?

                itemView.findViewById<SocialTextView>(R.id.mTvTitle).apply {
                    this.enableHighlight()
                    this.text = sugBean?.title
                    this.highlightTextAdapter?.setItem(
                            HighlightText(
                                    queryWords,
                                    HighlightTextStyle(
                                            "#FFBA15"
                                    )
                            )
                    )
                    this.highlightTextAdapter?.notifyAllChanged()
                }

                // The tag name is set only on this path, so a skipped bind keeps the old tag.
                itemView.findViewById<TextView>(R.id.mTvTagName).text = sugBean?.tagName
            }
        }
    }

}
