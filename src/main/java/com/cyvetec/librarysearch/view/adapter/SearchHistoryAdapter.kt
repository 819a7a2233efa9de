/*
 * Adapter that lists search history entries, one SearchHistoryItemViewHolder per entry.
 * setHistoryList replaces the whole list and redraws it, and each holder gets the click listener
 * when it binds.
 */
package com.cyvetec.librarysearch.view.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.library.businessbase.util.Utility
import com.cyvetec.librarysearch.db.model.SearchHistoryInfoModel
import com.cyvetec.librarysearch.view.holder.OnHistoryItemClickListener
import com.cyvetec.librarysearch.view.holder.SearchHistoryItemViewHolder

class SearchHistoryAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var historyList: MutableList<SearchHistoryInfoModel> = mutableListOf()
    private var itemClickListener: OnHistoryItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SearchHistoryItemViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SearchHistoryItemViewHolder) {
            holder.bind(Utility.getOrNull(historyList, position))
            // The listener is set on every bind, so a new one passed to setItemClickListener
            // reaches only holders bound after that call.
            holder.setClickListener(itemClickListener)
        }
    }

    override fun getItemCount(): Int {
        return historyList.size
    }

    fun setItemClickListener(clickListener: OnHistoryItemClickListener?) {
        itemClickListener = clickListener
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list stay
     * hidden until this is called again.
     */
    fun setHistoryList(list: List<SearchHistoryInfoModel>) {
        historyList.clear()
        historyList.addAll(list)
        notifyDataSetChanged()
    }
}
