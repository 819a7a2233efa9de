/*
 * A presenter that runs paged comic searches for the keyword held in the shared provider.
 * loadSearchData skips an empty keyword and shows a loading state only for a first load. It then
 * notifies search listeners and calls the repository. On success it records first-load tracking,
 * advances the page, stores the response's since value as the next searchType and hands the
 * response to the view. On failure it shows an error page whose retry action reloads. All paging
 * state lives in the provider.
 */
package com.cyvetec.librarysearch.result

import android.text.TextUtils
import android.view.View
import com.dordero.asia.fareast.common.ext.isReleaseBuild
import com.dordero.asia.fareast.common.pageswitcher.EnKKLoadingState
import com.cyvetec.library.arch.action.IDataResult
import com.cyvetec.library.arch.base.BaseMvpPresent
import com.cyvetec.library.base.listener.IErrorException
import com.cyvetec.library.base.utils.CollectionUtils
import com.cyvetec.library.businessbase.ui.empty.CommonKKResultConfig
import com.cyvetec.librarysearch.listener.SearchListenerCaller
import com.cyvetec.librarysearch.model.SearchResultComicResponse
import com.cyvetec.librarysearch.track.model.SearchRequestModel

class SearchResultPresent : BaseMvpPresent<SearchResultModule, SearchResultProvider>(),
  ISearchResultPresent {
  lateinit var searchResultRepository: ISearchResultRepository
  lateinit var searchResultHomeView: ISearchResultHomeView
  override fun onViewCreated(view: View) {
    super.onViewCreated(view)
    // A retry passes isLoadMore as true, so no full-page loading state is shown first.
    searchResultHomeView.setRetryAction {
      loadSearchData(true)
    }
  }

  override fun loadSearchData(isLoadMore: Boolean) {
    // With an empty keyword nothing happens: there is no request, no state change and no listener
    // call.
    if (TextUtils.isEmpty(getDataProvider().keyword)) {
      return
    }
    if (!isLoadMore) {
      showLoadingState()
    }
    SearchListenerCaller.notifySearch(getContext(), getDataProvider().keyword)
    // This flag comes from the page number, not from the isLoadMore argument. For example, page 1
    // gives false and page 3 gives true.
    getDataProvider().loadMore = getDataProvider().page > 1
    searchResultRepository.searchComics(getDataProvider().keyword, getDataProvider().searchType,
      getDataProvider().page, object : IDataResult<SearchResultComicResponse> {
        override fun onDataSucceed(response: SearchResultComicResponse) {
          if (!isLoadMore) {
            // Tracking runs only for non-load-more calls. The hit flag is 0 when the response has
            // no hits and 1 otherwise.
            SearchRequestModel(
              getDataProvider().keyword,
              if (CollectionUtils.isEmpty(response.hit)) 0 else 1
            )
              .with(searchResultHomeView)
              .track()
          }
          hideLoadingState()
          // The page advances only on success, so after a failure the next call asks for the same
          // page again.
          getDataProvider().page++
          getDataProvider().searchType = response.since
          searchResultHomeView.showSearchResult(response)
        }

        override fun onDataFailed(errorException: IErrorException) {
          showErrorPage()
        }
      })
  }

  private fun hideLoadingState() {
    getPageStateSwitcher()?.showSuccessState(false)
  }

  private fun showLoadingState() {
    // Release builds show EnKKLoadingState, while other builds use the switcher's default loading
    // state.
    if (isReleaseBuild()) {
      getPageStateSwitcher()?.show(EnKKLoadingState::class.java, false, null, null)
    } else {
      getPageStateSwitcher()?.showLoadingState(false)
    }
  }

  private fun showErrorPage() {
    val config = CommonKKResultConfig.getCommonErrorStateConfig {
      if (isReleaseBuild()) {
        getPageStateSwitcher()?.show(EnKKLoadingState::class.java, false, null, null)
      } else {
        getPageStateSwitcher()?.showLoadingState(false)
      }
      loadSearchData()
    }
    // When getPageStateSwitcher returns null, no error state is shown and the retry action is
    // never offered.
    getPageStateSwitcher()?.showCommonEmptyState(false, config)
  }

  override fun onInit() {
    super.onInit()
    SearchResultPresent_arch_binding(this)
  }
}
