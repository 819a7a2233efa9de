/*
 * Retrofit endpoint that creates or refreshes the device id by posting a single form field named
 * param, plus a lazily built shared service bound to the SERVER_API domain.
 */
package dordero.asia.fareast.user.kkdid

import com.cyvetec.library.net.call.RealCall
import com.cyvetec.library.net.encrption.Encryption
import dordero.asia.fareast.comic.network.DomainConfig
import dordero.asia.fareast.net.RestClient
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface KkdidInterface {
    @Encryption
    @FormUrlEncoded
    @POST("v1/device/did/create")
    fun getKkdid(@Field(value = "param") param: String): RealCall<KkdidResponse>

    companion object {
        val inst: KkdidInterface by lazy {
            RestClient.createService(
                KkdidInterface::class.java,
                DomainConfig.SERVER_API
            )
        }
    }
}
