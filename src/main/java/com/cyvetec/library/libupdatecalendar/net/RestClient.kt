/*
 * Holds one shared network client with a 15-second connect timeout and a 20-second read timeout,
 * and builds typed service interfaces on it. Each createService call resolves the server base URL
 * at that moment and parses responses with Gson.
 */
package com.cyvetec.library.libupdatecalendar.net

import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.library.common.netenvironment.INetEnvironmentService
import com.cyvetec.library.net.client.INetWorkClient
import com.cyvetec.library.net.client.NetWorkClientBuilder
import com.cyvetec.library.net.client.retrofit.InterfaceBuilder
import com.cyvetec.library.net.model.ParseType
import java.util.concurrent.TimeUnit

object RestClient {
    private var client: INetWorkClient = NetWorkClientBuilder()
        .connectTimeout(15000, TimeUnit.MILLISECONDS)
        .readTimeout(20000, TimeUnit.MILLISECONDS)
        .applyDefaultConfig()
        .build()

    fun <T> createService(clazz: Class<T>): T {
        // The environment service is looked up through ARouter on each call, so services created
        // later pick up the current base URL. When no service is found, the base URL falls back to
        // an empty string.
        return client.createInterface(
            InterfaceBuilder().baseUrl(ARouter.getInstance().navigation(INetEnvironmentService::class.java)?.getServerApiBaseUrl() ?: "")
                .parseType(ParseType.TYPE_COMMON_GSON),
            clazz
        )
    }
}
