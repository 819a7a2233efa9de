package com.cyvetec.user.bookshelf.module

import com.cyvetec.library.arch.parase.ReflectRelationHelper
import com.cyvetec.user.bookshelf.present.BookShelfPresent

class BookShelfModule_arch_binding(bookshelfmodule: BookShelfModule) {

    init {
		// Throws NullPointerException if no relation item exists for this module's key.
		val relationDataItem = ReflectRelationHelper.getRelationDataItem(bookshelfmodule.getRelationKey())!!
		
		val bookShelfPresent = BookShelfPresent()
		bookshelfmodule.bookShelfPresent = bookShelfPresent
		
		bookShelfPresent.setLifecycleRegistry(relationDataItem.getLifecycleRegistry())
		bookShelfPresent.setDataProvider(relationDataItem.getDataProvider())
		bookShelfPresent.setModule(bookshelfmodule)
		bookShelfPresent.setEventProcessor(relationDataItem.getEventProcessor())
		// Registered only after its dependencies are set, so lifecycle callbacks reach a wired
		// present.
		relationDataItem.getLifecycleRegistry().registerArchLifeCycle(bookShelfPresent)
		bookShelfPresent.onInit()
		
	}
}
