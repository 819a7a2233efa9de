/*
 * Implements the search home page repository with asynchronous network calls. Each method enqueues
 * a request and wraps its UiCallBack with the repository's context through
 * CallbackUtil.bindToContext. Success goes to onDataSucceed and a NetException goes to
 * onDataFailed. When the result is null, the response is dropped.
 */
package com.cyvetec.librarysearch.refactor.repository

import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.comic.library.history.API.ComicTitleUpdateResponse
import com.cyvetec.comic.library.history.net.ComicHistoryInterface
import com.cyvetec.comic.rest.model.API.search.SearchResponse
import com.cyvetec.library.arch.action.IDataResult
import com.cyvetec.library.arch.base.BaseDataRepository
import com.cyvetec.library.base.utils.CallbackUtil
import com.cyvetec.library.net.callback.UiCallBack
import com.cyvetec.library.net.exception.NetException
import com.cyvetec.librarysearch.net.SearchInterface
import com.cyvetec.librarysearch.service.ISearchService

class SearchHomePageRepository : BaseDataRepository(), ISearchHomePageRepository {

    override fun loadSearchData(
        index: Int,
        turnedVersion: Int?,
        notShowIds: Int?,
        result: IDataResult<SearchResponse>?
    ) {
        // The view type comes from the routed ISearchService and falls back to 0 when no service
        // is resolved.
        val searchDataV2 = SearchInterface.getSearchInstance()
            .getSearchDataV2(index, ARouter.getInstance().navigation(ISearchService::class.java)?.getViewType() ?: 0, turnedVersion, notShowIds)
        // The request runs asynchronously, so this method returns before any result arrives.
        searchDataV2.enqueue(CallbackUtil.bindToContext(object : UiCallBack<SearchResponse> {
            override fun onSuccessful(response: SearchResponse) {
                result?.onDataSucceed(response)
            }

            override fun onFailure(e: NetException) {
                result?.onDataFailed(e)
            }
        }, context))
    }


    override fun getTopicComicTitleUpdateInfo(historyTopicIds: String, result: IDataResult<ComicTitleUpdateResponse>?) {
        // The topic ids are passed as a single string, exactly as the caller supplied them.
        val searchDataV2 = ComicHistoryInterface.getInstance()
            .getTopicComicTitleUpdateInfo(historyTopicIds)
        // Uses the same callback wrapping as loadSearchData, so success and failure reach the
        // caller's result in the same way.
        searchDataV2.enqueue(CallbackUtil.bindToContext(object : UiCallBack<ComicTitleUpdateResponse> {
            override fun onSuccessful(response: ComicTitleUpdateResponse) {
                result?.onDataSucceed(response)
            }

            override fun onFailure(e: NetException) {
                result?.onDataFailed(e)
            }
        }, context))
    }
}
