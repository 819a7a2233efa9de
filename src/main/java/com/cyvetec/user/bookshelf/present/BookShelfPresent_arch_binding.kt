package com.cyvetec.user.bookshelf.present

import com.cyvetec.library.arch.parase.ReflectRelationHelper
import com.cyvetec.user.bookshelf.BookShelfView
import com.cyvetec.user.bookshelf.module.BookShelfModule

class BookShelfPresent_arch_binding(bookshelfpresent: BookShelfPresent) {
    init {
        // Throws NullPointerException if no data item exists for the module's data provider. The
        // view is assigned before its onInit runs.
        val model = ReflectRelationHelper.getDataItem((bookshelfpresent.getModule() as BookShelfModule).getDataProvider())!!
        val bookshelfview = BookShelfView()
        bookshelfpresent.bookShelfView = bookshelfview
        bookshelfview.setArchView(model.getArchView())
        bookshelfview.setDataProvider(model.getDataProvider())
        bookshelfview.setEventProcessor(model.getEventProcessor())
        model.getArchView().registerArchLifeCycle(bookshelfview)
        bookshelfview.setPresent(bookshelfpresent)
        bookshelfview.onInit()
    }
}
