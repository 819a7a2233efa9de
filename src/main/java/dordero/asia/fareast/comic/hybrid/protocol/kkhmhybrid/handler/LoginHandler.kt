/*
 * Opens the native login screen for an H5 page and reports progress twice through the stored
 * callback. Step 0 is sent right after the screen is shown, and step 1, carrying the real login
 * state, is sent on the next onResume. The loginPending flag links the two steps and keeps the
 * handler persistent in between. Any existing session is logged out first, so the login screen
 * opens from a logged-out state.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhmhybrid.handler

import android.content.Context
import com.cyvetec.annotation.h5.HybridEvent
import com.cyvetec.hybrid.protocol.EventCallback
import com.cyvetec.hybrid.protocol.Request
import com.cyvetec.library.base.Global
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager
import com.library.hybrid.sdk.permission.PermissionLevel
import org.json.JSONObject

/**
 * 登录的具体实现 [LoginHandler]
 */
@HybridEvent
internal class LoginHandler : AbsHybridHandler(PermissionLevel.OPEN) {

    // 登录流程未结束前保留该处理器，以便回传登录结果
    override fun isPersistent() = loginPending

    private var loginPending: Boolean = false

    private companion object {
        private const val FIELD_KEY_TYPE = "type"
        private const val FIELD_KEY_TITLE = "title"
    }

    /**
     * 回传登录结果。
     */
    override fun onResume() {
        super.onResume()
        // The flag is cleared after reporting, so later resumes send nothing and isPersistent
        // turns false.
        if (loginPending) {
            sendLoginProgress(1, AccountManager.isLoggedIn())
            loginPending = false
        }
    }

    override fun isUIThread() = true

    override fun handle(req: Request, callback: EventCallback) {
        if (AccountManager.isLoggedIn()) {
            val context: Context = Global.getContext()
            AccountManager.logout(context)
        }
        loginPending = true
        checkParamType(req.params, FIELD_KEY_TYPE, Int::class.javaPrimitiveType, true)
        checkParamType(req.params, FIELD_KEY_TITLE, String::class.java, true)
        val type: Int? = req.params?.optInt(FIELD_KEY_TYPE)
        val title: String? = req.params?.optString(FIELD_KEY_TITLE)
        AccountManager.showLogin(presenter.getContext()!!)
        sendLoginProgress(0, false)
    }

    private fun sendLoginProgress(pathStep: Int, isLogin: Boolean) {
        val res = JSONObject()
        res.put("path_step", pathStep)
        res.put("is_success_login", if (isLogin) 1 else 0)
        // This reads the callback property, not a parameter, and the `!!` throws if that property
        // has not been set.
        sendSuccessResponse(callback!!, res)
    }
}
