/*
 * Declares what a hybrid web page container must provide: lifecycle dispatch and control of the
 * navigation bar, full screen and pull-to-refresh. It also covers view lookup and access to the
 * web view, parameters and host state.
 */
package com.cyvetec.client.library.page.api

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.cyvetec.library.arch.action.LifecycleState
import com.cyvetec.library.businessbase.ui.view.ActionBar
import com.cyvetec.library.webview.biz.controller.PageLifeCycleEventType
import com.cyvetec.library.webview.model.HybridParam
import com.library.hybrid.sdk.webview.IWebView
import org.json.JSONObject

/**
 * web页面是实现容器，业务方实现的类不直接使用，通过Presenter封装
 */
interface IBaseHybridPage {

    /**
     * The int is a page state code; HybridPagePresenter.setLoading passes 0 to clear the loading
     * state.
     */
    fun setPageState(loading: Int)

    /**
     * 触发生命周期事件
     */
    fun dispatchLifeCycleEvent(eventType: PageLifeCycleEventType)

    /**
     * 业务线程回调
     */
    fun runWhenAttached(action: Runnable)

    /**
     * 控制导航栏
     */
    fun setBarVisible(visible: Boolean, flag: Int)


    fun findViewById(resId: Int): View?

    /**
     * 沉浸式设置
     */
    fun setFullScreen(fullScreen: Boolean)

    /**
     * 下拉刷新开关
     */
    fun setRefreshEnabled(refreshEnable: Boolean)

    /**
     * 下拉刷新时回调
     */
    fun refresh()

    fun getActionBar(): ActionBar?

    fun getHybridParam(): HybridParam

    fun getContext(): Context?

    fun getContentContainer(): ViewGroup

    fun getLifecycleState(): LifecycleState

    fun getExtraJson(): JSONObject?

    fun isHostAttached(): Boolean
    fun isPageVisible(): Boolean

    /**
     * Nullable, so callers must handle a page without a web view, as ParseAlphaBackgroundHandler
     * does with safe calls.
     */
    fun getWebView(): IWebView?
}
