package com.cyvetec.net

import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.library.common.netenvironment.INetEnvironmentService
import com.cyvetec.library.net.client.INetWorkClient
import com.cyvetec.library.net.client.NetWorkClientBuilder
import com.cyvetec.library.net.client.retrofit.InterfaceBuilder
import com.cyvetec.library.net.model.ParseType
import java.util.concurrent.TimeUnit

/**
 * Makes proxies of a business interface, one per gateway, each bound to that gateway's base URL
 * from INetEnvironmentService. They share one client: 15 s connect and 20 s read timeout.
 */
class BizRestClient private constructor() {

    private val client: INetWorkClient = NetWorkClientBuilder()
        .connectTimeout(15000L, TimeUnit.MILLISECONDS)
        .readTimeout(20000L, TimeUnit.MILLISECONDS)
        .applyDefaultConfig()
        .build()

    private val environment: INetEnvironmentService?
        get() = ARouter.getInstance().navigation(INetEnvironmentService::class.java)

    private fun <T> createApi(clazz: Class<T>, baseUrl: String?): T =
        client.createInterface(InterfaceBuilder().baseUrl(baseUrl).parseType(ParseType.TYPE_COMMON_GSON), clazz)

    fun <T> createServerApi(clazz: Class<T>): T = createApi(clazz, environment?.getServerApiBaseUrl())

    fun <T> createSocialApi(clazz: Class<T>): T = createApi(clazz, environment?.getSocialApiBaseUrl())

    fun <T> createGenericApi(clazz: Class<T>): T = createApi(clazz, environment?.getGenericApiBaseUrl())

    fun <T> createPayApi(clazz: Class<T>): T = createApi(clazz, environment?.getPayApiBaseUrl())

    companion object {
        fun create(): BizRestClient = BizRestClient()
    }
}
