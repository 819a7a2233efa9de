/*
 * Reports failed calls under the ERROR label after a chain of early returns. A call is skipped
 * when it succeeded, when networkErrorTrackEnable is not "1", when CDNTrackCacheManager.isTracked
 * rejects the host, or when isUntrackCode marks the error domain, and each skip except success
 * logs a debug reason. Unlike CDNNetworkTracker, it uses url.host directly and updates no
 * last-track time.
 */
package dordero.asia.fareast.comic.cdn

import com.cyvetec.library.base.utils.LogUtils
import com.cyvetec.library.net.interceptor.NetStatusData
import dordero.asia.fareast.app.KKConfigManager

/**
 * 错误网络跟踪
 */
object ErrorNetWorkTracker : BaseNetStatusTracker() {

    override fun handleStatus(netStatusData: NetStatusData) {
        if (netStatusData.isSuccess) return
        // isEnabled rereads the config on each call, so a changed flag applies from the next
        // failure.
        if (!isEnabled) {
            LogUtils.debug("ErrorNetWorkTracker", "ErrorNetWorkTracker: is disable.")
            return
        }
        if (!CDNTrackCacheManager.getInstance().isTracked(netStatusData.request.url().host)) {
            LogUtils.debug(
                "ErrorNetWorkTracker",
                "ErrorNetWorkTracker: the host " + netStatusData.request.url().host + " is disable."
            )
            return
        }
        if (CDNTrackCacheManager.getInstance().isUntrackCode(netStatusData.errorDomain)) {
            LogUtils.debug(
                "ErrorNetWorkTracker",
                "ErrorNetWorkTracker: the errorDomain " + netStatusData.errorDomain + " is disable."
            )
            return
        }
        LogUtils.debug("ErrorNetWorkTracker", "ErrorNetWorkTracker: start track")
        track(netStatusData, "ERROR")
    }

    /**
     * 是否开启跟踪
     *
     * @return boolean true:开启，false:关闭
     */
    private val isEnabled: Boolean
        get() = "1" == KKConfigManager.getInstance()
            .getString("networkErrorTrackEnable", "0")

}
