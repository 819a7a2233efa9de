/*
 * Wires a presenter to a new SearchResultHomeView and a new SearchResultRepository. The data item
 * is found through the presenter's module, so the module must already be set. Each helper receives
 * the shared arch view and data provider, is registered with the view's lifecycle and then has its
 * onInit called.
 */
package com.cyvetec.librarysearch.result

import com.cyvetec.library.arch.parase.ArchReflectDataItem
import com.cyvetec.library.arch.parase.ReflectRelationHelper

internal class SearchResultPresent_arch_binding {

    constructor(present_arch: SearchResultPresent) {
        // The cast throws if getModule returns anything other than a SearchResultModule. The !!
        // below throws if no data item is registered for that provider.
        val present_binding: ArchReflectDataItem? = ReflectRelationHelper.getDataItem((present_arch.getModule() as SearchResultModule).getDataProvider())
        present_binding!!
        val target_searchResultHomeView = SearchResultHomeView()
        present_arch.searchResultHomeView = target_searchResultHomeView
        target_searchResultHomeView.setArchView(present_binding.getArchView())
        target_searchResultHomeView.setDataProvider(present_binding.getDataProvider())
        target_searchResultHomeView.setEventProcessor(present_binding.getEventProcessor())
        present_binding.getArchView().registerArchLifeCycle(target_searchResultHomeView)
        // The view gets its presenter before its onInit, so anything onInit does can already reach
        // the presenter.
        target_searchResultHomeView.setPresent(present_arch)
        target_searchResultHomeView.onInit()
        // Unlike the view, the repository is given neither an event processor nor the presenter.
        val target_searchResultRepository = SearchResultRepository()
        present_arch.searchResultRepository = target_searchResultRepository
        target_searchResultRepository.setArchView(present_binding.getArchView())
        target_searchResultRepository.setDataProvider(present_binding.getDataProvider())
        present_binding.getArchView().registerArchLifeCycle(target_searchResultRepository)
        target_searchResultRepository.onInit()
    }
}
