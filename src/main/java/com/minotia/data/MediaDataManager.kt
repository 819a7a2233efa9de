/*
 * Serves local image, video and audio lists to callers through callbacks. It answers from
 * in-memory LRU caches keyed by the request object when it can, and otherwise queries
 * LocalMediaRepository after a runtime storage permission grant. Flat results live in
 * responseCache, which all three media kinds share. Grouped-by-folder results live in
 * folderResponseCache; groupMediaModelByFolder builds them from a flat query's result. A fresh
 * query stores only non-empty lists, so an empty result is fetched again on every call.
 */
package com.minotia.data

import android.Manifest
import android.util.Log
import android.util.LruCache
import com.cyvetec.library.base.Global
import com.cyvetec.library.permission.PermissionHelper
import com.minotia.builder.music.AudioQueryRequest
import com.minotia.builder.pic.ImageQueryRequest
import com.minotia.builder.video.VideoQueryRequest
import com.minotia.model.LocalAudioModel
import com.minotia.model.LocalImageModel
import com.minotia.model.LocalMediaModel
import com.minotia.model.LocalVideoModel
import com.minotia.repo.LocalMediaRepository
import java.io.File

object MediaDataManager {

    private const val TAG_PROCESS = "activity_life_process"

    private val repository = LocalMediaRepository()

    interface RequestCallback<T : LocalMediaModel> {
        fun onResult(data: List<T>)
    }

    interface RequestGroupCallback<T : LocalMediaModel> {
        fun onGroupResult(data: Map<String, List<T>>)
    }

    fun queryImagesGroupByFolder(
            queryRequest: ImageQueryRequest,
            callback: RequestGroupCallback<LocalImageModel>?,
            checkCache: Boolean
    ) {
        // Passing checkCache=false skips only this grouped cache. queryImages below still runs
        // with its default checkCache=true, so the flat list may come from responseCache. Its new
        // grouping then replaces this entry.
        val cache = folderResponseCache.get(queryRequest) as? CachedFolderResponse<LocalImageModel>
        if (cache != null && checkCache) {
            Log.d(TAG_PROCESS, "queryImagesGroupByFolder by cache")
            callback?.onGroupResult(cache.result)
            return
        } else {
            queryImages(queryRequest, object : RequestCallback<LocalImageModel> {
                override fun onResult(data: List<LocalImageModel>) {
                    val temp = groupMediaModelByFolder(data)
                    folderResponseCache.put(queryRequest, CachedFolderResponse(
                            System.currentTimeMillis(),
                            temp
                    ))
                    Log.d(TAG_PROCESS, "queryImagesGroupByFolder by queryImages")
                    callback?.onGroupResult(temp)
                }
            })
        }
    }

    /**
     * This method never reads folderResponseCache. Each call runs queryVideos with cache checking
     * on, then overwrites the grouped entry for this request.
     */
    fun queryVideosGroupByFolder(queryRequest: VideoQueryRequest, callback: RequestGroupCallback<LocalVideoModel>) {
        queryVideos(queryRequest, object : RequestCallback<LocalVideoModel> {
            override fun onResult(data: List<LocalVideoModel>) {
                val temp = groupMediaModelByFolder(data)
                folderResponseCache.put(queryRequest, CachedFolderResponse(
                        System.currentTimeMillis(),
                        temp
                ))
                callback.onGroupResult(temp)
            }
        })
    }

    @JvmOverloads
    fun queryImages(queryRequest: ImageQueryRequest, callback: RequestCallback<LocalImageModel>, checkCache: Boolean = true) {
        // The request object itself is the cache key, so a hit needs a request equal to an earlier
        // one. The size check only skips the lookup when nothing is cached.
        if (checkCache && responseCache.size() > 0 && responseCache[queryRequest] != null) {
            val cache = responseCache[queryRequest] as? CachedResponse<LocalImageModel>
            if (cache != null) {
                Log.d(TAG_PROCESS, "queryImages by cache")
                val list = cache.result
                // Models are reset before every delivery, cached or fresh. On a hit, callers get
                // the cached objects back in their reset state.
                list.forEach {
                    it.reset()
                }
                callback.onResult(cache.result)
            }
            return
        }
        // The repository is queried only inside onGranted. The onDenied block is empty, so it
        // makes no callback itself, whatever defaultDeniedAction does.
        PermissionHelper.with(Global.getContext()).runtime()
                .permission(listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                .onGranted {
                    val list = repository.queryImages(queryRequest)
                    if (list.isNotEmpty()) {
                        responseCache.put(queryRequest, CachedResponse(System.currentTimeMillis(), list))
                    }
                    Log.d(TAG_PROCESS, "queryImages by query")
                    list.forEach {
                        it.reset()
                    }
                    callback.onResult(list)
                }
                .onDenied {

                }
                .defaultDeniedAction(Global.getContext())
                .start()
    }

    fun queryVideos(queryRequest: VideoQueryRequest, callback: RequestCallback<LocalVideoModel>) {
        queryVideos(queryRequest, callback, true)
    }

    fun queryVideos(queryRequest: VideoQueryRequest, callback: RequestCallback<LocalVideoModel>, checkCache: Boolean) {
        // Unlike queryImages, video and audio cache hits are passed on without resetting their
        // models.
        if (checkCache) {
            val cache = responseCache.get(queryRequest) as? CachedResponse<LocalVideoModel>
            if (cache != null) {
                callback.onResult(cache.result)
                return
            }
        }

        PermissionHelper.with(Global.getContext()).runtime()
                .permission(listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                .onGranted {
                    val list = repository.queryVideos(queryRequest)
                    if (list.isNotEmpty()) {
                        responseCache.put(queryRequest, CachedResponse(System.currentTimeMillis(), list))
                    }
                    callback.onResult(list)
                }
                .onDenied {

                }
                .defaultDeniedAction(Global.getContext())
                .start()
    }

    fun queryAudios(queryRequest: AudioQueryRequest, callback: RequestCallback<LocalAudioModel>) {
        queryAudios(queryRequest, callback, true)
    }

    fun queryAudios(queryRequest: AudioQueryRequest, callback: RequestCallback<LocalAudioModel>, checkCache: Boolean) {
        if (checkCache) {
            val cache = responseCache.get(queryRequest) as? CachedResponse<LocalAudioModel>
            if (cache != null) {
                callback.onResult(cache.result)
                return
            }
        }

        PermissionHelper.with(Global.getContext()).runtime()
                .permission(listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                .onGranted {
                    val list = repository.queryAudios(queryRequest)
                    if (list.isNotEmpty()) {
                        responseCache.put(queryRequest, CachedResponse(System.currentTimeMillis(), list))
                    }
                    callback.onResult(list)
                }
                .onDenied {

                }
                .defaultDeniedAction(Global.getContext())
                .start()
    }

    // Groups media by parent folder name, folders with more items first
    private fun <E : LocalMediaModel> groupMediaModelByFolder(data: List<E>): Map<String, List<E>> {
        // Each bucket keeps the input order of its items. The key is only the parent folder's own
        // name, so same-named folders under different parents share one bucket.
        val temp = HashMap<String, MutableList<E>>()
        data.forEach { mediaModel ->
            // displayName holds the file's path (the _data column)
            val parent = File(mediaModel.displayName ?: "").parentFile
            // A null displayName becomes File(""), whose parentFile is null. A bare file name also
            // has no parent. Both cases land under the empty-string key.
            val parentName = parent?.name ?: ""
            temp.getOrPut(parentName) {
                ArrayList<E>()
            }.add(mediaModel)
        }
        // Keys are sorted by bucket size, largest first. For example, Camera with 5 items and
        // Download with 2 give Camera, then Download. Equal sizes compare as 0, so the stable sort
        // leaves them in HashMap iteration order, which is unspecified.
        val sortedKeys = temp.keys.sortedWith(Comparator { o1, o2 ->
            val o1Size = temp[o1]!!.size
            val o2Size = temp[o2]!!.size
            when {
                o1Size == o2Size -> 0
                o1Size > o2Size -> -1
                else -> 1
            }
        })
        // LinkedHashMap keeps the sorted key order for callers that iterate the result.
        val result = LinkedHashMap<String, List<E>>()
        sortedKeys.forEach {
            result[it] = temp[it]!!
        }
        return result
    }

    /**
     * LruCache's default sizeOf counts entries. Images, videos and audio together therefore keep
     * at most three flat results, and the least recently used one is evicted first.
     */
    private val responseCache = LruCache<Any, CachedResponse<out LocalMediaModel>>(3)

    /**
     * Holds at most three grouped results, shared by images and videos.
     */
    private val folderResponseCache = LruCache<Any, CachedFolderResponse<out LocalMediaModel>>(3)

    /**
     * Pairs a flat result with the System.currentTimeMillis value taken when it was stored.
     */
    data class CachedResponse<T : LocalMediaModel>(val requestTime: Long, val result: List<T>) {
    }

    data class CachedFolderResponse<T : LocalMediaModel>(val requestTime: Long, val result: Map<String, List<T>>) {
    }

}
