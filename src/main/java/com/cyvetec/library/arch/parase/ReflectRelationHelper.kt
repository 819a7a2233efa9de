package com.cyvetec.library.arch.parase

import com.cyvetec.library.arch.action.BaseArchView
import com.cyvetec.library.arch.base.BaseDataProvider
import com.cyvetec.library.arch.base.BaseMainController
import com.cyvetec.library.arch.event.BaseEventProcessor

/**
 * Keeps, per page, what the page's binding bound (event processor, controller, data provider), so
 * the bindings of the parts created later find them from any one of them. A page's entry goes
 * when the page is destroyed (unbind).
 */
object ReflectRelationHelper {

    private val items = mutableListOf<ArchReflectDataItem>()

    @JvmStatic
    fun bindEventProcessor(archView: BaseArchView, eventProcessor: BaseEventProcessor) {
        itemOf(archView).setEventProcessor(eventProcessor)
    }

    @JvmStatic
    fun bindController(archView: BaseArchView, controller: BaseMainController<*>) {
        itemOf(archView).setController(controller)
    }

    @JvmStatic
    fun bindDataProvider(archView: BaseArchView, dataProvider: BaseDataProvider) {
        itemOf(archView).setDataProvider(dataProvider)
    }

    /**
     * The entry holding the given page, event processor, controller or data provider; null when
     * none does.
     */
    @JvmStatic
    fun getDataItem(member: Any?): ArchReflectDataItem? {
        if (member == null) {
            return null
        }
        synchronized(items) {
            return items.firstOrNull { it.holds(member) }
        }
    }

    @JvmStatic
    fun unbind(archView: BaseArchView) {
        synchronized(items) {
            items.removeAll { it.archView === archView }
        }
    }

    private fun itemOf(archView: BaseArchView): ArchReflectDataItem {
        synchronized(items) {
            items.firstOrNull { it.archView === archView }?.let { return it }
            val item = ArchReflectDataItem(archView)
            items.add(item)
            return item
        }
    }
}
