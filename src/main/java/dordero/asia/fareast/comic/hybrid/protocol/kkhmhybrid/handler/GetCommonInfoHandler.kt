/*
 * Answers the "getinfo" H5 call with one of three actions: a device and app info snapshot, a crash
 * log upload, or a network-test log upload. handle checks the action value, then routes it. The
 * snapshot is sent back at once. An upload replies later from its listener through
 * handleLogUploadResult, which nests the results under the action name. Device identifiers join
 * the snapshot only when checkPermission passes for their bit, and any exception during routing
 * becomes a CLIENT_ERROR reply.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhmhybrid.handler

import com.cyvetec.annotation.h5.HybridEvent
import com.cyvetec.client.library.kklog.LogManager
import com.cyvetec.hybrid.protocol.EventCallback
import com.cyvetec.hybrid.protocol.Request
import com.cyvetec.library.base.Global
import com.cyvetec.library.base.utils.LogUtils
import com.cyvetec.library.base.utils.NetworkUtil
import com.cyvetec.library.businessbase.util.LogUtil
import com.cyvetec.library.businessbase.util.Utility
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager
import com.library.hybrid.sdk.exception.ParamMissingException
import com.library.hybrid.sdk.exception.ParamTypeException
import com.library.hybrid.sdk.exception.ParamValueException
import dordero.asia.fareast.app.Client
import dordero.asia.fareast.app.DeviceIdHelper
import dordero.asia.fareast.comic.business.logs.KKLogUploader
import dordero.asia.fareast.comic.business.logs.LogUploadManager
import dordero.asia.fareast.comic.business.logs.LogUploader
import dordero.asia.fareast.comic.hybrid.uitls.HybridLogger
import dordero.asia.fareast.comic.rest.AppInfoModel
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import unnamed.ProtocolError

@HybridEvent
/**
 * 获取公共信息
 */
class GetCommonInfoHandler : AbsHybridHandler() {
    @Throws(ParamMissingException::class, ParamTypeException::class, ParamValueException::class)
    override fun handle(request: Request, callback: EventCallback) {
        // This check runs before the try block, so anything it throws leaves handle instead of
        // turning into the CLIENT_ERROR reply below.
        checkParamValue(request.params, COMMON_INFO, GET_SYS_DEVICE_INFO, UPLOAD_CRASH_LOG, UPLOAD_NETWORK_TEST_LOG) //参数值限定

        try {
            val params = request.params
            // params!! and getString throw when params or the key is missing; the catch below
            // handles both.
            val action = params!!.getString(COMMON_INFO)
            val jsonObject = JSONObject()
            // There is no else branch; the value check above is what limits action to these three.
            when (action) {
                GET_SYS_DEVICE_INFO -> {
                    // The snapshot is nested under the action name, giving {"get_sys_device_info":
                    // {...}}.
                    jsonObject.put(action, sysDeviceInfo)
                    sendSuccessResponse(jsonObject)
                }

                UPLOAD_CRASH_LOG -> uploadKkLog(action, callback)

                UPLOAD_NETWORK_TEST_LOG -> uploadNetworkTestLog(action, callback)
            }
        } catch (e: Exception) {
            sendResponse(ProtocolError.CLIENT_ERROR.code, e.message)
        }

    }

    //获取系统设备信息
    private val sysDeviceInfo: JSONObject
        get() {
            val jsonObject = JSONObject()
            try {

                // Each identifier group is added only when checkPermission passes for its bit.
                // Bits 2, 16 and 64 gate the same fields in GetSysInfoHandler.
                if (checkPermission(2)) {
                    jsonObject.put("IMEI", Client.getSerialNumber())
                    jsonObject.put("muid", Client.getHashedSerial())
                }
                if (checkPermission(16)) {
                    jsonObject.put("oaid", DeviceIdHelper.getOaid())
                }

                if (checkPermission(64)) {
                    jsonObject.put("device_id", Client.getAndroidIdWithPrefix())
                }

                if (checkPermission(128)) {
                    var userId = AccountManager.getUserId()
                    // A negative id, such as -1, is sent as 0.
                    if (userId < 0) {
                        userId = 0
                    }
                    jsonObject.put("user_id", userId)
                }

                // idfa is always sent as an empty string.
                val idfa = ""
                jsonObject.put("idfa", idfa)

                // These fields are added whatever the permissions are. network_type carries
                // NetworkUtil's raw name, which GetNetworkHandler maps to lowercase.
                jsonObject.put("app_version", Client.appVersionCode)
                jsonObject.put("app_version_name", "1.7.3")

                jsonObject.put("lib_version", "1.6.34")
                jsonObject.put("manufacturer", Client.deviceManufacturer)
                jsonObject.put("model", Client.deviceModel)
                jsonObject.put("os", "Android")
                jsonObject.put("os_version", Client.osVersion)
                jsonObject.put("screen_height", Client.screenHeight)
                jsonObject.put("screen_width", Client.screenWidth)
                jsonObject.put("wifi", NetworkUtil.isWifi())
                jsonObject.put("carrier", Client.getSystemInfo())
                jsonObject.put(NETWORK_TYPE, NetworkUtil.getNetworkType())
                jsonObject.put("app_info", AppInfoModel.getBase64String())
                jsonObject.put("package_id", Global.getPackageName())
            } catch (e: JSONException) {
                LogUtil.log("[getSysDeviceInfo] failed : $e")
            }

            return jsonObject
        }

    private fun uploadKkLog(action: String, callback: EventCallback) {
        // When LogManager is enabled, the KKLog uploader is used, and the callback shown here
        // replies only in onNoLogFile. Otherwise the LogUploadManager path replies through
        // handleLogUploadResult.
        if (LogManager.isEnabled()) {
            //KKLog 专用日志收集器：
            LogUtils.log("start upload kklog...")
            KKLogUploader().upload(object : LogUploader.UploadCallback {
                override fun onNoLogFile() {
                    LogUtils.info("kklog upload failed")
                    sendResponse(ProtocolError.CLIENT_ERROR.code, "kklog upload failed")
                }
            })
        } else {
            //老的日志上传
            startLogUpload(action, LogUploadManager.LogType.CrashLog)
        }
    }

    //网络检测日志上传
    private fun uploadNetworkTestLog(action: String, callback: EventCallback) {
        // Shares startLogUpload with the crash path; only the log type differs.
        startLogUpload(action, LogUploadManager.LogType.NetworkTestLog)
    }

    private fun startLogUpload(action: String, logType: LogUploadManager.LogType) {
        LogUtils.info(TAG, "start upload crash log...")
        // The lambda's logType parameter shadows the argument, so handleLogUploadResult receives
        // the listener's Int. The captured action becomes the reply key.
        LogUploadManager.getInstance().uploadLog(logType, LogUploadManager.LogUploadListener { logType, uploadResults, uploadToken ->
            LogUtils.info(TAG, "crash log upload finished!")
            handleLogUploadResult(logType, uploadResults, action)
        })
    }

    /**
     * 处理日志上传结果回执
     *
     * @param logType       日志类型
     * @param uploadResults 日志上传结果
     * @param action        Hybrid 参数 Action
     */
    private fun handleLogUploadResult(logType: Int, uploadResults: List<String>?, action: String) {
        // Builds {action: {"logs": [...]}}. For example, results ["a","b"] for upload_crash_log
        // give {"upload_crash_log":{"logs":["a","b"]}}. When Utility.isEmpty reports the list
        // empty, "logs" is an empty array.
        try {
            val result = JSONObject()
            val logArray = JSONArray()
            if (!Utility.isEmpty(uploadResults)) {
                for (logResult in uploadResults!!) {
                    logArray.put(logResult)
                }
            }
            result.put("logs", logArray)
            HybridLogger.info(TAG, "Log upload result:")
            HybridLogger.info(TAG, result.toString())
            val resultObj = JSONObject()
            resultObj.put(action, result)
            sendSuccessResponse(resultObj)
        } catch (e: JSONException) {
            HybridLogger.error(TAG, "[uploadCrashLog] failed : $e")
            sendResponse(ProtocolError.CLIENT_ERROR.code, e.message)
        }

    }

    /**
     * COMMON_INFO is the request key. The three action constants are its allowed values and also
     * the top-level key of each success reply.
     */
    companion object {
        const val TAG = "GetCommonInfoHandler"
        const val COMMON_INFO = "getinfo"
        const val GET_SYS_DEVICE_INFO = "get_sys_device_info"
        const val UPLOAD_CRASH_LOG = "upload_crash_log"
        const val UPLOAD_NETWORK_TEST_LOG = "upload_network_test_log"

        private const val NETWORK_TYPE = "network_type"
    }
}
