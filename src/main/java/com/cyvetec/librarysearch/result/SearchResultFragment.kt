/*
 * Hosts the search results page. newInstance packs the keyword, community flag and trigger page
 * into arguments, and initArchBinding attaches a controller and a SearchResultProvider. On view
 * creation and on each later search call, the provider gets the keyword and source before the
 * controller's module loads data, so loadData reads current values. getContentFragment returns
 * whatever content fragment the provider holds.
 */
package com.cyvetec.librarysearch.result

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.cyvetec.comic.ui.fragment.LifeCycleFragment
import com.cyvetec.library.businessbase.mvp.BasePresent
import com.cyvetec.library.search.R
import com.cyvetec.library.tracker.annotation.KKTrackPage

@KKTrackPage(page = "SearchResultsPage", note = "搜索结果页")
class SearchResultFragment : LifeCycleFragment<BasePresent>() {

    companion object {

        /**
         * These argument keys must match the ones read back in onViewCreated; isFromCommunity is
         * stored but not read in this class.
         */
        fun newInstance(searchKeyword: String, isFromCommunity: Boolean, triggerPage: String): SearchResultFragment{
            val searchResultFragment = SearchResultFragment()
            val bundle = Bundle()
            bundle.putString("searchKeyword", searchKeyword)
            bundle.putBoolean("isFromCommunity", isFromCommunity)
            bundle.putString("triggerPage", triggerPage)
            searchResultFragment.arguments = bundle
            return searchResultFragment
        }
    }


    /**
     * Both are assigned by SearchResultFragment_arch_binding during initArchBinding; reading them
     * before that throws.
     */
    lateinit var mSearchResultController: SearchResultController
    lateinit var mSearchResultProvider: SearchResultProvider


    override fun getLayoutId(): Int {
        return R.layout.fragment_search_result
    }

    fun search(searchKeyword: String, triggerPage: String){
        mSearchResultProvider.keyword = searchKeyword
        mSearchResultProvider.source = triggerPage
        // Resets paging to page 1 so a new keyword starts from the first page.
        mSearchResultProvider.page = 1
        mSearchResultController.searchResultModule.loadData()
    }

    override fun onSaveInstanceState(outState: Bundle) {}


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mSearchResultProvider.keyword = arguments?.getString("searchKeyword").toString()
        mSearchResultProvider.source = arguments?.getString("triggerPage").toString()
        mSearchResultController.searchResultModule.loadData()
    }

    override fun getContentFragment(): Fragment? {
        return mSearchResultProvider.contentFragment
    }

    override fun initArchBinding() {
        super.initArchBinding()
        SearchResultFragment_arch_binding(this)
    }

    override fun shouldShowTitleBar(): Boolean {
        return true
    }


}
