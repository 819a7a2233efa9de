package com.cyvetec.library.common.cloudconfig

import com.cyvetec.android.arouter.facade.template.IProvider

/**
 * 应用状态服务接口
 */
interface IAppStatusService : IProvider {
    /**
     * 获取应用是否在前台
     */
    fun isAppInForeground(): Boolean
    
    /**
     * 获取应用状态
     */
    fun getAppStatus(): String
}
