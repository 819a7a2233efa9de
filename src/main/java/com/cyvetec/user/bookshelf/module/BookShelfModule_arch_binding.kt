/*
 * Does the same wiring for the main shelf: the relation item is found from the module's data
 * provider, and a missing item throws NullPointerException at the !! before any present exists.
 */
package com.cyvetec.user.bookshelf.module

import com.cyvetec.library.arch.parase.ReflectRelationHelper
import com.cyvetec.user.bookshelf.present.BookShelfPresent

class BookShelfModule_arch_binding(bookshelfmodule: BookShelfModule) {

    init {
		val relationDataItem = ReflectRelationHelper.getDataItem(bookshelfmodule.getDataProvider())!!
		
		val bookShelfPresent = BookShelfPresent()
		bookshelfmodule.bookShelfPresent = bookShelfPresent
		
		bookShelfPresent.setArchView(relationDataItem.getArchView())
		bookShelfPresent.setDataProvider(relationDataItem.getDataProvider())
		bookShelfPresent.setModule(bookshelfmodule)
		bookShelfPresent.setEventProcessor(relationDataItem.getEventProcessor())
		relationDataItem.getArchView().registerArchLifeCycle(bookShelfPresent)
		// All setters and the lifecycle registration run before this call.
		bookShelfPresent.onInit()
		
	}
}
