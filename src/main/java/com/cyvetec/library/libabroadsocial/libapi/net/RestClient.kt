/*
 * Builds one shared network client when the object is first used, and turns API interface classes
 * into working implementations aimed at the current server base URL. The client is created once in
 * init, but each create call looks up the base URL again.
 */
package com.cyvetec.library.libabroadsocial.libapi.net

import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.library.common.netenvironment.INetEnvironmentService
import com.cyvetec.library.net.client.INetWorkClient
import com.cyvetec.library.net.client.NetWorkClientBuilder
import com.cyvetec.library.net.client.retrofit.InterfaceBuilder
import com.cyvetec.library.net.model.ParseType

import java.util.concurrent.TimeUnit

object RestClient {

    private var client : INetWorkClient

    init {
        // The connect timeout is 15 seconds and the read timeout is 20 seconds, set before the
        // default configuration is applied.
        client = NetWorkClientBuilder()
            .connectTimeout(15000L, TimeUnit.MILLISECONDS)
            .readTimeout(20000L, TimeUnit.MILLISECONDS)
            .applyDefaultConfig()
            .build()
    }

    /**
     * Replies from the returned interface are parsed with the common Gson parse type.
     */
    fun <T : Any> create(clazz: Class<T>): T {
        // Falls back to an empty host when the environment service is missing
        val apiHostBuilder = ARouter.getInstance()
            .navigation(INetEnvironmentService::class.java)
            ?.getServerApiBaseUrl() ?: ""
        val apiNetworkTypes = ParseType.TYPE_COMMON_GSON

        return client.createInterface(
            InterfaceBuilder()
                .baseUrl(apiHostBuilder)
                .parseType(apiNetworkTypes),
            clazz
        )
    }
}
