/*
 * Describes business HTTP endpoints for Retrofit. Each method maps to one request through its
 * annotations and returns a RealCall, which needs a matching call adapter on the Retrofit instance
 * that creates the proxy. Paths that start with a slash replace the base URL's path, while paths
 * without one are resolved against it. @Field and @FieldMap need @FormUrlEncoded on the same
 * method, and Retrofit leaves out null @Query, @Field and @Header values.
 */
package com.cyvetec.net

import com.cyvetec.comic.briefcatalog.BriefCatalogResponse
import com.cyvetec.comic.rest.model.API.AppLikeResponse
import com.cyvetec.comic.rest.model.API.AppointmentResponse
import com.cyvetec.comic.rest.model.API.ComicCommentLikeDislikeResponse
import com.cyvetec.comic.rest.model.API.EmptyDataResponse
import com.cyvetec.comic.rest.model.API.OperateEntranceResponse
import com.cyvetec.comic.rest.model.API.RankListResponse
import com.cyvetec.comic.rest.model.API.TimelinePollingResponse
import dordero.asia.fareast.modularization.find.TopicListResponse
import com.cyvetec.comic.rest.model.API.ValidGenderResponse
import com.cyvetec.comic.rest.model.API.award.RewardResponse
import com.cyvetec.comic.rest.model.API.contribution.InteractiveLayerResponse
import com.cyvetec.comic.rest.model.API.signin.TaskCenterListResponse
import com.cyvetec.comic.rest.model.RewardDivideMsgResponse
import com.cyvetec.comic.rest.model.TopicDetail
import com.cyvetec.comic.share.model.ComicWorldShareModel
import com.cyvetec.comic.topicnew.tabmodule.tabhot.TopicDetailHotListBean
import com.cyvetec.library.net.model.EmptyResponse
import com.cyvetec.community.bean.remote.LabelLinkResponse
import com.cyvetec.community.bean.remote.MineMsgUnreadResponse
import com.cyvetec.library.account.api.model.User
import com.cyvetec.library.net.call.RealCall

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface BizInterface {

    /**
     * There is no leading slash, so this path is appended to the base URL's path: a base path of
     * api/ gives api/v1/graph/inform/v4.
     */
    @GET("v1/graph/inform/v4")
    fun getMineMsgUnread(): RealCall<MineMsgUnreadResponse>

    /**
     * Both parameters are a non-null Long and Int, so both query parameters are always sent.
     */
    @GET("v1/share/danmu/list")
    fun getShareDanmuList(
            @Query("comic_id")
            comic_id: Long,@Query("count")
            count: Int): RealCall<ComicWorldShareModel>

    /**
     * userId fills the {user_id} segment; sa_event is non-null, so it is always sent as a query.
     */
    @GET("v1/graph/users/{user_id}")
    fun getUser(@Path("user_id") userId: Long, @Query("sa_event") sa_event: String): RealCall<User>

    /**
     * encoded = true inserts action as given, so slashes in it stay path separators: an action of
     * a/b requests /v1/a/b. Offset, limit and style go as queries.
     */
    @GET("/v1/{action}")
    fun getMemberMixTopics(
            @Path(value = "action",encoded = true)
            action: String,
            @Query("offset")
            offset: Int,
            @Query("limit")
            limit: Int,
            @Query("style")
            style: Int): RealCall<TopicListResponse>

    /**
     * Booleans go into the query as the text true or false.
     */
    @GET("v1/graph/label/comicLinkLabel")
    fun getLinkCommunityLabel(
            @Query("topicId")
            topicId: Long,
            @Query("topicTitle")
            topicTitle: String,
            @Query("isOtherWebSiteComic")
            isOtherWebSiteComic: Boolean
    ): RealCall<LabelLinkResponse>

    @FormUrlEncoded
    @POST("/v1/business/investigation/exposure")
    fun reportInvestigationExp(@Field("id") id: Long): RealCall<EmptyResponse>

    /**
     * All three fields are nullable; a null one is dropped from the form body rather than sent
     * empty.
     */
    @FormUrlEncoded
    @POST("/v1/business/comic/top_remind/report")
    fun rewardDivideMsgShowReport(
            @Field("biz_type")
            biz_type: Int?,
            @Field("subtype")
            subtype: Int?,
            @Field("id")
            id: Long?
    ): RealCall<com.cyvetec.library.net.model.EmptyResponse>

    /**
     * 获取任务中心列表
     */
    @GET("/v1/checkin/api/my_tab/task_list")
    fun taskCenterList(@Query("gender") gender: Int): RealCall<TaskCenterListResponse>

    /**
     * 领取积分任务
     */
    @POST("/v1/checkin/api/my_tab/accept_score_task")
    fun taskAccept(@Query("id") id: String,@Query("task_type") task_type:Int): RealCall<RewardResponse>

    /**
     * 获取用户合法性别
     */
    @GET("/v2/passport/gender")
    fun getUserGender(@Query("origin_gender") originGender: Int): RealCall<ValidGenderResponse>

    /**
     * All three values are queries; this endpoint uses sort_action, while getTopicDetail sends
     * sortAction.
     */
    @GET("/v2/topic/topic_catalogue/list")
    fun getTopicCatalog(@Query("topic_id") topic_id: Long,
                        @Query("sort") sort: Int,
                        @Query("sort_action") sort_action: Int): RealCall<BriefCatalogResponse>

    /**
     * Either field may be null, and a null one is then left out of the body.
     */
    @FormUrlEncoded
    @POST("/v1/data/report")
    fun reportCommonData(
            @Field("struct_type")
            structType: String?,
            @Field("data")
            data: String?): RealCall<EmptyDataResponse>

    /**
     * comic_id may be null, in which case the request carries only topic_id and page_source.
     */
    @GET("/v1/business/comic/top_remind/get")
    fun getDivideMsg(
            @Query("topic_id")
            topic_id: Long,
            @Query("page_source")
            pageSource: Int,
            @Query("comic_id")
            comic_id: Long?
    ): RealCall<RewardDivideMsgResponse>

    /**
     * The parameter info_type is sent under the form name target_type; a null value omits it.
     */
    @FormUrlEncoded
    @POST("v2/like/add")
    fun addLike(
            @Field("target_type")
            info_type: String?,
            @Field("target_id")
            target_id: Long): RealCall<AppLikeResponse>

    /**
     * Same form shape as addLike, posted to the delete path.
     */
    @FormUrlEncoded
    @POST("v2/like/delete")
    fun deleteLike(
            @Field("target_type")
            info_type: String?,
            @Field("target_id")
            target_id: Long): RealCall<AppLikeResponse>

    /**
     * Every map entry becomes a form field. Retrofit rejects null keys or values in the map, while
     * a null appInfo just leaves the App-Info header off.
     */
    @FormUrlEncoded
    @POST("v2/favbury")
    fun commentLikeAndDislike(@FieldMap reqParam: Map<String, String>, @Header("App-Info") appInfo: String?): RealCall<ComicCommentLikeDislikeResponse>

    /**
     * topicId travels as a String form field, unlike the Long topic ids elsewhere here.
     */
    @FormUrlEncoded
    @POST("/v1/ironman/topic/appointment")
    fun appointmentTopic(@Field("type") type: Int, @Field("topic_id") topicId: String): RealCall<AppointmentResponse>

    /**
     * rank_type fills the path segment; since and limit are queries, fed from day and page by
     * BizAPIRestClient.getRankList2.
     */
    @GET("/v2/topic/rank_list/{rank_type}")
    fun getRankList(
            @Path("rank_type")
            rank_type: Int,
            @Query("since")
            since: Long,
            @Query("limit")
            limit: Int): RealCall<RankListResponse>

    /**
     * 获取运营活动入口信息
     * @param gender 用户当前性别
     * @param is_new_device 是否新设备
     */
    @GET("/v1/business/activities/get")
    fun getOperateEntrance(
            @Query("gender")
            gender: Int,
            @Query("is_new_device")
            is_new_device: Boolean
    ): RealCall<OperateEntranceResponse>

    /**
     * The third value goes out as operator_count, which getTimelinePolling2 passes from its
     * operate_type.
     */
    @GET("/v2/timeline/all_status")
    fun getTimelinePolling(
            @Query("start_time")
            start_time: Long,
            @Query("max_since")
            max_since: Long,
            @Query("operator_count")
            operator_count: Int): RealCall<TimelinePollingResponse>


    /**
     * 获取漫画详情
     *
     * @param topic_id    漫画id
     * @param is_new_device 是否新设备
     * @return TopicDetail实体
     */
    @GET("/v1/topics/{topic_id}")
    fun getTopicDetail(@Path("topic_id") topic_id: Long,
                       @Query("sort") sort: Int,
                       @Query("sortAction") sortAction: Int,
                       @Query("schemes") schemes: ArrayList<String>,
                       @Query("is_new_device") is_new_device: Boolean,
                       @Query("is_homepage") is_homepage: Boolean,
                       @Query("page_source") page_source: Int): RealCall<TopicDetail>


    /**
     * 投票
     * @param activity_id 活动ID
     */
    @FormUrlEncoded
    @POST("/v1/app/vote/target/add")
    fun postRankingData(
            @Field("activity_id") activity_id: String,
            @Field("target_type") vote_type: Int,
            @Field("target_id") object_id: Long): RealCall<InteractiveLayerResponse>

    /**
     * count is sent under the query name limit.
     */
    @GET("/v1/freestyle/topic_detail/hot_list")
    fun getHotList(@Query("since") since: Long,
                   @Query("topic_id") topicId: Long,
                   @Query("limit") count: Int): RealCall<TopicDetailHotListBean>
}
