/*
 * Maps the event's "resultType" content param to a fixed list of common-info key names for the
 * "comInfo" collect item; CommonInfoHandler later reads a string list under that same key.
 */
package dordero.asia.fareast.tracker.common.track.horadric.operation

import com.cyvetec.library.collector.model.CollectInput
import com.cyvetec.library.collector.model.CollectItem
import com.cyvetec.library.collector.operation.Operation

class ComInfoOperation : Operation {
    override fun collect(item: CollectItem, input: CollectInput): Any? {
        if (item.searchKey != "comInfo") {
            return null
        }
        // A missing or non-String resultType becomes null and so yields no keys.
        val resultType = input.contentParams?.getValue("resultType") as? String
        return resultTypeToKeys(resultType)
    }

    /**
     * Result types not listed, including null, return null rather than an empty list.
     */
    private fun resultTypeToKeys(resultType: String?):List<String>? {
        return when (resultType) {
            "ReadComic"-> {
                listOf("comic_common", "comic_pay_common", "comic_buy_common", "vip_common", "pay_user_common")
            }

            "MemberShipCenter", "BeMembershipResult" -> {
                listOf("comic_pay_common", "pay_user_common", "vip_common")
            }

            else ->{
                null
            }
        }
    }

}
