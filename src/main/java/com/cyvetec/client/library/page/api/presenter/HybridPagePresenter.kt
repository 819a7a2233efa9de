/*
 * Adapts a concrete hybrid page to IHybridPresenter by forwarding every IBaseHybridPage call
 * unchanged to the wrapped page, so business code talks to the presenter rather than to the page.
 * The presenter holds no state of its own, so results, nulls and exceptions are exactly those of
 * page. Its one addition is setLoading, which maps a boolean to a page state code.
 */
package com.cyvetec.client.library.page.api.presenter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.cyvetec.client.library.page.api.IBaseHybridPage
import com.cyvetec.library.arch.action.LifecycleState
import com.cyvetec.library.businessbase.ui.view.ActionBar
import com.cyvetec.library.webview.biz.controller.PageLifeCycleEventType
import com.cyvetec.library.webview.model.HybridParam
import com.library.hybrid.sdk.IHybridPresenter
import com.library.hybrid.sdk.webview.IWebView
import org.json.JSONObject

/**
 * 将 IBaseHybridPage 的方法委托给具体页面实现
 */
open class HybridPagePresenter(val page: IBaseHybridPage) : IHybridPresenter(), IBaseHybridPage{

    /**
     * Each override below is a pure pass-through; any change in behaviour belongs in the page
     * implementation.
     */
    override fun getLifecycleState(): LifecycleState {
        return page.getLifecycleState()
    }

    override fun refresh() {
        page.refresh()
    }

    override fun getWebView(): IWebView? {
        return page.getWebView()
    }

    override fun getContentContainer(): ViewGroup {
        return page.getContentContainer()
    }

    override fun getActionBar(): ActionBar? {
        return page.getActionBar()
    }

    override fun setRefreshEnabled(refreshEnable: Boolean) {
        page.setRefreshEnabled(refreshEnable)
    }

    /**
     * The state code is passed through as is; setLoading below is the boolean form.
     */
    override fun setPageState(loading: Int) {
        page.setPageState(loading)
    }

    /**
     * Shows the page's loading state [flag] while [loading], else clears it (page state 0).
     */
    fun setLoading(loading: Boolean, flag: Int) {
        page.setPageState(if (loading) flag else 0)
    }

    override fun setFullScreen(fullScreen: Boolean) {
        page.setFullScreen(fullScreen)
    }

    override fun getHybridParam(): HybridParam {
        return page.getHybridParam()
    }

    override fun setBarVisible(visible: Boolean, flag: Int) {
        page.setBarVisible(visible, flag)
    }

    override fun dispatchLifeCycleEvent(event: PageLifeCycleEventType) {
        page.dispatchLifeCycleEvent(event)
    }

    override fun isHostAttached(): Boolean {
        return page.isHostAttached()
    }

    /**
     * The page decides whether the action runs now or later; for example, BaseWebFragment queues
     * it until attach.
     */
    override fun runWhenAttached(action: Runnable) {
        page.runWhenAttached(action)
    }

    /**
     * Declared nullable here, although BaseWebFragment narrows it to non-null.
     */
    override fun getContext(): Context? {
        return page.getContext()
    }

    override fun findViewById(resId: Int): View? {
        return page.findViewById(resId)
    }

    override fun getExtraJson(): JSONObject? {
        return page.getExtraJson()
    }

    override fun isPageVisible(): Boolean {
        return page.isPageVisible()
    }
}
