/*
 * Builds the appointment API interfaces on one shared network client with a 15 s connect timeout
 * and a 20 s read timeout. The base URL is looked up through ARouter each time create runs.
 */
package com.dordero.new_work_appointment.net

import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.library.common.netenvironment.INetEnvironmentService
import com.cyvetec.library.net.client.INetWorkClient
import com.cyvetec.library.net.client.NetWorkClientBuilder
import com.cyvetec.library.net.client.retrofit.InterfaceBuilder
import com.cyvetec.library.net.model.ParseType
import java.util.concurrent.TimeUnit

object AppointmentRestClient {
    /**
     * Built once, on first access; every interface that create returns shares this client.
     */
    private val networkClientLazy = lazy {
        NetWorkClientBuilder()
            .connectTimeout(15000, TimeUnit.MILLISECONDS)
            .readTimeout(20000, TimeUnit.MILLISECONDS)
            .applyDefaultConfig()
            .build()
    }

    private val networkClient: INetWorkClient get() = networkClientLazy.value

    /**
     * Returns a new interface object on each call, using Gson parsing. If no
     * INetEnvironmentService is found, an empty base URL is passed.
     */
    fun <T> create(clazz: Class<T>): T {
        return networkClient
            .createInterface(
                InterfaceBuilder()
                    .baseUrl(
                        ARouter.getInstance().navigation(INetEnvironmentService::class.java)?.getServerApiBaseUrl() ?: ""
                    )
                    .parseType(ParseType.TYPE_COMMON_GSON)
                , clazz
            )
    }
}
