/*
 * Passes each network status report to the CDN and error trackers, then gives the accelerator
 * manager a timeout mark for 408 responses and a per-host cost. Nothing runs when tracking is
 * disabled. When tracking is enabled, the trackers always see the data before the cost is
 * recorded.
 */
package dordero.asia.fareast.net

import com.cyvetec.annotation.net.NetCommonTrack
import com.cyvetec.library.base.utils.UriUtils
import com.cyvetec.library.businessbase.util.Utility
import com.cyvetec.library.net.event.NetRecordItemType
import com.cyvetec.library.net.interceptor.INetStatusTrack
import com.cyvetec.library.net.interceptor.NetStatusData
import dordero.asia.fareast.app.accelertor.NetAcceleratorManager
import dordero.asia.fareast.comic.cdn.BaseNetStatusTracker
import dordero.asia.fareast.comic.cdn.CDNNetworkTracker
import dordero.asia.fareast.comic.cdn.ErrorNetWorkTracker

@NetCommonTrack
class CommonNetStatusTracker : INetStatusTrack {

    private val trackers: List<BaseNetStatusTracker> = listOf(
        CDNNetworkTracker,
        ErrorNetWorkTracker
    )

    override fun trackNetStatus(netStatusData: NetStatusData) {
        if (!Utility.isTrackEnabled()) return
        for (tracker in trackers) {
            tracker.handleStatus(netStatusData)
        }
        recordStatus(netStatusData)
    }

    private fun recordStatus(data: NetStatusData) {
        val url = data.request.url().toString()
        if (data.code == 408) {
            NetAcceleratorManager.getInstance().markTimeout(url)
        }
        // call time without the time spent waiting in the queue
        val totalCallTime = (data.cycleItems?.get(NetRecordItemType.CallTime)?.duration() ?: 0L) - (data.cycleItems
            ?.get(NetRecordItemType.WAIT)?.duration() ?: 0L)
        // A missing CallTime or WAIT item counts as 0. For example, a CallTime of 500 ms with a
        // WAIT of 120 ms records a cost of 380 ms for the host of the request URL.
        NetAcceleratorManager.getInstance().recordCost(UriUtils.getHost(url), totalCallTime)
    }
}
