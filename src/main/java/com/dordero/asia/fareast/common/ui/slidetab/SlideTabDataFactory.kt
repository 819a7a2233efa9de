/*
 * Wraps raw objects into typed list items for the slide tab adapter, through one shared instance.
 */
package com.dordero.asia.fareast.common.ui.slidetab

import com.cyvetec.library.arch.rv.ViewItemData

class SlideTabDataFactory private constructor() {

    companion object {
        @JvmField
        val instance = SlideTabDataFactory()
    }

    fun createItems(type: Int, list: List<Any?>?): List<ViewItemData<Any>> {
        val items = arrayListOf<ViewItemData<Any>>()
        // A null list yields an empty list and null elements are dropped, so [a, null, b] gives
        // two items, both of view type type.
        list?.forEach {
            if (it == null) return@forEach
            items.add(ViewItemData(type, it))
        }
        return items
    }
}
