package com.cyvetec.library.tracker.sdk

import com.cyvetec.library.tracker.model.Event
import org.json.JSONArray
import java.io.ByteArrayOutputStream
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPOutputStream

/**
 * Horadric 事件上报：事件进入队列，满 flushBulkSize 条或每 flushInterval 秒发送一次；
 * 发送失败的事件放回队列等下次
 */
class KKTrackAPI private constructor() {

    private val queue = ArrayList<Event>()
    private val uploader = Executors.newSingleThreadScheduledExecutor { r ->
        Thread(r, "kk-track-upload").apply { isDaemon = true }
    }
    private var flushTask: ScheduledFuture<*>? = null

    @Volatile
    private var postRequest: IPostTrackEventRequest? = null

    @Volatile
    private var databaseExecutor: IDatabaseExecutor? = null

    @Volatile
    private var flushBulkSize = 100

    @Volatile
    private var flushInterval = 15

    init {
        scheduleFlush()
    }

    fun setPostTrackEventRequest(request: IPostTrackEventRequest?) {
        postRequest = request
    }

    fun setDatabaseExecutor(executor: IDatabaseExecutor?) {
        databaseExecutor = executor
    }

    fun setFlushBulkSize(size: Int) {
        if (size > 0) {
            flushBulkSize = size
        }
    }

    fun setFlushInterval(seconds: Int) {
        if (seconds > 0 && seconds != flushInterval) {
            flushInterval = seconds
            scheduleFlush()
        }
    }

    /**
     * 进入队列，攒够一批后上报
     */
    fun trackEvent(event: Event) {
        runStore {
            val size = synchronized(queue) {
                queue.add(event)
                queue.size
            }
            if (size >= flushBulkSize) {
                flushMessage()
            }
        }
    }

    /**
     * 立即单独上报
     */
    fun realTrackEvent(event: Event) {
        uploader.execute { upload(listOf(event)) }
    }

    fun multiTrackEvent(realTime: Boolean, event: Event) {
        if (realTime) {
            realTrackEvent(event)
        } else {
            trackEvent(event)
        }
    }

    /**
     * 发送队列中的全部事件
     */
    fun flushMessage() {
        uploader.execute {
            val events = synchronized(queue) {
                val copy = ArrayList(queue)
                queue.clear()
                copy
            }
            if (events.isNotEmpty()) {
                upload(events)
            }
        }
    }

    fun pendingCount(): Int = synchronized(queue) { queue.size }

    private fun runStore(task: () -> Unit) {
        val executor = databaseExecutor
        if (executor != null) {
            executor.execute(Runnable { task() })
        } else {
            task()
        }
    }

    private fun scheduleFlush() {
        flushTask?.cancel(false)
        val interval = flushInterval.toLong()
        flushTask = uploader.scheduleWithFixedDelay({ flushMessage() }, interval, interval, TimeUnit.SECONDS)
    }

    private fun upload(events: List<Event>) {
        val request = postRequest
        if (request == null) {
            requeue(events)
            return
        }
        val array = JSONArray()
        for (event in events) {
            array.put(event.toJson())
        }
        try {
            request.syncTrackEvent(EVENT_NAME, gzip(array.toString()), object : IPostTrackEventRequest.IPostTrackEventResponse {
                override fun onSucceed() {
                }

                override fun onFailure() {
                    requeue(events)
                }
            })
        } catch (e: Exception) {
            requeue(events)
        }
    }

    private fun requeue(events: List<Event>) {
        synchronized(queue) {
            queue.addAll(0, events)
        }
    }

    private fun gzip(text: String): ByteArray {
        val out = ByteArrayOutputStream()
        GZIPOutputStream(out).use { it.write(text.toByteArray(Charsets.UTF_8)) }
        return out.toByteArray()
    }

    companion object {
        private const val EVENT_NAME = "horadric"

        private val holder by lazy { KKTrackAPI() }

        @JvmStatic
        fun getInstance(): KKTrackAPI = holder
    }
}
