package com.cyvetec.librarysearch.view.fragment

import com.cyvetec.library.arch.parase.ReflectRelationHelper
import com.cyvetec.librarysearch.refactor.controller.SearchHomePageController
import com.cyvetec.librarysearch.refactor.dataprovider.SearchDataProvider

/**
 * All wiring runs in the constructor: creating an instance sets the fragment's controller and
 * dataProvider.
 */
class SearchHomePageFragment_arch_binding(searchhomepagefragment: SearchHomePageFragment) {

    init {
        
        ReflectRelationHelper.bindArchContext(searchhomepagefragment, searchhomepagefragment.getArchContext())
        
        val controller = SearchHomePageController()
        ReflectRelationHelper.bindController(searchhomepagefragment, controller)
        searchhomepagefragment.controller = controller
                
        ReflectRelationHelper.bindArchContext(searchhomepagefragment, searchhomepagefragment.getArchContext())
        

        val data = SearchDataProvider()
        // The provider gets the arch context before it is bound or registered for lifecycle.
        data.setArchContext(searchhomepagefragment.getArchContext())
        ReflectRelationHelper.bindDataProvider(searchhomepagefragment, data)
        data.setOwnerView(searchhomepagefragment)
        searchhomepagefragment.registerArchLifeCycle(data)
        searchhomepagefragment.dataProvider = data
                // Bound callbacks fire only after both objects are assigned to the fragment,
                // provider before controller.
                data.onProviderBound()
                controller.onControllerBound()
    }
}
