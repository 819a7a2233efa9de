/*
 * Creates the followed-topics present, stores it on the module, and wires it to the relation item
 * found from the module's data provider before calling the present's onInit.
 */
package com.cyvetec.user.bookshelf.module

import com.cyvetec.library.arch.parase.ReflectRelationHelper
import com.cyvetec.user.bookshelf.present.BookShelfDynamicPresent

class BookShelfDynamicModule_arch_binding(bookshelfdynamicmodule: BookShelfDynamicModule) {

    init {
		val relationDataItem = ReflectRelationHelper.getDataItem(bookshelfdynamicmodule.getDataProvider())!!
		
		val bookShelfDynamicPresent = BookShelfDynamicPresent()
		bookshelfdynamicmodule.bookShelfDynamicPresent = bookShelfDynamicPresent
		
		bookShelfDynamicPresent.setArchView(relationDataItem.getArchView())
		bookShelfDynamicPresent.setDataProvider(relationDataItem.getDataProvider())
		// This must come before onInit, because the present's onInit builds its own binding, which
		// reads the provider through getModule().
		bookShelfDynamicPresent.setModule(bookshelfdynamicmodule)
		bookShelfDynamicPresent.setEventProcessor(relationDataItem.getEventProcessor())
		relationDataItem.getArchView().registerArchLifeCycle(bookShelfDynamicPresent)
		bookShelfDynamicPresent.onInit()
		
	}
}
