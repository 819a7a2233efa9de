/*
 * Builds one shared network client with a 15 s connect timeout, a 20 s read timeout and body-level
 * logging. It then turns interface classes into callable proxies that parse with Gson against the
 * server base URL. That URL is looked up through ARouter each time create runs.
 */
package com.cyvetec.comic.lib.message.net

import android.util.Log
import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.library.common.netenvironment.INetEnvironmentService
import com.cyvetec.library.net.client.INetWorkClient
import com.cyvetec.library.net.client.NetWorkClientBuilder
import com.cyvetec.library.net.client.retrofit.InterfaceBuilder
import com.cyvetec.library.net.interceptor.INetLoggerConfig
import com.cyvetec.library.net.interceptor.Level
import com.cyvetec.library.net.log.Logger
import com.cyvetec.library.net.model.ParseType
import java.util.concurrent.TimeUnit

object RestClient {

    /**
     * Created when RestClient is first accessed and shared by every interface made through create.
     */
    private val client: INetWorkClient = NetWorkClientBuilder()
        .connectTimeout(15000, TimeUnit.MILLISECONDS)
        .readTimeout(20000, TimeUnit.MILLISECONDS)
        .loggerConfig(object : INetLoggerConfig {
            // BODY logs full request and response bodies to logcat under the tag "RestClient",
            // only when that tag is loggable at DEBUG level.
            override fun getLevel(): Level = Level.BODY

            override fun getLogger(): Logger = object : Logger {
                override fun log(message: String) {
                    if (Log.isLoggable("RestClient", Log.DEBUG)) {
                        Log.d("RestClient", message)
                    }
                }
            }
        }).applyDefaultConfig()
        .build()

    fun <T> create(clazz: Class<T>): T {
        // If no INetEnvironmentService is registered, or it returns a null URL, the base URL
        // becomes an empty string.
        return client.createInterface(
            InterfaceBuilder()
                .baseUrl(ARouter.getInstance().navigation(INetEnvironmentService::class.java)?.getServerApiBaseUrl() ?: "")
                .parseType(ParseType.TYPE_COMMON_GSON), clazz
        )
    }
}
