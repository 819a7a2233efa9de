/*
 * Marks the find page's current tab as auto-selected and passes its uniqueId to the tab manager's
 * tracking update.
 */
package com.cyvetec.comic.business.home.homefind

import com.cyvetec.comic.business.find.FindTabManager

/**
 * Tab首页（发现页卡片）
 */
class TabHomeFindController {

    var autoSelected = false //自动选中tab
        private set

    /**
     * 自动选中当前tab
     */
    fun selectCurrentTab() {
        // Nothing changes when there is no current tab.
        FindTabManager.getInstance().getCurrentTab()?.run {
            autoSelected = true
            FindTabManager.getInstance().updateCurrentTabTrack(uniqueId)
        }
    }
}
