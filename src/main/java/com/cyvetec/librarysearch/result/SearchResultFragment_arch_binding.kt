package com.cyvetec.librarysearch.result

import com.cyvetec.library.arch.parase.ReflectRelationHelper

class SearchResultFragment_arch_binding {

    constructor(baseView: SearchResultFragment) {
        ReflectRelationHelper.registerOwner(baseView, baseView.getArchOwner())

        val searchResultController = SearchResultController()
        ReflectRelationHelper.registerController(baseView, searchResultController)
        baseView.mSearchResultController = searchResultController

        ReflectRelationHelper.registerOwner(baseView, baseView.getArchOwner())
        val searchResultProvider = SearchResultProvider()
        searchResultProvider.setArchOwner(baseView.getArchOwner())
        // The provider must be registered before the controller binding, which fetches it through
        // getDataItem.
        ReflectRelationHelper.registerDataProvider(baseView, searchResultProvider)
        searchResultProvider.bindArchView(baseView)
        baseView.registerArchLifeCycle(searchResultProvider)
        baseView.mSearchResultProvider = searchResultProvider
        searchResultProvider.initData()
        // Binds last so the controller sees the owner, view and initialized provider.
        searchResultController.bindArchitecture()
    }

}
