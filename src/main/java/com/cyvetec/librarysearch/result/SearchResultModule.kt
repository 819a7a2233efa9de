/*
 * A module that owns the search presenter and forwards loadData to it. onInit runs the binding
 * that creates and assigns that presenter.
 */
package com.cyvetec.librarysearch.result

import com.cyvetec.library.arch.base.BaseModule

class SearchResultModule : BaseModule<SearchResultController, SearchResultProvider>(),
  ISearchResultModule {

  lateinit var searchResultPresent: ISearchResultPresent

  override fun loadData() {
    searchResultPresent.loadSearchData()
  }

  override fun onInit() {
    super.onInit()
    SearchResultModule_arch_binding(this)
  }
}
