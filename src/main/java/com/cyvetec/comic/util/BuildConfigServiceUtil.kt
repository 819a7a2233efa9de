/*
 * Exposes services found through ARouter, each resolved lazily on first use. When no build config
 * service is registered, both flag getters return false instead of failing.
 */
package com.cyvetec.comic.util

import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.library.client.homefind.api.provider.other.IHomeFindAbroadTrackService
import com.cyvetec.library.common.buildconfig.IBuildConfigService

/**
 * 提供 buildConfigService 中定义的api
 * 需要在客户端工程中顶一个实现了对应 IBuildConfigService 接口的类，才可调用
 */
object BuildConfigServiceUtil {
    /**
     * Resolved once, on the first flag call; a null result makes every flag false for the rest of
     * the process.
     */
    private val buildConfigService: IBuildConfigService? by lazy { ARouter.getInstance().navigation(IBuildConfigService::class.java) }

    @JvmStatic
    fun isServiceEnabled(): Boolean {
        return buildConfigService?.isEnabled() ?: false
    }

    /**
     * The build's new tab style; false when no build config service is registered.
     */
    @JvmStatic
    fun isNewStyle(): Boolean {
        return buildConfigService?.isNewTabStyle() ?: false
    }

    @JvmStatic
    fun getAbroadTrackService():IHomeFindAbroadTrackService? {
        return iAbroadTrackService
    }

    /**
     * May be null when no implementation is registered, and callers of getAbroadTrackService must
     * handle that.
     */
    private val iAbroadTrackService: IHomeFindAbroadTrackService? by lazy { ARouter.getInstance().navigation(IHomeFindAbroadTrackService::class.java) }
}
