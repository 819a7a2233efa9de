package com.cyvetec.librarysearch.result

/**
 * Loads the search results of the provider's keyword; a load-more keeps the page as it is while
 * loading.
 */
interface ISearchResultPresent {
    fun loadSearchData(isLoadMore: Boolean = false)
}
