/*
 * Builds Retrofit-backed interfaces on one shared network client with a 15 s connect timeout and a
 * 20 s read timeout. Each interface points at either the server API base URL or the social API
 * base URL. Both URLs come lazily from the ARouter net-environment service, so that service must
 * be registered before the first create call on a given URL. Each create call builds a new
 * interface with common Gson parsing.
 */
package com.cyvetec.client.library.comment.net

import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.library.common.netenvironment.INetEnvironmentService
import com.cyvetec.library.net.client.INetWorkClient
import com.cyvetec.library.net.client.NetWorkClientBuilder
import com.cyvetec.library.net.client.retrofit.InterfaceBuilder
import com.cyvetec.library.net.model.ParseType
import java.util.concurrent.TimeUnit

class CommentRestClient {

    companion object {

    }

    private val serverUrl: String by lazy {
        val service = ARouter.getInstance().navigation(INetEnvironmentService::class.java)
        // The URL is read once and cached for this instance, so later environment switches are not
        // seen.
        service.getServerApiBaseUrl()
    }

    private val socialUrl: String by lazy {
        val service = ARouter.getInstance().navigation(INetEnvironmentService::class.java)
        service.getSocialApiBaseUrl()
    }

    /**
     * The client is built as soon as the instance is constructed, unlike the lazily loaded URLs.
     */
    private var client: INetWorkClient = NetWorkClientBuilder().applyDefaultConfig()
        .connectTimeout(15000, TimeUnit.MILLISECONDS)
        .readTimeout(20000, TimeUnit.MILLISECONDS)
        .build()

    fun <T> createServerService(clazz: Class<T>): T {
        return client.createInterface(InterfaceBuilder().baseUrl(serverUrl)
            .parseType(ParseType.TYPE_COMMON_GSON), clazz)
    }

    fun <T> createSocialService(clazz: Class<T>): T {
        return client.createInterface(InterfaceBuilder().baseUrl(socialUrl)
            .parseType(ParseType.TYPE_COMMON_GSON), clazz)
    }
}
