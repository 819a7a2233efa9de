/*
 * Runs a tracking event through the Collector and turns the collected output into a dispatched
 * Event. trackWithItems drops a call that has no context, or a ResultEvent that fails sampling. It
 * builds a CollectInput from device items, the three shared operations and two processors, then
 * starts collection. In the CollectResult callback, the force-track parameters are sent through
 * KKCollectTrack and then filled with collected item values. The registered handlers then assemble
 * an Event in list order. Only events marked canTrack get the parameters copied into extraJson and
 * are dispatched to TrackProxy. The handler list and the operations are singleton state shared by
 * every call.
 */
package dordero.asia.fareast.tracker.common.track.horadric

import com.cyvetec.library.base.utils.ErrorReporter
import com.cyvetec.library.base.utils.GsonUtil
import com.cyvetec.library.collector.Collector
import com.cyvetec.library.collector.listener.CollectInputProcessor
import com.cyvetec.library.collector.listener.CollectResult
import com.cyvetec.library.collector.model.CollectInput
import com.cyvetec.library.collector.model.CollectItem
import com.cyvetec.library.collector.model.CollectOutput
import com.cyvetec.library.tracker.ContentParams
import com.cyvetec.library.tracker.TrackContext
import com.cyvetec.library.tracker.model.Event
import com.cyvetec.library.tracker.model.EventContent
import com.cyvetec.track.constant.KeySource
import com.cyvetec.track.horadric.proceed.EventContentHandler
import com.cyvetec.track.horadric.proceed.EventHandler
import com.cyvetec.track.horadric.proceed.EventModeHandler
import com.cyvetec.track.horadric.proceed.LogInfoHandler
import com.cyvetec.track.horadric.proceed.ResultEventHandler
import com.cyvetec.track.horadric.proceed.StartAppParamHandler
import com.cyvetec.track.horadric.proceed.TimeInfoHandler
import com.cyvetec.track.horadric.proceed.UserInfoHandler

import dordero.asia.fareast.tracker.common.track.horadric.generator.TrackProxy
import dordero.asia.fareast.tracker.common.track.horadric.operation.BusInfoOperation
import dordero.asia.fareast.tracker.common.track.horadric.operation.ComInfoOperation
import dordero.asia.fareast.tracker.common.track.horadric.operation.TransmitInfoOperation
import dordero.asia.fareast.tracker.common.track.horadric.proceed.CommonInfoHandler
import dordero.asia.fareast.tracker.common.track.sonsor.KKCollectTrack

import org.json.JSONObject

object CollectEventTrack {
    /**
     * Handlers run in insertion order inside buildEvent, so each later handler works on an Event
     * that earlier handlers have already modified.
     */
    private val handlers = mutableListOf<EventHandler>()

    /**
     * Filled once, when the object is first accessed, and never changed afterwards in this code.
     */
    init {
        handlers.add(UserInfoHandler())
        handlers.add(LogInfoHandler())
        handlers.add(TimeInfoHandler())
        handlers.add(StartAppParamHandler())
        handlers.add(EventModeHandler())
        handlers.add(EventContentHandler())
        handlers.add(ResultEventHandler())
        handlers.add(CommonInfoHandler())
    }

    /**
     * Single instances reused by every CollectInput that buildCollectInput creates.
     */
    val comInfoOperation = ComInfoOperation()
    val busInfoOperation = BusInfoOperation()
    val transmitInfoOperation = TransmitInfoOperation()

    /**
     * Same as trackWithItems with no extra collect items.
     */
    fun track(context: TrackContext?, eventName: String, contentParams: ContentParams? = null, forceTrackParam: Any? = null) {
        trackWithItems(context, eventName, contentParams, forceTrackParam, null)
    }

    fun trackWithItems(context: TrackContext?, eventName: String, contentParams: ContentParams?, forceTrackParam: Any?, items: List<CollectItem>?) {
        // Copied into a var so that a null argument can be replaced by an empty JSONObject.
        var forceTrackParamObj = forceTrackParam

        if (context == null) {
            return
        }

        // After this step the parameter object is non-null. The send, fill and extraJson steps in
        // the callback therefore always receive an object. For a null argument that object is a
        // JSONObject, so all three steps act on it.
        if (forceTrackParamObj == null) {
            forceTrackParamObj = JSONObject()
        }

        // Sampling is decided before any collection work starts, so a dropped ResultEvent never
        // reaches the Collector.
        if (!shouldTrack(eventName, contentParams)) {
            return
        }

        val collectInput = buildCollectInput(context, eventName, contentParams, items)


        // The result arrives through this callback. It captures forceTrackParamObj and items from
        // the enclosing call, so each call keeps its own parameter object.
        Collector.INSTANCE.startCollect(collectInput, object : CollectResult {

            override fun onCollectResult(collectOutput: CollectOutput) {
                // Attached to the output before buildEvent hands the output to the handlers.
                collectOutput.forceTrackParamObj = forceTrackParamObj

                //强行发神策
                sendCollectTrack(forceTrackParamObj, null)

                // 补全采集参数
                fillOutputItems(forceTrackParamObj, items, collectOutput)

                // sendCollectTrack has already received the JSONObject before fillOutputItems adds
                // the collected values to that same object.
                val event = buildEvent(collectOutput, eventName)
                // Events whose canTrack is false stop here: they get no serializeParam and are not
                // dispatched.
                if (event.canTrack) {
                    fillForceTrackParamToExtraJson(event, forceTrackParamObj)
                    TrackProxy.dispatchEvent(event)
                }
            }
        })
    }

    /**
     * Only an exact "ResultEvent" name is sampled; every other name passes.
     */
    private fun shouldTrack(eventName: String, contentParams: ContentParams?): Boolean {
        // 仅对 ResultEvent 做事件级采样处理。
        if ("ResultEvent" == eventName) {
            return CollectorHLResultTypeSampleControl.shouldTrackResultType(contentParams)
        }
        // 其他事件继续放行，由后续逻辑输出。
        return true
    }

    /**
     * Any value that is not a JSONObject, including null, is ignored. trackWithItems passes a null
     * context.
     */
    fun sendCollectTrack(forceTrackParamObj: Any?, context: TrackContext?) {
        if (forceTrackParamObj !is JSONObject) {
            return
        }

        KKCollectTrack.trackForceParams(forceTrackParamObj, context)
    }

    /**
     * 追加采集结果内容到上报参数中
     */
    fun fillOutputItems(objectItem: Any?, collectItems: List<CollectItem>?, collectOutput: CollectOutput) {
        // Copies each collect item's value from outputMap into the parameter object under its
        // uploadKey. Items without a value are skipped, and an existing key is overwritten.
        // Example: uploadKey "muid" with outputMap {"muid": "x"} puts "muid": "x". A
        // non-JSONObject target, or null items, leaves everything unchanged.
        if (objectItem !is JSONObject) {
            return
        }

        collectItems?.forEach {
            val key = it.uploadKey
            val value = collectOutput.outputMap.get(key)

            if (value != null) {
                objectItem.put(key, value)
            }
        }
    }

    /**
     * Merges the top-level keys of the parameters into event.content.extraJson["serializeParam"],
     * creating content, extraJson and serializeParam when they are absent. A parameter that is not
     * a JSONObject is first turned into JSON with Gson. Incoming keys overwrite existing ones:
     * serializeParam {"a":1} merged with {"a":2,"b":3} gives {"a":2,"b":3}. Errors are reported to
     * ErrorReporter instead of being thrown.
     */
    fun fillForceTrackParamToExtraJson(event: Event, forceTrackParamObj: Any?) {
        if (forceTrackParamObj == null) {
            return
        }
        if (event.content == null) {
            event.content = EventContent()
        }
        if (event.content?.extraJson == null) {
            event.content?.extraJson = JSONObject()
        }
        try {
            val jsonObj = if (forceTrackParamObj is JSONObject) {
                forceTrackParamObj
            } else {
                JSONObject(GsonUtil.toJson(forceTrackParamObj))
            }
            // optJSONObject returns null when the key is missing or holds a non-object, and a
            // fresh object is used in that case.
            val serialize = event.content?.extraJson?.optJSONObject("serializeParam")
                    ?: JSONObject()
            val iterator = jsonObj.keys()
            while (iterator.hasNext()) {
                val key = iterator.next()
                serialize.put(key, jsonObj.opt(key))
            }
            event.content?.extraJson?.put("serializeParam", serialize)
        } catch (e: Exception) {
            ErrorReporter.getInstance().report(IllegalStateException("fillForceTrackParamToExtraJson error " + e.message))
        }
    }

    /**
     * A handler runs when its registerEventName() contains "all" or the current event name.
     * contentParams and eventName are set before any handler runs, so every handler can read them.
     */
    private fun buildEvent(collectOutput: CollectOutput, eventName: String): Event {
        val event = Event()
        event.contentParams = collectOutput.contentParams()
        event.eventName = eventName

        for (handler in handlers) {
            if (handler.registerEventName().contains("all") || handler.registerEventName().contains(eventName)) {
                handler.onEvent(event, collectOutput)
            }
        }

        return event
    }


    /**
     * Registers six fixed device keys under the KKCollector source. Caller items are added under
     * the "forceCollectKeys" source by a processor that runs when the Collector invokes it. The
     * config-file processor is added before the items processor.
     */
    private fun buildCollectInput(context: TrackContext, eventName: String, contentParams: ContentParams?, items: List<CollectItem>?): CollectInput {
        val collectInput = CollectInput(context)

        val itemList = listOf(
                CollectItem("muid"),
                CollectItem("os"),
                CollectItem("osVersion"),
                CollectItem("versionName"),
                CollectItem("model"),
                CollectItem("xdevice")
        )
        itemList.forEach {
            collectInput.addData(it, KeySource.KKCollector.name)
        }
        collectInput.contentParams = contentParams
        collectInput.addOperation(comInfoOperation)
                .addOperation(busInfoOperation)
                .addOperation(transmitInfoOperation)
                .addProcessor(HoradricConfigFileInputProcessor(eventName))
                .addProcessor(object : CollectInputProcessor {
                    override fun transform(collectInput: CollectInput) {
                        // Null or empty items add nothing.
                        if (items.isNullOrEmpty()) {
                            return
                        }
                        items.forEach { item ->
                            collectInput.addData(item, "forceCollectKeys")
                        }
                    }
                })
        return collectInput
    }
}
