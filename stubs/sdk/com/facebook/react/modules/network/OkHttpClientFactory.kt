// Stand-in for com.facebook.react.modules.network.OkHttpClientFactory (React Native).
package com.facebook.react.modules.network

import okhttp3.OkHttpClient

fun interface OkHttpClientFactory {
    fun createNewNetworkModuleClient(): OkHttpClient
}
