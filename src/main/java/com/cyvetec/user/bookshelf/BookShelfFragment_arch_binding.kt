package com.cyvetec.user.bookshelf

class BookShelfFragment_arch_binding constructor(bookshelffragment: BookShelfFragment) {
    init {

        // The event processor is bound before and after the controller is bound.
        com.cyvetec.library.arch.parase.ReflectRelationHelper.bind(bookshelffragment, bookshelffragment.eventProcessor())
        val bookShelfController = com.cyvetec.user.bookshelf.controller.BookShelfController()

        com.cyvetec.library.arch.parase.ReflectRelationHelper.bind(bookshelffragment, bookShelfController as com.cyvetec.library.arch.base.BaseMainController)
        bookshelffragment.bookShelfController = bookShelfController
        com.cyvetec.library.arch.parase.ReflectRelationHelper.bind(bookshelffragment, bookshelffragment.eventProcessor())

        // The provider gets the event processor before it is bound and attached. Its
        // onBindComplete runs before the controller's, after the fragment field is set.
        val bookShelfProvider = com.cyvetec.user.bookshelf.provider.BookShelfProvider()
        (bookShelfProvider as com.cyvetec.library.arch.base.BaseDataProvider).setEventProcessor(bookshelffragment.eventProcessor())
        com.cyvetec.library.arch.parase.ReflectRelationHelper.bind(bookshelffragment, bookShelfProvider as com.cyvetec.library.arch.base.BaseDataProvider)
        bookShelfProvider.attachView(bookshelffragment as com.cyvetec.library.arch.action.BaseArchView)
        bookshelffragment.registerArchLifeCycle(bookShelfProvider as com.cyvetec.library.arch.action.IArchLifecycle)
        bookshelffragment.bookShelfProvider = bookShelfProvider
        bookShelfProvider.onBindComplete()
        bookShelfController.onBindComplete()
    }
}
