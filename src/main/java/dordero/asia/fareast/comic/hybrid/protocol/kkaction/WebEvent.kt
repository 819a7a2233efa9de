package dordero.asia.fareast.comic.hybrid.protocol.kkaction

import android.content.Context
import android.webkit.JavascriptInterface
import com.cyvetec.hybrid.protocol.EventCallback
import com.cyvetec.hybrid.protocol.Request
import com.cyvetec.hybrid.protocol.Response
import com.cyvetec.library.base.utils.ThreadPoolUtils
import com.library.hybrid.sdk.HybridPresenter
import com.library.hybrid.sdk.IHybridPresenter
import com.library.hybrid.sdk.LifeCycleEventHandler
import com.library.hybrid.sdk.exception.ParamMissingException
import com.library.hybrid.sdk.exception.ParamTypeException
import com.library.hybrid.sdk.exception.ParamValueException
import com.library.hybrid.sdk.permission.PermissionCheckResult
import com.library.hybrid.sdk.permission.PermissionManager
import com.library.hybrid.sdk.webview.IWebView
import dordero.asia.fareast.comic.hybrid.protocol.kkhmhybrid.handler.*
import dordero.asia.fareast.comic.util.WebUtils
import org.json.JSONObject
import unnamed.ProtocolError

/**
 * The page's JS interface "kkmh": a page calls kkmh.call(event, callbackId, params) and gets the
 * handler's answer {code, message, data} as callbackId('<json>'). The event's handler is checked
 * against the page's permission, made (or the kept one reused), given the page's presenter and
 * run on the UI thread when it asks for it; kept handlers follow the page's lifecycle.
 */
class WebEvent(private val context: Context?, private val webView: IWebView, private val presenter: IHybridPresenter) {

    private val keptHandlers = HashMap<String, LifeCycleEventHandler>()

    @JavascriptInterface
    fun call(event: String?, callbackId: String?, params: String?) {
        // Bridge calls arrive on the web view's own thread; the page's url is read on the UI thread.
        ThreadPoolUtils.runOnMainThread { dispatch(event.orEmpty(), callbackId, params) }
    }

    private fun dispatch(event: String, callbackId: String?, params: String?) {
        val handler = keptHandlers[event] ?: HANDLERS[event]?.getDeclaredConstructor()?.apply { isAccessible = true }?.newInstance()
        if (handler == null) {
            answer(callbackId, Response(ProtocolError.NOT_FOUND.code, "can not recognise the event: $event", null))
            return
        }
        val json = try {
            if (params.isNullOrEmpty()) null else JSONObject(params)
        } catch (e: Exception) {
            answer(callbackId, Response(ProtocolError.BAD_REQUEST.code, "params is not json: $params", null))
            return
        }
        PermissionManager.instance.checkPermission(webView.getUrl(), event, handler, "", object : PermissionManager.CheckCallback {
            override fun onChecked(result: PermissionCheckResult) {
                if (!result.isGranted) {
                    answer(callbackId, Response(ProtocolError.PERMISSION_DENIED.code, "permission denied!", null))
                    return
                }
                handler.setPermissionMask(result.permissionMask)
                injectPresenter(handler)
                val callback = EventCallback { response -> if (handler.hasResponse()) answer(callbackId, response) }
                handler.setCallback(callback)
                val task = Runnable { run(event, handler, Request(event, json, callbackId), callback) }
                if (handler.isUIThread()) task.run() else ThreadPoolUtils.execute(task)
            }
        })
    }

    private fun run(event: String, handler: LifeCycleEventHandler, request: Request, callback: EventCallback) {
        try {
            handler.handle(request, callback)
        } catch (e: ParamMissingException) {
            callback.onResult(Response(ProtocolError.BAD_REQUEST.code, e.message, null))
        } catch (e: ParamTypeException) {
            callback.onResult(Response(ProtocolError.BAD_REQUEST.code, e.message, null))
        } catch (e: ParamValueException) {
            callback.onResult(Response(ProtocolError.BAD_REQUEST.code, e.message, null))
        } catch (e: Exception) {
            callback.onResult(Response(ProtocolError.CLIENT_ERROR.code, e.toString(), null))
        }
        ThreadPoolUtils.runOnMainThread {
            if (handler.isPersistent()) keptHandlers[event] = handler else keptHandlers.remove(event)
        }
    }

    private fun injectPresenter(handler: LifeCycleEventHandler) {
        var type: Class<*>? = handler.javaClass
        while (type != null) {
            type.declaredFields.filter { it.isAnnotationPresent(HybridPresenter::class.java) && it.type.isInstance(presenter) }
                .forEach { it.isAccessible = true; it.set(handler, presenter) }
            type = type.superclass
        }
    }

    private fun answer(callbackId: String?, response: Response) {
        if (callbackId.isNullOrEmpty()) return
        ThreadPoolUtils.runOnMainThread {
            webView.evaluateJavascript("$callbackId('${WebUtils.escapeQuotes(response.toJson())}')")
        }
    }

    /** Tells the page's function login_result the account state after a sign-in. */
    fun sendLoginResultCallBack() = dispatch("login_result", "login_result", null)

    fun onResume() = keptHandlers.values.toList().forEach { it.onResume() }

    fun onPause() = keptHandlers.values.toList().forEach { it.onPause() }

    fun onDestroy() {
        keptHandlers.values.toList().forEach { it.onDestroy() }
        keptHandlers.clear()
    }

    companion object {
        /**
         * Event name -> handler, by the names the app's code gives these calls: the storage
         * handlers' own names, and the hosts of the older bridge (EventController) whose handlers
         * take the same parameters.
         */
        private val HANDLERS: Map<String, Class<out LifeCycleEventHandler>> = mapOf(
            "get_storage" to DataStorageGetHandler::class.java,
            "set_storage" to DataStorageSetHandler::class.java,
            "remove_storage" to DataStorageRemoveHandler::class.java,
            "nativetoh5reload" to NativeToH5Reload::class.java,
            "copy_text" to CopyTextHandler::class.java,
            "finish" to FinishActivityHandler::class.java,
            "logout" to LogoutHandler::class.java,
            "login_result" to LoginResultHandler::class.java,
            "linkDesk" to CreateLinkDeskHandler::class.java,
            "common" to GetCommonInfoHandler::class.java,
            "play_ad_videos" to PlayAdVideoHandler::class.java,
            "preloading_ad_videos" to PreloadAdVideoHandler::class.java,
            "is_ready_videos" to GetVideoIsReadyHandler::class.java,
            "album" to StartAlbumHandler::class.java,
            "camera" to StartCameraHandler::class.java,
            "uploadFile" to UploadImageHandler::class.java
        )
    }
}
