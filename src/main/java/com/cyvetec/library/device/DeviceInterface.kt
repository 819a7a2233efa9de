/*
 * Retrofit service for one endpoint that sends the app open count as a multipart part named
 * open_count and returns a RealCall of DeviceResponse.
 */
package com.cyvetec.library.device

import com.cyvetec.library.libabroadcomponentaccount.libapi.net.RestClient
import com.cyvetec.library.net.call.RealCall
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * 设备相关接口
 */
interface DeviceInterface {

    @Multipart
    @POST("/v2/passport/open/app")
    fun reportAppOpenCount(@Part("open_count") openCount: Int): RealCall<DeviceResponse>

    companion object {
        // Created by RestClient on the first getInstance call and reused afterwards.
        private val instanceLazy = lazy {
            RestClient.create(DeviceInterface::class.java)
        }

        fun getInstance(): DeviceInterface = instanceLazy.value
    }
}
