/*
 * Describes the device (brand, model, IMEI, memory, CPU) plus a level. report() serializes the
 * model with GsonUtil under the DL-prefixed names and logs the JSON only when debug logging is on.
 * It then passes the model as a JSON object to the TrackerApi service found through ARouter, as a
 * "DeviceLevel" event.
 */
package dordero.asia.fareast.librarybase.devicelevelreport

import com.google.gson.annotations.SerializedName
import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.library.base.utils.GsonUtil
import com.cyvetec.library.base.utils.LogUtils
import com.cyvetec.library.tracker.api.TrackerApi

class DeviceLevelModel {
    @SerializedName("DLBrand")
    var brand: String = ""

    @SerializedName("DLModel")
    var model: String = ""

    @SerializedName("DLImei")
    var imei: String = ""

    @SerializedName("DLTotalMemory")
    var totalMemory: String = ""

    @SerializedName("DLAvailMemory")
    var availMemory: String = ""

    @SerializedName("DLCPUName")
    var cpuName: String = ""

    @SerializedName("DLCPUMaxFreqKHZ")
    var cpuMaxFreqKHZ: String = ""

    /**
     * -1 is the value sent when no level has been assigned.
     */
    @SerializedName("DLevel")
    var level: Int = -1

    /**
     * If ARouter yields no TrackerApi, the as? cast gives null and nothing is tracked.
     */
    fun report() {
        if (LogUtils.debugEnabled) {
            LogUtils.debug("DeviceLevelModel", GsonUtil.toJson(this))
        }

        (ARouter.getInstance().navigation(TrackerApi::class.java) as? TrackerApi)?.track2Sensor("DeviceLevel", GsonUtil.toJsonObject(this))
    }

    companion object
}
