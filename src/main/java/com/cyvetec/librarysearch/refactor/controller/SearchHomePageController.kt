package com.cyvetec.librarysearch.refactor.controller

import com.cyvetec.library.arch.base.BaseMainController
import com.cyvetec.librarysearch.refactor.module.SearchHomePageModule

class SearchHomePageController : BaseMainController<Unit>() {

    lateinit var module: SearchHomePageModule

    override fun onInit() {
        super.onInit()
        // Must run after super.onInit(). The binding assigns module, and reading it before then
        // throws.
        SearchHomePageController_arch_binding(this)
    }

}
