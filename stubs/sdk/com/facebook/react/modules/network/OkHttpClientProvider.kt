// Stand-in for com.facebook.react.modules.network.OkHttpClientProvider (React Native): the source
// of the OkHttpClient the network module uses; an app may install its own factory.
package com.facebook.react.modules.network

import okhttp3.OkHttpClient

object OkHttpClientProvider {
    private var factory: OkHttpClientFactory? = null
    private var client: OkHttpClient? = null

    @JvmStatic
    fun setOkHttpClientFactory(okHttpClientFactory: OkHttpClientFactory) {
        factory = okHttpClientFactory
        client = null
    }

    @JvmStatic
    @Synchronized
    fun getOkHttpClient(): OkHttpClient {
        return client ?: createClient().also { client = it }
    }

    @JvmStatic
    fun createClient(): OkHttpClient {
        return factory?.createNewNetworkModuleClient()
            ?: OkHttpClient.Builder().cookieJar(ReactCookieJarContainer()).build()
    }
}
