/*
 * Holds one shared network client, built with a 15000 ms connect timeout, a 20000 ms read timeout
 * and the default config. It turns API interface classes into working implementations bound to the
 * server base URL of the current environment.
 */
package com.cyvetec.library.libabroadcomponentaccount.libapi.net

import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.library.common.netenvironment.INetEnvironmentService
import com.cyvetec.library.net.client.INetWorkClient
import com.cyvetec.library.net.client.NetWorkClientBuilder
import com.cyvetec.library.net.client.retrofit.InterfaceBuilder
import com.cyvetec.library.net.model.ParseType

import java.util.concurrent.TimeUnit

object RestClient {

    private var netWorkClient: INetWorkClient =
        NetWorkClientBuilder().connectTimeout(15000L, TimeUnit.MILLISECONDS)
            .readTimeout(20000L, TimeUnit.MILLISECONDS).applyDefaultConfig().build()

    /**
     * The base URL is looked up through ARouter on every call. If no INetEnvironmentService is
     * found, an empty base URL is passed. Responses are parsed with the common Gson parse type.
     */
    fun <T> create(clazz: Class<T>): T {
        return netWorkClient.createInterface(InterfaceBuilder().baseUrl(
            ARouter.getInstance().navigation(INetEnvironmentService::class.java)?.getServerApiBaseUrl() ?: "").parseType(ParseType.TYPE_COMMON_GSON), clazz)
    }

}
