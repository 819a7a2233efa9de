package com.cyvetec.user.bookshelf.module

import com.cyvetec.library.arch.base.BaseModule
import com.cyvetec.user.bookshelf.controller.BookShelfController
import com.cyvetec.user.bookshelf.present.IBookShelfPresent
import com.cyvetec.user.bookshelf.provider.BookShelfProvider

class BookShelfModule : BaseModule<BookShelfController, BookShelfProvider>(), IBookShelfModule {

    /**
     * Set by BookShelfModule_arch_binding inside onInit, so loadData before onInit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bookShelfPresent: IBookShelfPresent

    override fun loadData() {
        bookShelfPresent.refresh()
    }

    /**
     * The shelf view refreshes on resume itself (BookShelfView.onResume: the first auto refresh
     * and ACTION_REFRESH_DATA), so the module loads nothing more here.
     */
    override fun onFragmentResume() {
    }

    override fun onInit() {
        super.onInit()
        // 绑定Present层
        BookShelfModule_arch_binding(this)
    }

}
