/*
 * Recycler adapter for mixed search results. Every position uses one holder type,
 * SearchResultUSVH, which is bound with its comic and the current keyword. The keyword can be
 * changed later without rebuilding the adapter.
 */
package com.cyvetec.librarysearch.result.mixed

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.comic.rest.model.SearchComic
import com.cyvetec.library.libraryrecycler.adapter.BaseRecyclerAdapter
import com.cyvetec.librarysearch.view.holder.SearchResultUSVH

class SearchResultMixedAdapter(private val context: Context?, private var keyword: String?) :
    BaseRecyclerAdapter<SearchComic>() {

    /**
     * This does not refresh any rows; the new keyword is used at the next bind, so callers set it
     * before handing in new data.
     */
    fun setKeyword(keyword: String?) {
        this.keyword = keyword
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SearchResultUSVH.createViewHolder(parent, context)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is SearchResultUSVH) {
            val comic = data?.get(position) as SearchComic
            holder.bind(comic, keyword)
        }
    }
}
