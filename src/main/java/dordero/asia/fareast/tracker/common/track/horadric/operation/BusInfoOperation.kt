/*
 * Supplies the "busInfo" collect item as a JSON string, preferring a value passed in the input's
 * content params over one found through the track context.
 */
package dordero.asia.fareast.tracker.common.track.horadric.operation

import com.cyvetec.library.base.utils.GsonUtil
import com.cyvetec.library.collector.model.CollectInput
import com.cyvetec.library.collector.model.CollectItem
import com.cyvetec.library.collector.operation.Operation
import com.cyvetec.library.collector.trackcontext.TrackContextFinder

class BusInfoOperation : Operation {
    override fun collect(item: CollectItem, input: CollectInput): Any? {
        // Any other search key yields null, so this operation contributes nothing for items it
        // does not own.
        if (item.searchKey != "busInfo") {
            return null
        }
        val busInfo = input.contentParams?.getValue("busInfo") ?: TrackContextFinder.getValueByContext(input.trackContext, "busInfo", 0, input)
        return GsonUtil.toJson(busInfo)
    }
}
