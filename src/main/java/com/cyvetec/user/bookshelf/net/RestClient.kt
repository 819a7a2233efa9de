/*
 * Holds one network client, with 15 s connect and 20 s read timeouts, and creates API interfaces
 * on it that parse responses with Gson against a given base URL.
 */
package com.cyvetec.user.bookshelf.net

import com.cyvetec.library.net.client.INetWorkClient
import com.cyvetec.library.net.client.NetWorkClientBuilder
import com.cyvetec.library.net.client.retrofit.InterfaceBuilder
import com.cyvetec.library.net.model.ParseType

import java.util.concurrent.TimeUnit

object RestClient {

    private var client: INetWorkClient = NetWorkClientBuilder()
            .connectTimeout(15 * 1000L, TimeUnit.MILLISECONDS)
            .readTimeout(20 * 1000L, TimeUnit.MILLISECONDS)
            .applyDefaultConfig()
            .build()

    fun <T> createApi(clazz: Class<T>, domain: String?): T {
        val builder = InterfaceBuilder()
                .baseUrl(domain)
                .parseType(ParseType.TYPE_COMMON_GSON)
        // Every interface created here shares this one client and its timeouts.
        return client.createInterface(builder, clazz)
    }
}
