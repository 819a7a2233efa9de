/*
 * Wires a new SearchHomePageModule to its SearchHomePageController when the binding is
 * constructed. It takes the data provider, page and event processor from the helper's record for
 * that controller and passes them to the module. It then registers the module for the page's
 * lifecycle and initialises it.
 */
package com.cyvetec.librarysearch.refactor.controller

import com.cyvetec.library.arch.action.IArchLifecycle
import com.cyvetec.library.arch.parase.ReflectRelationHelper
import com.cyvetec.librarysearch.refactor.module.SearchHomePageModule

class SearchHomePageController_arch_binding(searchhomepagecontroller: SearchHomePageController) {

    init {
        // The !! throws when the helper holds no record for this controller.
        val bridge = ReflectRelationHelper.getDataItem(searchhomepagecontroller)!!
        val module0: SearchHomePageModule
        module0 = SearchHomePageModule()
        searchhomepagecontroller.module = module0
        module0.setController(searchhomepagecontroller)
        module0.setDataProvider(bridge.dataProvider)
        module0.setArchView(bridge.archView)
        module0.setEventProcessor(bridge.eventProcessor)
        // Controller, data provider, page and event processor are all set before the module is
        // registered and onInit() runs.
        bridge.archView.registerArchLifeCycle(module0 as IArchLifecycle)
        module0.onInit()
    }
}
