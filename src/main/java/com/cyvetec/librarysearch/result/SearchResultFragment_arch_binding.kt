/*
 * Wires a SearchResultFragment to a new SearchResultController and SearchResultProvider,
 * registering both with ReflectRelationHelper and the fragment's event processor.
 */
package com.cyvetec.librarysearch.result

import com.cyvetec.library.arch.parase.ReflectRelationHelper

class SearchResultFragment_arch_binding {

    constructor(baseView: SearchResultFragment) {
        ReflectRelationHelper.bindEventProcessor(baseView, baseView.getEventProcessor())

        val searchResultController = SearchResultController()
        // The controller is bound here, before its onInit, because its own binding fetches this
        // data item with a non-null assertion.
        ReflectRelationHelper.bindController(baseView, searchResultController)
        baseView.mSearchResultController = searchResultController

        ReflectRelationHelper.bindEventProcessor(baseView, baseView.getEventProcessor())
        val searchResultProvider = SearchResultProvider()
        searchResultProvider.setEventProcessor(baseView.getEventProcessor())
        ReflectRelationHelper.bindDataProvider(baseView, searchResultProvider)
        searchResultProvider.setArchView(baseView)
        baseView.registerArchLifeCycle(searchResultProvider)
        baseView.mSearchResultProvider = searchResultProvider
        // The provider is initialized first, then the controller, whose module reads the bound
        // data provider.
        searchResultProvider.onInit()
        searchResultController.onInit()
    }

}
