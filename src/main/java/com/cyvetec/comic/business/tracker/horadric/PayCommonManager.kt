/*
 * Fetches pay-related common tracking data for a list of requested keys and returns it through a
 * FutureTaskCompat that completes later. getPayCommonData reads a topic id and comic id from the
 * track context. It drops the comic pay key when no topic id exists. requestPayCommon then turns
 * the remaining keys into numeric type ids and sends a single request. The same key list, after
 * pruning, also decides which response fields go into the result map, which maps each key to its
 * field as JSON.
 */
package com.cyvetec.comic.business.tracker.horadric

import android.text.TextUtils
import com.cyvetec.comic.rest.track.PayCommonResponse
import com.cyvetec.library.base.utils.FutureTaskCompat
import com.cyvetec.library.base.utils.GsonUtil
import com.cyvetec.library.businessbase.util.isCollectionEmpty
import com.cyvetec.library.collector.trackcontext.TrackContextFinder
import com.cyvetec.library.net.callback.Callback
import com.cyvetec.library.net.exception.NetException
import com.cyvetec.library.tracker.TrackContext
import com.cyvetec.pay.net.PayInterface

object PayCommonManager {
    /**
     * Returns at once. The future completes with null when no known key remains, and otherwise
     * from the request callback. The caller's commonKeys list is modified in place.
     */
    fun getPayCommonData(
        trackContext: TrackContext,
        commonKeys: MutableList<String>
    ): FutureTaskCompat<Map<String, String>> {
        val payCommonResultFuture = FutureTaskCompat<Map<String, String>>()
        if (commonKeys.isCollectionEmpty()) {
            payCommonResultFuture.set(null)
        }
        val topicId = getTrackedId(trackContext, commonKeys, "TopicId")
        val comicId = getTrackedId(trackContext, commonKeys, "ComicId")
        removeEmptyPayKey(commonKeys, topicId)
        requestPayCommon(commonKeys, topicId, comicId, payCommonResultFuture)
        return payCommonResultFuture
    }

    // The id is only looked up when the comic pay common data is requested
    private fun getTrackedId(context: TrackContext, keys: List<String>, key: String): Long? {
        // Looks the value up once for each occurrence of comic_pay_common and returns the first
        // one that is a Long above 0. A value of any other type (an Int, for example) or a value
        // of 0 or less gives null.
        keys.forEach {
            if (it == "comic_pay_common") {
                when (val value = TrackContextFinder.getValueByContext(context, key)) {
                    is Long -> if (value > 0L) return value
                }
            }
        }
        return null
    }

    // Comic pay common data can't be requested without a topic id
    private fun removeEmptyPayKey(keys: MutableList<String>, topicId: Long?) {
        // Removes through the iterator, because removing inside forEach would throw
        // ConcurrentModificationException. Every occurrence goes when topicId is null, and the
        // list is untouched otherwise.
        val each = keys.iterator()
        while (each.hasNext()) {
            if (TextUtils.equals(
                    each.next(),
                    "comic_pay_common"
                ) && topicId == null
            ) {
                each.remove()
            }
        }
    }

    private fun requestPayCommon(
        keys: MutableList<String>,
        topicId: Long?,
        comicId: Long?,
        payCommonResultFuture: FutureTaskCompat<Map<String, String>>
    ) {
        val payCommonIds = buildCommonTypeIds(keys)
        // With no recognised key there is no network call, and the future is completed with null
        // synchronously.
        if (TextUtils.isEmpty(payCommonIds)) {
            payCommonResultFuture.set(null)
        } else {
            PayInterface.instance.getPayCommon(payCommonIds, topicId, comicId)
                .setCallbackOnUi(true)
                .enqueue(object : Callback<PayCommonResponse> {
                    override fun onSuccessful(t: PayCommonResponse) {
                        // A field enters the map only if its key is still in the pruned list and
                        // the field is non-null, so a requested key can be missing from the
                        // result.
                        val commonCollection: MutableMap<String, String> = mutableMapOf()
                        putCommonValue(
                            keys,
                            commonCollection,
                            "kkb_common",
                            t.kkbCommon
                        )
                        putCommonValue(
                            keys,
                            commonCollection,
                            "vip_common",
                            t.vipCommon
                        )
                        putCommonValue(
                            keys,
                            commonCollection,
                            "comic_buy_common",
                            t.comicBuyCommon
                        )
                        putCommonValue(
                            keys,
                            commonCollection,
                            "comic_pay_common",
                            t.comicPayCommon
                        )
                        putCommonValue(
                            keys,
                            commonCollection,
                            "pay_user_common",
                            t.payUserCommon
                        )
                        payCommonResultFuture.set(commonCollection)
                    }

                    override fun onFailure(e: NetException) {
                        // A failed request yields the same null as having no keys, so callers
                        // cannot tell the two apart.
                        payCommonResultFuture.set(null)
                    }
                })
        }
    }

    /**
     * Keeps the list order, skips unknown keys and repeats ids for duplicate keys. For example,
     * [vip_common, foo, comic_pay_common] gives "2,4", and an empty or all-unknown list gives an
     * empty string.
     */
    private fun buildCommonTypeIds(keys: List<String>): String {
        val ids = StringBuilder()
        keys.forEach {
            toCommonTypeId(it)?.let { id -> ids.append(id).append(',') }
        }

        // Removes the trailing comma that the loop leaves after the last id.
        if (ids.endsWith(',')) {
            ids.deleteCharAt(ids.length - 1)
        }

        return ids.toString()
    }

    private fun toCommonTypeId(key: String): Int? {
        return when (key) {
            "kkb_common" -> 1
            "vip_common" -> 2
            "comic_buy_common" -> 3
            "comic_pay_common" -> 4
            "pay_user_common" -> 5
            else -> null
        }
    }

    private fun putCommonValue(
        keys: List<String>,
        commonCollection: MutableMap<String, String>,
        key: String,
        value: Any?
    ) {
        if (!keys.contains(key)) {
            return
        }
        if (value != null) {
            // The map holds JSON strings made by GsonUtil, whatever type the response field has.
            val commonData = GsonUtil.toJson(value)
            commonCollection[key] = commonData
        }
    }
}
