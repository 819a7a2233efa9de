package com.cyvetec.comic.util

import com.google.gson.Gson

/**
 * Reads the recommendation report fields the server attaches to feed cards
 * ("rec_data_report_map"), for the click and exposure tracking of those cards.
 */
object RecDataReportUtils {

    private const val KEY_REC_ID = "rec_id"
    private const val KEY_REC_SOURCE = "rec_source"
    private const val KEY_DISPATCH_TYPE = "dispatch_type"
    private const val KEY_DISTRIBUTE_SOURCE = "distribute_source"

    @JvmStatic
    fun getRecId(recMap: Map<String, String>?): String? = recMap?.get(KEY_REC_ID)

    @JvmStatic
    fun getRecSource(recMap: Map<String, String>?): String? = recMap?.get(KEY_REC_SOURCE)

    @JvmStatic
    fun getDispatchType(recMap: Map<String, String>?): String? = recMap?.get(KEY_DISPATCH_TYPE)

    /**
     * "" when the card has no distribute source.
     */
    @JvmStatic
    fun getDistributeSource(recMap: Map<String, String>?): String = recMap?.get(KEY_DISTRIBUTE_SOURCE) ?: ""

    /**
     * The whole map as JSON, or null without one.
     */
    @JvmStatic
    fun getRecMap(recMap: Map<String, String>?): String? = if (recMap.isNullOrEmpty()) null else Gson().toJson(recMap)
}
