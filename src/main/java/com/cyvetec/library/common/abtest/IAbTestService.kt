package com.cyvetec.library.common.abtest

import com.cyvetec.android.arouter.facade.template.IProvider

/**
 * A/B测试服务接口
 */
interface IAbTestService : IProvider {
    /**
     * 获取当前实验分组
     */
    fun getExperimentGroup(experimentName: String): String?
    
    /**
     * 判断是否启用某个功能
     */
    fun isFeatureEnabled(featureName: String): Boolean
    
    /**
     * 获取所有实验分组
     */
    fun getAllExperiments(): List<String>
    
    /**
     * 设置调试模式
     */
    fun setDebugEnabled(enabled: Boolean)
}
