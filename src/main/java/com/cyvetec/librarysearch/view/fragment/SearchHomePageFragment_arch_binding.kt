/*
 * Builds the architecture wiring for a SearchHomePageFragment as soon as it is constructed. It
 * binds the fragment's event processor, then creates, binds and stores a SearchHomePageController.
 * It then creates a SearchDataProvider that shares that event processor, is attached as arch view
 * and lifecycle observer, and is stored in the fragment's lateinit field.
 */
package com.cyvetec.librarysearch.view.fragment

import com.cyvetec.library.arch.parase.ReflectRelationHelper
import com.cyvetec.librarysearch.refactor.controller.SearchHomePageController
import com.cyvetec.librarysearch.refactor.dataprovider.SearchDataProvider

class SearchHomePageFragment_arch_binding(searchhomepagefragment: SearchHomePageFragment) {

    init {
        
        ReflectRelationHelper.bindEventProcessor(searchhomepagefragment, searchhomepagefragment.getEventProcessor())
        
        val controller = SearchHomePageController()
        ReflectRelationHelper.bindController(searchhomepagefragment, controller)
        searchhomepagefragment.controller = controller
                
        ReflectRelationHelper.bindEventProcessor(searchhomepagefragment, searchhomepagefragment.getEventProcessor())
        

        val data = SearchDataProvider()
        // The provider gets the event processor before it is bound or registered for lifecycle.
        data.setEventProcessor(searchhomepagefragment.getEventProcessor())
        ReflectRelationHelper.bindDataProvider(searchhomepagefragment, data)
        data.setArchView(searchhomepagefragment)
        searchhomepagefragment.registerArchLifeCycle(data)
        searchhomepagefragment.dataProvider = data
                // Both onInit calls come last, provider before controller, so the fragment's
                // fields are already assigned when they run.
                data.onInit()
                controller.onInit()
    }
}
