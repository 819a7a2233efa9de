package com.cyvetec.librarysearch.refactor.controller

import com.cyvetec.library.arch.action.IArchLifecycle
import com.cyvetec.library.arch.parase.ReflectRelationHelper
import com.cyvetec.librarysearch.refactor.module.SearchHomePageModule

class SearchHomePageController_arch_binding(searchhomepagecontroller: SearchHomePageController) {

    init {
        // Throws NullPointerException if no relation data is registered for this controller.
        val bridge = ReflectRelationHelper.getReflectDataItem(searchhomepagecontroller)!!
        val module0: SearchHomePageModule
        module0 = SearchHomePageModule()
        searchhomepagecontroller.module = module0
        module0.setController(searchhomepagecontroller)
        module0.setPresenter(bridge.presenter)
        module0.setArchContext(bridge.archContext)
        module0.setDataBinder(bridge.dataBinder)
        // Controller, presenter, context and data binder are all set before the module is
        // registered and initialize() runs.
        bridge.archContext.registerArchLifeCycle(module0 as IArchLifecycle)
        module0.initialize()
    }
}
