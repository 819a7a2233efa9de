/*
 * Controller whose onInit builds and wires the results module, so searchResultMixedModule can be
 * used only after onInit has run.
 */
package com.cyvetec.librarysearch.result.mixed

import com.cyvetec.library.arch.base.BaseMainController

class SearchResultMixedController : BaseMainController<Unit>() {
    lateinit var searchResultMixedModule: ISearchResultMixedModule

    override fun onInit() {
        super.onInit()
        SearchResultMixedController_arch_binding(this)
    }
}
