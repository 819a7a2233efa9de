/*
 * Declares the Retrofit endpoints the infinite reader calls; ComicInfiniteRestClient binds them to
 * the server API base URL, and the leading slashes make each path replace any path in that base
 * URL. Every method returns a RealCall of the matching response model.
 */
package com.cyvetec.client.library.comic.infinite.net

import com.cyvetec.comic.rest.model.API.ComicDetailResponse
import com.cyvetec.comic.rest.model.API.DanmuSettingPraiseShitResponse
import com.cyvetec.comic.rest.model.API.EmptyDataResponse
import com.cyvetec.comic.rest.model.API.SyncDataResponse
import com.cyvetec.comic.rest.model.API.award.ComicAwardPopResponse
import com.cyvetec.community.bean.local.KUniversalModelsResponse
import com.cyvetec.game.uninstallgametip.ComicUnPayToastInfo
import com.cyvetec.library.net.call.RealCall
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface ComicInfiniteInterface {

    @GET("/v1/checkin/api/benefit/comic_detail_pop")
    fun getComicAwardPopInfo(@Query("topic_id") topicId: Long): RealCall<ComicAwardPopResponse>

    /**
     * Retrofit leaves out a query parameter whose value is null, so topicId or comicId may be
     * omitted.
     */
    @GET("/v2/comic/detail/get")
    fun getComicDetail(
        @Query("topic_id") topicId: Long?,
        @Query("comic_id") comicId: Long?,
        @Query("successive") successive: Int,
        @Query("converter") converter: Boolean,
        @Query("gender") gender: Int
    ): RealCall<ComicDetailResponse>

    @GET("/v2/checkin/task_center/score_center/toast")
    fun getTaskCenterToast(@Query("comic_id") comicId: Long, @Query("topic_id") topicId: Long): RealCall<ComicUnPayToastInfo>

    /**
     * Sent as multipart parts; the topicId parameter goes out as upload_id, and
     * DordeRoInfiniteAPIRestClient passes a mission id there.
     */
    @Multipart
    @POST("/v1/checkin/api/read_duration/upload")
    fun pushComicReadDuration(@Part("upload_id") topicId: Long, @Part("read_duration_list") jsonDuration: RequestBody, @Part("now") now: Long): RealCall<EmptyDataResponse>

    /**
     * The body is sent as given, with the fixed JSON content type header.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/v1/graph/unified_feed")
    fun getUnifiedFeedList(@Body jsonBody: RequestBody): RealCall<KUniversalModelsResponse>

    /**
     * Posts one form field, type.
     */
    @FormUrlEncoded
    @POST("/v1/danmu/config/interaction")
    fun requestDanmuSettingPraiseShit(@Field("type") type: Int): RealCall<DanmuSettingPraiseShitResponse>

    /**
     * params becomes form fields and appInfo the App-Info header; syncComicRead below is built the
     * same way.
     */
    @FormUrlEncoded
    @POST("/v2/comic/report_view")
    fun uploadComicRead(@FieldMap params: Map<String, String>, @Header("App-Info") appInfo: String): RealCall<EmptyDataResponse>

    @FormUrlEncoded
    @POST("/v2/topic/record/sync")
    fun syncComicRead(@FieldMap params: Map<String, String>, @Header("App-Info") appInfo: String): RealCall<SyncDataResponse>
}
