package com.cyvetec.librarysearch.refactor.controller

import com.cyvetec.library.arch.base.BaseMainController
import com.cyvetec.librarysearch.refactor.module.SearchHomePageModule

class SearchHomePageController : BaseMainController<Unit>() {

    lateinit var module: SearchHomePageModule

    override fun initArch() {
        super.initArch()
        // Must run after super.initArch(). The binding assigns module, and reading it before then
        // throws.
        SearchHomePageController_arch_binding(this)
    }

}
