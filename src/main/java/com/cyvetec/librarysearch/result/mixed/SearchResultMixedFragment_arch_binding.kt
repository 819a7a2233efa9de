package com.cyvetec.librarysearch.result.mixed

import com.cyvetec.library.arch.parase.ReflectRelationHelper

/**
 * This class used to do binding.
 */
class SearchResultMixedFragment_arch_binding(searchresultmixedfragment: SearchResultMixedFragment) {
    init {
        ReflectRelationHelper.addRelation(searchresultmixedfragment, searchresultmixedfragment.getArchContext())

        val searchResultMixedController = SearchResultMixedController()
        ReflectRelationHelper.addRelation(searchresultmixedfragment, searchResultMixedController)
        searchresultmixedfragment.mSearchResultMixedController = searchResultMixedController

        ReflectRelationHelper.addRelation(searchresultmixedfragment, searchresultmixedfragment.getArchContext())
        val searchResultMixedProvider = SearchResultMixedProvider()
        searchResultMixedProvider.setArchContext(searchresultmixedfragment.getArchContext())
        ReflectRelationHelper.addRelation(searchresultmixedfragment, searchResultMixedProvider)
        searchResultMixedProvider.setArchView(searchresultmixedfragment)
        searchresultmixedfragment.registerArchLifeCycle(searchResultMixedProvider)

        // Set before parse, so onActivityCreated can read both fields.
        searchresultmixedfragment.mSearchResultMixedProvider = searchResultMixedProvider

        // The provider is set up and parsed before the controller's parse creates the module.
        searchResultMixedProvider.parse()
        searchResultMixedController.parse()
    }
}
