package com.cyvetec.librarysearch.result.mixed

import com.cyvetec.library.arch.parase.ReflectRelationHelper

/**
 * This class used to do binding.
 */
class SearchResultMixedController_arch_binding(searchresultmixedcontroller: SearchResultMixedController) {
    init {
        // Throws if no data item is found for this controller.
        val item = ReflectRelationHelper.getDataItem(searchresultmixedcontroller)!!

        val searchResultMixedModule = SearchResultMixedModule()
        searchresultmixedcontroller.searchResultMixedModule = searchResultMixedModule
        searchResultMixedModule.setController(searchresultmixedcontroller)
        searchResultMixedModule.setDataProvider(item.getDataProvider())
        searchResultMixedModule.setArchView(item.getArchView())
        searchResultMixedModule.setEventProcessor(item.getEventProcessor())
        item.getArchView().registerArchLifeCycle(searchResultMixedModule)
        // onInit runs last, after controller, data provider, view and event processor are set and the
        // lifecycle is registered.
        searchResultMixedModule.onInit()
    }
}
