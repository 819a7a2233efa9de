/*
 * Serves as a singleton facade over the comment API. On first use it lazily creates one
 * CommentRestClient, and from it two CommentInterface instances: one on the server base URL and
 * one on the social base URL. All six public methods delegate to the server instance and return an
 * unexecuted RealCall, so the caller chooses how and when to run it. Kotlin's default lazy is
 * synchronized, so concurrent first calls still create just one client and one of each interface.
 */
package com.cyvetec.client.library.comment.net

import com.cyvetec.comic.comment.model.ComicCommentDetailResponse
import com.cyvetec.comic.comment.model.ComicCommentFloorsResponse
import com.cyvetec.comic.rest.model.API.CanCommentResponse
import com.cyvetec.comic.rest.model.API.CommentAuthResponse
import com.cyvetec.comic.rest.model.API.EmptyDataResponse
import com.cyvetec.comic.rest.model.API.PostComicCommentResponse
import com.cyvetec.library.net.call.RealCall

object KKCommentAPIRestClient {

    private val restClient: CommentRestClient by lazy {
        CommentRestClient()
    }

    private val serverInst: CommentInterface by lazy {
        restClient.createServerService(CommentInterface::class.java)
    }

    private val socialInst: CommentInterface by lazy {
        restClient.createSocialService(CommentInterface::class.java)
    }

    /**
     * 发送评论
     *
     * @param targetId      目标实体的id
     * @param targetType    目标类型
     * @param contentType   内容文本发送类型
     * @param content       评论内容
     * @param syncToSocial  是否同步到社区
     */
    fun postComicComment2(
        targetId: String?, targetType: String?, contentType: Int,
        content: String?, syncToSocial: Boolean
    ): RealCall<PostComicCommentResponse> {
        // Parameter order differs here: this method takes targetId first, while the interface
        // takes targetType first, so the two are swapped to match.
        return serverInst.postComicComment(
            targetType, targetId, contentType, content, syncToSocial
        )
    }

    /**
     * 获取楼中楼数据
     */
    fun getCommentDetailFloors(
        comment_id: Long, since: Long, limit: Int, direction: Int
    ): RealCall<ComicCommentDetailResponse> {
        // Pure pass-through; since, limit and direction are sent unchanged as query parameters.
        return serverInst.getMediaCommentDetailFloorList(
            comment_id, since, limit, direction
        )
    }

    fun getCommentFloors(
        target_type: String?, target_id: Long, order: String?, offset: Long,
        limit: Int, getTotal: Boolean, source: Int
    ): RealCall<ComicCommentFloorsResponse> {
        // Arguments keep the same order as the interface, and getTotal is sent as the "total"
        // query parameter.
        return serverInst.getMediaCommentFloorList(
            target_type, target_id, order, offset, limit, getTotal, source
        )
    }

    /**
     * 删除评论
     */
    fun delComment2(commentId: String?, saEvent: String?): RealCall<EmptyDataResponse> =
        serverInst.delComment(commentId, saEvent)

    /**
     * 判断用户是否可以发送评论
     */
    fun canComment2(): RealCall<CanCommentResponse> {
        // No login check happens here; the server's response decides whether commenting is
        // allowed.
        return serverInst.canComment()
    }

    fun commentAuth2(): RealCall<CommentAuthResponse> {
        return serverInst.commentAuth()
    }

}
