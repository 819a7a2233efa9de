/*
 * Wires a SearchResultModule to a new SearchResultPresent. The constructor looks up the data item
 * registered for the module's data provider. It hands that item's view, provider and event
 * processor to the presenter, links the presenter back to the module and registers it with the
 * view's lifecycle. It calls the presenter's onInit last, after every setter has run.
 */
package com.cyvetec.librarysearch.result

import com.cyvetec.library.arch.parase.ArchReflectDataItem
import com.cyvetec.library.arch.parase.ReflectRelationHelper

internal class SearchResultModule_arch_binding {

    constructor(module_arch: SearchResultModule) {
        val module_binding: ArchReflectDataItem? = ReflectRelationHelper.getDataItem(module_arch.getDataProvider())
        // The !! throws if no data item is registered for this provider, so the wiring stops
        // before any presenter field is set.
        module_binding!!
        val target_searchResultPresent = SearchResultPresent()
        module_arch.searchResultPresent = target_searchResultPresent
        target_searchResultPresent.setArchView(module_binding.getArchView())
        target_searchResultPresent.setDataProvider(module_binding.getDataProvider())
        // The module must be set before onInit, because the presenter's binding reads the
        // provider through getModule().
        target_searchResultPresent.setModule(module_arch)
        target_searchResultPresent.setEventProcessor(module_binding.getEventProcessor())
        module_binding.getArchView().registerArchLifeCycle(target_searchResultPresent)
        target_searchResultPresent.onInit()
    }
}
