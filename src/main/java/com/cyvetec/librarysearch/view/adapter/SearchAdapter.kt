/*
 * Search page adapter that builds a history holder for view type 1000 and a hidden placeholder for
 * every other type. On each bind it first reports an item-click event with the position and the
 * module name for that type, then lets the base adapter bind.
 */
package com.cyvetec.librarysearch.view.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dordero.asia.fareast.common.ext.isReleaseBuild
import com.cyvetec.library.arch.rv.BaseArchAdapter
import com.cyvetec.library.search.R
import com.cyvetec.librarysearch.refactor.dataprovider.SearchDataProvider
import com.cyvetec.librarysearch.refactor.tacker.SearchTracker
import com.cyvetec.librarysearch.utils.SearchTrackUtil
import com.cyvetec.librarysearch.view.holder.SearchHistoryAbroadVH
import com.cyvetec.librarysearch.view.holder.SearchHistoryAbroadVHUS

class SearchAdapter: BaseArchAdapter<SearchDataProvider>() {

    /**
     * INVISIBLE keeps the row's space in the layout but shows none of its content.
     */
    class EmptyVH(itemView: View): RecyclerView.ViewHolder(itemView) {

        init {
            itemView.visibility = View.INVISIBLE
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            1000 -> {
                // Fires each time a history holder is created, not when the user taps it.
                SearchTracker.trackClick("搜索历史")
                // Release builds use the US layout and holder; all other builds use the regular
                // one.
                when(isReleaseBuild()) {
                    true -> SearchHistoryAbroadVHUS(parent, R.layout.layout_search_history_abroad_item_us)
                    false -> SearchHistoryAbroadVH(parent, R.layout.layout_search_history_abroad_item)
                }
            }
            else -> {
                EmptyVH(View.inflate(parent.context, R.layout.listitem_search_result_title, null))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        SearchTrackUtil.reportItemClick(
            holder.itemView,
            SearchTrackUtil.getSearchTypeName(getItemViewType(position)),
            null,
            position
        )

        super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * Scans from the start and returns the first position whose type matches, or -1; for example,
     * types [9, 1000] with viewType 1000 give 1.
     */
    fun findPositionByViewType(viewType: Int): Int {
        if (itemCount > 0) {
           val count = itemCount
            for (i in 0 until count) {
                if (getItemViewType(i) == viewType) {
                    return i
                }
            }
        }
        return -1
    }
}
