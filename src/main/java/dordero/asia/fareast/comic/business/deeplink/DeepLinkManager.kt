/*
 * Resolves a deep link at launch and performs the navigation it describes. createJumper starts
 * resolution at once and returns a jumper whose tryJump later reads the result from a
 * FutureTaskCompat. Every resolve branch ends in compat.set, with a model or null, and some of
 * them set it later from a network or Facebook callback. The link comes either from a "deeplinks"
 * intent URI or, on the first resolve only, from Facebook's deferred app link. Its param is
 * Base64-decoded and split into three parts, and a server token found in it is exchanged for a
 * DeepLinkAppModel.
 */
package dordero.asia.fareast.comic.business.deeplink

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.facebook.applinks.AppLinkData
import com.dordero.asia.fareast.common.track.utils.TrackInvalidValueChecker.validBoxedLong
import com.dordero.asia.fareast.common.track.utils.TrackInvalidValueChecker.validString
import com.cyvetec.library.base.utils.Base64Utils
import com.cyvetec.library.base.utils.FutureTaskCompat
import com.cyvetec.library.base.utils.GsonUtil
import com.cyvetec.library.base.utils.LogUtils
import com.cyvetec.library.base.utils.ThreadPoolUtils
import com.cyvetec.library.businessbase.util.LogUtil
import com.cyvetec.library.navaction.INavActionHandlerService
import com.cyvetec.library.navaction.NavActionHandler
import com.cyvetec.library.net.callback.Callback
import com.cyvetec.library.net.exception.NetException
import com.cyvetec.pay.tripartie.param.PaySource
import com.cyvetec.storage.kv.SharePrefUtil

import dordero.asia.fareast.comic.business.tracker.horadric.VisitPageHelper
import dordero.asia.fareast.comic.rest.APIRestClient

object DeepLinkManager {

    private val supportedActions = setOf(
        "ShareOpenAPPDetailPage",
        "OpenAppByDeepLink"
    )

    private var deepLinkJump: IDeepLinkJump? = null

    @JvmStatic
    fun createJumper(context: Context?, intent: Intent?): DeepLinkJumper {
        // Without a context nothing is resolved, and the returned jumper always reports false.
        if (context == null) {
            return object : DeepLinkJumper {
                override fun tryJump(): Boolean {
                    return false
                }
            }
        }

        // The resolve callbacks set this value and tryJump reads it, so resolution is started
        // here, before tryJump can be called.
        val compat = FutureTaskCompat<DeepLinkAppModel?>()

        resolveIntent(compat, context, intent)

        return object : DeepLinkJumper {
            override fun tryJump(): Boolean {
                // Reads compat with 2000L and a null default; a null model, or one without an
                // action, ends in false.
                val model = compat.getOrDefault(2000L, null)

                if (model != null && navigateWithAction(context, model)) {
                    // Success is tracked only for models that carry a server token, and the event
                    // is posted 200 ms later rather than inline.
                    model.token?.let { token ->
                        ThreadPoolUtils.postDelayed({ trackJumpSuccess(token, model) }, 200L)
                    }

                    return true
                }

                return false
            }

            private fun trackJumpSuccess(token: String, model: DeepLinkAppModel) {
                DeeplinkJumpSuccessfully(
                    token = token,
                    clkItemType = model.action?.actionType ?: -99999,
                    contentId = model.action?.targetId.validBoxedLong()
                ).with(null).track()
            }
        }
    }

    /**
     *  完成dyDeepLink的解析。
     */
    private fun resolveIntent(compat: FutureTaskCompat<DeepLinkAppModel?>, context: Context, intent: Intent?) {
        val data: Uri? = intent?.data                                                       // 获得起动时携带的data
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager            // 得到剪切板管理器
        var param: String? = null
        var authorizeCheck = false

        // 启动data为未处理过的deeplinks时，取出其中的param参数。
        if (data != null && data.host == "deeplinks" && intent?.getBooleanExtra("hasProcessedDeeplink", false) == false) {
            param = data.getQueryParameter("param")
            authorizeCheck = true
        }

        // Consume the one-time facebook deep link chance.
        val hasChance = consumeFacebookChance()

        // resolve the param from intent.
        if (isValidParam(param)) {
            // Marks the intent so that a later resolve of the same intent skips it. authorizeCheck
            // is always true here, because param is only set in the deeplinks branch.
            intent?.putExtra("hasProcessedDeeplink", authorizeCheck)

            resolveParameter(compat, param!!, authorizeCheck)
        } else {
            if (hasChance) {
                resolveFacebookLink(compat, context)
            } else {
                compat.set(null)
            }
        }
    }

    /**
     * 判断param是否以指定前缀开头。
     */
    private fun isValidParam(param: String?): Boolean {
        return param?.startsWith("X2trbWhf") == true
    }

    /**
     * 将param参数Base64解码后，通过":"分隔成3组进行处理，
     * 其中第二组为解析类型，1:来自服务器解析。
     */
    private fun resolveParameter(compat: FutureTaskCompat<DeepLinkAppModel?>, queryParameter: String, fromIntent: Boolean) {
        var authorizeSplit = arrayOf<String>()

        // A decode error is caught and leaves the array empty, which then fails the size check
        // below.
        try {
            LogUtil.log("DeepLink", "queryParameter: $queryParameter")
            val decode = Base64Utils.decode(queryParameter)
            // The limit of 3 keeps any later colons in the last part, e.g. a:1:{"token":"t"} gives
            // [a, 1, {"token":"t"}].
            authorizeSplit = Regex(":").split(decode, 3).toTypedArray()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (authorizeSplit.size != 3) {
            LogUtil.log("DeepLink", "not valid parameter length.")

            compat.set(null)
            return
        }

        // Only type 1 leads to a model; "0" and every other value resolve to null.
        when (authorizeSplit[1]) {
            "0" -> {
                compat.set(null)
            }
            "1" -> {
                // 服务器解析，处理逻辑
                val model = GsonUtil.fromJson(authorizeSplit[2], DeepLinkServerModel::class.java)

                if (model == null) {
                    compat.set(null)
                    return
                }

                val token = model.token
                val timestamp = model.timestamp
                LogUtil.log("DeepLink", "${authorizeSplit[2]}, analysis by server. token: $token, timestamp: $timestamp")

                // Track deeplink obtained.
                DeeplinkObtain(token.validString()).with(null).track()

                // A null or empty token stops here with null, after the obtain event has already
                // been sent.
                if (!token.isNullOrEmpty()) {
                    requestDeepLinkFromServer(compat, token, fromIntent)
                } else {
                    compat.set(null)
                }
            }
            else -> {
                compat.set(null)
            }
        }
    }

    /**
     * 请求服务器获取dyDeepLink的内容。
     */
    private fun requestDeepLinkFromServer(compat: FutureTaskCompat<DeepLinkAppModel?>, token: String, fromIntent: Boolean) {
        // The callbacks run later, so compat is set asynchronously; the request event below is
        // tracked as soon as the call is enqueued.
        APIRestClient.getInstance().getDeepLink2(token, fromIntent)
            .setSilent(true)
            .enqueue(object : Callback<DeepLinkAppModel> {
                override fun onSuccessful(response: DeepLinkAppModel) {
                    // Stamps the request token and fromIntent onto the response, because tryJump
                    // needs the token to track success.
                    response.token = token
                    response.isFromIntent = fromIntent

                    compat.set(response)
                }

                override fun onFailure(e: NetException) {
                    LogUtil.log("DeepLink", "token: $token, get e: , ${e.errorMessage()}")
                    compat.set(null)
                }
            })

        // Track deeplink request.
        DeeplinkJumpRequest(token).with(null).track()
    }

    /**
     * facebook跳转的分支处理逻辑。
     */
    private fun resolveFacebookLink(compat: FutureTaskCompat<DeepLinkAppModel?>, context: Context) {
        // The deferred link's param is decoded the same way, with fromIntent false; a link without
        // a target URI resolves to null.
        AppLinkData.fetchDeferredAppLinkData(context) { data: AppLinkData? ->
            val uri = data?.targetUri
            if (uri != null) {
                resolveParameter(compat, uri.getQueryParameter("param"), false)
            } else {
                compat.set(null)
            }
        }
    }

    /**
     *  跳转行为执行。
     */
    private fun navigateWithAction(context: Context, model: DeepLinkAppModel?): Boolean {
        val action: LinkAction = model?.action ?: return false
        var result = false

        val builder = NavActionHandler.Builder(context, action)
        builder.putExtra("nav_action_triggerPage", "\u65e0") // "无"
            .putExtra("nav_action_paySource", PaySource.OTHER.value())
            .putExtra("nav_action_type", INavActionHandlerService.Type.currentType())
            .putExtra("nav_action_entrance", "deeplinks")

        // The jump hook runs before execute. An exception from either one leaves result false and
        // skips setCold, while setCold runs whenever execute returns, even if it returns false.
        try {
            deepLinkJump?.jump()
            result = builder.execute()
            VisitPageHelper.setCold(true)
        } catch (e: Exception) {
            LogUtils.debug("DeepLink", e.message)
        }

        return result
    }

    private fun consumeFacebookChance(): Boolean {
        // Defaults to true, so the first call ever returns true and stores false; every later call
        // returns false.
        val chance = SharePrefUtil.getBoolean("has_facebook_deeplink_chance_key", true)

        // Clear facebook request chance.
        if (chance) {
            SharePrefUtil.putBoolean("has_facebook_deeplink_chance_key", false)
        }

        return chance
    }
}
