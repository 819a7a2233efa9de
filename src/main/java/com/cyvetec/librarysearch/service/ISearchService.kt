/*
 * Declares the search service contract, which callers fetch by interface through the router
 * because it extends IProvider. SearchTrackUtil fetches it this way to pass extra-field and
 * item-click tracking to whichever implementation is registered.
 */
package com.cyvetec.librarysearch.service

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.android.arouter.facade.template.IProvider
import com.cyvetec.comic.comicdetails.model.SourceData
import com.cyvetec.library.businessbase.expose.RecyclerViewImpHelper

interface ISearchService : IProvider {

    /**
     * Fuller form of startSearch that also carries category, business and search ids and the
     * abroad flag.
     */
    fun startSearchWithParams(
        context: Context?,
        keyword: String?,
        sourcePage: SourceData?,
        topicId: Long,
        categoryId: Long,
        searchBusinessId: Int,
        searchId: String?,
        isAbroad: Boolean
    )

    fun startSearch(
        context: Context?,
        keyword: String?,
        sourcePage: SourceData?,
        topicId: Long
    )

    fun getViewType(): Int

    fun exposeView(view: View?)

    /**
     * isMore defaults to false, so callers may leave it out.
     */
    fun searchTrackCommonItem(view: View?, originItem: Any?, isMore: Boolean? = false)

    fun exposeImage(imageView: ImageView)

    fun trackItemClick(itemView: View?, searchTypeName: String?, searchTypeId: String?, itemLocation: Int?)

    fun trackExtra(itemView: View?, key: String, value: Any?)

    fun getImpHelper(recyclerView: RecyclerView?): RecyclerViewImpHelper?

    fun clearState()
}
