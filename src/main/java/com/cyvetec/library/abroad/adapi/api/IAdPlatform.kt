/*
 * Defines the contract that each ad SDK adapter implements. init answers through
 * AdOnPrivacyRegionListener, and loadAd reports through AllAdLoadListener. Display events for
 * showAd reach the AdListener passed to setAdListener. getAdInfo is nullable, and isReady tells
 * whether an ad can be shown.
 */
package com.cyvetec.library.abroad.adapi.api

import android.app.Activity
import android.content.Context

import com.cyvetec.library.base.proguard.IKeep

import java.util.HashMap

interface IAdPlatform : IKeep {
    /**
     * 初始化
     */
    fun init(context: Context, appKey: String, listener: AdOnPrivacyRegionListener)

    /**
     * 加载广告
     */
    fun loadAd(context: Context, appKey: String, ritId: String, map: HashMap<String, String>, listener: AllAdLoadListener)

    /**
     * 设置广告监听
     */
    fun setAdListener(listener: AdListener)

    /**
     * 播放广告
     */
    fun showAd(activity: Activity, ritId: String)

    /**
     * 获取广告数据
     */
    fun getAdInfo(): AdInfo?

    /**
     * 广告是否准备就绪
     */
    fun isReady(): Boolean

    /**
     * onDestroy
     */
    fun onDestroy()

    /**
     * Turns the platform's debug mode on or off.
     */
    fun setDebug(debug: Boolean)
}
