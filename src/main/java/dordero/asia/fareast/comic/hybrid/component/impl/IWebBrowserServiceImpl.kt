/*
 * Configures the browser used by hybrid pages. The user agent comes from Client. Extra headers
 * carry a hashed serial, a prefixed Android ID and the current free-flow type. setupBrowser styles
 * the toolbar and then syncs cookies through WebCookieManager.
 */
package dordero.asia.fareast.comic.hybrid.component.impl

import android.content.Context
import com.dordero.asia.fareast.common.base.initToolbar
import com.cyvetec.library.arch.base.BaseActivity
import com.cyvetec.library.arch.base.ParamParser
import com.cyvetec.library.freeflow.FreeFlowManager
import com.cyvetec.library.webview.manager.setting.IWebBrowserService
import com.cyvetec.library.webview.model.HybridParam
import dordero.asia.fareast.app.Client
import dordero.asia.fareast.app.WebCookieManager

class IWebBrowserServiceImpl : IWebBrowserService {

    override fun getUserAgent(): String {
        return Client.getUserAgent()
    }

    override fun getExtraHeaders(): HashMap<String, String> {
        // A new map is built on each call, so the kkFlowType header reflects the flow type at
        // request time.
        val headerMaps = HashMap<String, String>()
        headerMaps["Muid"] = Client.getHashedSerial()
        headerMaps["X-Device"] = Client.getAndroidIdWithPrefix()
        val freeFlowType = FreeFlowManager.getFlowType()
        headerMaps["kkFlowType"] = freeFlowType
        return headerMaps
    }

    override fun setupBrowser(context: Context?) {
        setupToolBar(context)
        WebCookieManager.getInstance().syncCookiesFromCookieMgr(context)
    }

    private fun setupToolBar(context: Context?) {
        // Only BaseActivity hosts are styled. Toolbar style 100 selects initToolbar with the page
        // title; any other style applies the default. A parse failure is printed and leaves the
        // toolbar untouched.
        if (context is BaseActivity<*, *>) {
            try {
                val hybridParam = ParamParser.parse<HybridParam>(context.intent, "params", HybridParam::class.java)
                if (hybridParam != null && hybridParam.getToolbarStyle() == 100) {
                    initToolbar(context, hybridParam?.getToolbarTitle())
                } else {
                    context.toolBar?.applyDefaultStyle()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
