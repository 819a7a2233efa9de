package com.cyvetec.rtngaea.network

import com.facebook.react.modules.network.OkHttpClientProvider
import com.facebook.react.modules.network.ReactCookieJarContainer
import java.util.concurrent.TimeUnit
import okhttp3.Cookie
import okhttp3.HttpUrl
import okhttp3.OkHttpClient

object GaeaNet {

    fun install() {
        // Once this is installed, React Native's network module builds its OkHttpClient from this
        // factory.
        OkHttpClientProvider.setOkHttpClientFactory(::createOkHttpClient)
    }

    private fun createOkHttpClient() =
        OkHttpClient.Builder()
            .connectTimeout(15000L, TimeUnit.MILLISECONDS)
            .readTimeout(20000L, TimeUnit.MILLISECONDS)
            .cookieJar(object : ReactCookieJarContainer() {
                // Returning an empty list and saving nothing keeps every request from this client
                // free of cookies.
                override fun loadForRequest(url: HttpUrl): MutableList<Cookie> {
                    return ArrayList()
                }

                override fun saveFromResponse(url: HttpUrl, cookieList: MutableList<Cookie>) {
                    // Don't save
                }
            }).build()

}
