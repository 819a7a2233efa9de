package com.cyvetec.library.collector

import android.content.Context
import com.cyvetec.library.collector.listener.CollectResult
import com.cyvetec.library.collector.listener.OnCollectListener
import com.cyvetec.library.collector.model.CollectInput
import com.cyvetec.library.collector.model.CollectItem
import com.cyvetec.library.collector.model.CollectOutput
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/**
 * 埋点数据收集器：在工作线程里按字段从本地数据、操作和 TrackContext 中取值
 */
enum class Collector {
    INSTANCE;

    private val executor = Executors.newSingleThreadExecutor { r -> Thread(r, "kk-collector") }
    private val listeners = CopyOnWriteArrayList<OnCollectListener>()
    private var config: CollectorConfig? = null
    private val localMethods = HashMap<String, Method?>()

    fun init(context: Context, config: CollectorConfig) {
        this.config = config
    }

    fun addListener(listener: OnCollectListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: OnCollectListener) {
        listeners.remove(listener)
    }

    fun startCollect(input: CollectInput, result: CollectResult?) {
        executor.execute {
            val output = collect(input)
            for (listener in listeners) {
                listener.onCompleteInWorkerThread(output)
            }
            result?.onCollectResult(output)
        }
    }

    private fun collect(input: CollectInput): CollectOutput {
        for (processor in ArrayList(input.processors)) {
            processor.transform(input)
        }
        val output = CollectOutput(input)
        for (item in ArrayList(input.dataMap.values)) {
            val value = collectItem(item, input)
            if (value != null) {
                output.addData(item.uploadKey, value)
                input.addCollectSource(item.uploadKey, value, input.keySourceMap[item.uploadKey] ?: "")
            }
        }
        return output
    }

    private fun collectItem(item: CollectItem, input: CollectInput): Any? {
        localValue(item.searchKey)?.let { return it }
        for (operation in input.operations) {
            operation.collect(item, input)?.let { return it }
        }
        val context = input.trackContext
        val fromContext = if (item.findFromParent) context.findTrackData(item.searchKey) else context.getData(item.searchKey)
        return fromContext ?: item.defaultValue
    }

    private fun localValue(key: String): Any? {
        val container = config?.localDataContainer ?: return null
        val method = synchronized(localMethods) {
            localMethods.getOrPut(key) {
                try {
                    container.getMethod(key).takeIf { Modifier.isStatic(it.modifiers) }
                } catch (e: NoSuchMethodException) {
                    null
                }
            }
        } ?: return null
        return try {
            method.invoke(null)
        } catch (e: Exception) {
            null
        }
    }
}
