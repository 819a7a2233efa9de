/*
 * Singleton facade over ComicInfiniteInterface: the rest client and the interface proxy are built
 * lazily on first use and shared by all calls, and each wrapper forwards its arguments and returns
 * the RealCall. The upload and sync wrappers also fetch IKKComicInfiniteService through ARouter on
 * every call for the token, the form parameter map and the App-Info header, and serialize the
 * records to JSON with GsonUtil.
 */
package com.cyvetec.client.library.comic.infinite.net

import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.client.library.comic.infinite.api.provider.other.IKKComicInfiniteService
import com.cyvetec.comic.rest.model.API.ComicDetailResponse
import com.cyvetec.comic.rest.model.API.EmptyDataResponse
import com.cyvetec.comic.rest.model.API.SyncDataResponse
import com.cyvetec.comic.rest.model.ComicRecord
import com.cyvetec.game.uninstallgametip.ComicUnPayToastInfo
import com.cyvetec.library.base.utils.GsonUtil
import com.cyvetec.library.net.call.RealCall
import com.cyvetec.storage.db.sqlite.model.ComicReadModel
import okhttp3.RequestBody

object DordeRoInfiniteAPIRestClient {

    private val restClient: ComicInfiniteRestClient by lazy { ComicInfiniteRestClient() }

    /**
     * Created once from the shared restClient on first access.
     */
    private val server: ComicInfiniteInterface by lazy {
        restClient.createApi(ComicInfiniteInterface::class.java)
    }

    /**
     * 请求漫画详情数据
     *
     * @param topicId 漫画ID
     * @param comicId 话ID
     */
    fun getComicDetail2(topicId: Long?, comicId: Long?, successive: Int, converter: Boolean, gender: Int): RealCall<ComicDetailResponse> {
        // Null ids are forwarded, so Retrofit drops them from the query.
        return server.getComicDetail(topicId, comicId, successive, converter, gender)
    }

    /**
     * 获取任务提示语
     */
    fun getTaskCenterToast2(
        comicId: Long,
        topicId: Long
    ): RealCall<ComicUnPayToastInfo> {
        return server.getTaskCenterToast(comicId, topicId)
    }


    /**
     * 上传各层阅读时间
     */
    fun pushComicReadDuration2(
        missionId: Long,
        jsonDuration: RequestBody,
        timeStamp: Long
    ): RealCall<EmptyDataResponse> {
        // missionId fills the upload_id part.
        return server.pushComicReadDuration(
            missionId,
            jsonDuration,
            timeStamp
        )
    }

    /**
     * 漫画浏览记录上传
     */
    fun uploadComicRead2(comicReads: List<ComicReadModel>): RealCall<EmptyDataResponse> {
        val service = ARouter.getInstance().navigation(IKKComicInfiniteService::class.java)
        // The form carries token and view_rate, the JSON of comicReads; App-Info comes from the
        // same service.
        return server.uploadComicRead(
            service.buildParams("token", service.getToken(), "view_rate", GsonUtil.toJson(comicReads)),
            service.getAppInfo()
        )
    }

    /**
     * 同步浏览记录
     *
     * @param comicReads 浏览记录列表
     */
    fun syncComicRead2(
        comicReads: List<ComicRecord>,
        type: Int
    ): RealCall<SyncDataResponse> {
        val service = ARouter.getInstance().navigation(IKKComicInfiniteService::class.java)
        // The form carries type as decimal text, for example "2" for type 2, plus token and
        // read_record, the JSON of comicReads.
        return server.syncComicRead(
            service.buildParams(
                "type",
                type.toString(),
                "token",
                service.getToken(),
                "read_record",
                GsonUtil.toJson(comicReads)
            ),
            service.getAppInfo()
        )
    }

}
