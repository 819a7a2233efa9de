/*
 * Answers the H5 page with is_success_login set to 1 when the account manager reports a login and
 * 0 otherwise. Unlike the login result handler, it never includes a session and uses a different
 * key.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhmhybrid.handler

import com.cyvetec.annotation.h5.HybridEvent
import com.cyvetec.hybrid.protocol.EventCallback
import com.cyvetec.hybrid.protocol.Request
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager
import org.json.JSONObject

/**
 * 判断登录状态的实现类 [LoginStatusHandler]
 */
@HybridEvent
internal class LoginStatusHandler : AbsHybridHandler() {

    private companion object {
        private const val FIELD_KEY_LOGIN = "is_success_login"
    }

    override fun handle(req: Request, callback: EventCallback) = sendLoginResult(callback)

    private fun sendLoginResult(callback: EventCallback) {
        val res = JSONObject()
        val isLogin: Int = if (AccountManager.isLoggedIn()) 1 else 0
        res.put(FIELD_KEY_LOGIN, isLogin)
        sendSuccessResponse(callback, res)
    }
}
