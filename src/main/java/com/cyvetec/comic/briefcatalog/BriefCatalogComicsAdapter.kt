/*
 * Backs the brief catalog RecyclerView by turning BriefCatalogAdapterData rows into season, comic
 * or shelf holders by viewType (1000, 1001, 1002); any other type gets an unsupported-row holder.
 * setData stores the rows together with shared display settings (auto-buy, topic id, selected
 * comic and index), and every comic row is bound with these settings. setShelfTopics instead
 * replaces all rows with a single shelf row. Comic rows register with an optional
 * RecyclerViewImpHelper so that their coupon hint refreshes when they are exposed, which only
 * happens if setImpHelper was called before binding.
 */
package com.cyvetec.comic.briefcatalog

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cyvetec.comic.briefcatalog.holder.CatalogComicVH
import com.cyvetec.comic.briefcatalog.holder.CatalogSeasonVH
import com.cyvetec.comic.briefcatalog.holder.ComicShelfVH
import com.cyvetec.comic.rest.model.API.topicnew.TopicInfo
import com.cyvetec.comic.rest.model.Topic
import com.cyvetec.library.base.utils.CollectionUtils
import com.cyvetec.library.businessbase.expose.IViewImpListener
import com.cyvetec.library.businessbase.expose.RecyclerViewImpHelper
import com.cyvetec.library.ui.holder.NoSupportHolder

/**
 *
 * 简章页面用
 */

class BriefCatalogComicsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val data = mutableListOf<BriefCatalogAdapterData>()
    private var topicInfo: TopicInfo? = null
    private var autoBuy: Boolean = false
    private var selectedComicId: Long = 0
    private var topicId: Long = 0
    private var impHelper: RecyclerViewImpHelper? = null
    private var selectedIndex: Int = 0

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        // A position with no row falls back to 1002, the shelf type.
        return CollectionUtils.getOrNull(data, position)?.viewType ?: 1002
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // 季别
            1000 -> CatalogSeasonVH.createViewHolder(parent)
            // 漫画
            1001 -> CatalogComicVH.createViewHolder(parent)
            // 书架
            1002 -> ComicShelfVH.create(parent)
            else -> NoSupportHolder.create(parent)
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // A position with no row is left unbound.
        val item = getItemData(position) ?: return
        when (viewHolder) {
            is CatalogComicVH -> {
                viewHolder.bindData(item, autoBuy, topicId, selectedComicId, selectedIndex)
                // A comic row with no comic or no id is registered under "0".
                val impId = item.comic?.id?.toString()
                    ?: "0"
                // The listener captures this holder and reads autoBuy when the exposure fires, so
                // it uses the current setting rather than the one at bind time.
                impHelper?.registerImp(position, impId, viewHolder.itemView, object : IViewImpListener() {
                    override fun onImp() {
                        viewHolder.updateCouponHint(autoBuy)
                    }
                })
            }
            is ComicShelfVH -> viewHolder.setTopics(item.shelfTopics)
            is CatalogSeasonVH -> viewHolder.bindSeason(item)
        }
    }

    fun getItemData(position: Int): BriefCatalogAdapterData? {
        return CollectionUtils.getOrNull(data, position)
    }


    fun setData(
        data: List<BriefCatalogAdapterData>,
        topicInfo: TopicInfo?,
        autoBuy: Boolean, topicId: Long, selectedComicId: Long, selectedIndex: Int
    ) {
        // A null or empty list is ignored and the old rows stay. This method does not call
        // notifyDataSetChanged, so the caller must refresh the view itself.
        if (CollectionUtils.isEmpty(data)) return
        this.data.clear()
        this.data.addAll(data)
        this.topicInfo = topicInfo
        this.autoBuy = autoBuy
        this.selectedComicId = selectedComicId
        this.topicId = topicId
        this.selectedIndex = selectedIndex
    }

    fun setShelfTopics(list: List<Topic>?) {
        if (CollectionUtils.isEmpty(list)) return
        this.data.clear()
        // This row replaces any season or comic rows already held.
        this.data.add(BriefCatalogAdapterData(1002, list!!))
        notifyDataSetChanged()
    }


    fun setImpHelper(impHelper: RecyclerViewImpHelper) {
        this.impHelper = impHelper
    }


    /**
     * A null id leaves the selection unchanged; otherwise all rows are rebound so that both the
     * old and the new selected comic redraw.
     */
    fun setSelectedComicId(selectedComicId: Long?) {
        if (selectedComicId == null) {
            return
        }
        this.selectedComicId = selectedComicId
        notifyDataSetChanged()
    }

    fun findPositionByComicId(comicId: Long?): Int? {
        if (comicId == null) {
            return null
        }
        var position: Int? = null
        // The loop checks every row without stopping early, so if a comic id appears more than
        // once the last match wins: matches at 2 and 5 return 5. The result is null when no row
        // matches.
        data.forEachIndexed { index, data ->
            if (data.comic?.id?.equals(comicId) == true) {
                position = index
            }
        }
        return position
    }
}
