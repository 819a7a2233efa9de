/*
 * Looks up two services through ARouter once each, on first use, and caches them. The build-config
 * flag reads false when that service cannot be resolved.
 */
package com.cyvetec.pay.kkb

import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.library.client.pay.api.provider.other.IKKPayAbroadTrackService
import com.cyvetec.library.common.buildconfig.IBuildConfigService

object BuildConfigServiceUtil {
    /**
     * Kotlin lazy also caches a null result, so a failed lookup is not retried.
     */
    private val buildConfigService =
        lazy { ARouter.getInstance().navigation(IBuildConfigService::class.java) }
    private val iKKPayAbroadTrackService =
        lazy { ARouter.getInstance().navigation(IKKPayAbroadTrackService::class.java) }

    private fun getBuildConfigService() = buildConfigService.value

    @JvmStatic
    fun getPayAbroadTrackService() = iKKPayAbroadTrackService.value

    @JvmStatic
    fun isBuildConfigEnabled() = getBuildConfigService()?.isEnabled() ?: false
}
