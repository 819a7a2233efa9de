/*
 * Module layer for the followed-topics shelf: onInit runs the binding that creates and wires its
 * present, and loadData forwards to that present's refresh.
 */
package com.cyvetec.user.bookshelf.module

import com.cyvetec.library.arch.base.BaseModule
import com.cyvetec.user.bookshelf.controller.BookShelfDynamicController
import com.cyvetec.user.bookshelf.present.IBookShelfDynamicPresent
import com.cyvetec.user.bookshelf.provider.BookShelfDynamicProvider

/**
 * 关注Module层
 */
class BookShelfDynamicModule: BaseModule<BookShelfDynamicController, BookShelfDynamicProvider>(), IBookShelfDynamicModule {

    /**
     * Set only by the binding in onInit, so calling loadData before onInit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bookShelfDynamicPresent: IBookShelfDynamicPresent

    override fun loadData() {
        bookShelfDynamicPresent.refresh()
    }

    override fun onInit() {
        super.onInit()
        // 绑定Present层
        BookShelfDynamicModule_arch_binding(this)
    }
}
