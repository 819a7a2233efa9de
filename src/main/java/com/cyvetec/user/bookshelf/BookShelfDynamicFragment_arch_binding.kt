/*
 * Wires a BookShelfDynamicFragment to a new controller and a new provider, all in the constructor.
 * It binds the fragment's event processor, then creates the controller, binds it and assigns it to
 * the fragment. Next it creates the provider with the same event processor, binds it as the data
 * provider, sets the fragment as its view, registers it for lifecycle callbacks and assigns it
 * too.
 */
package com.cyvetec.user.bookshelf

import com.cyvetec.library.arch.parase.ReflectRelationHelper
import com.cyvetec.user.bookshelf.controller.BookShelfDynamicController
import com.cyvetec.user.bookshelf.provider.BookShelfDynamicProvider

class BookShelfDynamicFragment_arch_binding(bookshelfdynamicfragment: BookShelfDynamicFragment) {
    init {
        var relation = ReflectRelationHelper
        relation.bindEventProcessor(bookshelfdynamicfragment, bookshelfdynamicfragment.getEventProcessor())
        val controller = BookShelfDynamicController()
        relation.bindController(bookshelfdynamicfragment, controller)
        bookshelfdynamicfragment.bookShelfDynamicController = controller
        relation = ReflectRelationHelper
        relation.bindEventProcessor(bookshelfdynamicfragment, bookshelfdynamicfragment.getEventProcessor())
        val provider = BookShelfDynamicProvider()
        provider.setEventProcessor(bookshelfdynamicfragment.getEventProcessor())
        relation.bindDataProvider(bookshelfdynamicfragment, provider)
        provider.setArchView(bookshelfdynamicfragment)
        bookshelfdynamicfragment.registerArchLifeCycle(provider)
        bookshelfdynamicfragment.bookShelfDynamicProvider = provider
        // Both objects are bound and assigned before either one's onInit runs. The provider is
        // initialised first, then the controller.
        provider.onInit()
        controller.onInit()
    }

}
