package com.cyvetec.library.net.client.retrofit

import com.cyvetec.library.net.model.ParseType
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * What a Retrofit interface is built with: its base URL and how answers are read.
 */
class InterfaceBuilder {

    private var baseUrl: String? = null
    private var parseType: ParseType = ParseType.TYPE_COMMON_GSON

    fun baseUrl(url: String?): InterfaceBuilder {
        baseUrl = url
        return this
    }

    fun parseType(parseType: ParseType): InterfaceBuilder {
        this.parseType = parseType
        return this
    }

    fun build(client: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl!!)
            .client(client)
            .addConverterFactory(PartConverterFactory())
            .addCallAdapterFactory(RealCallAdapterFactory())
            .build()
    }
}
