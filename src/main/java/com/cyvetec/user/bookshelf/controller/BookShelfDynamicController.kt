package com.cyvetec.user.bookshelf.controller

import com.cyvetec.library.arch.base.BaseMainController
import com.cyvetec.user.bookshelf.module.IBookShelfDynamicModule

class BookShelfDynamicController : BaseMainController<Unit>() {

    /**
     * lateinit: reading this before onInit() binds it throws UninitializedPropertyAccessException.
     */
    lateinit var bookShelfDynamicModule: IBookShelfDynamicModule

    override fun onInit() {
        super.onInit()
        // Runs after super.onInit(), so the binding sees the base setup.
        BookShelfDynamicController_arch_binding(this)
    }
}
