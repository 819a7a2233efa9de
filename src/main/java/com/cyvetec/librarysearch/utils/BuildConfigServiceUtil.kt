/*
 * Gets the build-config service and the abroad search tracking service through the router. Each
 * lookup runs once, on first use, and its result is kept for later calls.
 */
package com.cyvetec.librarysearch.utils

import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.library.common.buildconfig.IBuildConfigService
import com.cyvetec.search.ISearchAbroadTrackService

object BuildConfigServiceUtil {

    /**
     * The lookup runs on the first read of value and its result is kept even when it is null, so a
     * service registered later is not seen.
     */
    private val buildConfigServiceLazy = lazy {
        ARouter.getInstance().navigation(IBuildConfigService::class.java)
    }

    private val searchAbroadTrackServiceLazy = lazy {
        ARouter.getInstance().navigation(ISearchAbroadTrackService::class.java)
    }

    private fun getBuildConfigService(): IBuildConfigService? {
        return buildConfigServiceLazy.value
    }

    @JvmStatic
    fun getSearchAbroadTrackService(): ISearchAbroadTrackService? {
        return searchAbroadTrackServiceLazy.value
    }

    @JvmStatic
    fun isBuildConfigEnabled(): Boolean {
        // Returns false when no build-config service is found.
        return getBuildConfigService()?.isEnabled() ?: false
    }

}
