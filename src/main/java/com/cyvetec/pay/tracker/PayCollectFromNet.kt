/*
 * Fills tracking properties that earlier collection failed to supply by asking the pay server for
 * them. onCollect groups each failed property name under the record types declaring a field of
 * that name. It then sends the joined type ids with the topic and comic ids from the track
 * context, and reads the PayTrackerInfo result from a future. Each requested field is then read
 * from the matching record by reflection and written into the CollectOutput tagged with the
 * pay-server source. The ids in recordClasses and in the when branch of collectFromInfo must stay
 * in step.
 */
package com.cyvetec.pay.tracker

import com.cyvetec.library.base.utils.FutureTaskCompat
import com.cyvetec.library.base.utils.GsonUtil
import com.cyvetec.library.base.utils.LogUtils
import com.cyvetec.library.base.utils.ReflectUtils
import com.cyvetec.library.collector.model.CollectOutput
import com.cyvetec.library.collector.trackcontext.TrackContextFinder
import com.cyvetec.library.net.callback.Callback
import com.cyvetec.library.net.exception.NetException
import com.cyvetec.pay.net.PayInterface
import com.cyvetec.track.constant.ValueSource
import com.cyvetec.track.sonsor.ICollectFromBiz

class PayCollectFromNet : ICollectFromBiz {

    companion object {

        // Type ids sent to the pay server, each mapped to the record class holding its fields
        val recordClasses: Map<Int, Class<*>> = mapOf(
            1 to KKBRechargeInfo::class.java,
            2 to VipInfo::class.java,
            3 to ComicBuyInfo::class.java,
            4 to ComicPayInfo::class.java,
            5 to PayUserInfo::class.java
        )

        // Declared field names of each record class, keyed by type id
        val fieldNames: Map<Int, MutableSet<String>> by lazy {
            // Built lazily on first access, by reflecting over every declared field of each record
            // class.
            val fieldNames: MutableMap<Int, MutableSet<String>> = mutableMapOf()
            recordClasses.forEach { (type, cls) ->
                cls.declaredFields.forEach { field ->
                    if(fieldNames[type] == null){
                        fieldNames[type] = mutableSetOf<String>()
                    }
                    fieldNames[type]?.add(field.name)

                }
            }
            fieldNames
        }
    }

    /**
     * The future is read only after requestPayData has either set null for an empty map or
     * enqueued a request whose callback sets the data or null.
     */
    override fun onCollect(collectFailedSet: HashSet<String>, output: CollectOutput) {
        val requestMap = groupByType(collectFailedSet)
        if(LogUtils.debugEnabled) {
            LogUtils.debug("PayCollectFromNet","requestMap is ${GsonUtil.toJson(requestMap)}")
        }
        val response = FutureTaskCompat<PayTrackerInfo>()
        requestPayData(requestMap, output, response)
        collectFromInfo(requestMap, output, response.get())
    }

    private fun collectFromInfo(
        requestMap: Map<Int, Set<String>>,
        output: CollectOutput,
        trackerInfo: PayTrackerInfo?
    ) {
        // Null comes from an empty request or a network failure; no property is added then.
        if (trackerInfo == null) {
            return
        }
        requestMap.forEach { entity ->
            val type = entity.key
            // Each branch must pick the record whose class recordClasses maps to the same id,
            // since the field lookup below reflects with that class.
            var info = when(type) {
                1 -> trackerInfo.kkbInfo
                2 -> trackerInfo.vipInfo
                3 -> trackerInfo.comicBuyInfo
                4 -> trackerInfo.comicPayInfo
                5 -> trackerInfo.payUserInfo
                else -> null
            }
            // return@forEach acts as continue, so a type missing from the response is skipped
            // while the other types still run.
            if (info == null) {
                return@forEach
            }
            entity.value.forEach {
                // Reads the named private field from the record; a null result writes nothing and
                // leaves the property uncollected.
                val value = ReflectUtils.getFieldValue(recordClasses[entity.key], info, it)
                if (value != null) {
                    if(LogUtils.debugEnabled) {
                        LogUtils.debug("PayCollectFromNet","collectValue $value to $it")
                    }
                    // The source tag and the data are both stored under the same property name.
                    output.input.addCollectSource(it, value, ValueSource.PayServer.name)
                    output.addData(it, value)
                }
            }
        }
    }

    /**
     * Joins keys in map iteration order, which is first-seen order from groupByType. For example,
     * keys 4 then 1 give "4,1" once the trailing comma is removed.
     */
    private fun joinTypeIds(requestMap: Map<Int, Set<String>>): String {
        val sb = StringBuilder()
        requestMap.keys.forEach {
            sb.append(it)
            sb.append(',')
        }
        if (sb.endsWith(',')) {
            sb.deleteCharAt(sb.length - 1)
        }
        return sb.toString()
    }

    /**
     * Falls back to 0 when the context has no TopicID or holds a value that is not a Long, such as
     * an Int.
     */
    private fun getTopicId(output: CollectOutput): Long {
        return TrackContextFinder.getValueByContext(
            output.trackContext,
            "TopicID"
        ) as? Long ?: 0
    }

    /**
     * Same fallback as getTopicId: 0 unless ComicID is present as a Long.
     */
    private fun getComicId(output: CollectOutput): Long {
        return TrackContextFinder.getValueByContext(
            output.trackContext,
            "ComicID"
        ) as? Long ?: 0
    }

    private fun requestPayData(
        requestMap: Map<Int, Set<String>>,
        output: CollectOutput,
        response: FutureTaskCompat<PayTrackerInfo>
    ) {
        // With nothing to ask for, no request is sent, but the future is still completed with
        // null.
        if(requestMap.isEmpty()) {
            response.set(null)
            return
        }

        val request = PayInterface.instance.getPayTrackInfo(joinTypeIds(requestMap),
                getTopicId(output), getComicId(output))
        // Success and failure both set the future, failure with null, so every enqueued request
        // completes it.
        request.setCallbackOnUi(false).enqueue(object: Callback<PayTrackerInfo> {
            override fun onSuccessful(data: PayTrackerInfo) {
                response.set(data)
            }

            override fun onFailure(e: NetException) {
                response.set(null)
            }
        })
    }

    /**
     * A name declared in several record classes is requested under each of them; a name declared
     * in none is dropped. For example, a failed set holding only unknown names yields an empty
     * map.
     */
    private fun groupByType(collectFailedSet: HashSet<String>): Map<Int, Set<String>> {
        val requestMap: MutableMap<Int, MutableSet<String>> = mutableMapOf()
        collectFailedSet.forEach {
            fieldNames.forEach { entity ->
                if (entity.value.contains(it)) {
                    if(requestMap[entity.key] == null){
                        requestMap[entity.key] = mutableSetOf<String>()
                    }
                    requestMap[entity.key]?.add(it)
                }
            }
        }
        return requestMap
    }
}
