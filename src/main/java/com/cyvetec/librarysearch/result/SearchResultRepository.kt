/*
 * Runs a comic search and reports the result to the caller's IDataResult. The keyword is
 * URI-encoded, the user id comes from the account provider found through ARouter, and each request
 * sends a new random UUID string. Business codes go to a SearchCodeHandler, and the UiCallBack
 * passes success or failure to the callback.
 */
package com.cyvetec.librarysearch.result

import com.cyvetec.library.base.listener.IErrorException
import android.net.Uri

import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.library.account.api.IKKAccountDataProvider
import com.cyvetec.library.arch.action.IDataResult
import com.cyvetec.library.arch.base.BaseDataRepository
import com.cyvetec.library.net.callback.UiCallBack
import com.cyvetec.library.net.exception.NetException
import com.cyvetec.librarysearch.model.SearchResultComicResponse
import com.cyvetec.librarysearch.net.SearchCodeHandler
import com.cyvetec.librarysearch.net.SearchInterface

import java.util.UUID

class SearchResultRepository : BaseDataRepository(), ISearchResultRepository {

    /**
     * page and limit are passed through unchanged. The method returns before the request finishes,
     * so dataCallback is the only way the caller gets the result.
     */
    override fun searchComics(searchKeyword: String, page: Int, limit: Int, dataCallback: IDataResult<SearchResultComicResponse>) {
        SearchInterface.getSearchInstance().getSearchResultComic(
                Uri.encode(searchKeyword),
                ARouter.getInstance().navigation(IKKAccountDataProvider::class.java).getUserId(),
                2,
                UUID.randomUUID().toString(),
                page,
                0,
                limit
        ).setBizCodeHandler(SearchCodeHandler(getContext()))
                .enqueue(object : UiCallBack<SearchResultComicResponse?> {
            override fun onSuccessful(responseData: SearchResultComicResponse?) {
                deliverResponse(responseData as SearchResultComicResponse)
            }

            fun deliverResponse(responseData: SearchResultComicResponse) {
                dataCallback.onDataSucceed(responseData)
            }

            // Only the numeric code of the NetException is kept; it is wrapped in an
            // IErrorException lambda that returns that code.
            override fun onFailure(exception: NetException) {
                dataCallback.onDataFailed(IErrorException { exception.code })
            }

        }, getUiContext())
    }

}
