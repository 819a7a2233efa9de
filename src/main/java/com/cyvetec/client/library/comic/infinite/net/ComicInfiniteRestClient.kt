/*
 * Builds one network client with fixed timeouts at construction and creates API interfaces on it,
 * all against the server API base URL fetched through ARouter on first use.
 */
package com.cyvetec.client.library.comic.infinite.net

import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.library.common.netenvironment.INetEnvironmentService
import com.cyvetec.library.net.client.INetWorkClient
import com.cyvetec.library.net.client.NetWorkClientBuilder
import com.cyvetec.library.net.client.retrofit.InterfaceBuilder
import com.cyvetec.library.net.model.ParseType
import java.util.concurrent.TimeUnit

class ComicInfiniteRestClient {
    private var mNetClient: INetWorkClient
    /**
     * Looked up through INetEnvironmentService on first access, not at construction.
     */
    private val serverUrl: String by lazy { ARouter.getInstance().navigation(INetEnvironmentService::class.java).getServerApiBaseUrl() }
    private val socialUrl: String by lazy { ARouter.getInstance().navigation(INetEnvironmentService::class.java).getSocialApiBaseUrl() }
    private val gameCardUrl: String by lazy { ARouter.getInstance().navigation(INetEnvironmentService::class.java).getGameCardBaseUrl() }

    init {
        // Connect timeout is 15 000 ms and read timeout is 20 000 ms, both set before
        // applyDefaultConfig.
        mNetClient = NetWorkClientBuilder().connectTimeout(15 * 1000.toLong(), TimeUnit.MILLISECONDS)
            .readTimeout((20 * 1000).toLong(), TimeUnit.MILLISECONDS)
            .applyDefaultConfig()
            .build()
    }

    /**
     * Every interface gets serverUrl and the common Gson parse type, whatever clazz is.
     */
    fun <T> createApi(clazz: Class<T>): T {
        return mNetClient.createInterface( InterfaceBuilder().baseUrl(serverUrl).parseType(ParseType.TYPE_COMMON_GSON), clazz)
    }

    companion object
}
