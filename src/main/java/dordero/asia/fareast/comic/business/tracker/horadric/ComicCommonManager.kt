/*
 * Fetches comic-related common tracking parameters for an event and returns them through a future.
 * fetchComicCommon reads a positive comic id from the TrackContext and drops the comic_common key
 * from the caller's list when no id is found. It then builds an id string from the remaining keys
 * and, if that string is not empty, requests the data asynchronously off the UI thread. The future
 * ends holding a map, or null when there is nothing to request or the request fails.
 */
package dordero.asia.fareast.comic.business.tracker.horadric

import android.text.TextUtils
import com.cyvetec.library.base.utils.FutureTaskCompat
import com.cyvetec.library.base.utils.GsonUtil
import com.cyvetec.library.businessbase.util.isCollectionEmpty
import com.cyvetec.library.collector.trackcontext.TrackContextFinder
import com.cyvetec.library.net.callback.Callback
import com.cyvetec.library.net.exception.NetException
import com.cyvetec.library.tracker.TrackContext
import dordero.asia.fareast.comic.net.ComicInterface
import dordero.asia.fareast.comic.rest.track.ComicCommonResponse

object ComicCommonManager {

    fun fetchComicCommon(trackContext: TrackContext,
                         commonKeys: MutableList<String>): FutureTaskCompat<Map<String, String>> {
        val future = FutureTaskCompat<Map<String, String>>()
        if (commonKeys.isCollectionEmpty()) {
            future.set(null)
        }
        val comicId = findComicIdInContext(trackContext, commonKeys, "ComicId")
        // Mutates the caller's list, so later readers of commonKeys no longer see comic_common
        // when the context had no usable id.
        removeCommonKeyWithoutId(commonKeys, comicId)
        getComicCommonData(commonKeys, comicId, future)
        return future
    }

    private fun findComicIdInContext(context: TrackContext,
                                     keys: List<String>,
                                     key: String):Long?{
        // The context is queried only if the list contains comic_common, and the value must be a
        // Long above 0, so an Int or a zero id yields null.
        for (keyItem in keys){
            if (keyItem == "comic_common") {
                val value = TrackContextFinder.getValueByContext(context, key)
                if (value is Long && value > 0) {
                    return value
                }
            }
        }
        return null
    }

    private fun removeCommonKeyWithoutId(keys: MutableList<String>, comicId: Long?) {
        val iterator = keys.iterator()
        while (iterator.hasNext()) {
            val commonKey = iterator.next()
            if (TextUtils.equals(commonKey, "comic_common")) {
                if (comicId == null) {
                    iterator.remove()
                }
            }
        }
    }

    private fun getComicCommonData(keys: List<String>,
                                   comicId: Long?,
                                   future: FutureTaskCompat<Map<String, String>>) {
        val comicList = buildComicIdList(keys)
        if (TextUtils.isEmpty(comicList)) {
            future.set(null)
            return
        }
        ComicInterface.instance.getComicCommon(comicList, comicId)
                .setCallbackOnUi(false).enqueue(object : Callback<ComicCommonResponse> {
                    override fun onSuccessful(response: ComicCommonResponse) {
                        handleResponse(response)
                    }

                    override fun onFailure(e: NetException) {
                        future.set(null)
                    }

                    private fun handleResponse(result: ComicCommonResponse) {
                        val map = LinkedHashMap<String, String>()

                        // Only comic_common is copied, as the Gson JSON of the response's
                        // comicCommon; a null value leaves the map empty, but the future is still
                        // completed with it.
                        putCommonValue(keys, map, "comic_common", result.comicCommon)

                        future.set(map)
                    }
                })
    }

    /**
     * Each comic_common key adds "1," and the trailing comma is cut. So [comic_common] gives "1",
     * two such keys give "1,1", and a list without the key gives an empty string.
     */
    private fun buildComicIdList(keys: List<String>): String {
        val find: StringBuilder = StringBuilder()
        for (key in keys) {
            toCommonKeyId(key)?.let {
                find.append(it).append(',')
            }
        }
        if (find.endsWith(',')) {
            find.deleteCharAt(find.length - 1)
        }
        return find.toString()
    }

    private fun toCommonKeyId(key: String): Int? {
        return if (key == "comic_common") {
            1
        } else {
            null
        }
    }

    private fun putCommonValue(keys: List<String>, map: MutableMap<String, String>, key: String, value: Any?) {
        if (!keys.contains(key)) {
            return
        }
        if (value != null) {
            map[key] = GsonUtil.toJson(value)
        }
    }


}
