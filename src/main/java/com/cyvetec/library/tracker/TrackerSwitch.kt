package com.cyvetec.library.tracker

/**
 * 本地埋点开关，由云配置 trackSwitch 设置：0 关，其余开
 */
object TrackerSwitch {

    @Volatile
    private var state: Int = 2

    fun setState(state: Int) {
        this.state = state
    }

    fun isOpen(): Boolean = state != 0
}
