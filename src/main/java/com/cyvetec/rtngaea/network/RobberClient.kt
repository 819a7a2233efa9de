package com.cyvetec.rtngaea.network

import com.cyvetec.library.net.client.INetWorkClient
import com.cyvetec.library.net.client.NetWorkClientBuilder
import com.cyvetec.library.net.client.RealNetWorkClient
import com.cyvetec.library.net.interceptor.EncryptionInterceptor
import com.cyvetec.library.net.request.NetRequestBuilder
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor

/**
 * 拦截 Headers 专用的 OkHttpClient
 */
object RobberClient {
    /**
     * The client is built on first access, not when the object loads.
     */
    private val networkClientLazy = lazy {
        NetWorkClientBuilder()
            .connectTimeout(15000L, TimeUnit.MILLISECONDS)
            .readTimeout(20000L, TimeUnit.MILLISECONDS)
            .applyDefaultConfig()
            .addInterceptor(GaeaHeaderRobberInterceptor())
            .build()
    }

    /**
     * 初始化并绑定拦截器
     */
    private val networkClient: INetWorkClient
        get() = networkClientLazy.value

    /**
     * This falls back to an empty list when the client isn't a RealNetWorkClient, so header
     * capture then collects nothing.
     */
    val networkInterceptors: List<Interceptor> by lazy {
        (networkClient as? RealNetWorkClient)
            ?.okHttpClient
            ?.networkInterceptors()
            ?: ArrayList()
    }

    /**
     * This is null when no EncryptionInterceptor is present.
     */
    private val encryptionInterceptor: EncryptionInterceptor? by lazy {
        (networkClient as? RealNetWorkClient)
            ?.okHttpClient
            ?.interceptors()
            ?.find { it is EncryptionInterceptor } as EncryptionInterceptor?
    }

    /**
     * This URL must match the one GaeaHeaderRobberInterceptor checks, or the request would really
     * go out.
     */
    fun fetchHeaderFields(doADataEncryption: Boolean): String {
        // The encryption mark goes on the request before its call is made (a request can't change
        // once its call exists).
        val request = NetRequestBuilder()
            .url("http://us-api.gaea.example/_gaea_header_robber_url_")
            .also { if (doADataEncryption) it.header("_internal_encryption", "1") }
            .build()
        return networkClient.newCall(request)
            .execute()
            .body()
    }

    /**
     * Returns null when no EncryptionInterceptor was found or decryption yields nothing.
     */
    fun decryptString(encryptedString: String): String? {
        return encryptionInterceptor?.decrypt(encryptedString)
    }
}
