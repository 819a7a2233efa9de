/*
 * Shows one search-history keyword in a list row and passes taps on that row to a listener. bind
 * stores the record, hides the row when the record is null, writes its search name and then
 * reports exposure data through the ISearchService it gets from ARouter. onClick hands the stored
 * record and the current adapter position to the listener given to setClickListener. create
 * inflates the row layout.
 */
package com.cyvetec.librarysearch.view.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.library.search.R
import com.cyvetec.librarysearch.db.model.SearchHistoryInfoModel
import com.cyvetec.librarysearch.service.ISearchService

/**
 * 历史搜索记录单项视图
 */
class SearchHistoryItemViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
    /**
     * Kept from the last bind so that a later tap reports the same record; it is null when the row
     * was bound without data.
     */
    private var historyInfo: SearchHistoryInfoModel? = null
    private var clickListener: OnHistoryItemClickListener? = null

    init {
        // The holder handles taps on the whole row itself, so onClick runs for any touch inside
        // the item.
        itemView.setOnClickListener(this)
    }

    /**
     * 绑定数据到ViewHolder的itemView
     *
     * @param historyInfo 历史记录
     */
    fun bind(historyInfo: SearchHistoryInfoModel?) {
        this.historyInfo = historyInfo
        // A null record leaves the row in the list but collapses it to no space; the text is then
        // set to null too.
        if (historyInfo == null) {
            itemView.visibility = View.GONE
        } else {
            itemView.visibility = View.VISIBLE
        }
        itemView.findViewById<TextView>(R.id.mTvSearchName).text =
            historyInfo?.searchName
        // Exposure is reported after the record is stored, so the tracked name and position match
        // what the row now shows.
        trackItemExposure()
    }

    override fun onClick(v: View?) {
        if (v == null) return
        // Taps do nothing until setClickListener has given a listener; the position is read at tap
        // time, not kept from bind.
        if (clickListener != null) {
            clickListener!!.onHistoryClick(historyInfo, adapterPosition)
        }
    }

    /**
     * 设置历史记录item点击监听器
     *
     * @param listener 点击监听器
     */
    fun setClickListener(listener: OnHistoryItemClickListener?) {
        clickListener = listener
    }

    /**
     * 上报历史记录item曝光
     */
    private fun trackItemExposure() {
        // Tracking extras for item type, name and position and the common search fields are
        // attached to itemView first, and exposeView is called last; the service is looked up
        // again for each call.
        ARouter.getInstance().navigation(ISearchService::class.java)
            .trackExtra(itemView, "ClkItemType", "搜索关键词")
        val searchService = ARouter.getInstance().navigation(ISearchService::class.java)
        searchService.trackExtra(
            itemView,
            "ContentName",
            historyInfo?.searchName
        )
        ARouter.getInstance().navigation(ISearchService::class.java)
            .trackExtra(itemView, "InItemPos", adapterPosition)
        ARouter.getInstance().navigation(ISearchService::class.java)
            .searchTrackCommonItem(itemView, historyInfo)
        ARouter.getInstance().navigation(ISearchService::class.java)
            .exposeView(itemView)
    }

    companion object {
        /**
         * 创建一个历史item的ViewHolder
         *
         * @param parent Adapter的RecyclerView
         * @return ViewHolder
         */
        fun create(parent: ViewGroup): RecyclerView.ViewHolder {
            // attachToRoot is false because RecyclerView attaches the row to the parent itself.
            val view = LayoutInflater
                .from(parent.context).inflate(
                    R.layout.item_search_history_view,
                    parent, false
                )
            return SearchHistoryItemViewHolder(view)
        }
    }
}
