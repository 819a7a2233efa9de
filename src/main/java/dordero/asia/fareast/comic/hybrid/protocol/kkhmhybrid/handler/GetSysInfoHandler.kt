/*
 * Answers H5's system info request with {"authorize", "sys"}. "sys" holds app, OS, screen, region,
 * time zone, A/B experiment and gender fields, plus device identifiers that are added only where
 * checkPermission passes. The OR of bits passed to AbsHybridHandler is the handler's permission
 * set, and each checkPermission call below tests one of those bits. authorize is a mask whose bit
 * 1 reflects the READ_PHONE_STATE grant.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhmhybrid.handler

import android.content.pm.PackageManager
import com.dordero.asia.fareast.common.ext.isDebugBuild
import com.dordero.asia.fareast.common.ext.isReleaseBuild
import com.dordero.asia.fareast.common.utils.DateUtil
import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.annotation.h5.HybridEvent
import com.cyvetec.comic.manager.DataCategoryManager
import com.cyvetec.hybrid.protocol.EventCallback
import com.cyvetec.hybrid.protocol.Request
import com.cyvetec.library.base.Global
import com.cyvetec.library.common.abtest.IAbTestService
import dordero.asia.fareast.app.Client
import dordero.asia.fareast.app.DeviceIdHelper
import dordero.asia.fareast.comic.rest.AppInfoModel
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@HybridEvent
class GetSysInfoHandler :
    // IMEI, OAID, app id and secret, device id
    AbsHybridHandler(
        2
                or 16
                or 256
                or 64
    ) {
    /**
     * put can throw JSONException, and no catch is present, so it propagates out of handle.
     */
    @Throws(JSONException::class)
    override fun handle(request: Request, callback: EventCallback) {

        val sysDeviceInfo = JSONObject()
        var authorize = 0

        // 是否有权限获取设备ID
        if (checkPermission(2)) {
            sysDeviceInfo.put("IMEI", Client.getSerialNumber())
            sysDeviceInfo.put("muid", Client.getHashedSerial())
        }
        if (checkPermission(16)) {
            sysDeviceInfo.put("oaid", DeviceIdHelper.getOaid())
        }
        if (checkPermission(256)) {
            sysDeviceInfo.put("app_id", "YOUR_APP_ID")
            sysDeviceInfo.put("app_secret", "YOUR_APP_SECRET")
        }

        // If neither build check holds, "region" is absent. Were both true, the release value
        // would win because it is put last.
        if (isDebugBuild()) {
            sysDeviceInfo.put("region", "zh_TW")
        }

        if (isReleaseBuild()) {
            sysDeviceInfo.put("region", "en_US")
        }

        sysDeviceInfo.put("time_zone", DateUtil.getTimeZone())

        if (checkPermission(64)) {
            sysDeviceInfo.put("device_id", Client.getAndroidIdWithPrefix())
        }

        // Bit 1 is the only bit ever set, so authorize is 0 or 1.
        if (presenter.getContext()!!.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
            authorize = authorize or 1
        }

        val idfa = ""
        sysDeviceInfo.put("idfa", idfa)
        sysDeviceInfo.put("app_version_name", "1.7.3")
        sysDeviceInfo.put("app_version", Client.appVersionCode)
        sysDeviceInfo.put("os", "Android")
        sysDeviceInfo.put("os_version", Client.osVersion)
        sysDeviceInfo.put("manufacturer", Client.deviceManufacturer)
        sysDeviceInfo.put("model", Client.deviceModel)
        sysDeviceInfo.put("lib_version", "1.6.34")
        sysDeviceInfo.put("lib", "")
        sysDeviceInfo.put("screen_height", Client.screenHeight)
        sysDeviceInfo.put("screen_width", Client.screenWidth)
        sysDeviceInfo.put("app_info", AppInfoModel.getBase64String())
        sysDeviceInfo.put("package_id", Global.getPackageName())
        // ARouter looks up the A/B test service by its interface, and the ?. call passes null on
        // when the lookup yields null.
        val abTestSystemEnabled = ARouter.getInstance().navigation(IAbTestService::class.java)
        sysDeviceInfo.put("abtest_sign", JSONArray(abTestSystemEnabled?.getAllExperiments()))
        sysDeviceInfo.put("app_gender", DataCategoryManager.getInstance().getGenderType())
        val result = JSONObject()
        result.put("authorize", authorize)
        result.put("sys", sysDeviceInfo)

        sendSuccessResponse(callback, result)

    }


}
