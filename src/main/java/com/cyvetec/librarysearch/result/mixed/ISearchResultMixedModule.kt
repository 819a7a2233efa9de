/*
 * Contract through which search hits are pushed in, either replacing the shown list or appending
 * to it.
 */
package com.cyvetec.librarysearch.result.mixed

import com.cyvetec.comic.rest.model.SearchComic

interface ISearchResultMixedModule {
    fun updateResults(isLoadMore: Boolean, list: List<SearchComic>?)
}
