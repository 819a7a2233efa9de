/*
 * Looks up two services through ARouter on first use and caches each in a lazy delegate, so later
 * calls reuse the same instance.
 */
package com.cyvetec.comic.infinitecomic

import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.client.library.comic.infinite.api.provider.other.IComicInfiniteAbroadTrackService
import com.cyvetec.library.common.buildconfig.IBuildConfigService

/**
 *
 * Desc: BuildConfigService 漫画工具类
 *
 */
object BuildConfigServiceUtil {
    /**
     * lazy without a mode is synchronized, so concurrent first calls navigate only once.
     */
    private val buildConfigService = lazy { ARouter.getInstance().navigation(IBuildConfigService::class.java) }
    private val iAbroadTrackService = lazy { ARouter.getInstance().navigation(IComicInfiniteAbroadTrackService::class.java) }


    private fun getBuildConfigService(): IBuildConfigService? {
        return buildConfigService.value
    }

    @JvmStatic
    fun getAbroadTrackService(): IComicInfiniteAbroadTrackService {
        return iAbroadTrackService.value
    }

    @JvmStatic
    fun isEnabled(): Boolean {
        // Reports false when no IBuildConfigService could be found.
        return getBuildConfigService()?.isEnabled() ?: false
    }
}
