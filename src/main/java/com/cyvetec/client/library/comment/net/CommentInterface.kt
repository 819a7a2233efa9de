/*
 * Declares the Retrofit comment endpoints: comment auth, social config, can-comment check,
 * video-play counting, posting, deleting, floor list and floor detail. Every method returns an
 * unexecuted RealCall that the caller must run. KKCommentAPIRestClient builds this interface
 * against the server base URL and exposes only some of these methods.
 */
package com.cyvetec.client.library.comment.net

import com.cyvetec.comic.comment.model.ComicCommentDetailResponse
import com.cyvetec.comic.comment.model.ComicCommentFloorsResponse
import com.cyvetec.comic.rest.model.API.CanCommentResponse
import com.cyvetec.comic.rest.model.API.CommentAuthResponse
import com.cyvetec.comic.rest.model.API.EmptyDataResponse
import com.cyvetec.comic.rest.model.API.PostComicCommentResponse
import com.cyvetec.community.bean.remote.SocialConfigResponse
import com.cyvetec.library.net.call.RealCall
import com.cyvetec.library.net.model.EmptyResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface CommentInterface {

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment in the base URL.
     */
    @GET("/v2/app/common_config/common_auth")
    fun commentAuth(): RealCall<CommentAuthResponse>

    /**
     * This path has no leading slash, so it is appended to the base URL's path.
     */
    @GET("v1/graph/config")
    fun getSocialConfig(): RealCall<SocialConfigResponse>

    /**
     * 判断用户是否可以发送评论
     */
    @GET("v2/comments/can_comment")
    fun canComment(): RealCall<CanCommentResponse>

    /**
     * All three values go in the query string; there is no request body.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("v1/graph/posts/videoplay")
    fun countVideoPlay(@Query("videoLink") videoLink: String,
                       @Query("saveHistory") saveHistory: Boolean,
                       @Query("postId") postId : Long): RealCall<EmptyResponse>

    /**
     * 发送评论
     *
     * @param targetType    目标类型
     * @param targetId      目标id
     * @param contentType   内容发送类型
     * @param content       评论内容
     */
    @POST("v2/comments/cruel/comment_add")
    @FormUrlEncoded
    fun postComicComment(
        @Field("target_type") targetType: String?,
        @Field("target_id") targetId: String?,
        @Field("content_type") contentType: Int,
        @Field("content") content: String?,
        @Field("sync_social") syncToSocial: Boolean
    ): RealCall<PostComicCommentResponse>

    /**
     * Root-relative path like commentAuth; Retrofit leaves a form field out when its value is
     * null.
     */
    @FormUrlEncoded
    @POST("/v2/comments/delete")
    fun delComment(@Field("comment_id") commentId: String?, @Field("sa_event") saEvent: String?): RealCall<EmptyDataResponse>

    @GET("v2/comments/cruel/floor_list")
    fun getMediaCommentFloorList(
        @Query("target_type") target_type: String?,
        @Query("target_id") target_id: Long,
        @Query("order") order: String?,
        @Query("offset") offset: Long,
        @Query("limit") limit: Int,
        @Query("total") getTotal: Boolean,
        @Query("source") source: Int
    ): RealCall<ComicCommentFloorsResponse>

    /**
     *  获取楼中楼数据
     */
    @GET("v2/comments/cruel/floor_detail")
    fun getMediaCommentDetailFloorList(
        @Query("comment_id") comment_id: Long,
        @Query("since") since: Long,
        @Query("limit") limit: Int,
        @Query("direction") direction: Int
    ): RealCall<ComicCommentDetailResponse>
}
