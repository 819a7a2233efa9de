/*
 * Declares the cloud configuration provider: lookups take a nullable key, and the integer, default
 * and cache getters also take a fallback value. syncConfig reports through
 * CloudConfigSyncCallback, with the second overload waiting delay milliseconds first, and
 * registerChangeListener takes a plain function. The UI sub-interfaces add no members.
 */
package com.cyvetec.library.common.cloudconfig

import com.cyvetec.android.arouter.facade.template.IProvider

/**
 * 云配置服务接口
 */
interface ICloudConfigService : IProvider {
    /**
     * 获取字符串配置
     */
    fun getStringConfig(key: String?): String?
    
    /**
     * 获取整数配置
     */
    fun getIntConfig(key: String?, defaultValue: Int): Int
    
    /**
     * 配置同步回调
     */
    interface CloudConfigSyncCallback {
        /**
         * The flag tells whether the sync succeeded; syncConfig also accepts a null callback.
         */
        fun onSyncFinished(success: Boolean)
    }
    
    /**
     * 同步配置，完成后回调
     */
    fun syncConfig(callback: CloudConfigSyncCallback?)
    
    /**
     * 同步配置，延迟 delay 毫秒后回调同步结果
     */
    fun syncConfig(callback: CloudConfigSyncCallback?, delay: Long)
    
    /**
     * 获取配置，如果不存在则返回默认值
     */
    fun getConfigOrDefault(key: String?, defaultValue: String): String
    
    /**
     * 配置变化时回调 func
     */
    fun registerChangeListener(func: () -> Unit)
    
    /**
     * 从缓存获取配置
     */
    fun getConfigFromCache(key: String?, defaultValue: String?): String?
    
    /**
     * UI 同步回调
     */
    interface CloudConfigSyncUiCallback : CloudConfigSyncCallback
    
    /**
     * 配置变化监听器
     */
    interface CloudConfigChangedListener {
        /**
         * Carries no data, so the new values have to be read again through the getters.
         */
        fun onConfigChanged()
    }
    
    /**
     * UI 配置变化监听器
     */
    interface CloudConfigChangedUiListener : CloudConfigChangedListener
}
