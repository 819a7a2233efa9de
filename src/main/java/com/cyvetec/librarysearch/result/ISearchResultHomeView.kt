/*
 * View contract: display a comic search response and store a retry callback.
 */
package com.cyvetec.librarysearch.result

import com.cyvetec.librarysearch.model.SearchResultComicResponse

interface ISearchResultHomeView {
    fun showSearchResult(response: SearchResultComicResponse)
    fun setRetryAction(retryAction: () -> Unit)
}
