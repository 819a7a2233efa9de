package com.cyvetec.librarysearch.result

import com.cyvetec.library.arch.parase.ArchReflectDataItem
import com.cyvetec.library.arch.parase.ReflectRelationHelper

class SearchResultController_arch_binding {

    constructor(controller: SearchResultController) {
        // Throws if the controller was not registered with ReflectRelationHelper before
        // onInit ran.
        val relationItem: ArchReflectDataItem = ReflectRelationHelper.getDataItem(controller)!!
        val searchResultModuleTmp = SearchResultModule()
        controller.searchResultModule = searchResultModuleTmp
        searchResultModuleTmp.setController(controller)
        searchResultModuleTmp.setEventProcessor(relationItem.getEventProcessor())
        searchResultModuleTmp.setArchView(relationItem.getArchView())
        searchResultModuleTmp.setDataProvider(relationItem.getDataProvider())
        relationItem.getArchView().registerArchLifeCycle(searchResultModuleTmp)
        // Runs last, so the event processor, view and data provider are all set before onInit.
        searchResultModuleTmp.onInit()
    }

}
