/*
 * Declares the Retrofit HTTP API for comments, favourites, device activation, push registration,
 * deep-link attribution, interest labels, config, topic details and data reports. Each endpoint
 * only describes a request: calling it returns a RealCall of the typed response model, which the
 * caller must then execute. Form-encoded posts send each @Field as a body parameter, @Path values
 * are substituted into the URL and @Query values are appended to it. The companion lazily builds
 * one shared implementation through RestClient against the SERVER_API domain config.
 */
package dordero.asia.fareast.comic.net

import com.cyvetec.comic.rest.model.API.EmptyDataResponse
import com.cyvetec.comic.rest.model.API.PostComicCommentResponse
import com.cyvetec.comic.rest.model.FavoriteTopicResponse
import com.cyvetec.comic.rest.model.TopicDetail
import com.cyvetec.library.net.call.RealCall
import com.cyvetec.library.net.model.EmptyResponse
import dordero.asia.fareast.comic.business.deeplink.DeepLinkAppModel
import dordero.asia.fareast.comic.network.DomainConfig
import dordero.asia.fareast.comic.network.IDomainConfig
import dordero.asia.fareast.comic.rest.model.API.AttentionTopicResponse
import dordero.asia.fareast.comic.rest.model.API.ConfigResponse
import dordero.asia.fareast.comic.rest.model.API.HomeNavigationResponse
import dordero.asia.fareast.comic.rest.model.API.PushInfoResponse
import dordero.asia.fareast.comic.rest.model.API.award.PopWindowResponse
import dordero.asia.fareast.comic.rest.track.ComicCommonResponse
import dordero.asia.fareast.net.RestClient
import dordero.asia.fareast.user.label.LabelList
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Methods are bound to HTTP requests by Retrofit annotations, so callers get an implementation
 * through instance rather than implementing this interface.
 */
interface ComicInterface {


    /**
     * Under Retrofit rules, a path without a leading slash, as here, resolves relative to the base
     * URL's path, while paths starting with a slash resolve from the host root.
     */
    @FormUrlEncoded
    @POST("v2/comments/cruel/comment_add")
    fun postComicComment(@Field("target_type") targetType: String?, @Field("target_id") targetId: String?, @Field("content_type") contentType: Int, @Field("content") content: String?, @Field("sync_social") syncSocial: Boolean): RealCall<PostComicCommentResponse>

    @GET("/v1/business/pop/window")
    fun getPopWindowInfo(): RealCall<PopWindowResponse>

    @GET("/v2/icons/bottom")
    fun getHomeNavigationResource(): RealCall<HomeNavigationResponse>

    /**
     * topic_ids is a single string, so callers must join several IDs into one value before the
     * call.
     */
    @FormUrlEncoded
    @POST("/v2/topic/cancel_favourite")
    fun delFavTopicBatch(@Field("topic_ids") topicIds: String?): RealCall<EmptyDataResponse>

    @FormUrlEncoded
    @POST("/v1/thanos/topic/fav")
    fun outFav(@Field("topic_id") topicId: Long, @Field("fav_type") favType: String?): RealCall<FavoriteTopicResponse?>

    /**
     * Null identifier fields are dropped from the form by Retrofit, so the server receives only
     * the fields that are set; op_type is an Int and is always sent.
     */
    @FormUrlEncoded
    @POST("/v1/activate")
    fun postActivate(
        @Field("muid") muid: String?, @Field("app_type") appType: String?, @Field("op_type") opType: Int,
        @Field("platform") platformType: String?, @Field("system_version") systemVersion: String?, @Field("model") model: String?,
        @Field("version") version: String?, @Field("sm_id") smid: String?,
        @Field("shu_mei_id") smid2: String?, @Field("oaid") oaid: String?, @Field("hw_track_id") hwiiid: String?, @Field("sm_oaid") smoaid: String?
    ): RealCall<EmptyDataResponse?>

    /**
     * The Boolean protocolDirectPass is written into the query as true or false.
     */
    @GET("/v1/deeplink/evoke/attribute")
    fun getDeepLink(
        @Query("token") token: String?, @Query("platform") platform: String?,
        @Query("protocolDirectPass") protocolDirectPass: Boolean
    ): RealCall<DeepLinkAppModel?>

    /**
     * Takes the same token, platform and protocolDirectPass query values as getDeepLink.
     */
    @GET("/v1/deeplink/evoke/target_page/jump_success")
    fun reportDeepLinkJumpSuccess(
        @Query("token") token: String?, @Query("platform") platform: String?,
        @Query("protocolDirectPass") protocolDirectPass: Boolean
    ): RealCall<EmptyDataResponse?>

    /**
     * tags is one string, so any list of tags has to be joined by the caller.
     */
    @FormUrlEncoded
    @POST("/v1/device/push_info")
    fun postPushInfo(
        @Field("alias_id") aliasId: String?, @Field("partner_id") partnerId: String?,
        @Field("platform") platform: String?, @Field("register_id") registerId: String?, @Field("tags") tags: String?, @Field("muid") muid: String?
    ): RealCall<PushInfoResponse?>

    /**
     * count is always sent, while comic_ids, like the other String fields, is dropped when null.
     */
    @FormUrlEncoded
    @POST("/v1/promotion/event")
    fun promotionActivate(
        @Field("muid") muid: String?, @Field("event") event: String?,
        @Field("count") count: Int, @Field("comic_ids") comicIds: String?
    ): RealCall<EmptyDataResponse?>

    @get:GET("/v1/ironman/user_label/interest_label/list_all")
    val newUserLabel: RealCall<LabelList?>?

    @FormUrlEncoded
    @POST("/v1/ironman/user_label/interest_label/save")
    fun uploadNewUserLabel(@Field("interest_labels") interestLabels: String?): RealCall<EmptyDataResponse?>?

    @GET("/v2/topic/fav/timeline_v3")
    fun getAttentionTopic(@Query("since") since: Long, @Query("is_preview") isPreview: Int, @Query("gender") gender: Int): RealCall<AttentionTopicResponse?>

    /**
     * Overloaded with the no-argument mergeFavTopic below: this one posts explicit topic IDs plus
     * a first_sync flag, while that one sends no body fields.
     */
    @FormUrlEncoded
    @POST("/v2/topic/batch_favourite")
    fun mergeFavTopic(@Field("topic_ids") topicIds: String?, @Field("first_sync") firstSync: Boolean): RealCall<EmptyDataResponse>

    @POST("/v2/topic/fav/merge")
    fun mergeFavTopic(): RealCall<EmptyDataResponse?>?

    @FormUrlEncoded
    @POST("v1/device/push/update_notice_state")
    fun updateNoticeState(@Field("notice_state") noticeState: Int): RealCall<EmptyDataResponse>

    companion object {
        // Kotlin's lazy is synchronized by default, so concurrent first reads still create only
        // one service.
        private val lazyInstance = lazy {
            // Builds the service through RestClient, bound to the domainConfig getter below.
            RestClient.createService(ComicInterface::class.java, domainConfig as IDomainConfig)
        }
        // Every read returns the same implementation, the one built on the first read.
        val instance: ComicInterface
            get() = lazyInstance.value

        // Because this is a getter, each access reads DomainConfig.SERVER_API again rather than
        // storing a value.
        val domainConfig: DomainConfig
            get() = DomainConfig.SERVER_API

    }

    @GET
    fun getConfig(@Url url: String?): RealCall<ConfigResponse?>

    @POST("/v1/freestyle/user_draw/clear")
    fun clearPersonalRecUserData(): RealCall<EmptyDataResponse?>

    /**
     * Multipart rather than form-encoded, so source travels as a separate part, while topic_id
     * fills the path; for example, 42 gives /v1/topics/42/fav.
     */
    @POST("/v1/topics/{topic_id}/fav")
    @Multipart
    fun addFavTopic(@Path("topic_id") topicId: Long, @Part("source") source: Int): RealCall<FavoriteTopicResponse?>

    /**
     * Same path as addFavTopic, so the HTTP method alone tells removing apart from adding.
     */
    @DELETE("/v1/topics/{topic_id}/fav")
    fun delFavTopic(@Path("topic_id") topicId: Long): RealCall<EmptyDataResponse>

    /**
     * ts and sign are computed by the caller; this method only forwards them as query parameters.
     */
    @GET("v1/direct_source/report")
    fun trackDeepLink(@Query("scheme") scheme: String?, @Query("deeplink") deeplink: String?, @Query("ts") timeStamp: Long, @Query("sign") sign: String?): RealCall<EmptyResponse?>

    /**
     * Sends file metadata and fileContent as form fields; fileSize is always sent, and null
     * strings are dropped.
     */
    @FormUrlEncoded
    @POST("/v2/localcache/report")
    fun trackOneKeyCache(
        @Field("fileName") fileName: String?, @Field("fileType") fileType: String?, @Field("fileDes") fileDes: String?,
        @Field("fileFormat") fileFormat: String?, @Field("fileSize") fileSize: Long, @Field("md5") md5: String?,
        @Field("fileContent") fileContent: String?, @Field("fileUrl") url: String?
    ): RealCall<EmptyDataResponse?>?

    @GET("/v1/topics/{topic_id}")
    fun getTopicDetail(
        @Path("topic_id") topicId: Long, @Query("sort") sort: Int, @Query("sortAction") sortAction: Int,
        @Query("schemes") schemes: ArrayList<String>?, @Query("is_new_device") isNewDevice: Boolean,
        @Query("is_homepage") isHomepage: Boolean, @Query("page_source") pageSource: Int
    ): RealCall<TopicDetail?>?

    @FormUrlEncoded
    @POST("/v1/data/report")
    fun reportCommonData(@Field("struct_type") structType: String?, @Field("data") data: String?): RealCall<EmptyDataResponse?>?

    @GET("v1/comic/integrate/horadric/comic")
    fun getComicCommon(@Query("data_types") dataType: String?, @Query("comic_id") comicId: Long?): RealCall<ComicCommonResponse>
}
