/*
 * Wires the fragment's arch parts: it creates the controller and the provider, binds each to the
 * fragment through ReflectRelationHelper, fills the fragment's lateinit fields and finally calls
 * onInit on both.
 */
package com.cyvetec.user.bookshelf

class BookShelfFragment_arch_binding constructor(bookshelffragment: BookShelfFragment) {
    init {

        com.cyvetec.library.arch.parase.ReflectRelationHelper.bindEventProcessor(bookshelffragment, bookshelffragment.getEventProcessor())
        val bookShelfController = com.cyvetec.user.bookshelf.controller.BookShelfController()

        // The controller is bound before the provider exists.
        com.cyvetec.library.arch.parase.ReflectRelationHelper.bindController(bookshelffragment, bookShelfController as com.cyvetec.library.arch.base.BaseMainController<*>)
        // The fragment's onResume relies on this assignment through bookShelfController.
        bookshelffragment.bookShelfController = bookShelfController
        com.cyvetec.library.arch.parase.ReflectRelationHelper.bindEventProcessor(bookshelffragment, bookshelffragment.getEventProcessor())

        // The provider gets the event processor before it is bound and attached. Its
        // onInit runs before the controller's, after the fragment field is set.
        val bookShelfProvider = com.cyvetec.user.bookshelf.provider.BookShelfProvider()
        (bookShelfProvider as com.cyvetec.library.arch.base.BaseDataProvider).setEventProcessor(bookshelffragment.getEventProcessor())
        com.cyvetec.library.arch.parase.ReflectRelationHelper.bindDataProvider(bookshelffragment, bookShelfProvider as com.cyvetec.library.arch.base.BaseDataProvider)
        bookShelfProvider.setArchView(bookshelffragment as com.cyvetec.library.arch.action.BaseArchView)
        // Registering the provider as an arch lifecycle observer lets it receive the fragment's
        // lifecycle calls beyond onInit.
        bookshelffragment.registerArchLifeCycle(bookShelfProvider as com.cyvetec.library.arch.action.IArchLifecycle)
        bookshelffragment.bookShelfProvider = bookShelfProvider
        bookShelfProvider.onInit()
        bookShelfController.onInit()
    }
}
