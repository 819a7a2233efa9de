/*
 * Builds one JSON snapshot of app, OS, device and network details for the H5 page and returns it
 * with the OK protocol code in a single callback. The device id is added only when the permission
 * check passes. Screen areas are added only when the presenter's context is an Activity. Both
 * screen helpers turn a display-area object into JSON through Gson and fall back to an empty
 * object.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhmhybrid.handler

import android.app.Activity
import com.cyvetec.annotation.h5.HybridEvent
import com.cyvetec.hybrid.protocol.EventCallback
import com.cyvetec.hybrid.protocol.Request
import com.cyvetec.hybrid.protocol.Response
import com.cyvetec.library.base.utils.GsonUtil
import com.cyvetec.library.base.utils.NetworkUtil
import com.cyvetec.library.businessbase.util.StatusBarUtil
import dordero.asia.fareast.app.Client
import org.json.JSONObject
import unnamed.ProtocolError

/**
 * @Description 用于H5和Native端的握手
 */
@HybridEvent
class HandshakeHandler : AbsHybridHandler() {

    override fun handle(req: Request, callback: EventCallback) {

        val data = JSONObject()
        data.put("sdk_version", 1)
        data.put("app_version", Client.appVersionCode)
        data.put("app_version_name", "1.7.3")
        data.put("os_version", Client.osVersion)
        // 64: 读取设备 id 的权限
        if (checkPermission(64)) {
            data.put("device_id", Client.getAndroidIdWithPrefix())
        }
        data.put("model", Client.deviceModel)
        data.put("wifi", NetworkUtil.isWifi())
        data.put("carrier", NetworkUtil.getOperators())
        data.put("platform", "android")
        (presenter.getContext() as? Activity)?.let {
            data.put("vertical_screen", getVerticalScreenInfo(it))
            data.put("horizontal_screen", getHorizontalScreenInfo(it))
        }
        callback.onResult(Response(ProtocolError.OK.code, ProtocolError.OK.message, data))
    }

    private fun getHorizontalScreenInfo(it: Activity): JSONObject {
        val displayAreaData = StatusBarUtil.getHorizontalDisplayArea(it)
        var json = JSONObject()
        // Any conversion failure yields an empty JSONObject, so the key is still present but holds
        // no fields.
        try {
            json = JSONObject(GsonUtil.toJson(displayAreaData))
        } catch (ex: Exception) {
            // ignore
        }
        return json
    }

    private fun getVerticalScreenInfo(it: Activity): JSONObject {
        val displayAreaData = StatusBarUtil.getVerticalDisplayArea(it)
        var json = JSONObject()
        // Uses the same empty-object fallback as the horizontal helper.
        try {
            json = JSONObject(GsonUtil.toJson(displayAreaData))
        } catch (ex: Exception) {
            // ignore
        }
        return json
    }
}
