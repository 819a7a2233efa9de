/*
 * Gives one place to call business endpoints. A single BizRestClient, built on first use, yields a
 * lazily built BizInterface proxy for each gateway (server, social, generic, pay). Each method
 * forwards its arguments to one proxy and hands back the RealCall it returns. All forwarding
 * methods use server except getMineMsgUnread2, which uses social.
 */
package com.cyvetec.net

import com.cyvetec.comic.briefcatalog.BriefCatalogResponse
import com.cyvetec.comic.rest.model.API.AppLikeResponse
import com.cyvetec.comic.rest.model.API.ComicCommentLikeDislikeResponse
import com.cyvetec.comic.rest.model.API.OperateEntranceResponse
import com.cyvetec.comic.rest.model.API.RankListResponse
import com.cyvetec.comic.rest.model.API.TimelinePollingResponse
import com.cyvetec.community.bean.remote.MineMsgUnreadResponse
import com.cyvetec.library.net.call.RealCall

/**
 * 业务多网关客户端
 *
 */
object BizAPIRestClient {

    /**
     * Kotlin's default lazy mode synchronizes the first access, so concurrent first calls still
     * build one client.
     */
    private val restClient: BizRestClient by lazy { BizRestClient.create() }

    /**
     * Each proxy exposes the same BizInterface but comes from a different factory on restClient,
     * so an endpoint called through the wrong proxy goes to that proxy's gateway.
     */
    private val server: BizInterface by lazy { restClient.createServerApi(BizInterface::class.java) }
    private val social: BizInterface by lazy { restClient.createSocialApi(BizInterface::class.java) }
    private val genric: BizInterface by lazy { restClient.createGenericApi(BizInterface::class.java) }
    private val pay: BizInterface by lazy { restClient.createPayApi(BizInterface::class.java) }


    fun addLike2(type: String?, targetId: Long): RealCall<AppLikeResponse> {
        return server.addLike(type, targetId)
    }

    fun deleteLike2(type: String?, targetId: Long): RealCall<AppLikeResponse> {
        return server.deleteLike(type, targetId)
    }

    fun commentLikeAndDislike2(param: Map<String, String>, appInfo: String?): RealCall<ComicCommentLikeDislikeResponse> {
        return server.commentLikeAndDislike(param, appInfo)
    }

    fun getTopicCatalog2(topicId: Long, sort: Int, sortAction: Int): RealCall<BriefCatalogResponse> {
        return server.getTopicCatalog(topicId, sort, sortAction)
    }


    /**
     * 获取排行榜单
     */
    fun getRankList2(ranking_type: Int, day: Long, page: Int): RealCall<RankListResponse> {
        // The names shift here: day is sent as the since query and page as limit.
        return server.getRankList(ranking_type, day, page)
    }

    /**
     * 获取时间轴状态
     */
    fun getTimelinePolling2(start_time: Long, max_since: Long, operate_type: Int): RealCall<TimelinePollingResponse> {
        return server.getTimelinePolling(start_time, max_since, operate_type)
    }

    /**
     * 获取未读消息
     */
    fun getMineMsgUnread2(): RealCall<MineMsgUnreadResponse> {
        return social.getMineMsgUnread()
    }

    /**
     * 获取运营活动入口信息
     * @param gender 用户当前性别
     * @param is_new_device 是否新设备
     */
    fun getOperateEntrance2(gender: Int, is_new_device: Boolean): RealCall<OperateEntranceResponse> {
        return server.getOperateEntrance(gender, is_new_device)
    }
}
