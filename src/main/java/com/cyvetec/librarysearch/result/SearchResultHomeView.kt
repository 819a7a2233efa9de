/*
 * Shows search results in a view pager that cannot be swiped, inside a pull-to-load layout.
 * showSearchResult stops the refresh and load indicators and sets the no-more-data state.
 * Depending on the provider's loadMore flag, it then either rebuilds the single mixed-results page
 * or passes the response to the existing page. The first page becomes the provider's
 * contentFragment. Pulling up to load more runs the action given through setRetryAction.
 */
package com.cyvetec.librarysearch.result

import android.view.View
import androidx.fragment.app.Fragment
import com.dordero.asia.fareast.common.pulltolayout.enablePullRefresh
import com.cyvetec.comic.business.find.recmd2.view.ViewPagerNoHScroll
import com.cyvetec.library.arch.base.BaseMvpView
import com.cyvetec.library.base.utils.GsonUtil
import com.cyvetec.library.search.R
import com.cyvetec.library.ui.view.KKPullToLoadLayout
import com.cyvetec.librarysearch.model.SearchResultComicResponse
import com.cyvetec.librarysearch.result.mixed.SearchResultMixedFragment
import com.cyvetec.librarysearch.view.adapter.SearchFragmentAdapter

class SearchResultHomeView : BaseMvpView<SearchResultProvider>(), ISearchResultHomeView {


    /**
     * Set by setRetryAction; a pull to load more before that throws because the lateinit is still
     * uninitialized.
     */
    private lateinit var onReleaseToLoadMore: () -> Unit
    private var viewPager: ViewPagerNoHScroll? = null
    private var pullToLoadLayout: KKPullToLoadLayout? = null
    private var fragmentAdapter: SearchFragmentAdapter? = null
    private val fragments = mutableListOf<Fragment>()
    private var mixedFragment: SearchResultMixedFragment? = null


    override fun onViewCreated(rootView: View) {
        super.onViewCreated(rootView)
        viewPager = rootView.findViewById(R.id.mSearchViewpager)
        viewPager?.setCanScrollHorizontal(false)
        viewPager?.setOffscreenPageLimit(2)
        //宿主Fragment可能为空，此时不创建Adapter
        if ((getFragment() as? SearchResultFragment)?.childFragmentManager != null){
            fragmentAdapter = SearchFragmentAdapter((getFragment() as? SearchResultFragment)?.childFragmentManager!!, fragments)
        }
        viewPager?.setAdapter(fragmentAdapter)
        pullToLoadLayout = rootView.findViewById(R.id.mKKPullToLoadLayout)
        pullToLoadLayout.let {
            it?.enablePullRefresh(rootView.context)?.apply {
                this.enablePullLoadMore(true)
                ?.onReleaseToLoadMore {
                    onReleaseToLoadMore.invoke()
                }
            }
        }
    }

    override fun setRetryAction(retryAction: () -> Unit) {
        onReleaseToLoadMore = retryAction
    }

    override fun showSearchResult(searchResponse: SearchResultComicResponse) {
        pullToLoadLayout?.stopRefreshing()
        pullToLoadLayout?.stopLoading()
        searchResponse?.let {
            // A since of -1 marks the last page and turns further loading off; any other value
            // turns it back on.
            if (searchResponse.since == -1){
                pullToLoadLayout?.setNoMoreData(true)
            }else{
                pullToLoadLayout?.setNoMoreData(false)
            }
        }

        updateFragments(searchResponse)
        dataProvider.contentFragment = fragments[0]
    }

    private fun updateFragments(searchResponse: SearchResultComicResponse?) {

        if (searchResponse == null){
            return
        }

        // A fresh search clears the list and creates a new mixed fragment from the response
        // serialized to JSON. A load-more feeds the existing fragment instead, and only a rebuild
        // notifies the adapter.
        if(!dataProvider.loadMore){
            fragments.clear()
            mixedFragment = SearchResultMixedFragment.newInstance(dataProvider.keyword, GsonUtil.toJson(searchResponse), 0, dataProvider.source)
            fragments.add(mixedFragment!!)
        }else{
           mixedFragment?.showSearchResult(searchResponse)
        }

        if (!dataProvider.loadMore){
            fragmentAdapter?.notifyDataSetChanged()
        }
    }


}
