package com.cyvetec.library.collector.model

import com.cyvetec.library.collector.listener.CollectInputProcessor
import com.cyvetec.library.collector.operation.Operation
import com.cyvetec.library.tracker.ContentParams
import com.cyvetec.library.tracker.TrackContext
import java.util.concurrent.ConcurrentHashMap

/**
 * 一次收集的输入：在哪个上下文上收集哪些字段
 */
class CollectInput(val trackContext: TrackContext) {

    var contentParams: ContentParams? = null

    /** uploadKey -> 字段 */
    val dataMap: MutableMap<String, CollectItem> = ConcurrentHashMap()

    /** 字段 -> 键来源 */
    val keySourceMap: MutableMap<String, String> = ConcurrentHashMap()

    /** 字段 -> 取值与取值来源，调试日志用 */
    val collectLogInfoMap: MutableMap<String, String> = ConcurrentHashMap()

    val operations: MutableList<Operation> = ArrayList()

    val processors: MutableList<CollectInputProcessor> = ArrayList()

    fun addData(item: CollectItem, source: String): CollectInput {
        dataMap[item.uploadKey] = item
        keySourceMap[item.uploadKey] = source
        return this
    }

    fun addCollectSource(key: String, value: Any?, source: String) {
        collectLogInfoMap[key] = "$value ($source)"
    }

    fun addOperation(operation: Operation): CollectInput {
        operations.add(operation)
        return this
    }

    fun addProcessor(processor: CollectInputProcessor): CollectInput {
        processors.add(processor)
        return this
    }
}
