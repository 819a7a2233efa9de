/*
 * Resolves the build-config service and the abroad tracking service through ARouter, once each and
 * only on first use, and reports whether the build-config switch is on.
 */
package com.cyvetec.comic.library.history.util

import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.comic.library.comichistory.api.provider.external.IComicHistoryAbroadTrackService
import com.cyvetec.library.common.buildconfig.IBuildConfigService

object BuildConfigServiceUtil {
    /**
     * Lazy also caches a null result, so a service missing at its first lookup is never looked up
     * again.
     */
    private val buildConfigLazy = lazy { ARouter.getInstance().navigation(IBuildConfigService::class.java) }
    private val abroadTrackLazy = lazy { ARouter.getInstance().navigation(IComicHistoryAbroadTrackService::class.java) }
    private fun getBuildConfigService(): IBuildConfigService? {
        return buildConfigLazy.value
    }

    @JvmStatic
    fun getAbroadTrackService(): IComicHistoryAbroadTrackService? {
        return abroadTrackLazy.value
    }

    @JvmStatic
    fun isBuildConfigEnabled(): Boolean {
        // Reports false when the service cannot be resolved.
        return getBuildConfigService()?.isEnabled() ?: false
    }

}
