/*
 * Defers events that carry common-info keys: such an event is marked not trackable and handed to
 * EventCacheManager, then its forced-track params and common info are filled on a pooled thread.
 * Events with no keys or no track context return early, with only their content made non-null.
 */
package dordero.asia.fareast.tracker.common.track.horadric.proceed

import com.cyvetec.library.base.utils.ThreadPoolUtils
import com.cyvetec.library.collector.model.CollectOutput
import com.cyvetec.library.tracker.model.Event
import com.cyvetec.library.tracker.model.EventContent
import com.cyvetec.track.horadric.proceed.EventHandler

import dordero.asia.fareast.comic.business.tracker.horadric.TrackCommonManager
import dordero.asia.fareast.tracker.common.track.horadric.CollectEventTrack
import dordero.asia.fareast.tracker.common.track.horadric.generator.EventCacheManager

class CommonInfoHandler: EventHandler {

    override fun onEvent(event: Event, output: CollectOutput) {
        if(event.content == null) {
            event.content = EventContent()
        }

        val comInfoList = output.getObj("comInfo") as MutableList<String>?
        if (comInfoList.isNullOrEmpty() || output.trackContext == null) {
            return
        }
        // Set before caching and before the background task is queued, so the flag is already
        // false when either of them sees the event.
        event.canTrack = false
        EventCacheManager.cacheEvent(event)
        ThreadPoolUtils.execute(Runnable {
            sendCommonInfo(event, output, comInfoList)
        })
    }

    private fun sendCommonInfo(event: Event, output: CollectOutput, comInfoList: MutableList<String>) {
        CollectEventTrack.fillForceTrackParamToExtraJson(event, output.forceTrackParamObj)
        TrackCommonManager.fillCommonInfo(output.trackContext, comInfoList,event)
    }

}
