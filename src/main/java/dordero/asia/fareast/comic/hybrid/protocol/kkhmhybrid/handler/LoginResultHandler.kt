/*
 * Reports login status as 1 or 0, and adds the session cookie only when the session permission
 * check passes.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhmhybrid.handler

import com.cyvetec.annotation.h5.HybridEvent
import com.cyvetec.hybrid.protocol.EventCallback
import com.cyvetec.hybrid.protocol.Request
import com.cyvetec.library.businessbase.CookieMgr
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager
import org.json.JSONObject

/**
 * 查询登录结果，有权限时附带 session
 */
@HybridEvent
class LoginResultHandler : AbsHybridHandler(32) {

    override fun handle(req: Request, callback: EventCallback) = sendLoginResult(callback)

    private fun sendLoginResult(callback: EventCallback) {
        val res = JSONObject()
        val isLogin = if (AccountManager.isLoggedIn()) 1 else 0
        res.put("status", isLogin)
        // 32: 读取 session 的权限
        if (checkPermission(32)) {
            // With permission but no login, session is an empty string rather than absent, so the
            // key is present whenever permission is granted.
            res.put("session", if (isLogin != 0) CookieMgr.getInstance().session else "")
        }
        sendSuccessResponse(callback, res)
    }

}
