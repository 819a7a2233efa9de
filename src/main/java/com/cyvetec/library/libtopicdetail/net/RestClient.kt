/*
 * Creates API interfaces for the topic detail module from one shared network client, configured
 * with a 15 s connect timeout and a 20 s read timeout. Each create call fetches the network
 * environment service through ARouter for the server base URL, and sets the common Gson parse
 * type.
 */
package com.cyvetec.library.libtopicdetail.net

import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.library.common.netenvironment.INetEnvironmentService
import com.cyvetec.library.net.client.NetWorkClientBuilder
import com.cyvetec.library.net.client.retrofit.InterfaceBuilder
import com.cyvetec.library.net.model.ParseType
import java.util.concurrent.TimeUnit

internal object RestClient {
    private var client = NetWorkClientBuilder()
        .connectTimeout(15000,TimeUnit.MILLISECONDS)
        .readTimeout(20000,TimeUnit.MILLISECONDS)
        .applyDefaultConfig().build()

    fun<T> create(clazz: Class<T>) : T {
        val interfaceBuilder = InterfaceBuilder()
        // The lookup runs on every call, so the base URL comes from whatever the service reports
        // when the interface is created. If ARouter returns no service, an empty base URL is
        // passed.
        val netEnvironmentService = ARouter.getInstance().navigation(INetEnvironmentService::class.java)
        return client.createInterface(interfaceBuilder
            .baseUrl(url = netEnvironmentService?.getServerApiBaseUrl() ?: "")
            .parseType(parseType = ParseType.TYPE_COMMON_GSON),clazz)

    }
}
