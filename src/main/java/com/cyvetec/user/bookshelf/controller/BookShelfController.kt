package com.cyvetec.user.bookshelf.controller

import com.cyvetec.library.arch.base.BaseMainController
import com.cyvetec.user.bookshelf.module.IBookShelfModule

class BookShelfController : BaseMainController<Unit>() {

    /**
     * lateinit: reading this before j() binds it throws UninitializedPropertyAccessException.
     */
    lateinit var bookShelfModule: IBookShelfModule

    override fun j() {
        super.j()
        // Runs after super.j(), so the binding sees the base setup.
        BookShelfController_arch_binding(this)
    }
}
