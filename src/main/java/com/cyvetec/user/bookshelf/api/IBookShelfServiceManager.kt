package com.cyvetec.user.bookshelf.api

import com.cyvetec.library.common.buildconfig.IBuildConfigService

object IBookShelfServiceManager {

    /**
     * Resolved on first use; the !! throws NullPointerException if the loader returns null.
     */
    private val iBookShelfService: IBookShelfService by lazy { loadIBookShelfService()!! }

    private val iBookShelfAbroadTrackService: IBookShelfAbroadTrackService by lazy { loadIBookShelfAbroadTrackService()!! }

    /**
     * 获取书架和配置相关埋点上报服务
     */
    fun getAbroadTrackService(): IBookShelfAbroadTrackService {
        return iBookShelfAbroadTrackService
    }


    /**
     * Nullable and lazily loaded, so a missing service never throws here.
     */
    private val buildConfigService: IBuildConfigService? by lazy {
        loadBuildConfigService()
    }

    private fun getBuildConfigService(): IBuildConfigService? {
        return buildConfigService
    }

    fun isBuildConfigEnabled(): Boolean {
        val buildConfigService = getBuildConfigService()
        // Reports false when no build config service was loaded.
        return buildConfigService?.a() ?: false
    }


}
