/*
 * Builds one tracking record per finished network call from a NetStatusData and reports it through
 * trackResult, while subclasses decide in handleStatus which calls qualify and under what label. A
 * subclass calls track, and track asks buildTrackModel for a model. buildTrackModel copies URL
 * parts, method, resolved address, DNS, network type, status and error fields, plus response
 * headers and protocol when a response exists. It then derives per-phase timings from the cycle
 * item map, and buildTimingJson turns the phase timestamps into a JSON string. No per-call state
 * is kept in the class.
 */
package dordero.asia.fareast.comic.cdn

import android.text.TextUtils
import com.cyvetec.library.base.utils.NetworkUtil
import com.cyvetec.library.businessbase.util.DateUtil
import com.cyvetec.library.net.event.CycleItem
import com.cyvetec.library.net.event.NetRecordItemType
import com.cyvetec.library.net.interceptor.NetStatusData
import dordero.asia.fareast.app.accelertor.NetAcceleratorManager
import dordero.asia.fareast.comic.business.tracker.bean.NetStatusTrackModel
import dordero.asia.fareast.comic.util.WebUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * 网络状态统计跟踪器的基类
 */
abstract class BaseNetStatusTracker {

    companion object {
        val simpleName: String = BaseNetStatusTracker::class.java.simpleName
    }

    /**
     * 处理请求状态
     */
    abstract fun handleStatus(netStatusData: NetStatusData)


    /**
     * 跟踪请求状态数据
     *
     * @param data      NetStatusData
     * @param trackName String
     */
    fun track(data: NetStatusData, trackName: String) {
        val model = buildTrackModel(data, trackName)
        // buildTrackModel returns null for requests marked to be ignored, and a record with an
        // empty host is also dropped before trackResult.
        if (model != null && !TextUtils.isEmpty(model.getHost())) {
            model.trackResult()
        }
    }

    /**
     * 组装跟踪事件的 Model，如果为 null 证明不需要跟踪
     *
     * @param data      NetStatusData
     * @param trackName String
     * @return NetStatusTrackModel
     */
    private fun buildTrackModel(data: NetStatusData, trackName: String): NetStatusTrackModel? {
        // Ignored requests return before any other field is read, so track reports nothing for
        // them.
        if (data.request.isTrackIgnored()) {
            return null
        }
        val trackModel = NetStatusTrackModel()
        val request = data.request
        val url = request.url()
        trackModel.setTrackName(trackName)
        trackModel.setUri(url.path)
        trackModel.setHost(url.host)
        // actTime is the moment the record is built, not when the call started.
        trackModel.setActTime(System.currentTimeMillis())
        trackModel.setScheme(url.protocol)
        trackModel.setMethod(request.method())
        // The remote address is resolved from the full URL string, separately from the host taken
        // from url.host above.
        trackModel.setRemoteAddress(WebUtils.resolveHostAddress(request.url().toString()))
        trackModel.setDnsAddress(NetworkUtil.getDnsAddress())
        trackModel.setNetworkType(NetworkUtil.getNetworkType())
        trackModel.setStatus(data.code)
        // add NetAcceleratorType
        trackModel.setDynamicAccelerationType(NetAcceleratorManager.getInstance().getAcceleratorType())
        // 错误码
        trackModel.setErrorDomain(data.errorDomain)
        trackModel.setErrorMessage(data.errorMessage)
        val response = data.response
        // Without a response, headers and protocol stay unset, but the record is still built and
        // returned.
        if (response != null) {
            val responseHeaders = response.headers()
            val headerObj = JSONObject()
            // Each header becomes one JSON property, and JSONObject.put replaces an existing key,
            // so a header name that repeats keeps only its last value.
            for ((key, value) in responseHeaders) {
                try {
                    headerObj.put(key, value)
                } catch (e: JSONException) {
                    // A JSONException is only printed, so one bad header does not stop the rest of
                    // the record.
                    e.printStackTrace()
                }
            }
            trackModel.setResponseHeaders(headerObj.toString())
            trackModel.setProtocol(response.protocol().protocolName)
        }
        val cycleItemMap: HashMap<NetRecordItemType, CycleItem>? = data.cycleItems
        // 无请求时间统计数据也可以进行统计
        if (cycleItemMap == null) {
            return trackModel
        }

        // From here on each timing is set only when its cycle item was recorded, so missing phases
        // leave their fields untouched.
        val requestItem = cycleItemMap[NetRecordItemType.Request]
        if (requestItem != null) {
            // 请求开始时间
            trackModel.setTimingRequestStart(DateUtil.formatTime(requestItem.startTime()))
            // 请求结束时间
            trackModel.setTimingRequestEnd(DateUtil.formatTime(requestItem.endTime()))
            trackModel.setTimingRequest(requestItem.duration())
        }
        val responseItem = cycleItemMap[NetRecordItemType.Response]
        if (responseItem != null) {
            trackModel.setTimingResponseStart(DateUtil.formatTime(responseItem.startTime()))
            trackModel.setTimingResponseEnd(DateUtil.formatTime(responseItem.endTime()))
        }
        val responseHeaderItem = cycleItemMap[NetRecordItemType.ResponseHeader]
        if (responseItem != null && responseHeaderItem != null) {
            // Response time is measured from the end of the response headers to the end of the
            // response, e.g. endTimes 1200 and 1500 give 300.
            trackModel.setTimingResponse(responseItem.endTime() - responseHeaderItem.endTime())
        }
        if (responseHeaderItem != null && requestItem != null) {
            // Latency is measured from the end of the request to the end of the response headers,
            // e.g. request end 1000 and header end 1200 give 200.
            trackModel.setTimingLatency(responseHeaderItem.endTime() - requestItem.endTime())
        }
        val responseBodyItem = cycleItemMap[NetRecordItemType.ResponseBody]
        if (responseBodyItem != null) {
            trackModel.setResponseSize(responseBodyItem.size())
            // The zero check avoids dividing by zero; otherwise size/1024 is divided by
            // timing/1000, e.g. size 204800 and timing 500 give 200 / 0.5 = 400 after toLong.
            if (trackModel.getTimingResponse() != 0L) {
                trackModel.setTimingResponseSpeed(
                    (responseBodyItem.size() / 1024f / (trackModel.getTimingResponse() / 1000f)).toLong())
            }
        }

        //dns
        val dnsItem = cycleItemMap[NetRecordItemType.DNS]
        if (dnsItem != null) {
            trackModel.setTimingDNS(dnsItem.duration())
        }

        //TLS
        val tlsItem = cycleItemMap[NetRecordItemType.TLS]
        if (tlsItem != null) {
            trackModel.setTimingTLSHandshake(tlsItem.duration())
        }

        //connect
        val connectItem = cycleItemMap[NetRecordItemType.Connect]
        if (connectItem != null) {
            trackModel.setTimingConnect(connectItem.duration())
        }
        val callTimeItem = cycleItemMap[NetRecordItemType.CallTime]
        if (callTimeItem != null) {
            trackModel.setTimingDuration(callTimeItem.duration())
        }
        // The map is non-null at this point, so buildTimingJson's empty-string branch is not
        // reached from this call.
        trackModel.setTiming(buildTimingJson(cycleItemMap))
        return trackModel
    }

    /**
     * 组装 Timing 格式的数据
     *
     * @param cycleItemMap HashMap<NetRecordItemType, CycleItem>
     * @return String
     */
    private fun buildTimingJson(cycleItemMap: HashMap<NetRecordItemType, CycleItem>?): String {
        if (cycleItemMap == null) {
            return ""
        }
        // A LinkedHashMap fixes the iteration order of the entries below, so they are put into the
        // JSON from Enqueue to CallEnd.
        val map: MutableMap<String, Long?> = LinkedHashMap()
        val waitItem = cycleItemMap.get(NetRecordItemType.WAIT)
        map["Enqueue"] = waitItem?.startTime()
        map["NetStart"] = waitItem?.endTime()
        map["DnsStart"] = cycleItemMap[NetRecordItemType.DNS]?.startTime()
        map["DnsEnd"] = cycleItemMap[NetRecordItemType.DNS]?.endTime()
        map["ConnectStart"] = cycleItemMap[NetRecordItemType.Connect]?.startTime()
        map["SecureConnectStart"] = cycleItemMap[NetRecordItemType.TLS]?.startTime()
        map["SecureConnectEnd"] = cycleItemMap[NetRecordItemType.TLS]?.endTime()
        map["ConnectEnd"] = cycleItemMap[NetRecordItemType.Connect]?.endTime()
        // ConnectionAcquired and ConnectionReleased both come from the single RequestAndResponse
        // item, as its start and end.
        map["ConnectionAcquired"] = cycleItemMap[NetRecordItemType.RequestAndResponse]?.startTime()
        map["RequestHeaderStart"] =
            cycleItemMap.get(NetRecordItemType.RequestHeader)?.startTime()
        map["RequestHeaderEnd"] =
            cycleItemMap.get(NetRecordItemType.RequestHeader)?.endTime()
        map["RequestBodyStart"] = cycleItemMap.get(NetRecordItemType.RequestBody)?.startTime()
        map["RequestBodyEnd"] = cycleItemMap.get(NetRecordItemType.RequestBody)?.endTime()
        map["ResponseHeaderStart"] =
            cycleItemMap.get(NetRecordItemType.ResponseHeader)?.startTime()
        map["ResponseHeaderEnd"] =
            cycleItemMap.get(NetRecordItemType.ResponseHeader)?.endTime()
        map["ResponseBodyStart"] =
            cycleItemMap.get(NetRecordItemType.ResponseBody)?.startTime()
        map["ResponseBodyEnd"] = cycleItemMap.get(NetRecordItemType.ResponseBody)?.endTime()
        map["ConnectionReleased"] =
            cycleItemMap.get(NetRecordItemType.RequestAndResponse)?.endTime()
        map["CallEnd"] = cycleItemMap.get(NetRecordItemType.CallTime)?.endTime()
        val timingObj = JSONObject()
        for ((key, value1) in map.entries) {
            // A phase with no recorded item is left out of the JSON rather than written as null.
            if (value1 == null) {
                continue
            }
            try {
                timingObj.put(key, DateUtil.formatTime(value1.toLong()))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return timingObj.toString()
    }

}
