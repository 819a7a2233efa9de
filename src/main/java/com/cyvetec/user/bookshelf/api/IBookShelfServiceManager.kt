/*
 * Looks up bookshelf-related services through ARouter on first access and caches each one in this
 * singleton. The bookshelf and track services are force-unwrapped, so if their lookup returns null
 * the first access throws NullPointerException. The build-config lookup stays nullable, and
 * isBuildConfigEnabled falls back to false when it is missing.
 */
package com.cyvetec.user.bookshelf.api

import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.library.common.buildconfig.IBuildConfigService

object IBookShelfServiceManager {

    private val iBookShelfService: IBookShelfService by lazy { loadIBookShelfService()!! }

    private val iBookShelfAbroadTrackService: IBookShelfAbroadTrackService by lazy { loadIBookShelfAbroadTrackService()!! }

    /**
     * 获取书架和配置相关埋点上报服务
     */
    fun getAbroadTrackService(): IBookShelfAbroadTrackService {
        return iBookShelfAbroadTrackService
    }


    /**
     * A lazy delegate also stores a null result, so a lookup that returned null is not retried on
     * later calls.
     */
    private val buildConfigService: IBuildConfigService? by lazy {
        loadBuildConfigService()
    }

    private fun buildConfigService(): IBuildConfigService? {
        return buildConfigService
    }

    fun isBuildConfigEnabled(): Boolean {
        val buildConfigService = buildConfigService()
        return buildConfigService?.isEnabled() ?: false
    }

    private fun loadIBookShelfService(): IBookShelfService? {
        return ARouter.getInstance().navigation(IBookShelfService::class.java)
    }

    private fun loadIBookShelfAbroadTrackService(): IBookShelfAbroadTrackService? {
        return ARouter.getInstance().navigation(IBookShelfAbroadTrackService::class.java)
    }

    private fun loadBuildConfigService(): IBuildConfigService? {
        return ARouter.getInstance().navigation(IBuildConfigService::class.java)
    }


}
