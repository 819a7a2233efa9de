/*
 * Builds the event that changes a home bottom tab. With refresh set, the given title is ignored in
 * favor of the refresh title string, and the refresh drawable is attached. Otherwise the given
 * title goes out with zero for both resource arguments.
 */
package com.cyvetec.modularization.homefind.ext

import com.cyvetec.community.eventbus.ChangeHomeBottomTabIconEvent
import com.cyvetec.library.businessbase.R
import com.cyvetec.library.businessbase.util.UIUtil

object ChangeHomeBottomTabIconUtil {

    fun createTabEvent(refresh: Boolean, tabIndex: Int, tabTitle: String): ChangeHomeBottomTabIconEvent {
        return if (refresh) {
            createRefreshEvent(tabIndex, UIUtil.getString(R.string.tabbar_home_refresh_title))
        } else createPlainEvent(tabIndex, tabTitle)
    }

    private fun createPlainEvent(tabIndex: Int, title: String): ChangeHomeBottomTabIconEvent {
        return ChangeHomeBottomTabIconEvent(tabIndex, title, 0, 0)
    }

    private fun createRefreshEvent(tabIndex: Int, title: String): ChangeHomeBottomTabIconEvent {
        return ChangeHomeBottomTabIconEvent(tabIndex, title, R.drawable.ic_tabbar_world_pressed_refresh, 0)
    }
}
