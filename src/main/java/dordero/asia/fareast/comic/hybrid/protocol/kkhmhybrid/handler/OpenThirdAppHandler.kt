/*
 * Tries to open another app from app_url and, if that fails, falls back to opening web_url in the
 * in-app web agent. The H5 side gets a status 1 reply on a successful launch. Otherwise it gets a
 * status 0 reply before the fallback runs, so the reply never reflects whether the web page
 * opened.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhmhybrid.handler

import android.text.TextUtils
import com.cyvetec.annotation.h5.HybridEvent
import com.cyvetec.comic.hybrid.manager.KKWebAgentManager
import com.cyvetec.comic.launch.LaunchHybrid
import com.cyvetec.hybrid.protocol.EventCallback
import com.cyvetec.hybrid.protocol.Request
import dordero.asia.fareast.comic.hybrid.manager.LaunchThirdAppManager
import dordero.asia.fareast.comic.hybrid.uitls.HybridLogger
import org.json.JSONObject

/**
 * 唤起第三方App
 * @param app_url 第三方App的scheme url
 * @param web_url 当app_url未拉起第三方App时，打开的H5链接
 */
@HybridEvent
class OpenThirdAppHandler : AbsHybridHandler() {


    companion object {
        private const val FIELD_APP_URL = "app_url"
        private const val FIELD_WEB_URL = "web_url"
    }

    override fun handle(req: Request, callback: EventCallback) {
        checkParamType(req.params, FIELD_APP_URL, String::class.java)
        val appUrl = req.params!!.getString(FIELD_APP_URL)
        val result = LaunchThirdAppManager.resolve(appUrl)
        // Both resolution and launch must succeed, and an unresolved intent skips launch through
        // short-circuit evaluation.
        if (result.isResolved && LaunchThirdAppManager.launch(result.intent)) {
            sendSuccessResponse(buildStatusResponse(1))
            return
        }
        sendSuccessResponse(buildStatusResponse(0))
        // 打开webUrl
        checkParamType(req.params, FIELD_WEB_URL, String::class.java)
        val webUrl = req.params!!.getString(FIELD_WEB_URL)
        // An empty web_url only logs and returns, after status 0 has already been sent.
        if (TextUtils.isEmpty(webUrl)) {
            HybridLogger.d("OpenThirdAppHandler", "webUrl\u914d\u7f6e\u4e3a\u7a7a\uff0c \u4e0d\u8fdb\u884c\u8df3\u8f6c")
            return
        }
        KKWebAgentManager.launch(
            presenter.getContext(),
            LaunchHybrid.create(webUrl)
        )
    }

    /**
     * Both outcomes share this helper, so the reply shape is identical apart from the status
     * value.
     */
    private fun buildStatusResponse(status: Int): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("status", status)
        return jsonObject
    }

}
