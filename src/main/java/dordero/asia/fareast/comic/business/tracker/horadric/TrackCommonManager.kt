/*
 * Gathers pay and comic common parameters for an event, stores them as its comInfo and sends the
 * event through the event cache.
 */
package dordero.asia.fareast.comic.business.tracker.horadric

import com.cyvetec.comic.business.tracker.horadric.PayCommonManager
import com.cyvetec.library.tracker.TrackContext
import com.cyvetec.library.tracker.model.Event
import dordero.asia.fareast.tracker.common.track.horadric.generator.EventCacheManager

object TrackCommonManager {

    fun fillCommonInfo(trackContext: TrackContext, commonKeys: MutableList<String>, event: Event) {
        val map = LinkedHashMap<String, String>()

        // 付费相关的公共参数
        val payFuture = PayCommonManager.getPayCommonData(trackContext, commonKeys)
        // 漫画相关的公共参数
        val comicFuture = ComicCommonManager.fetchComicCommon(trackContext, commonKeys)

        // 填充结果
        putAllIfNotNull(map, payFuture.get())
        // Each get() blocks the calling thread until its future is set. Pay values go in first, so
        // a comic key with the same name overwrites them.
        putAllIfNotNull(map, comicFuture.get())

        // When content is null, the map is discarded, but the event is still tracked.
        event.content?.comInfo = map
        EventCacheManager.trackCachedEvent(event)
    }

    private fun putAllIfNotNull(map: MutableMap<String, String>, values: Map<String, String>?) {
        if (values != null) {
            map.putAll(values)
        }
    }

}
