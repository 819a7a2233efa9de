/*
 * Builds service interfaces for the history module on one shared network client, with a 15 second
 * connect timeout, a 20 second read timeout and common Gson response parsing.
 */
package com.cyvetec.comic.library.history.net

import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.library.common.netenvironment.INetEnvironmentService
import com.cyvetec.library.net.client.INetWorkClient
import com.cyvetec.library.net.client.NetWorkClientBuilder
import com.cyvetec.library.net.client.retrofit.InterfaceBuilder
import com.cyvetec.library.net.model.ParseType
import java.util.concurrent.TimeUnit

object ComicHistoryRestClient {

    /**
     * Created once when the object initializes and shared by every interface that create returns.
     */
    private var netWorkClient: INetWorkClient =
        NetWorkClientBuilder().connectTimeout(
            15000L,
            TimeUnit.MILLISECONDS
        )
            .readTimeout(
                20000L,
                TimeUnit.MILLISECONDS
            ).applyDefaultConfig().build()


    fun  <T> create(clazz: Class<T>): T {

        // The base URL is looked up from the network environment service on each call, and becomes
        // an empty string if that service cannot be resolved.
        return netWorkClient.createInterface(
            InterfaceBuilder()
                .baseUrl(
                    ARouter.getInstance().navigation(INetEnvironmentService::class.java)?.getServerApiBaseUrl().orEmpty()
                )
                .parseType(ParseType.TYPE_COMMON_GSON),
            clazz
        )
    }
}
