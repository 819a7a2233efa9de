/*
 * For the "transmitInfo" collect item, picks context key names from the "resultType" content
 * param, looks each one up in the track context and returns the values it finds as JSON strings in
 * key order.
 */
package dordero.asia.fareast.tracker.common.track.horadric.operation

import com.cyvetec.library.base.utils.GsonUtil
import com.cyvetec.library.collector.model.CollectInput
import com.cyvetec.library.collector.model.CollectItem
import com.cyvetec.library.collector.operation.Operation
import com.cyvetec.library.collector.trackcontext.TrackContextFinder

class TransmitInfoOperation: Operation {
    override fun collect(item: CollectItem, input: CollectInput): Any? {
        if (item.searchKey != "transmitInfo") {
            return null
        }
        val resultType = input.contentParams?.getValue("resultType") as? String
        // Created lazily, so the result is null, not an empty list, when no key resolves or the
        // resultType has no keys.
        var transmitInfoList:MutableList<String>?= null
        val dataList = getTransmitKeys(resultType)
        // Example: for "ReadComic", if only "ad_info" resolves, the result is a one-element list
        // holding its JSON.
        dataList?.forEach { data ->
            val value = TrackContextFinder.getValueByContext(input.trackContext, data)
            if (value != null) {
                if (transmitInfoList == null) {
                    transmitInfoList = mutableListOf()
                }
                transmitInfoList?.add(GsonUtil.toJson(value))
            }
        }
        return transmitInfoList
    }

    private fun getTransmitKeys(resultType: String?):List<String>? {
        return when (resultType) {
            "ReadComic"-> {
                listOf("discovery","ad_info")
            }

            else ->{
                null
            }
        }
    }

}
