/*
 * Module that renders mixed search results into a recycler list, or shows an empty view when the
 * first page has no hits. onViewCreated finds the views and builds the adapter, so it must run
 * before updateResults. The fragment calls updateResults for the first page and for each appended
 * page. The module keeps its own accumulated comics list and gives the adapter a separate copy on
 * every update. Each update also attaches tracking data holding the keyword to the list view.
 */
package com.cyvetec.librarysearch.result.mixed

import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import com.cyvetec.comic.rest.model.SearchComic
import com.cyvetec.library.arch.base.BaseModule
import com.cyvetec.library.base.utils.CollectionUtils
import com.cyvetec.library.base.utils.GsonUtil
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.base.utils.gone
import com.cyvetec.library.base.utils.visible
import com.cyvetec.library.businessbase.expose.RecyclerViewImpHelper
import com.cyvetec.library.libraryrecycler.RecyclerViewUtils
import com.cyvetec.library.net.callback.UiCallBack
import com.cyvetec.library.net.exception.NetException
import com.cyvetec.library.search.R
import com.cyvetec.librarysearch.model.SearchResultRecommendComicResponse
import com.cyvetec.librarysearch.net.SearchInterface
import com.cyvetec.librarysearch.utils.SearchTrackUtil
import com.cyvetec.librarysearch.view.widget.ParentRecyclerView
import java.util.UUID

class SearchResultMixedModule : BaseModule<SearchResultMixedController, SearchResultMixedProvider>(), ISearchResultMixedModule {
    private lateinit var mMixedRecyclerView: ParentRecyclerView
    private lateinit var mRLEmpty: LinearLayout
    private lateinit var searchResultMixedAdapter: SearchResultMixedAdapter

    /**
     * This stays null until the first update that reaches the copy step.
     */
    private var comics: MutableList<SearchComic>? = null
    private lateinit var recyclerViewImpHelper: RecyclerViewImpHelper

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        mMixedRecyclerView = view.findViewById(R.id.mMixedRecyclerView)
        mRLEmpty = view.findViewById(R.id.mRLEmpty)
        searchResultMixedAdapter = SearchResultMixedAdapter(getContext(), getDataProvider().getKeyword())
        RecyclerViewUtils.setupRecyclerView(mMixedRecyclerView)
        mMixedRecyclerView.let {
            it.initLayoutManager()
            it.setHasFixedSize(true)
            it.adapter = searchResultMixedAdapter
        }
        recyclerViewImpHelper = RecyclerViewImpHelper(mMixedRecyclerView)
    }

    /**
     * 搜索漫画结果上报
     */
    private fun reportSearchTrack(view: View) {
        // LinkedHashMap keeps insertion order, so the JSON lists ExType before ExValue.
        val extMap = LinkedHashMap<String, String?>()
        extMap["ExType"] = ResourcesUtils.getString(R.string.search_key_word)
        extMap["ExValue"] = getDataProvider().getKeyword()
        val extMapStr = GsonUtil.toJson(extMap)
        SearchTrackUtil.setExtMap(extMapStr, view)
    }

    /**
     * 没有搜到数据, 加载推荐漫画.
     */
    fun loadComicRecommend() {
        // The keyword is URL-encoded, and each call sends a fresh random UUID.
        SearchInterface.getSearchInstance().getSearchResultRecommendComic(Uri.encode(getDataProvider().getKeyword()), 0, 100,
                UUID.randomUUID().toString(), 0).enqueue(object : UiCallBack<SearchResultRecommendComicResponse> {
            override fun onSuccessful(response: SearchResultRecommendComicResponse) {
            }

            override fun onFailure(e: NetException) {
            }
        }, getUiContext())
    }

    /**
     * This always returns a new list, which is empty for null input, so later edits never touch
     * the caller's list.
     */
    private fun copyComics(list: List<SearchComic>?): MutableList<SearchComic> {
        val result = mutableListOf<SearchComic>()
        list?.let {
            result.addAll(it)
        }
        return result
    }

    override fun updateResults(isLoadMore: Boolean, list: List<SearchComic>?) {
        reportSearchTrack(mMixedRecyclerView)
        // Only a first page (not load more) with no hits shows the empty view; load-more calls
        // with no hits fall through and keep the existing list.
        if ((list == null || list.isEmpty()) && !isLoadMore) {
            mRLEmpty.visible()
            mMixedRecyclerView.gone()
            return
        }

        if (CollectionUtils.isEmpty(list) && !isLoadMore) {
            loadComicRecommend()
        } else {
            // Example: 20 stored comics plus 10 more on load more gives 30; load more with null
            // keeps the 20 but still resets the adapter.
            comics = copyComics(if (isLoadMore) comics.orEmpty() + list.orEmpty() else list)
            searchResultMixedAdapter.setKeyword(getDataProvider().getKeyword())
            // A second copy keeps the adapter's list separate from comics, which is reassigned on
            // the next update.
            searchResultMixedAdapter.setData(copyComics(comics))
        }
    }

    override fun onViewDestroy() {
        super.onViewDestroy()
        // The views, scroll listeners and layout manager are released so the list drops its
        // references when the view is destroyed.
        mMixedRecyclerView.removeAllViews()
        mMixedRecyclerView.clearOnScrollListeners()
        mMixedRecyclerView.layoutManager = null
    }
}
