package com.cyvetec.library.common.oaid

import com.cyvetec.library.base.proguard.IKeep

/**
 * OAID服务接口
 */
interface IOaid : IKeep {
    /**
     * 初始化OAID
     */
    fun init()
    
    /**
     * 请求OAID
     */
    fun requestOaid(callback: OaidCallback)
    
    /**
     * 获取OAID
     */
    fun getOaid(): String
    
    /**
     * 是否支持OAID
     */
    fun isSupported(): Boolean
}
