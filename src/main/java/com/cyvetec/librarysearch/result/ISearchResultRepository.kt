/*
 * Repository contract: search comics by keyword, limit and timeout, delivering the response
 * through an IDataResult callback.
 */
package com.cyvetec.librarysearch.result

import com.cyvetec.library.arch.action.IDataResult
import com.cyvetec.librarysearch.model.SearchResultComicResponse

interface ISearchResultRepository {
    fun searchComics(keyword: String, limit: Int, timeout: Int, dataResult: IDataResult<SearchResultComicResponse>)
}
