package com.cyvetec.app.floatwindow

import com.cyvetec.library.keyValueStorage.sp.KvManager

/**
 * 每个优先级的浮层是否允许显示，持久保存，默认允许
 */
class HomeFloatWindowEnableManager private constructor() {

    private val store by lazy { KvManager.getKvOperation(STORE_NAME) }

    fun isEnabled(priority: Int): Boolean = store.getBoolean(key(priority), true)

    fun setEnabled(priority: Int, enabled: Boolean) {
        store.putBoolean(key(priority), enabled).apply()
    }

    private fun key(priority: Int) = "float_window_enabled_$priority"

    companion object {
        private const val STORE_NAME = "home_float_window"
        private val INSTANCE = HomeFloatWindowEnableManager()

        @JvmStatic
        fun getInstance(): HomeFloatWindowEnableManager = INSTANCE
    }
}
