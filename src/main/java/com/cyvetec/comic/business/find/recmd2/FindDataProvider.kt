/*
 * Supplies the tab id for the find page of the given type and forwards clicks to the shared
 * FindTabManager.
 */
package com.cyvetec.comic.business.find.recmd2

import com.cyvetec.comic.business.find.ClickInfo
import com.cyvetec.comic.business.find.FindTabManager
import com.cyvetec.comic.business.find.IFindDataProvider

class FindDataProvider(val type: Int) : IFindDataProvider {


    private var tabId: Int? = null
    private var tabName: String? = null

    /**
     * Resolved once, on the first getTabId call. Later changes in FindTabManager are not seen.
     */
    private val tabIdLazy = lazy { FindTabManager.getInstance().getTabIdById(type) }

    fun setTabId(tabId: Int?) {
        this.tabId = tabId
    }

    fun setTabName(tabName: String) {
        this.tabName = tabName
    }

    private fun loadTabId(): Long {
        return tabIdLazy.value
    }

    override fun getTabId(): Long? = loadTabId()

    override fun recordClick(clickInfo: ClickInfo) {
        FindTabManager.getInstance().setClickInfo(clickInfo)
    }
}
