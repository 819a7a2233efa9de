/*
 * Fragment that shows the mixed search results for a keyword. newInstance packs the keyword,
 * trigger page, entrance and a JSON result string into the arguments. onActivityCreated copies
 * these into the provider and pushes the parsed hits to the module as the first page.
 * showSearchResult later appends further pages. Both lateinit fields are filled by
 * initArchBinding, which must run before either method is called.
 */
package com.cyvetec.librarysearch.result.mixed

import android.os.Bundle
import com.cyvetec.library.base.utils.GsonUtil
import com.cyvetec.library.businessbase.mvp.BaseMvpFragment
import com.cyvetec.library.businessbase.mvp.BasePresent
import com.cyvetec.library.search.R
import com.cyvetec.librarysearch.model.SearchResultComicResponse

class SearchResultMixedFragment : BaseMvpFragment<BasePresent>() {
    companion object {
        fun newInstance(searchKeyword: String, data: String?, entrance: Int, triggerPage: String): SearchResultMixedFragment {
            val fragment = SearchResultMixedFragment()
            val args = Bundle()
            args.putInt("entrance", entrance)
            args.putString("searchKeyword", searchKeyword)
            args.putString("triggerPage", triggerPage)
            args.putString("data", data)
            fragment.arguments = args
            return fragment
        }
    }

    lateinit var mSearchResultMixedProvider: SearchResultMixedProvider
    lateinit var mSearchResultMixedController: SearchResultMixedController

    override fun getLayoutId(): Int {
        return R.layout.fragment_search_result_mixed
    }


    fun showSearchResult(tabLis: SearchResultComicResponse) {
        // isLoadMore is true here, so an empty hit list never shows the empty view; this list is
        // added to comics.
        mSearchResultMixedController.searchResultMixedModule.updateResults(true, tabLis.hit)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // A missing argument becomes the text "null" here, because toString is called on a
        // nullable String.
        mSearchResultMixedProvider.setKeyword(arguments?.getString("searchKeyword").toString())
        mSearchResultMixedProvider.setTriggerPage(arguments?.getString("triggerPage").toString())
        val result = arguments?.getString("data")
        mSearchResultMixedProvider.setPage(0)
        val response = GsonUtil.fromJson(result, SearchResultComicResponse::class.java)
        // When the response is null, since falls back to 0, and the null hit list makes the module
        // show the empty view.
        mSearchResultMixedProvider.setSince((response?.since ?: 0).toLong())
        mSearchResultMixedController.searchResultMixedModule.updateResults(false, response?.hit)
        super.onActivityCreated(savedInstanceState)
    }

    override fun initArchBinding() {
        super.initArchBinding()
        SearchResultMixedFragment_arch_binding(this)
    }
}
