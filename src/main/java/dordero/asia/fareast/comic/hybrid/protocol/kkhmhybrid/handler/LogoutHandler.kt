/*
 * Logs the user out if a session exists and always replies with an empty JSON success. Calling it
 * while already logged out still gives the same reply.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhmhybrid.handler

import android.content.Context
import com.cyvetec.annotation.h5.HybridEvent
import com.cyvetec.hybrid.protocol.EventCallback
import com.cyvetec.hybrid.protocol.Request
import com.cyvetec.library.base.Global
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager
import org.json.JSONObject

/**
 * 注销的实现 [LogoutHandler]
 *
 */
@HybridEvent
internal class LogoutHandler : AbsHybridHandler() {

    override fun handle(req: Request, callback: EventCallback) {
        if (AccountManager.isLoggedIn()) {
            val context: Context = Global.getContext()
            AccountManager.logout(context)
        }
        sendSuccessResponse(callback, JSONObject())
    }
}
