/*
 * Contract for the search home page's two network loads, which report their outcome through an
 * optional IDataResult callback.
 */
package com.cyvetec.librarysearch.refactor.repository

import com.cyvetec.comic.library.history.API.ComicTitleUpdateResponse
import com.cyvetec.comic.rest.model.API.search.SearchResponse
import com.cyvetec.library.arch.action.IDataResult

interface ISearchHomePageRepository {

    /**
     * Takes an index plus an optional version and an optional id to exclude; a null result means
     * the caller ignores the outcome.
     */
    fun loadSearchData(index: Int, turnedVersion: Int?, notShowIds: Int?,  result: IDataResult<SearchResponse>?)

    fun getTopicComicTitleUpdateInfo(historyTopicIds: String, result: IDataResult<ComicTitleUpdateResponse>?)

}
