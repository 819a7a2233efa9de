package com.cyvetec.library.common.netenvironment

import com.cyvetec.android.arouter.facade.template.IProvider

/**
 * 当前网络环境下各业务的接口地址
 */
interface INetEnvironmentService : IProvider {
    fun getServerApiBaseUrl(): String

    fun getSocialApiBaseUrl(): String

    fun getGameCardBaseUrl(): String

    fun getSearchApiBaseUrl(): String

    fun getWebResCacheBaseUrl(): String

    fun getPayApiBaseUrl(): String

    fun getClientH5BaseUrl(): String

    fun getGenericApiBaseUrl(): String

    fun getAllBaseUrls(): List<String>
}
