/*
 * Shows a mixed list of search suggestions in a RecyclerView. getItemViewType picks a view type
 * from each item's class, SearchFactory builds the matching holder, and onBindViewHolder hands the
 * item to whichever of three holder classes it got, along with the stored keyword and search
 * source. Those two values are read only at bind time, so callers set them before the list is
 * bound or refreshed. Rows already on screen keep the old values until they are rebound.
 */
package com.cyvetec.librarysearch.refactor.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.comic.rest.model.API.search.SearchSugAuthorBeanUS
import com.cyvetec.comic.rest.model.API.search.SearchSugTopicBeanUS
import com.cyvetec.library.libraryrecycler.adapter.BaseRecyclerAdapter
import com.cyvetec.librarysearch.refactor.factory.SearchFactory
import com.cyvetec.librarysearch.refactor.holder.SearchImageSugListVHUS
import com.cyvetec.librarysearch.refactor.holder.SearchSugListVH
import com.cyvetec.librarysearch.refactor.holder.SearchSugListVHUS

/**
 * [SearchSugListAdapter] for SearchSugAuthor,SearchSugTopic
 */
class SearchSugListAdapter(private val context: Context) : BaseRecyclerAdapter<Any>() {

    private var keyword: String? = null
    private var searchSource: String? = null
    // Cleared by nothing yet; set again for every new suggestion list.
    private var sugEnable = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SearchFactory.createSugHolder(parent, viewType, context)
    }

    /**
     * Each cast is a safe cast, so a holder of a non-matching class is skipped without error. A
     * holder that matches none of the three gets only the base bind from super.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        (holder as? SearchSugListVH)?.bind(getItem(position), keyword, searchSource)
        (holder as? SearchSugListVHUS)?.bind(getItem(position), keyword, searchSource)
        (holder as? SearchImageSugListVHUS)?.bind(getItem(position), keyword, searchSource)
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // Authors map to VIEW_TYPE_SUG and topics to VIEW_TYPE_IMAGE_SUG. Any other item falls
        // back to the base adapter's type, which is then passed to createSugHolder as well.
        return when (item) {
            is SearchSugAuthorBeanUS -> SearchFactory.VIEW_TYPE_SUG
            is SearchSugTopicBeanUS -> SearchFactory.VIEW_TYPE_IMAGE_SUG
            else -> super.getItemViewType(position)
        }
    }

    fun setKeyword(keyword: String?) {
        this.keyword = keyword
    }

    /**
     * Called before a new suggestion list is shown, so its rows start from a fresh state.
     */
    fun resetSugEnable() {
        sugEnable = true
    }

    fun setSearchSource(searchSource: String?) {
        this.searchSource = searchSource
    }
}
