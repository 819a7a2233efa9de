/*
 * Builds one shared network client with a 15-second connect timeout and a 20-second read timeout.
 * It turns service interfaces into implementations whose responses are parsed with Gson.
 */
package com.cyvetec.librarysearch.net

import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.library.common.netenvironment.INetEnvironmentService
import com.cyvetec.library.net.client.INetWorkClient
import com.cyvetec.library.net.client.NetWorkClientBuilder
import com.cyvetec.library.net.client.retrofit.InterfaceBuilder
import com.cyvetec.library.net.model.ParseType

import java.util.concurrent.TimeUnit

object SearchRestClient {
    /**
     * 15 * 1000L ms is 15 s and 20 * 1000L ms is 20 s. Every service created here shares these
     * limits.
     */
    private var client: INetWorkClient = NetWorkClientBuilder().connectTimeout(15 * 1000L, TimeUnit.MILLISECONDS).readTimeout(20 * 1000L, TimeUnit.MILLISECONDS).applyDefaultConfig().build()

    fun <T> createService(clazz: Class<T>): T {
        // The search base URL is looked up through ARouter on each call. If the environment
        // service cannot be found, an empty string is passed as the base URL.
        return client.createInterface(
            InterfaceBuilder().baseUrl(
                ARouter.getInstance().navigation(INetEnvironmentService::class.java)?.getSearchApiBaseUrl()
                    ?: ""
            ).parseType(ParseType.TYPE_COMMON_GSON), clazz
        )
    }
}
