package com.cyvetec.user.bookshelf.controller

import com.cyvetec.library.arch.base.BaseMainController
import com.cyvetec.user.bookshelf.module.IBookShelfModule

class BookShelfController : BaseMainController<Unit>() {

    /**
     * lateinit: reading this before onInit() binds it throws UninitializedPropertyAccessException.
     */
    lateinit var bookShelfModule: IBookShelfModule

    override fun onInit() {
        super.onInit()
        // Runs after super.onInit(), so the binding sees the base setup.
        BookShelfController_arch_binding(this)
    }
}
