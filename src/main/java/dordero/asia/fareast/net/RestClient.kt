/*
 * Holds one shared network client that resolves hosts through HttpDns and uses a 15 s connect
 * timeout and a 20 s read timeout. Generated service interfaces and raw calls both go through this
 * client, so they share that configuration. Services take their base URL from the given domain
 * config and parse responses with Gson.
 */
package dordero.asia.fareast.net

import com.cyvetec.library.net.call.ClientCall
import com.cyvetec.library.net.client.INetWorkClient
import com.cyvetec.library.net.client.NetWorkClientBuilder
import com.cyvetec.library.net.client.retrofit.InterfaceBuilder
import com.cyvetec.library.net.model.ParseType
import com.cyvetec.library.net.request.NetRequest
import dordero.asia.fareast.comic.network.IDomainConfig
import dordero.asia.fareast.net.dns.HttpDns
import java.util.concurrent.TimeUnit

object RestClient {

    private val client: INetWorkClient = NetWorkClientBuilder()
        .dns(HttpDns())
        .connectTimeout(15000L, TimeUnit.MILLISECONDS)
        .readTimeout(20000L, TimeUnit.MILLISECONDS)
        .applyDefaultConfig()
        .build()

    /**
     * A null config passes a null base URL to the interface builder.
     */
    fun <T> createService(clazz: Class<T>, config: IDomainConfig?): T {
        return client.createInterface(
            InterfaceBuilder().baseUrl(config?.getBaseUrl()).parseType(ParseType.TYPE_COMMON_GSON),
            clazz
        )
    }

    fun newCall(request: NetRequest): ClientCall = client.newCall(request)
}
