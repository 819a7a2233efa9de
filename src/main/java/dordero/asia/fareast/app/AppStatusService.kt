/*
 * Implements the cloud-config app status interface: the foreground check returns true only when
 * low-traffic image mode is on and the device is on a mobile network, logging the result.
 */
package dordero.asia.fareast.app

import android.content.Context

import com.cyvetec.image.ImageQualityManager
import com.cyvetec.library.base.utils.LogUtils
import com.cyvetec.library.base.utils.NetworkUtil
import com.cyvetec.library.common.cloudconfig.IAppStatusService

internal class AppStatusService : IAppStatusService {
    override fun init(context: Context) {
    }

    override fun isAppInForeground(): Boolean {
        val isLowTraffic = ImageQualityManager.getInstance().isLowTrafficMode() && NetworkUtil.isMobileNetwork()
        LogUtils.debug("AppStatusService", "is low traffic: $isLowTraffic")
        return isLowTraffic
    }

    override fun getAppStatus(): String {
        // The status string is the system UUID supplied by Client.
        return Client.getSystemUuid()
    }
}
