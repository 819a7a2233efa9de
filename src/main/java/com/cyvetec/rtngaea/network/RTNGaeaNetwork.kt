package com.cyvetec.rtngaea.network

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.module.annotations.ReactModule
import com.cyvetec.gaea.utils.NativeMapConverter
import okhttp3.HttpUrl

@ReactModule(name = RTNGaeaNetwork.NAME)
class RTNGaeaNetwork(context: ReactApplicationContext) :
    NativeGaeaNetworkSpec(context) {

    override fun requestFullHttpHeaderFields(doADataEncryption: Boolean): WritableMap {
        // The JSON header dump from the robber client becomes a JS map.
        val jsonString = RobberClient.fetchHeaderFields(doADataEncryption)
        return NativeMapConverter.jsonStringToMap(jsonString)
    }

    override fun decryptResponseObject(response: ReadableMap?, promise: Promise?) {
        // Without a promise nothing can be reported, so nothing runs.
        if (promise == null) return
        if (response == null) {
            promise.reject("NPE", "Response is null!")
            return
        }
        // Any throw, including one from reading "data", rejects the promise rather than escaping
        // to JS.
        try {
            val data = response.getString("data")
            if (data == null) {
                promise.reject("NPE", "Response.data is null!")
                return
            }
            val decoded = RobberClient.decryptString(data)
            if (decoded == null) {
                promise.reject("Error", "Decryption failed!")
                return
            }
            val nat = WritableNativeMap()
            // The decrypted text must be JSON. It is handed back wrapped as { data: ... }.
            nat.putMap("data", NativeMapConverter.jsonStringToMap(decoded))
            promise.resolve(nat)
        } catch (e: Throwable) {
            promise.reject(e)
        }
    }

    /**
     * 把 `params` 中值为字符串的项编码为 URL 查询串
     */
    override fun getRequestQueryParameters(params: ReadableMap?): String {
        params ?: return ""
        // The scheme and host are placeholders. For example, {a: "1", b: 2} gives "a=1", because
        // non-string values are skipped.
        val url = HttpUrl.Builder()
            .scheme("http")
            .host("query.example")
        params.entryIterator.forEach {
            if (it.value !is String) return@forEach
            url.addQueryParameter(it.key, it.value as String)
        }
        // A null result becomes an empty string.
        return url.build().encodedQuery() ?: ""
    }

    override fun getName() = NAME

    companion object {
        const val NAME = "RTNGaeaNetwork"
    }
}
