package com.cyvetec.user.bookshelf.kv

import com.cyvetec.library.keyValueStorage.sp.KvManager
import com.cyvetec.library.kv.api.IKvOperation

/**
 * What the bookshelf keeps on the device: when the shelf was last loaded, and whether the filter
 * guide was shown.
 */
object BookShelfSPUtil {

    private const val PREF_NAME = "pref_name_bookshelf"
    private const val KEY_LAST_REFRESH_TIME = "key_last_refresh_time"
    private const val KEY_SHELF_FILTER_SHOWED = "key_shelf_filter_showed"
    private const val KEY_DEFAULT_TAB = "key_default_tab"

    private fun store(): IKvOperation = KvManager.getKvOperation(PREF_NAME)

    /** Time of the last successful shelf load in ms; 0 before the first. */
    fun getLastRefreshTime(): Long {
        return store().getLong(KEY_LAST_REFRESH_TIME, 0L)
    }

    fun setLastRefreshTime(time: Long) {
        store().putLong(KEY_LAST_REFRESH_TIME, time).apply()
    }

    fun isShelfFilterShowed(): Boolean {
        return store().getBoolean(KEY_SHELF_FILTER_SHOWED, false)
    }

    fun setShelfFilterShowed() {
        store().putBoolean(KEY_SHELF_FILTER_SHOWED, true).apply()
    }

    /** The bookshelf screen's tab last left open; -1 when none is stored. */
    fun getDefaultTab(): Int {
        return store().getInt(KEY_DEFAULT_TAB, -1)
    }

    fun setDefaultTab(tab: Int) {
        store().putInt(KEY_DEFAULT_TAB, tab).apply()
    }
}
