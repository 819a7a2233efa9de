/*
 * Connects a hybrid web page to native features. attachWebView registers a WebEvent as the "kkmh"
 * JavaScript interface and builds a HybridEventProcessor, and URL, back, activity-result and
 * lifecycle calls are then forwarded to these two objects. onStart subscribes to EventBus and
 * account changes, and onDestroy undoes both. A finished account action posts a
 * HybridLoginStausEvent, which handleHybridLoginStaus relays to the page. webEvent and
 * eventProcessor are lateinit and set only when a web view is passed, so that call must come
 * first.
 */
package dordero.asia.fareast.comic.hybrid.component.impl

import android.content.Context
import android.content.Intent
import com.cyvetec.client.library.page.api.presenter.HybridPagePresenter
import com.cyvetec.comic.launch.LaunchHybrid
import com.cyvetec.library.account.api.KKAccountAction
import com.cyvetec.library.account.api.KKAccountChangeListener
import com.cyvetec.library.base.utils.ActivityUtils
import com.cyvetec.library.businessbase.util.LogUtil
import com.cyvetec.library.freeflow.FreeFlowManager
import com.cyvetec.library.freeflow.event.FreeFlowStatusChangeEvent
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager
import com.cyvetec.library.webview.WebViewWrapper
import com.cyvetec.library.webview.biz.controller.IHybridService
import com.cyvetec.library.webview.biz.controller.PageLifeCycleEventType
import com.cyvetec.library.webview.tracker.HybridCallerReporter
import com.library.hybrid.sdk.IHybridPresenter
import dordero.asia.fareast.app.WebCookieManager
import dordero.asia.fareast.comic.event.NativeReloadEvent
import dordero.asia.fareast.comic.hybrid.model.eventbus.HybridLoginStausEvent
import dordero.asia.fareast.comic.hybrid.protocol.kkaction.WebEvent
import dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.HybridEventProcessor
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class IHybridServiceImpl : IHybridService, KKAccountChangeListener {

    private var context: Context? = null
    private var webView: WebViewWrapper? = null

    private lateinit var presenter: IHybridPresenter

    private var reloadRequested: Boolean = false

    /**
     * Name of the page callback that receives the free-flow type; it is also reported to
     * HybridCallerReporter with the current URL.
     */
    private val freeCardInfoCallback: String = "recivefreecardinfo"

    /**
     * Name of the page callback that receives the presenter's extra JSON on each resume.
     */
    private val viewBackCallback: String = "subscribeListenerOnViewBack"

    private lateinit var webEvent: WebEvent
    private lateinit var eventProcessor: HybridEventProcessor

    override fun attachWebView(context: Context?, webView: WebViewWrapper?, presenter: IHybridPresenter) {
        this.presenter = presenter
        this.webView = webView
        this.context = context
        presenter as HybridPagePresenter
        // With a null web view neither lateinit field is set, and any later call that touches them
        // throws UninitializedPropertyAccessException.
        webView?.run {
            webEvent = WebEvent(context, this, presenter)
            addJavaScriptInterface(webEvent, "kkmh")
            eventProcessor = HybridEventProcessor(context, this, presenter)
            eventProcessor.setHybridParam(presenter.getHybridParam())
            eventProcessor.setActionBar(presenter.getActionBar())
        }
    }

    override fun handleUrl(url: String): Boolean {
        // The processor gets first claim on every URL; true reports it as handled, and false
        // leaves it to the caller.
        if (eventProcessor.interceptUrl(url)) {
            return true
        }

        val pagePresenter = presenter as HybridPagePresenter
        if (pagePresenter.getHybridParam() is LaunchHybrid) {

        }
        return false
    }

    override fun onBackPressed(): Boolean {
        return eventProcessor.onBackPressed()
    }

    override fun onLifeCycleEvent(event: PageLifeCycleEventType) {

    }

    override fun onUrlChanged(url: String) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        eventProcessor.onActivityResult(requestCode, resultCode, data)
    }

    override fun onPageLoaded(url: String) {

    }

    /**
     * Runs on the posting thread and tells both the JavaScript interface and the processor about
     * the new login state.
     */
    @Subscribe
    fun handlerHybridLoginStaus(event: HybridLoginStausEvent) {
        webEvent.sendLoginResultCallBack()
        eventProcessor.notifyLoginStatus()
    }

    // 免费卡状态改变，通知WebView
    @Subscribe
    fun handleFreeFlowInfoChangeEvent(event: FreeFlowStatusChangeEvent?) {
        sendFreeCardInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleReloadEvent(event: NativeReloadEvent?) {
        // A null event or a missing flag resets the flag to false rather than keeping an earlier
        // request.
        reloadRequested = event?.needReload ?: false
    }

    /**
     * Sends the JSON {"kkflowtype": current flow type} to the page; an exception from building or
     * sending it is printed and swallowed.
     */
    private fun sendFreeCardInfo() {
        val pagePresenter = presenter as HybridPagePresenter
        HybridCallerReporter.reportCallback(freeCardInfoCallback, pagePresenter.getWebView()?.getUrl())
        LogUtil.log("sendFreeCardInfoToCallback", "sendFreeCardInfoToCallback-->" )
        val json = JSONObject()
        try {
            json.put("kkflowtype", FreeFlowManager.getFlowType())
            eventProcessor.sendCallback(freeCardInfoCallback, json.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only when the presenter has extra JSON are the view-back payload and then the free-card info
     * sent, so pages without extras get neither.
     */
    private fun sendListenerOnViewBack() {
        val pagePresenter = presenter as HybridPagePresenter
        val extraJson = pagePresenter.getExtraJson()
        if (extraJson != null) {
            HybridCallerReporter.reportCallback(viewBackCallback, pagePresenter.getWebView()?.getUrl())
            eventProcessor.sendCallback(viewBackCallback, extraJson.toString())
            sendFreeCardInfo()
        }
    }


    override fun onStart() {
        // The check keeps a second onStart from registering again, which EventBus would reject
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        eventProcessor.onStart()
        AccountManager.addAccountListener(this)
    }

    override fun onChange(action: KKAccountAction) {
        // Account changes are ignored once the hosting activity is no longer valid.
        if (ActivityUtils.isActivityInvalid(context)) {
            return
        }

        val pagePresenter = presenter as HybridPagePresenter
        when (action) {
            // FINISH is the only action handled. For launch params that require login, cookies are
            // reset before the login-status event goes out.
            KKAccountAction.FINISH -> {
                val hybridParam = pagePresenter.getHybridParam()
                if (hybridParam is LaunchHybrid) {
                    if (hybridParam.isLoginRequired()) {
                        WebCookieManager.getInstance().resetCookies(context)
                    }
                }
                val hybridLoginStausEvent = HybridLoginStausEvent()
                hybridLoginStausEvent.post()
            }
            else -> Unit
        }
    }

    override fun onStop() {
        eventProcessor.onStop()
    }

    override fun onResume() {
        webEvent.onResume()
        eventProcessor.onResume()
        // Every resume pushes the view-back payload and the free-card info to the page.
        sendListenerOnViewBack()
    }


    override fun onPause() {
        webEvent.onPause()
        eventProcessor.onPause()
    }

    override fun onDestroyView() {
        eventProcessor.onDestroyView()
    }


    override fun onDestroy() {
        webEvent.onDestroy()
        eventProcessor.onDestroy()
        // Guarded so that a destroy without a matching start does not try to unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        AccountManager.removeAccountListener(this)
    }


}
