package com.cyvetec.library.webview.biz.controller

import android.content.Context
import android.content.Intent
import com.cyvetec.library.webview.WebViewWrapper
import com.library.hybrid.sdk.IHybridPresenter

/**
 * The app's bridge of a web page: attached to the page's web view first, it adds the page's JS
 * interface, takes the page's bridge urls and follows the page's lifecycle.
 */
interface IHybridService {
    fun attachWebView(context: Context?, webView: WebViewWrapper?, presenter: IHybridPresenter)

    /** True when the url was the bridge's and must not be loaded. */
    fun handleUrl(url: String): Boolean

    fun onBackPressed(): Boolean

    fun onLifeCycleEvent(event: PageLifeCycleEventType)

    fun onUrlChanged(url: String)

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    fun onPageLoaded(url: String)

    fun onStart()

    fun onStop()

    fun onResume()

    fun onPause()

    fun onDestroyView()

    fun onDestroy()
}
