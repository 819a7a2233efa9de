package com.cyvetec.user.bookshelf.controller

import com.cyvetec.library.arch.parase.ReflectRelationHelper
import com.cyvetec.user.bookshelf.module.BookShelfModule

internal class BookShelfController_arch_binding(bookshelfcontroller: BookShelfController) {
    init {
        // The !! throws if no unit is resolved for this controller.
        val _arch_core_unit = ReflectRelationHelper.a(bookshelfcontroller)!!
        BookShelfModule().also { _arch_core_module ->
            bookshelfcontroller.bookShelfModule = _arch_core_module
            _arch_core_module.setController(bookshelfcontroller)
            _arch_core_module.setArchData(_arch_core_unit.c())
            _arch_core_module.setArchManager(_arch_core_unit.a())
            _arch_core_module.setArchExtra(_arch_core_unit.d())
            // Controller and arch references are set before lifecycle registration and onCreate,
            // so both see a configured module.
            _arch_core_unit.a().registerArchLifeCycle(_arch_core_module)
            _arch_core_module.onCreate()
        }
    }
}
