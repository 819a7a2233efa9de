/*
 * Builds analytics events and sends them to two upload targets: target 1 goes through KKTrackAgent
 * and target 2 through EventTrackProxy. A caller configures one KKCollectTrack with an event model
 * or name, params and target switches, then calls track(). In track(), resolveTrackFlags picks the
 * model and the targets, and shouldTrack applies sampling. collect then builds the property JSON
 * directly, by Gson, or through the Collector using the TrackContext found from the constructor's
 * target, and sendEvent merges page info and params before handing the JSON to each enabled
 * target. The companion holds page-name state shared by every instance, which fillPageInfo reads
 * and resets, and TrackEventInterceptor reuses collect for events that enter the two pipelines
 * through their interceptor chains.
 */
package dordero.asia.fareast.tracker.common.track.sonsor

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dordero.asia.fareast.common.track.model.ContentViewEndModel
import com.dordero.asia.fareast.common.track.model.ContentViewModel
import com.dordero.asia.fareast.common.utils.DateUtil
import com.cyvetec.CollectorRegister
import com.cyvetec.library.base.KKServiceLoader
import com.cyvetec.library.base.inteceptor.Chain
import com.cyvetec.library.base.inteceptor.Interceptor
import com.cyvetec.library.base.utils.ErrorReporter
import com.cyvetec.library.base.utils.GsonUtil
import com.cyvetec.library.base.utils.JSONUtils
import com.cyvetec.library.base.utils.LogUtils
import com.cyvetec.library.base.utils.NetworkUtil
import com.cyvetec.library.base.utils.ThreadPoolUtils
import com.cyvetec.library.collector.Collector
import com.cyvetec.library.collector.CollectorErrorException
import com.cyvetec.library.collector.listener.CollectResult
import com.cyvetec.library.collector.model.CollectInput
import com.cyvetec.library.collector.model.CollectItem
import com.cyvetec.library.collector.model.CollectOutput
import com.cyvetec.library.collector.trackcontext.IPageTrackContext
import com.cyvetec.library.collector.trackcontext.PageTrackContext
import com.cyvetec.library.collector.trackcontext.TrackContextLinkManager
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager
import com.cyvetec.library.tracker.EventType
import com.cyvetec.library.tracker.TrackContext
import com.cyvetec.library.tracker.TrackProcessData
import com.cyvetec.library.tracker.annotation.CollectKey
import com.cyvetec.library.tracker.api.BaseTrackModel
import com.cyvetec.library.tracker.api.IModuleTrackService
import com.cyvetec.library.tracker.api.ITracker
import com.cyvetec.library.tracker.api.TrackUploadType
import com.cyvetec.library.tracker.entity.BaseModel
import com.cyvetec.library.tracker.manager.KKTrackAgent
import com.cyvetec.library.tracker.route.KKTrackPageManger
import com.cyvetec.library.tracker.sdk.KKTrackAPI
import com.cyvetec.library.tracker.util.PreferenceStorageUtil
import com.cyvetec.track.constant.KeySource
import com.cyvetec.track.entity.KKTrackModelCreator
import java.lang.reflect.Field
import java.util.Random
import java.util.UUID
import dordero.asia.fareast.app.Client
import dordero.asia.fareast.app.KKConfigManager
import dordero.asia.fareast.comic.business.tracker.horadric.OpenQuitAppHelper
import dordero.asia.fareast.storage.kv.PreferencesStorageUtil
import dordero.asia.fareast.tracker.common.track.horadric.proxy.EventTrackProxy
import dordero.asia.fareast.tracker.common.track.sonsor.handler.BaseSensorEventHandler
import dordero.asia.fareast.tracker.common.track.sonsor.handler.FillFromServerAndUploadHandler
import dordero.asia.fareast.tracker.common.track.sonsor.handler.ForceTrackParamHandler
import kotlin.math.abs
import org.json.JSONArray
import org.json.JSONObject

/**
 * One instance describes one event; the setters only record state, and nothing is collected or
 * sent until track() or cache() runs.
 */
class KKCollectTrack(target:Any?) : ITracker {

    companion object {

        /**
         * Shared across all instances: when it equals the current page and prePageSkip is true,
         * fillPageInfo reports PrePage as "无"; otherwise fillPageInfo clears it to "".
         */
        private var lastPageName = ""
        /**
         * Set from outside through setPrePageSkip; fillPageInfo resets it to false whenever it
         * writes a real previous page.
         */
        private var prePageSkip = false
        private var lastPrePage = ""
        /**
         * A single TrackAgent is shared by every instance and by the interceptors, so its handler
         * list is built once per process.
         */
        private val trackAgent = TrackAgent()

        /**
         * Lazy, so the bucket is fixed on first read from the device id. nameUUIDFromBytes hashes
         * the bytes with MD5, then abs(hashCode % 100) maps the result into 0..99.
         */
        private val sampleRandomByUser: Lazy<Int> = lazy { //延迟到用到的时候才计算
            val md5 = Client.getAndroidIdWithPrefix().toByteArray()
            val uuid = UUID.nameUUIDFromBytes(md5)
            val bucket = abs(uuid.hashCode() % 100) //uuid简单再计算一层
            bucket
        }

        /**
         * Read once per process from remote config; the default 1 turns it on, so page info is
         * merged into every event in sendEvent and in TrackEventInterceptor unless the config
         * holds another value.
         */
        private val replacePageInfoForAllEvents: Lazy<Boolean> = lazy {
            return@lazy KKConfigManager.getInstance().getInt("ACKPageDimensionDisposeSwitchKey", 1) ==1
        }

        /**
         * Sends the params a result event was forced to carry straight to Sensors (the collector
         * fills the horadric event from the same object). Forced params exist only for the
         * "ResultEvent" of CollectTracker; an empty object sends nothing.
         */
        @JvmStatic
        fun trackForceParams(params: JSONObject, context: TrackContext?) {
            if (params.length() == 0) return
            KKTrackAgent.getInstance().track("ResultEvent", params)
        }

        fun getLastPageName(): String {
            return lastPageName
        }

        fun setLastPageName(lastPageName: String) {
            Companion.lastPageName = lastPageName
        }

        fun setPrePageSkip(prePageSkip: Boolean) {
            Companion.prePageSkip = prePageSkip
        }

        fun isPrePageSkip(): Boolean {
            return prePageSkip
        }

        fun getLastPrePage(): String {
            return lastPrePage
        }

        fun setLastPrePage(lastPrePage: String) {
            Companion.lastPrePage = lastPrePage
        }

        /**
         * Exposes the same 0..99 bucket that type-1 sampling compares against the ratio.
         */
        fun getUserSampleValue(): Int {
            return sampleRandomByUser.value
        }

        /**
         * Registers one TrackEventInterceptor on each pipeline, so events tracked directly through
         * KKTrackAgent or EventTrackProxy still get their properties built by collect() before
         * their chain continues.
         */
        @JvmStatic
        fun addTrackInterceptors() {
            // 1: sensor, 2: horadric
            KKTrackAgent.getInstance()
                .addInterceptor(TrackEventInterceptor(1))
            EventTrackProxy.addInterceptor(TrackEventInterceptor(2))
        }

        private fun readReplacePageInfo():Boolean {
            return replacePageInfoForAllEvents.value
        }

        fun fillCommonProps(jsonObject: JSONObject, pageObject: Any?) {
            // Passes an empty event name; TrackAgent.fillCommonProps does not read the name, so
            // the result holds the same common fields any event gets.
            trackAgent.fillCommonProps("", jsonObject)
        }

        fun fillPageInfo(properties: JSONObject,pageObject: Any?) {
            trackAgent.fillPageInfo(properties,pageObject)
        }
    }

    private var eventModel: Any? = null
    private var eventName: String = ""
    /**
     * Both switches stay null until toHoradric or toSensor sets them; resolveTrackFlags then
     * derives each from the model's toHoradic() or toSensor(), or false when the model is not a
     * BaseTrackModel.
     */
    private var horadricEnabled: Boolean? = null
    private var sensorEnabled: Boolean? = null
    private var serverOldEnabled: Boolean? = null


    /**
     * -1 means unset; shouldTrack then falls back to the model's sampleRatio() and sampleType(),
     * or to 100 and 1 for models that are not BaseTrackModel.
     */
    private var sampleRatioValue = -1
    private var sampleTypeValue = -1

    /**
     * 默认上报所有上传目标
     */
    private val params =
        mutableMapOf<String, Any>()

    /**
     * Keyed by target 1 or 2; applyParams writes these after the shared params, so a key set in
     * both takes the target-specific value.
     */
    private val uploadTargetParams =
        mutableMapOf<Int, MutableMap<String, Any>>()  //上传特定目标的参数
    private var trackContext: TrackContext? = null
    private var pageObject: Any? = null

    init {
        // The target is matched in this order, so a ViewHolder's itemView supplies the context and
        // a Context is searched only when no earlier type matched; unknown types leave the context
        // null, which sends collect down the Gson path.
        trackContext = when (target) {
            is View -> {
                TrackContextLinkManager.findTrackContextByView(target)
            }
            is IPageTrackContext<*> -> {
                target.getPageContext()?.trackContext
            }
            is RecyclerView.ViewHolder -> {
                TrackContextLinkManager.findTrackContextByView((target as RecyclerView.ViewHolder).itemView)
            }
            is TrackContext -> {
                target as TrackContext
            }
            is PageTrackContext<*> ->{
                target.trackContext
            }
            is Context -> {
                TrackContextLinkManager.findTrackContextByContext(target)
            }
            else -> {
                null
            }
        }
        // Must run after trackContext is set, because resolvePageObject starts from its tag.
        pageObject = resolvePageObject()

    }

    override fun addParam(key: String?, value: Any?) {
        // Blank keys and null values are dropped silently; a repeated key replaces the earlier
        // value.
        if (key.isNullOrEmpty()) {
            return
        }
        if (value == null) {
            return
        }
        params.put(key, value)
    }

    override fun addParamForUploadTarget(key: String?, v: Any?,target:Int) {
        if (key.isNullOrEmpty()) return
        if (v == null) return

        // target is a bit mask: bit 0 selects target 1 and bit 1 selects target 2, so target 3
        // stores the pair for both and 0 stores nothing.
        if (target and (1 shl 0) == (1 shl 0)) {
            putUploadTargetParam(key, v, 1)
        }
        if (target and (1 shl 1) == (1 shl 1)) {
            putUploadTargetParam(key, v, 2)
        }
    }

    private fun putUploadTargetParam(key: String, v: Any, targetType: Int) {
        // Creates the per-target map on first use.
        var params = uploadTargetParams[targetType]
        if (params == null) {
            params = mutableMapOf()
            uploadTargetParams[targetType] = params
        }
        params[key] = v
    }

    override fun event(event: Any) {
        eventModel = event
    }

    override fun eventType(eventType: Any) {
        if (eventType is EventType) {
            // Replaces any model set earlier by event(); any other argument type throws.
            eventModel = KKTrackModelCreator.newInstance(eventType)
        } else {
            throw IllegalArgumentException("eventType must for com.cyvetec.library.tracker.EventType")
        }
    }

    private var pageInfo:JSONObject? = null
    private var pageInfoRecorded = false
    override fun recordPageInfo(record: Boolean) {
      // The page info is captured now, whatever record is; collect keeps it unless the
      // TrackContext carries "_cur_page_info", which takes precedence.
      pageInfoRecorded = record
        pageInfo = JSONObject()
        trackAgent.fillPageInfo(pageInfo!!,pageObject)
    }

    override fun eventName(eventName: String) {
        this.eventName = eventName
    }

    override fun sampleRatio(ratio: Int) {
        sampleRatioValue = ratio
    }

    override fun sampleType(type: Int) {
        sampleTypeValue = type
    }

    override fun toServer(enabled: Boolean) {
    }

    override fun toHoradric(enabled: Boolean) {
        horadricEnabled = enabled
    }

    override fun toSensor(enabled: Boolean) {
        sensorEnabled = enabled
    }

    override fun toServerOld(enabled: Boolean) {
        serverOldEnabled = enabled
    }


    override fun uploadType(uploadType: TrackUploadType) {
    }

    override fun track() {
        //标记获取track的数量
        resolveTrackFlags()
        // resolveTrackFlags must come first: it may create the model from the event name, and
        // shouldTrack reads the sampling settings from that model.
        if(!shouldTrack()){
            return
        }
        // With both targets enabled, trackCount is 2 and each sendEvent works on its own copy. The
        // sends happen inside the callback, which in the Collector path may run after track()
        // returns.
        collect { event ->
            val multiTracks = trackCount > 1
            // Non-null here because resolveTrackFlags always assigns both switches.
            if (sensorEnabled!!) {
                sendEvent(eventName, event, 1, multiTracks)
            }
            if (horadricEnabled!!) {
                sendEvent(eventName, event, 2, multiTracks)
            }
        }
    }

    override fun cache() {
        //标记获取track的数量
        resolveTrackFlags()
        if(!shouldTrack()){
            return
        }
        // Runs the same resolution, sampling and collection as track(), but the callback is empty,
        // so this method itself sends nothing.
        collect{ event ->

        }
    }

    override fun trackCache() {
        // Only reports an empty name through ErrorReporter; nothing is thrown.
        if (eventName.isEmpty()) {
            ErrorReporter.getInstance()
                .report(IllegalArgumentException("Empty event name to track cached event!!"))
        }
    }

    private var trackCount = 0
    private fun resolveTrackFlags(){
        // An explicit eventName wins over the model's own name.
        if (eventName.isEmpty() && eventModel is BaseTrackModel) {
            eventName = (eventModel as BaseTrackModel).eventName
        }
        if (eventModel == null && eventName.isNotEmpty()) {
            // A name with no model is resolved in order: a registered collector class, then an
            // EventType whose name matches exactly, then a service loaded under that name. The
            // first step that yields a model is used.
            val aClass = CollectorRegister.classByName[eventName]
            if (aClass != null) {
                // Class.newInstance needs an accessible no-argument constructor; its exceptions
                // are not caught here.
                eventModel = aClass.newInstance()
            } else {
                //兼容老的配置
                var et: EventType? = null
                for (type in EventType.values()) {
                    if (type.name == eventName) {
                        et = type
                    }
                }
                if (et != null) {
                    eventModel = KKTrackModelCreator.newInstance(et)
                }
            }
            //兼容service加载的配置
            if (eventModel == null) {
                eventModel =
                    KKServiceLoader.load(IModuleTrackService::class.java, eventName)
            }
        }


        //sensor开关
        if (sensorEnabled == null) {
            sensorEnabled = if (eventModel !is BaseTrackModel) {
                false
            } else {
                (eventModel as BaseTrackModel).toSensor()
            }
        }
        //horadric开关
        if (horadricEnabled == null) {
            horadricEnabled = if (eventModel !is BaseTrackModel) {
                false
            } else {
                (eventModel as BaseTrackModel).toHoradic()
            }
        }
        // trackCount counts the enabled targets, so it is 0 to 2 after one call; track() compares
        // it with 1 to decide whether events are copied.
        if(sensorEnabled!!){
            trackCount ++
        }
        if(horadricEnabled!!){
            trackCount ++
        }
    }

    private fun resolvePageObject(): Any? {
        // A non-View tag, or a null context, is used as the page object directly; a View tag
        // starts a walk up from its parent's TrackContext.
        val source = trackContext?.tag as? View ?: return trackContext?.tag
        val parent = source.parent ?: return trackContext?.tag
        var parentContext: TrackContext? = TrackContextLinkManager.findTrackContextByView(parent as View)
        // At each context, an Activity or Fragment tag ends the walk, a View tag jumps to the
        // context of that view's parent, and any other tag follows parentTrackContext. Example:
        // item view, then list view context, then fragment context returns the Fragment. With no
        // match, the starting tag is returned.
        while (parentContext != null) {
            val data = parentContext.tag
            if (data is Activity || data is Fragment) {
                return data
            } else if (data is View) {
                val ancestor = data.parent
                val parentParentContext =
                    TrackContextLinkManager.findTrackContextByView(ancestor  as? View)
                parentContext = parentParentContext
            } else {
                parentContext = parentContext.parentTrackContext
            }
        }
        return trackContext?.tag
    }
    /**
     * 判断采样率是否被覆盖
     */
    private fun isSamplingOverridden(): Boolean {
        // Sampling is bypassed, and every event tracked, only in debug builds and only when the
        // key_track_sampling_enable preference is false.
        return LogUtils.debugEnabled && !PreferenceStorageUtil.getBooleanValue(
            "key_track_sampling_enable",
            true
        )
    }

    private fun shouldTrack(): Boolean {
       if( isSamplingOverridden() ){
           return true
       }

        var ratio = sampleRatioValue
        if(ratio==-1){
            ratio = if (eventModel is BaseTrackModel) (eventModel as BaseTrackModel).sampleRatio() else 100
        }

        var type = sampleTypeValue
        if(type==-1){
            type =
                if (eventModel is BaseTrackModel) (eventModel as BaseTrackModel).sampleType() else 1
        }

        // 1: sample by user, 2: sample by event
        val returnValue = if (type == 1) {
            // Type 1 is stable per device: with ratio 30, devices whose bucket is 0..29 send every
            // such event and the rest never do. Ratio 100 passes every bucket and ratio 0 passes
            // none.
            sampleRandomByUser.value < ratio
        } else if (type == 2) {
            // Type 2 draws 0..99 afresh for each event, so ratio 30 keeps about 30% of events from
            // any device.
            Random().nextInt(100) < ratio
        } else {
            // Any other type turns sampling off.
            true
        }
        return returnValue
    }

    /**
     * 参数设置到Properties中
     */
    private fun applyParams(properties: JSONObject, target: Int) {
        // Called after page info is merged, so params overwrite page info and collected properties
        // with the same key; target-specific ones go last and win over params.
        for (key in params.keys) {
            properties.put(key, params[key])
        }
        if (uploadTargetParams.containsKey(target)) {
            uploadTargetParams[target]?.let { uploadTargetSpecificParams ->
                for (key in uploadTargetSpecificParams.keys) {
                    properties.put(key, uploadTargetSpecificParams[key])
                }
            }
        }

    }

    private fun sendEvent(eventName: String, event: JSONObject, target: Int, multiTracks: Boolean) {
        // Copy only when both targets share the event, since each target adds its own fields and
        // converts values in place.
        var properties: JSONObject = if (multiTracks) {
            JSONUtils.copy(event)
        } else {
            event
        }
        // Merges the page info resolved by collect or captured by recordPageInfo when the config
        // switch is on.
        if(readReplacePageInfo()){
            JSONUtils.merge(properties,pageInfo)
        }
        //参数合并
        applyParams(properties, target)

        // 转换Boolean类型
        convertBooleans(properties)

        when (target) {
            1 -> {
                // DeviceTime is written by fillCommonProps during collect; getLong throws
                // JSONException if a param replaced it with a value that cannot be read as a long.
                val trackCreateTime = properties.getLong("DeviceTime")
                if (LogUtils.debugEnabled) {
                    LogUtils.debug("KKCollectTrack", "Ready to track: [" + eventName + "] " + properties)
                }
                KKTrackAgent.getInstance().trackImmediately(eventName, properties)
                // For AppOpen and AppEnd, the event's creation time is stored and the queue is
                // flushed right after sending.
                if ("AppOpen" == eventName || "AppEnd" == eventName) {
                    OpenQuitAppHelper.saveLastEventState(eventName, trackCreateTime)
                    KKTrackAPI.getInstance().flushMessage()
                }
            }

            2 -> {
                // Device props are added after convertBooleans, so $wifi and $is_first_day stay
                // Boolean in target-2 events.
                trackAgent.fillDeviceProps(eventName, properties)
                EventTrackProxy.trackResultEventJson(trackContext, eventName, properties)
            }
        }
    }

    private fun convertBooleans(properties: JSONObject) {
        // Only top-level Boolean values become 1 or 0; values inside nested objects are not
        // visited.
        var keys = properties.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val v = properties.get(key)
            if (v is Boolean) {
                properties.put(key, if (v) 1 else 0)
            } else if (v is JSONArray) {
                val length = v.length()
                if (length > 0) {
                    for (i in 0 until length) {
                        // Array elements that are not String, such as Booleans and numbers, are
                        // replaced by their toString(), so [true, 2] becomes ["true", "2"]; the
                        // array is changed in place.
                        if (v.get(i) !is String) {
                            v.put(i, v.get(i).toString())
                        }
                    }
                }
            }
        }
    }

    fun collect(resultFunc: ((properties: JSONObject) -> Unit)?) {
        val et = eventModel
        // Page info priority: the TrackContext's "_cur_page_info" first, then what recordPageInfo
        // captured, then a fresh fillPageInfo from pageObject.
        if (trackContext != null) {
            val properties = trackContext!!.getData("_cur_page_info") as JSONObject?
            if (properties != null) {
                pageInfo = properties
            }
        }
        if(pageInfo==null){
            pageInfo = JSONObject()
            trackAgent.fillPageInfo(pageInfo!!,pageObject)
        }
        // The branch order matters: a JSONObject model is used as is, with or without a context.
        // Without a context, any other model is serialized by Gson. A ContentViewEndModel is
        // handled apart only when a context exists, and other models go through the Collector.
        if (et is JSONObject) {
            trackAgent.fillCommonProps(eventName, et)
            resultFunc?.let { it(et) }
        } else if (trackContext == null) {
            val properties = GsonUtil.toJsonObject(et)
            trackAgent.fillCommonProps(eventName, properties)
            resultFunc?.let { it(properties) }
        } else if (et is ContentViewEndModel) {
            // The model's own fields are copied into collectDataForEnd, overwriting keys it
            // already had; that same object gets the common props and is passed on, and it must be
            // non-null here.
            val properties = et.collectDataForEnd!!
            val props = GsonUtil.toJsonObject(et)
            val ite = props.keys()
            while (ite.hasNext()) {
                val key = ite.next()
                properties.put(key, props.get(key))
            }
            trackAgent.fillCommonProps(eventName, et.collectDataForEnd!!)
            resultFunc?.let { it(properties) }
        } else if (et != null) {
            // Collected values are also copied back into a ContentViewModel's collectData;
            // resultFunc runs from the collector's result callback.
            trackAgent.safeCollectModel(et, trackContext) { json ->
                if (et is ContentViewModel) {
                    val ite = json.keys()
                    while (ite.hasNext()) {
                        val key = ite.next()
                        et.collectData.put(key, json.get(key))
                    }
                }
                trackAgent.fillCommonProps(eventName, json)
                resultFunc?.let { it(json) }
            }
        } else {
            // No model at all still yields an event holding only the common props.
            val properties = JSONObject()
            trackAgent.fillCommonProps(eventName, properties)
            resultFunc?.let { it(properties) }
        }
    }

    private class TrackAgent {
        /**
         * Handlers run in list order on the collector output before the upload handler gets it.
         */
        private val handlers: MutableList<BaseSensorEventHandler> = ArrayList()
        private val uploadHandler = FillFromServerAndUploadHandler()
        init {
            handlers.add(ForceTrackParamHandler())
        }

        fun safeCollectModel(model: Any, trackContext: TrackContext?, resultFunc: ((JSONObject) -> Unit)?) {
            try {
                innerCollect(model,trackContext,resultFunc)
            } catch (e: Exception) {
                // Exceptions thrown during collection are reported, wrapped in
                // CollectorErrorException, instead of propagating to the caller.
                ErrorReporter.getInstance().report(CollectorErrorException(e.message))
            }
        }
        fun innerCollect(model: Any, trackContext: TrackContext?, resultFunc: ((JSONObject) -> Unit)?) {
            // Without a context there is nothing to collect from, so resultFunc is never called.
            if (trackContext == null) {
                return
            }
            val collectInput = CollectInput(trackContext)
            // Each @CollectKey field becomes a CollectItem keyed by the annotation key and typed
            // by the field's class name; the field's value is not read here.
            for (f in collectAnnotatedFields(model.javaClass)) {
                val collectKey = f.getAnnotation(CollectKey::class.java)
                val param = CollectItem(collectKey!!.key, f.type.name)
                param.findPageLevel = collectKey.findPageLevel
                param.findFromParent = collectKey.findFromParent
                collectInput.addData(param, KeySource.BaseModel.name)
            }
            Collector.INSTANCE.startCollect(collectInput, object : CollectResult {
                override fun onCollectResult(output: CollectOutput) {
                    runHandlers(output) {
                        // The model is serialized first and the collected outputMap values overlay
                        // it, so a collected key replaces a model field of the same name.
                        val objs = GsonUtil.toJsonObject(model)
                        for ((key, value) in output.outputMap) {
                            objs.put(key, value)
                        }
                        resultFunc?.let { it(objs) }
                    }
                }
            })
        }

        private fun runHandlers(output: CollectOutput, resultFunc: (CollectOutput) -> Unit): CollectOutput {
            // Returns the same output object; the handlers change it in place.
            handlers.forEach{it.handle(output)}
            uploadHandler.fillFromServerAndUpload(output, resultFunc)
            return output
        }

        private fun collectAnnotatedFields(clazz: Class<*>): ArrayList<Field> {
            var curClazz = clazz
            val classFields = ArrayList<Field>()
            // Walks from the model class up the superclass chain, stopping before BaseModel or
            // Object, so fields declared on those classes are never collected; subclass fields
            // come first.
            while (curClazz != Any::class.java && curClazz != BaseModel::class.java) {
                val fields = curClazz.declaredFields
                val fs = ArrayList<Field>()
                for (f in fields) {
                    if (f.isAnnotationPresent(CollectKey::class.java)) {
                        fs.add(f)
                    }
                }
                classFields.addAll(fs)
                curClazz = curClazz.superclass!!
            }
            return classFields
        }

        fun fillCommonProps(eventName: String, properties: JSONObject) {
            // DeviceTime is the time collect runs, which target 1 later reads as the event's
            // creation time; logged-out users get uid "0".
            properties.put("x_id", Client.getAndroidIdWithPrefix())
            if (AccountManager.isLoggedIn()) {
                properties.put("uid", AccountManager.getUserId().toString())
            } else {
                properties.put("uid", "0")
            }
            properties.put("DeviceTime", System.currentTimeMillis())
            properties.put("timezone", DateUtil.getTimeZone())
            properties.put(
                "channel",
                "GooglePlay"
            )
        }
        fun fillDeviceProps(eventName: String, properties: JSONObject) {
            properties.put("\$app_version", "1.7.3")
            properties.put("\$lib", "Android")
            properties.put("\$lib_version", "1.6.34")
            properties.put("\$manufacturer", Client.deviceManufacturer)
            properties.put("\$model", Client.deviceModel)
            properties.put("\$os", "Android")
            properties.put("\$os_version", Client.osVersion)
            properties.put("\$screen_height", Client.screenHeight)
            properties.put("\$screen_width", Client.screenWidth)
            val networkType = NetworkUtil.getNetworkType()
            // $wifi is true only when the network type string is exactly "WIFI".
            val isWifi = "WIFI" == networkType
            properties.put("\$wifi", isWifi)
            properties.put("\$network_type", networkType)
            properties.put("\$carrier", Client.getSystemInfo())
            properties.put(
                "\$is_first_day",
                PreferencesStorageUtil.isSameDayAsFirstStart(System.currentTimeMillis())
            )
            properties.put("\$device_id", Client.getAndroidIdWithPrefix())
        }

        fun fillPageInfo(
            properties: JSONObject, pageObject: Any?
        ) {
            val prePage = KKTrackPageManger.getPrevPageName(pageObject)
            val curPage = KKTrackPageManger.getPageName(pageObject)
            // CurPage is written only for a real page name; an empty value or "无" leaves it out.
            if (!TextUtils.isEmpty(curPage) && "无" != curPage) {
                properties.put("CurPage", toPageNameOrNone(curPage))
            }
            // While lastPageName equals the current page and prePageSkip is set, PrePage is "无"
            // and the shared state is left alone; otherwise the previous page is used and the
            // shared state is cleared.
            if (lastPageName == curPage && isPrePageSkip()) {
                properties.put("PrePage", "无")
            } else {
                properties.put("PrePage", toPageNameOrNone(prePage))
                //这里自我矫正
                setPrePageSkip(false)
                setLastPageName("")
            }

            // This block decides the final PrePage, replacing the one set above. Example: curPage
            // "TopicPage" with prePage "" gives "SearchIntermediatePage", and curPage equal to
            // prePage gives "无".
            if (!TextUtils.isEmpty(curPage) && ("无" == prePage || "" == prePage) &&
                ("SearchResultsPage" == curPage || "TopicPage" == curPage)
            ) {
                properties.put("PrePage", "SearchIntermediatePage")
            } else if (lastPageName == curPage && isPrePageSkip() || curPage == prePage) {
                properties.put("PrePage", "无")
            } else {
                properties.put("PrePage", toPageNameOrNone(prePage))
                //这里自我矫正
                setPrePageSkip(false)
                setLastPageName("")
            }
        }

        private fun toPageNameOrNone(pageName: String?): String {
            // Null or empty becomes "无".
            return if (TextUtils.isEmpty(pageName)) "无" else pageName!!
        }
    }
    /**
     * Fills events that enter either pipeline's interceptor chain with properties built by
     * collect(), then lets the chain continue.
     */
    private class TrackEventInterceptor(private val interceptType:Int) : Interceptor<TrackProcessData> {
        override fun intercept(chain: Chain<TrackProcessData>, data: TrackProcessData) {
            interceptData(chain, data)
        }

        fun interceptData(chain:Chain<TrackProcessData>,data:TrackProcessData) {
           // A fresh KKCollectTrack is built from the event's page target; resolveTrackFlags and
           // shouldTrack are not run, so neither the target switches nor sampling apply here.
           val track = KKCollectTrack(data.trackPage)
           track.eventName = data.eventName
           track.eventModel = data.trackData
           // The chain proceeds only from inside the collect callback, on a pool thread; if
           // collect never calls back, the event goes no further.
           track.collect{ properties ->
               ThreadPoolUtils.execute {
                    if(readReplacePageInfo()){
                        // Page info carried by the data wins over the page info collect resolved
                        // for the new instance.
                        JSONUtils.merge(properties,if( data.pageInfo==null ) track.pageInfo else data.pageInfo)
                    }
                   data.result = properties
                   chain.proceed(data)
                }
            }
        }
    }
}
