package com.cyvetec.librarysearch.result.mixed

import com.cyvetec.library.arch.parase.ReflectRelationHelper

/**
 * This class used to do binding.
 */
class SearchResultMixedFragment_arch_binding(searchresultmixedfragment: SearchResultMixedFragment) {
    init {
        ReflectRelationHelper.bindEventProcessor(searchresultmixedfragment, searchresultmixedfragment.getEventProcessor())

        val searchResultMixedController = SearchResultMixedController()
        ReflectRelationHelper.bindController(searchresultmixedfragment, searchResultMixedController)
        searchresultmixedfragment.mSearchResultMixedController = searchResultMixedController

        ReflectRelationHelper.bindEventProcessor(searchresultmixedfragment, searchresultmixedfragment.getEventProcessor())
        val searchResultMixedProvider = SearchResultMixedProvider()
        searchResultMixedProvider.setEventProcessor(searchresultmixedfragment.getEventProcessor())
        ReflectRelationHelper.bindDataProvider(searchresultmixedfragment, searchResultMixedProvider)
        searchResultMixedProvider.setArchView(searchresultmixedfragment)
        searchresultmixedfragment.registerArchLifeCycle(searchResultMixedProvider)

        // Set before onInit, so onActivityCreated can read both fields.
        searchresultmixedfragment.mSearchResultMixedProvider = searchResultMixedProvider

        // The provider is set up and initialised before the controller's onInit creates the module.
        searchResultMixedProvider.onInit()
        searchResultMixedController.onInit()
    }
}
