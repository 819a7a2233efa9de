/*
 * Declares the Retrofit endpoints for reading history: a multipart sync upload, a form-encoded
 * continue-reading check, and a query for the newest chapters of the given topics. Callers get one
 * shared implementation through the companion, which builds it with the history rest client on
 * first access. Each call returns a RealCall wrapper typed by its response model.
 */
package com.cyvetec.comic.library.history.net

import com.cyvetec.comic.library.history.API.ComicTitleUpdateResponse
import com.cyvetec.comic.library.history.API.SyncTopicHistoryResponse
import com.cyvetec.comic.library.history.API.TopicContinueHistoryResponse
import com.cyvetec.library.net.call.RealCall
import okhttp3.RequestBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface ComicHistoryInterface {

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls still create only one
         * proxy, and the base URL it uses is fixed at that first access.
         */
        private val lazyInstance = lazy { ComicHistoryRestClient.create(ComicHistoryInterface::class.java) }
        fun getInstance(): ComicHistoryInterface {
            return lazyInstance.value
        }
    }

    /**
     * 同步帐号下所有历史阅读记录
     */
    @Multipart
    @POST("/v2/topic/history/sync")
    fun syncTopicHistory(@Part("sync") syncBody: RequestBody): RealCall<SyncTopicHistoryResponse>

    /**
     * 获得用户最新的继续阅读记录
     */
    @FormUrlEncoded
    @POST("/v2/topic/history/continue_read/check")
    fun getTopicContinueHistory(@Field("continue_read") continueRead: String): RealCall<TopicContinueHistoryResponse>


    /**
     * 接口描述：返回漫画最新章节
     */
    @GET("/v1/topic_new/check_update")
    fun getTopicComicTitleUpdateInfo(
        @Query("topic_ids") topicIds: String, //漫画id
    ): RealCall<ComicTitleUpdateResponse>

}
