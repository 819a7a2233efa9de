/*
 * Declares the Retrofit-style endpoints that fetch new message notifications and mark all messages
 * read, and hands out one shared proxy built by RestClient.
 */
package com.cyvetec.comic.lib.message.net

import com.cyvetec.comic.lib.message.model.MessageNotiResponse
import com.cyvetec.library.net.call.RealCall
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ComicInterface {

    @GET("/v2/messages/all_new")
    fun getMessageNoti(
        @Query("start_time") startTime: Long,
        @Query("since") since: Long,
        @Query("limit") limit: Int,
        @Query("sa_event") saEvent: String
    ): RealCall<MessageNotiResponse>

    @POST("/v2/messages/all_read")
    fun allRead(): RealCall<Any>



    companion object {
        fun getInstance(): ComicInterface = lazyInstance.value

        // Kotlin's lazy builds the proxy once, on the first getInstance call, so the base URL is
        // read at that moment.
        private val lazyInstance = lazy { RestClient.create(ComicInterface::class.java) }
    }
}
