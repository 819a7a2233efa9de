/*
 * Buffers likes of comics (type 0), topics (type 4) and authors (type 2) in a concurrent map keyed
 * by type and id. When 20 distinct targets are held, it serializes them to a JSON list and logs
 * that list if debug logging is on.
 */
package com.cyvetec.comic.like

import android.text.TextUtils

import com.cyvetec.library.base.utils.GsonUtil
import com.cyvetec.library.businessbase.util.LogUtil

import java.util.concurrent.ConcurrentHashMap

object LikeCountManager {

    //缓存的点赞数据
    private val cacheMap = ConcurrentHashMap<String, LikeCountRequestModel>()

    fun likeComic(id: Long) {
        addLike(0, id)
    }

    fun likeTopic(id: Long) {
        addLike(4, id)
    }

    fun likeAuthor(id: Long) {
        addLike(2, id)
    }

    /**
     * 根据类型进行点赞
     */
    fun addLike(type: Int, id: Long) {
        // Ids of zero or below are ignored.
        if (id <= 0) return
        cacheLikeRequest(LikeCountRequestModel.create().setTargetType(type).setTargetId(id))
    }

    /**
     * 缓存这条点赞数据
     * 缓存总数不得超过20条
     */
    fun cacheLikeRequest(requestModel: LikeCountRequestModel) {
        if (LogUtil.debugEnabled) {
            LogUtil.log(
                "LikeCountManager",
                "cache info target type is : ${requestModel.targetType}, target id is : ${requestModel.targetId}, ",
                "size is : ${cacheMap.size}"
            )
        }
        // At 20 entries, new likes are dropped.
        if (cacheMap.size >= 20) return

        // Example: liking comic 123 gives key "0_123", so repeating a like replaces the entry
        // without growing the map.
        val key = "${requestModel.targetType}_${requestModel.targetId}"

        cacheMap[key] = requestModel

        // Only the put that brings the count to exactly 20 triggers a sync.
        if (cacheMap.size == 20) {
            syncLikeCount()
        }

    }

    /**
     * 构建同步参数并打印日志
     */
    fun syncLikeCount() {
        val param = buildSyncParam()
        // An empty string means nothing is cached, so nothing is logged.
        if (TextUtils.isEmpty(param)) return
        if (LogUtil.debugEnabled) {
            LogUtil.log("LikeCountManager", "sync like param is : $param")
        }
    }

    /**
     * 构建等待同步的记录
     */
    private fun buildSyncParam(): String {
        if (cacheMap.isEmpty()) {
            return ""
        }
        val listRequest = mutableListOf<LikeCountRequestModel>()
        listRequest.addAll(cacheMap.values)
        return GsonUtil.toJson(listRequest)
    }
}
