package com.cyvetec.user.bookshelf.present

import com.cyvetec.library.arch.parase.ReflectRelationHelper
import com.cyvetec.user.bookshelf.BookShelfView
import com.cyvetec.user.bookshelf.module.BookShelfModule

class BookShelfPresent_arch_binding(bookshelfpresent: BookShelfPresent) {
    init {
        // Throws NullPointerException if no data item exists for the module's relation key. The
        // view is assigned before its onInit runs.
        val model = ReflectRelationHelper.findDataItem((bookshelfpresent.getModule() as BookShelfModule).getRelationKey())!!
        val bookshelfview = BookShelfView()
        bookshelfpresent.bookShelfView = bookshelfview
        bookshelfview.setRecyclerView(model.getLifecycleOwner())
        bookshelfview.setFilterBox(model.getFilterBox())
        bookshelfview.setTopView(model.getTopView())
        model.getLifecycleOwner().registerArchLifeCycle(bookshelfview)
        bookshelfview.setMvpPresent(bookshelfpresent)
        bookshelfview.onInit()
    }
}
