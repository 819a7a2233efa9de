package dordero.asia.fareast.comic.hybrid.protocol.kkhybrid

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.cyvetec.client.library.page.api.presenter.HybridPagePresenter
import com.cyvetec.library.businessbase.ui.view.ActionBar
import com.cyvetec.library.webview.WebViewWrapper
import com.cyvetec.library.webview.model.HybridParam
import com.library.hybrid.sdk.IHybridPresenter
import dordero.asia.fareast.comic.hybrid.listener.OnAccountChangedListener
import dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.event.EventController
import dordero.asia.fareast.comic.util.WebUtils

/**
 * The older bridge of a web page: the page calls a command by loading
 * kkmhhybrid://<command>?callback=<callbackId>&param=<url-encoded JSON>; EventController runs the
 * command's event, whose answer comes back into the page as callbackId('<json>').
 */
class HybridEventProcessor(private val context: Context?, private val webView: WebViewWrapper, private val presenter: IHybridPresenter) : EventProcessor() {

    private val controller = EventController(this, presenter).also { it.onCreate() }
    private val handler = Handler(Looper.getMainLooper())
    private val accountListeners = ArrayList<OnAccountChangedListener>()
    private var hybridParam: HybridParam? = null
    private var actionBar: ActionBar? = null

    fun setHybridParam(hybridParam: HybridParam?) {
        this.hybridParam = hybridParam
    }

    fun setActionBar(actionBar: ActionBar?) {
        this.actionBar = actionBar
    }

    /** True when url is a command of this bridge (then run, and not to be loaded). */
    fun interceptUrl(url: String): Boolean {
        val uri = Uri.parse(url)
        val command = uri.host
        if (SCHEME != uri.scheme || command.isNullOrEmpty()) {
            return false
        }
        // The param stays encoded: the event decodes it once.
        val query = uri.encodedQuery?.split('&').orEmpty()
        fun raw(name: String) = query.firstOrNull { it.startsWith("$name=") }?.substringAfter('=')
        return controller.handleCall(command, raw("callback")?.let { Uri.decode(it) }, raw("param"))
    }

    fun onBackPressed(): Boolean = false

    /** Tells the events waiting for a sign-in, each once. */
    fun notifyLoginStatus() {
        val listeners = ArrayList(accountListeners)
        accountListeners.clear()
        listeners.forEach { it.onAccountChanged() }
    }

    override fun getContext(): Context? = context

    override fun sendResult(callbackId: String?, result: String?) = sendCallback(callbackId, result)

    override fun sendCallback(callbackName: String?, json: String?) {
        if (callbackName.isNullOrEmpty()) return
        post { webView.evaluateJavascript("$callbackName('${WebUtils.escapeQuotes(json.orEmpty())}')") }
    }

    override fun post(runnable: Runnable) {
        handler.post(runnable)
    }

    override fun getWebView(): WebViewWrapper = webView

    override fun getWebContainer(): ViewGroup? = (presenter as? HybridPagePresenter)?.getContentContainer()

    override fun getActionBar(): ActionBar? = actionBar

    override fun getParam(): HybridParam? = hybridParam

    override fun addAccountListener(listener: OnAccountChangedListener) {
        if (!accountListeners.contains(listener)) accountListeners.add(listener)
    }

    override fun removeAccountListener(listener: OnAccountChangedListener) {
        accountListeners.remove(listener)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = controller.onActivityResult(requestCode, resultCode, data)

    fun onStart() = controller.onStart()

    fun onResume() = controller.onResume2()

    fun onPause() = controller.onPause()

    fun onStop() = controller.onStop()

    fun onDestroyView() {
    }

    fun onDestroy() {
        controller.onDestroy2()
        accountListeners.clear()
    }

    companion object {
        const val SCHEME = "kkmhhybrid"
    }
}
