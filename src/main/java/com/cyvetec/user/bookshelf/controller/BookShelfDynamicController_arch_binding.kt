/*
 * Builds a BookShelfDynamicModule for a BookShelfDynamicController in its constructor. It takes
 * the controller's arch unit from ReflectRelationHelper, hands the module to the controller and
 * copies in the unit's data provider, arch view and event processor. Each construction creates a
 * fresh module and overwrites bookShelfDynamicModule.
 */
package com.cyvetec.user.bookshelf.controller

import com.cyvetec.library.arch.parase.ReflectRelationHelper
import com.cyvetec.user.bookshelf.module.BookShelfDynamicModule

internal class BookShelfDynamicController_arch_binding(bookshelfdynamiccontroller: BookShelfDynamicController) {
    init {
        // A missing data item makes the !! throw NullPointerException before any module is built.
        val _arch_core_unit = ReflectRelationHelper.getDataItem(bookshelfdynamiccontroller)!!
        BookShelfDynamicModule().also { _arch_core_module ->
            bookshelfdynamiccontroller.bookShelfDynamicModule = _arch_core_module
            _arch_core_module.setController(bookshelfdynamiccontroller)
            _arch_core_module.setDataProvider(_arch_core_unit.getDataProvider())
            _arch_core_module.setArchView(_arch_core_unit.getArchView())
            _arch_core_module.setEventProcessor(_arch_core_unit.getEventProcessor())
            // Controller and arch references are set before lifecycle registration and onInit,
            // so both see a fully configured module.
            _arch_core_unit.getArchView().registerArchLifeCycle(_arch_core_module)
            _arch_core_module.onInit()
        }
    }
}
