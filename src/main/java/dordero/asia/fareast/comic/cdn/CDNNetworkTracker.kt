/*
 * Reports successful calls under the SIMPLE label, but only when CDNTrackCacheManager.canTrack
 * accepts the host and the remote config key networkSimpleTrackEnable is "1". shouldTrack is
 * synchronized on this object, so the canTrack check and the updateTrackLastTime for a host are
 * not interleaved with another thread's check. The last-track time is updated only when the call
 * will actually be reported.
 */
package dordero.asia.fareast.comic.cdn

import android.text.TextUtils
import com.cyvetec.library.businessbase.util.LogUtil
import com.cyvetec.library.net.interceptor.NetStatusData
import dordero.asia.fareast.app.KKConfigManager
import dordero.asia.fareast.comic.util.WebUtils

/**
 * CDN 网络数据简要统计
 */
object CDNNetworkTracker : BaseNetStatusTracker() {

    /**
     * 处理简要的网络数据上报
     *
     * @param netStatusData NetStatusData
     */
    override fun handleStatus(netStatusData: NetStatusData) {
        // 网络请求失败不在跟踪器的处理范围内
        if (!netStatusData.isSuccess) return
        if (shouldTrack(netStatusData)) {
            track(netStatusData, "SIMPLE")
        }
    }

    /**
     * 判断是否可以进行CDN简要的跟踪统计
     *
     * @return Boolean
     */
    @Synchronized
    private fun shouldTrack(data: NetStatusData): Boolean {
        val url = data.request.url()
        val visitURLHost = url.toString()

        // The host comes from WebUtils.getHost on the full URL string, not from url.host.
        val trackHost =
            if (!TextUtils.isEmpty(visitURLHost)) WebUtils.getHost(visitURLHost) else null
        if (!TextUtils.isEmpty(visitURLHost) && LogUtil.debugEnabled) LogUtil.log("CDNNetworkTracker", "trackHost: ", trackHost)

        // An empty host short-circuits before the cache manager is consulted.
        val isCanTrack =
            !TextUtils.isEmpty(trackHost) && CDNTrackCacheManager.getInstance().canTrack(trackHost)

        // The default "0" means tracking stays off when the config key is absent.
        val isTrackEnable: Boolean =
            isCanTrack && "1" == KKConfigManager.getInstance()
                .getString("networkSimpleTrackEnable", "0")

        // 如果跟踪将时间戳更新
        if (isTrackEnable) {
            CDNTrackCacheManager.getInstance().updateTrackLastTime(trackHost)
        }
        if (LogUtil.debugEnabled) LogUtil.log(
            "CDNNetworkTracker",
            "VisitURL: ",
            visitURLHost,
            ", isTrackEnable: ",
            isTrackEnable,
            ", isCanTrack: ",
            isCanTrack
        )
        return isTrackEnable
    }
}
