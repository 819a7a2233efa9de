package com.cyvetec.library.tracker.listener

interface AppStateChangeListener {
    /**
     * 应用回到前台；isWarmStart 为 true 表示不是本进程第一次进入前台
     */
    fun onInForeground(isWarmStart: Boolean)

    fun onInBackground()
}
