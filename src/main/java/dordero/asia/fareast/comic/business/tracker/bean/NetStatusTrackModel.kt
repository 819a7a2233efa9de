/*
 * Collects the measurements of one network request in a Gson-annotated bean and sends it as a
 * NetworkTrack result event. Callers fill it through setters, then call trackResult once the
 * values are set; the object itself is handed to the tracker, so whatever the fields hold at that
 * moment is what gets reported. Numeric fields start at 0 and string fields at an empty string, so
 * any value never set is reported as that default.
 */
package dordero.asia.fareast.comic.business.tracker.bean

import com.google.gson.annotations.SerializedName
import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.library.base.utils.GsonUtil
import com.cyvetec.library.base.utils.LogUtils
import com.cyvetec.library.tracker.TrackContext
import com.cyvetec.library.tracker.api.TrackerApi

/**
 * Only host and timingResponse have getters; every other field is write-only from outside and is
 * read only when the bean is serialized.
 */
class NetStatusTrackModel {

    @SerializedName("responseSize")
    private var responseSize: Long = 0

    @SerializedName("errorDomain")
    private var errorDomain: Int = 0

    @SerializedName("actTime")
    private var actTime: Long = 0

    @SerializedName("status")
    private var status: Int = 0

    @SerializedName("timingDuration")
    private var timingDuration: Long = 0

    @SerializedName("timingDNS")
    private var timingDNS: Long = 0

    @SerializedName("timingConnect")
    private var timingConnect: Long = 0

    @SerializedName("timingTLSHandshake")
    private var timingTLSHandshake: Long = 0

    @SerializedName("timingRequest")
    private var timingRequest: Long = 0

    @SerializedName("timingResponse")
    private var timingResponse: Long = 0

    @SerializedName("timingLatency")
    private var timingLatency: Long = 0

    @SerializedName("timingResponseSpeed")
    private var timingResponseSpeed: Long = 0

    /**
     * The string setters accept null, which replaces the empty-string default with null.
     */
    @SerializedName("trackName")
    private var trackName: String? = ""

    /**
     * A val with a fixed value, so every report carries this version and no setter can change it.
     */
    @SerializedName("eventVersion")
    private val eventVersion = "v1.1"

    @SerializedName("scheme")
    private var scheme: String? = ""

    @SerializedName("host")
    private var host: String? = ""

    @SerializedName("protocol")
    private var protocol: String? = ""

    @SerializedName("uri")
    private var uri: String? = ""

    @SerializedName("method")
    private var method: String? = ""

    @SerializedName("remoteAddress")
    private var remoteAddress: String? = ""

    @SerializedName("dnsAddress")
    private var dnsAddress: String? = ""

    @SerializedName("networkType")
    private var networkType: String? = ""

    /**
     * These four start and end timings are strings, unlike the Long durations above, and are kept
     * exactly as the caller formats them.
     */
    @SerializedName("timingRequestStart")
    private var timingRequestStart: String? = ""

    @SerializedName("timingRequestEnd")
    private var timingRequestEnd: String? = ""

    @SerializedName("timingResponseStart")
    private var timingResponseStart: String? = ""

    @SerializedName("timingResponseEnd")
    private var timingResponseEnd: String? = ""

    @SerializedName("responseHeaders")
    private var responseHeaders: String? = ""

    @SerializedName("dynamicAccelerationType")
    private var dynamicAccelerationType: String? = ""

    @SerializedName("errorMessage")
    private var errorMessage: String? = ""

    // 网络耗时相关，用json保存
    @SerializedName("timing")
    private var timing: String? = ""

    fun setTrackName(trackName: String?) {
        this.trackName = trackName
    }

    fun setActTime(actTime: Long) {
        this.actTime = actTime
    }

    fun setScheme(scheme: String?) {
        this.scheme = scheme
    }

    fun getHost(): String? {
        return host
    }

    fun setHost(host: String?) {
        this.host = host
    }

    fun setProtocol(protocol: String?) {
        this.protocol = protocol
    }

    fun setUri(uri: String?) {
        this.uri = uri
    }

    fun setStatus(status: Int) {
        this.status = status
    }

    fun setMethod(method: String?) {
        this.method = method
    }

    fun setRemoteAddress(remoteAddress: String?) {
        this.remoteAddress = remoteAddress
    }

    fun setDnsAddress(dnsAddress: String?) {
        this.dnsAddress = dnsAddress
    }

    fun setNetworkType(networkType: String?) {
        this.networkType = networkType
    }

    fun setTimingRequestStart(timingRequestStart: String?) {
        this.timingRequestStart = timingRequestStart
    }

    fun setTimingRequestEnd(timingRequestEnd: String?) {
        this.timingRequestEnd = timingRequestEnd
    }

    fun setTimingResponseStart(timingResponseStart: String?) {
        this.timingResponseStart = timingResponseStart
    }

    fun setTimingResponseEnd(timingResponseEnd: String?) {
        this.timingResponseEnd = timingResponseEnd
    }

    fun setTimingDuration(timingDuration: Long) {
        this.timingDuration = timingDuration
    }

    fun setTimingDNS(timingDNS: Long) {
        this.timingDNS = timingDNS
    }

    fun setTimingConnect(timingConnect: Long) {
        this.timingConnect = timingConnect
    }

    fun setTimingTLSHandshake(timingTLSHandshake: Long) {
        this.timingTLSHandshake = timingTLSHandshake
    }

    fun setTimingRequest(timingRequest: Long) {
        this.timingRequest = timingRequest
    }

    fun getTimingResponse(): Long {
        return timingResponse
    }

    fun setTimingResponse(timingResponse: Long) {
        this.timingResponse = timingResponse
    }

    fun setTimingLatency(timingLatency: Long) {
        this.timingLatency = timingLatency
    }

    fun setTimingResponseSpeed(timingResponseSpeed: Long) {
        this.timingResponseSpeed = timingResponseSpeed
    }

    fun setResponseHeaders(responseHeaders: String?) {
        this.responseHeaders = responseHeaders
    }

    fun setResponseSize(responseSize: Long) {
        this.responseSize = responseSize
    }

    fun setDynamicAccelerationType(dynamicAccelerationType: String?) {
        this.dynamicAccelerationType = dynamicAccelerationType
    }

    fun setErrorMessage(errorMessage: String?) {
        this.errorMessage = errorMessage
    }

    fun setErrorDomain(errorDomain: Int) {
        this.errorDomain = errorDomain
    }

    /**
     * The string is stored as given; nothing here checks that it is JSON, so callers must
     * serialize the timing data themselves.
     */
    fun setTiming(timing: String?) {
        this.timing = timing
    }

    /**
     * Builds the pretty JSON only when debug logging is on, so the serialization cost is skipped
     * otherwise. The tracker is then looked up through ARouter; if that lookup yields null, the
     * event is dropped without error. Each call sends the event again under the name NetworkTrack
     * with a new empty TrackContext.
     */
    fun trackResult() {
        if (LogUtils.debugEnabled) {
            LogUtils.debug("NetStatusTrackModel",
                    GsonUtil.toPrettyJson(this))
        }
        val trackerApi = ARouter.getInstance().navigation(TrackerApi::class.java)
        trackerApi?.trackResultEvent(TrackContext(),
                "NetworkTrack", this)
    }

    private companion object

}
