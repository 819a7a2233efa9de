package com.cyvetec.librarysearch.result

import com.cyvetec.library.arch.base.BaseMainController

class SearchResultController : BaseMainController<Unit>() {
    /**
     * Set by the generated binding in bindArchitecture; reading it earlier throws.
     */
    lateinit var searchResultModule: ISearchResultModule

    override fun bindArchitecture() {
        super.bindArchitecture()
        SearchResultController_arch_binding(this)
    }
}
