package com.cyvetec.client.library.kkpage.ui.fragment

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.cyvetec.client.library.kkpage.biz.paramhandler.ParseAlphaBackgroundHandler
import com.cyvetec.client.library.page.api.presenter.HybridPagePresenter
import com.cyvetec.client.library.page.ui.BaseWebFragment
import com.cyvetec.library.arch.action.LifecycleState
import com.cyvetec.library.base.KKServiceLoader
import com.cyvetec.library.businessbase.ui.view.ActionBar
import com.cyvetec.library.webview.WebViewWrapper
import com.cyvetec.library.webview.biz.controller.IHybridService
import com.cyvetec.library.webview.biz.controller.PageLifeCycleEventType
import com.cyvetec.library.webview.manager.setting.IWebBrowserService
import com.cyvetec.library.webview.model.HybridParam
import com.dordero.northus.eng.R
import com.library.hybrid.sdk.webview.IWebView
import dordero.asia.fareast.comic.hybrid.parse.ParseCapsuleHandler
import org.json.JSONObject

/**
 * The app's web page: its title bar and a web view showing the page's URL.
 */
class HybridFragment : BaseWebFragment() {

    private var webView: WebViewWrapper? = null
    private var hybridService: IHybridService? = null
    private var lifecycleState = LifecycleState.Create

    companion object {
        @JvmStatic
        fun newInstance(hybridParam: HybridParam, title: String?): HybridFragment {
            val fragment = HybridFragment()
            fragment.arguments = Bundle().apply {
                putParcelable("params", hybridParam)
                putString("param_config_id", hybridParam.url ?: "")
                putString("title", title)
            }
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_hybrid

    override fun getPageKey(): String = paramConfigId

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getActionBar()?.setTitle(arguments?.getString("title") ?: mParam.title)
        val wrapper = WebViewWrapper(requireContext())
        wrapper.getInnerWebView().webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                onPageStarted(wrapper, url)
            }

            override fun onPageFinished(view: WebView, url: String) {
                onPageFinished(wrapper, url)
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = hybridService?.handleUrl(url) == true
        }
        getContentContainer().addView(wrapper.chrome,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        webView = wrapper
        // The app's bridge: page scripts reach it under the name "kkmh", and its own urls.
        hybridService = KKServiceLoader.load(IHybridService::class.java, "hybrid")
        hybridService?.attachWebView(requireContext(), wrapper, HybridPagePresenter(this))
        // The page's params set its look and extra views (background, capsule) before it loads.
        listOf(ParseAlphaBackgroundHandler(), ParseCapsuleHandler()).forEach { it.setPage(this); it.handle(mParam) }
        // The app's browser service sets up the host and gives the page its user agent and headers.
        val browser = KKServiceLoader.load(IWebBrowserService::class.java, "web_browser")
        browser?.setupBrowser(activity)
        browser?.let { wrapper.chrome.setUA(it.getUserAgent()) }
        mParam.url?.let { wrapper.loadUrl(it, browser?.getExtraHeaders() ?: emptyMap<String, String>()) }
    }

    override fun onVisible() {
        super.onVisible()
        lifecycleState = LifecycleState.Resume
        onPageResume()
        hybridService?.onResume()
    }

    override fun onStart() {
        super.onStart()
        hybridService?.onStart()
    }

    override fun onStop() {
        hybridService?.onStop()
        super.onStop()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        hybridService?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onInvisible() {
        super.onInvisible()
        lifecycleState = LifecycleState.Pause
        onPagePause()
        hybridService?.onPause()
    }

    override fun onDestroyView() {
        hybridService?.onDestroy()
        hybridService = null
        webView?.destroy()
        webView = null
        lifecycleState = LifecycleState.Destroy
        super.onDestroyView()
    }

    override fun setPageState(loading: Int) {
    }

    override fun dispatchLifeCycleEvent(eventType: PageLifeCycleEventType) {
    }

    override fun setBarVisible(visible: Boolean, flag: Int) {
        getActionBar()?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setFullScreen(fullScreen: Boolean) {
        setBarVisible(!fullScreen, 0)
    }

    override fun setRefreshEnabled(refreshEnable: Boolean) {
    }

    override fun refresh() {
        webView?.reload()
    }

    override fun getActionBar(): ActionBar? = view?.findViewById(R.id.hybrid_action_bar)

    override fun getHybridParam(): HybridParam = mParam

    override fun getContentContainer(): ViewGroup = requireView().findViewById(R.id.hybrid_content)

    override fun getLifecycleState(): LifecycleState = lifecycleState

    override fun getExtraJson(): JSONObject? = mParam.extras.getString("extra")?.let { runCatching { JSONObject(it) }.getOrNull() }

    override fun getWebView(): IWebView? = webView
}
