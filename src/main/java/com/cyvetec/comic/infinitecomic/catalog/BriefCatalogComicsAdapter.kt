/*
 * Feeds a RecyclerView from a flat list of BriefCatalogAdapterData and picks a holder by each
 * item's viewType. updateCatalog wraps the given entries between a -1 header item and a -2 bottom
 * item and stores the flags that comic rows are bound with, while setComicShelf replaces
 * everything with a single 1002 shelf item. Position lookups go through CollectionUtils.getOrNull,
 * so an out-of-range position yields null instead of throwing.
 */
package com.cyvetec.comic.infinitecomic.catalog

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.comic.briefcatalog.BriefCatalogAdapterData
import com.cyvetec.comic.briefcatalog.holder.CatalogSeasonVH
import com.cyvetec.comic.briefcatalog.holder.ComicShelfVH
import com.cyvetec.comic.rest.model.API.topicnew.TopicInfo
import com.cyvetec.comic.rest.model.Topic
import com.cyvetec.library.base.utils.CollectionUtils
import com.cyvetec.library.businessbase.expose.RecyclerViewImpHelper
import com.cyvetec.library.ui.holder.NoSupportHolder

/**
 *
 * Desc: 漫画目录的 adapter
 *
 */
class BriefCatalogComicsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<BriefCatalogAdapterData>()

    private var topicInfo: TopicInfo? = null
    private var isTopicFree: Boolean = false
    private var currentComicId: Long = 0
    private var sectionId: Long = 0
    private var positionOffset: Int = 0

    override fun getItemCount(): Int {
        return items.size
    }

    // 获取 viewType
    override fun getItemViewType(position: Int): Int {
        // A position with no item falls back to 1002, the shelf type.
        return CollectionUtils.getOrNull(items, position)?.viewType ?: 1002
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1001 -> {
                EnCatalogComicVH.create(parent)
            }
            1000 -> {
               CatalogSeasonVH.createViewHolder(parent)
            }
            1002 -> {
                ComicShelfVH.create(parent)
            }

            -2 -> {
                EnCatalogBottomVH.create(parent)
            }

            -1 -> {
                EnCatalogHeaderVH.create(parent)
            }
            else -> {
                // Any viewType not listed above gets a NoSupportHolder.
                NoSupportHolder.create(parent)
            }
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val itemData = getItemAt(position) ?: return

        // Header and bottom holders match no branch here, so they receive no item data.
        when (viewHolder) {
            is EnCatalogComicVH -> {
                viewHolder.bindData(itemData, isTopicFree, sectionId, currentComicId, positionOffset)
            }
            is ComicShelfVH -> viewHolder.setTopics(itemData.shelfTopics)

            is CatalogSeasonVH -> {
                viewHolder.bindSeason(itemData)
            }
        }
    }

    fun getItemAt(position: Int): BriefCatalogAdapterData? {
        return CollectionUtils.getOrNull(items, position)
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    private var impHelper: RecyclerViewImpHelper? = null

    fun updateCatalog(
        data: List<BriefCatalogAdapterData>,
        topicInfo: TopicInfo?,
        isTopicFree: Boolean,
        sectionId: Long,
        currentComicId: Long,
        positionOffset: Int
    ) {
        // Empty input is ignored and the previous list stays in place; this method does not call
        // notifyDataSetChanged, so the view shows the new list only once the adapter is notified.
        if (CollectionUtils.isEmpty(data)) return
        items.clear()
        // Adapter position 0 is now the header, so data index i sits at position i + 1; three
        // entries give five items in total.
        items.add(BriefCatalogAdapterData(-1, ArrayList()))
        items.addAll(data)
        items.add(BriefCatalogAdapterData(-2, ArrayList()))
        this.topicInfo = topicInfo
        this.isTopicFree = isTopicFree
        this.currentComicId = currentComicId
        this.sectionId = sectionId
        this.positionOffset = positionOffset
    }

    fun setComicShelf(topics: List<Topic>?) {
        // Empty topics keep the current list.
        if (CollectionUtils.isEmpty(topics)) return

        items.clear()
        items.add(BriefCatalogAdapterData(1002, topics!!))

        notifyDataSetChanged()
    }

    fun setImpHelper(impHelper: RecyclerViewImpHelper) {
        this.impHelper = impHelper
    }

    fun setCurrentComicId(currentComicId: Long?) {
        // A null id is ignored; otherwise every row rebinds to pick up the new current comic.
        currentComicId ?: return
        this.currentComicId = currentComicId
        notifyDataSetChanged()
    }

    fun findPositionByComicId(comicId: Long?): Int? {
        comicId ?: return null

        // foldIndexed overwrites the accumulator on each match, so the last matching index wins;
        // matches at 2 and 5 return 5, and no match returns null.
        return items.foldIndexed(null) { index, acc, briefCatalogAdapterData ->
            if (briefCatalogAdapterData.comic?.id == comicId) index
            else acc
        }
    }
}
