package com.cyvetec.library.collector.model

import com.cyvetec.library.tracker.ContentParams
import com.cyvetec.library.tracker.TrackContext
import java.util.concurrent.ConcurrentHashMap

/**
 * 一次收集的结果
 */
class CollectOutput(val input: CollectInput) {

    /** uploadKey -> 收集到的值（不含空值） */
    val outputMap: MutableMap<String, Any> = ConcurrentHashMap()

    val trackContext: TrackContext get() = input.trackContext

    var forceTrackParamObj: Any? = null

    var forceTrackParam: ForceTrackParam? = null

    var eventType: String? = null

    fun contentParams(): ContentParams? = input.contentParams

    fun addData(key: String, value: Any?) {
        if (value != null) {
            outputMap[key] = value
        }
    }

    fun getObj(key: String): Any? = outputMap[key]

    fun getString(key: String): String? = outputMap[key]?.toString()

    fun getInt(key: String): Int {
        return when (val v = outputMap[key]) {
            is Number -> v.toInt()
            is String -> v.toIntOrNull() ?: 0
            else -> 0
        }
    }

    fun getLong(key: String): Long {
        return when (val v = outputMap[key]) {
            is Number -> v.toLong()
            is String -> v.toLongOrNull() ?: 0L
            else -> 0L
        }
    }

    /**
     * 业务扩展字段：配置文件中的业务字段与强制收集的字段，基础与公共字段除外
     */
    fun isExtraKey(key: String): Boolean {
        val item = input.dataMap[key] ?: return false
        return !item.isBaseProperty && !item.isCommonExtra
    }
}
