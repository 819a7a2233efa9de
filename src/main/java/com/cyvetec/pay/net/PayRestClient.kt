/*
 * Builds implementations of a service interface on one network client per PayRestClient, with a 15
 * s connect timeout, a 20 s read timeout and TYPE_COMMON_GSON parsing. The client is made when the
 * object is constructed.
 */
package com.cyvetec.pay.net

import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.library.common.netenvironment.INetEnvironmentService
import com.cyvetec.library.net.client.NetWorkClientBuilder
import com.cyvetec.library.net.client.retrofit.InterfaceBuilder
import com.cyvetec.library.net.model.ParseType
import java.util.concurrent.TimeUnit

class PayRestClient {
    /**
     * Resolved through ARouter's INetEnvironmentService on first read, so constructing the client
     * does no lookup; create binds this URL, createServerService binds serverUrl.
     */
    private val payUrl: String by lazy {
        ARouter.getInstance().navigation(INetEnvironmentService::class.java).getPayApiBaseUrl()
    }
    private val serverUrl: String by lazy {
        ARouter.getInstance().navigation(INetEnvironmentService::class.java).getServerApiBaseUrl()
    }

    companion object

    private var client = NetWorkClientBuilder()
            .applyDefaultConfig()
            .connectTimeout(15000, TimeUnit.MILLISECONDS)
            .readTimeout(20000, TimeUnit.MILLISECONDS)
            .build()

    fun <T> create(clazz: Class<T>): T {
        return client.createInterface(InterfaceBuilder().baseUrl(payUrl).parseType(ParseType.TYPE_COMMON_GSON), clazz)
    }

    fun <T> createServerService(clazz: Class<T>): T {
        return client.createInterface(InterfaceBuilder().baseUrl(serverUrl).parseType(ParseType.TYPE_COMMON_GSON), clazz)

    }

}
