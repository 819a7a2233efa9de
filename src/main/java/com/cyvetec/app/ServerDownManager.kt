package com.cyvetec.app

import com.cyvetec.library.base.Global

/**
 * 停服处理的入口。停服由网络库在请求失败时交给各请求自己的 EmergencyHandler（见 Client 的
 * EmergencyMgr），这里只在启动时确认应用已就绪；首份代码中没有其它调用方。
 */
object ServerDownManager {

    @Volatile
    var isInitialized = false
        private set

    @JvmStatic
    fun init() {
        isInitialized = Global.getContext() != null
    }
}
