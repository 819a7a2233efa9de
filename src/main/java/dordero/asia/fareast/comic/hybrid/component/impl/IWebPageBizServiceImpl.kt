/*
 * Turns web-page requests into native app behavior, mostly by posting events for orientation,
 * bottom-bar visibility, forward actions, page visibility and page exit. resolveTargetPage unwraps
 * a URL whose host is "forward" or "navAction" and whose "param" query holds JSON, returning the
 * URL inside or an empty string. share sends a request only when the page's share flag is
 * positive. finishPage can also reopen the main activity.
 */
package dordero.asia.fareast.comic.hybrid.component.impl

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.cyvetec.app.floatwindow.HomeFloatWindowUtils
import com.cyvetec.client.library.webagent.api.IWebPageBizService
import com.cyvetec.comic.hybrid.manager.HybridCallbackManager
import com.cyvetec.comic.hybrid.model.eventbus.HybridVisibleEvent
import com.cyvetec.library.webview.model.HybridParam
import com.cyvetec.pay.comic.event.HybridAcBackEvent
import dordero.asia.fareast.comic.event.ActivityLifeCycleEvent
import dordero.asia.fareast.comic.hybrid.model.eventbus.HybridBottomEvent
import dordero.asia.fareast.comic.hybrid.protocol.kkaction.WebEvent
import dordero.asia.fareast.comic.share.HybridShareHelper
import dordero.asia.fareast.navigation.NavUtils
import dordero.asia.fareast.share.ShareRequest
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class IWebPageBizServiceImpl : IWebPageBizService {

    /**
     * @param target 可能是hybridurl或deapPage页面的action
     */
    override fun resolveTargetPage(target: String?): String {
        return parseTargetUrl(target)
    }

    override fun postActivityEvent(land: String?) {
        ActivityLifeCycleEvent.create().setOrientation(land).build().post()
    }

    override fun postBottomVisible(visible: Boolean) {
        HybridBottomEvent(visible).post()
    }

    /**
     * 参数type 0表示进入、其他表示退出
     */
    override fun forwardAction(type: Int) {
        HybridCallbackManager.getInstance().dispatchForwardAction(
                if (type == 0) HybridCallbackManager.HybridForwardAction.enterAc else HybridCallbackManager.HybridForwardAction.finishAc
        )
    }

    override fun share(context: Context?, hybridParam: HybridParam?, title: String?, content: String?) {
        context ?: return
        hybridParam ?: return

        // Values set in the hybrid params take priority over the arguments; for example, an empty
        // share title in the params falls back to the title argument.
        var realTitle = if (!TextUtils.isEmpty(hybridParam.getShareTitle())) hybridParam.getShareTitle() else title
        var realContent = if (!TextUtils.isEmpty(hybridParam.getShareContent())) hybridParam.getShareContent() else content
        if (hybridParam.getShareFlag() > 0) {
            ShareRequest.Builder(context)
                    .setShareParams(HybridShareHelper.createShareBuilder(realContent, hybridParam.getShareImageUrl(), realTitle,hybridParam.getShareUrl(),hybridParam.getShareExtra()).build())
                    .setShareType(2)
                    .setShareLocation(0)
                    .share()
        }
    }

    override fun finishPage(isHome: Boolean, context: Context?) {
        // The back event is posted on every call, before the optional jump to the main activity.
        EventBus.getDefault().post(HybridAcBackEvent())
        if (isHome) {
            NavUtils.openMainActivity(context)
        }
    }

    override fun onVisibilityChanged(visible: Boolean, fragment: Fragment) {
        if (visible) {
            HomeFloatWindowUtils.onPageShow(fragment)
        }
        HybridVisibleEvent().post()
    }

    /**
     * The which argument is ignored, and system info is always requested with 1.
     */
    override fun getSystemInfo(which: Int): JSONObject {
        return WebEvent.currentSystemInfo(1)
    }


    /**
     * Example: a param of {"topage":"p"} under host forward yields "p". For navAction,
     * target_web_url is preferred and hybrid_url is the fallback. A missing host or param, any
     * other host, malformed JSON, or a missing actionTarget (which throws inside the try) gives an
     * empty string.
     */
    private fun parseTargetUrl(fullHybridUrl: String?): String {
        var realHybridUrl: String = ""
        if (TextUtils.isEmpty(fullHybridUrl)) {
            return realHybridUrl
        }
        try {
            val uri = Uri.parse(fullHybridUrl)
            val host = uri.host
            val paramsStr = uri.getQueryParameter("param")
            if (TextUtils.isEmpty(host) || TextUtils.isEmpty(paramsStr)) {
                return realHybridUrl
            }
            val jsonObject = JSONObject(paramsStr)
            realHybridUrl = when (host) {
                "forward" -> jsonObject.optString("topage")
                "navAction" -> {
                    val actionTarget = jsonObject.optJSONObject("actionTarget")
                    var targetUrl: String = actionTarget.optString("target_web_url")
                    if (TextUtils.isEmpty(targetUrl)) {
                        targetUrl = actionTarget.optString("hybrid_url")
                    }
                    targetUrl
                }
                else -> realHybridUrl
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return realHybridUrl
    }


}
