/*
 * Shows one author suggestion: the author's nickname, with the typed query in dark bold. create
 * inflates the US row layout. bind accepts a SearchSugAuthorBeanUS directly, not one wrapped in
 * ViewData, and stores it. A click then saves the nickname as a search keyword, posts a history
 * refresh event and posts a suggestion change event with that nickname. No navigation follows the
 * click, and the row has no image or subtitle.
 */
package com.cyvetec.librarysearch.refactor.holder

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.comic.rest.model.API.search.SearchSugAuthorBeanUS
import com.cyvetec.library.search.R
import com.cyvetec.library.ui.holder.ViewHolderUtils
import com.cyvetec.library.ui.view.socialview.HighlightText
import com.cyvetec.library.ui.view.socialview.HighlightTextStyle
import com.cyvetec.library.ui.view.socialview.SocialTextView
import com.cyvetec.librarysearch.event.SearchSugChangeEvent
import com.cyvetec.librarysearch.refactor.event.SearchHistoryRefreshEvent
import com.cyvetec.librarysearch.utils.SearchUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * <p>
 * 搜索提示作者的itemView
 */
class SearchSugListVHUS(private val context: Context, itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var sourceKeyword: String? = null
    private var query: String? = null
    /**
     * Only bind sets this; until then a click passes a null nickname to every call in onItemClick.
     */
    private var authorBean: SearchSugAuthorBeanUS? = null

    init {
        // One listener per holder; recycling a holder changes only which authorBean it reads.
        itemView.setOnClickListener { onItemClick(this); SensorsDataAutoTrackHelper.trackViewOnClick(it) }
    }

    companion object {
        fun create(context: Context, parent: ViewGroup): SearchSugListVHUS {
            return SearchSugListVHUS(
                context,
                ViewHolderUtils.inflate(
                    parent,
                    R.layout.listitem_search_sug_list_us
                )
            )
        }
    }

    private fun onItemClick(holder: SearchSugListVHUS) {
        // The nickname, not the typed query, is what gets saved and sent in both events.
        SearchUtils.saveSearchKeyword(holder.authorBean?.nickname)
        SearchHistoryRefreshEvent.create()?.setKeyword(holder.authorBean?.nickname)?.post()
        SearchSugChangeEvent.create().update(holder.authorBean?.nickname)?.post()
    }

    fun bind(data: Any?, queryWords: String?, sourceKeyword: String?) {
        // Returns early when either string is null, so nothing is stored and the title keeps its
        // earlier text.
        if (sourceKeyword == null || queryWords == null) {
            return
        }
        this.sourceKeyword = sourceKeyword
        query = queryWords
        // Other data types update sourceKeyword and query but keep the previous author and title.
        if (data is SearchSugAuthorBeanUS) {
            authorBean = data

            // The text must be set before the highlight item is added; notifyAllChanged then
            // restyles the matches right away, without posting.
            itemView.findViewById<SocialTextView>(R.id.mTitleUS).apply {
                this.enableHighlight()
                this.text = authorBean?.nickname
                this.highlightTextAdapter?.setItem(
                    HighlightText(
                        queryWords,
                        HighlightTextStyle(Color.parseColor("#222222"), Typeface.DEFAULT_BOLD)
                    )
                )
                this.highlightTextAdapter?.notifyAllChanged()
            }
        }
    }
}
