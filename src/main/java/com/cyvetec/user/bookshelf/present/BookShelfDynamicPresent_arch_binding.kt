/*
 * Creates the followed-topics view, stores it on the present, and wires it with the arch view,
 * provider and event processor of the relation item found through the present's module.
 */
package com.cyvetec.user.bookshelf.present

import com.cyvetec.library.arch.parase.ReflectRelationHelper
import com.cyvetec.user.bookshelf.BookShelfDynamicView

class BookShelfDynamicPresent_arch_binding(bookshelfdynamicpresent: BookShelfDynamicPresent) {

    init {
		// The provider comes from the module, so setModule must already have run. A missing item throws
		// NullPointerException.
		val relationDataItem = ReflectRelationHelper.getDataItem(bookshelfdynamicpresent.getModule().getDataProvider())!!
		
		val bookShelfDynamicView = BookShelfDynamicView()
		bookshelfdynamicpresent.bookShelfDynamicView = bookShelfDynamicView
		
		bookShelfDynamicView.setArchView(relationDataItem.getArchView())
		bookShelfDynamicView.setDataProvider(relationDataItem.getDataProvider())
		bookShelfDynamicView.setEventProcessor(relationDataItem.getEventProcessor())
		relationDataItem.getArchView().registerArchLifeCycle(bookShelfDynamicView)
		// The view gets its present after the lifecycle registration, and onInit is called last.
		bookShelfDynamicView.setPresent(bookshelfdynamicpresent)
		bookShelfDynamicView.onInit()
		
	}
}
