package com.cyvetec.librarysearch.result

import com.cyvetec.library.arch.base.BaseMainController

class SearchResultController : BaseMainController<Unit>() {
    /**
     * Set by the generated binding in onInit; reading it earlier throws.
     */
    lateinit var searchResultModule: ISearchResultModule

    override fun onInit() {
        super.onInit()
        SearchResultController_arch_binding(this)
    }
}
