/*
 * Gives H5 the signed-in user's id, nickname, avatar, session and gender. When no one is logged
 * in, the same five keys are sent with 0 or empty strings, so the reply keeps one shape either
 * way.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhmhybrid.handler

import com.cyvetec.annotation.h5.HybridEvent
import com.cyvetec.comic.manager.DataCategoryManager
import com.cyvetec.hybrid.protocol.EventCallback
import com.cyvetec.hybrid.protocol.Request
import com.cyvetec.library.businessbase.CookieMgr
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager
import org.json.JSONException
import org.json.JSONObject

@HybridEvent
class GetUserInfoHandler : AbsHybridHandler() {

    @Throws(JSONException::class)
    override fun handle(request: Request, callback: EventCallback) {


        val data = JSONObject()
        // Account and session data are read only after this login check passes.
        if (AccountManager.isLoggedIn()) {
            data.put("id", AccountManager.getUserId())

            data.put("name", AccountManager.getSignUserInfo().getNickname())
            data.put("avatar", AccountManager.getSignUserInfo().getAvatar_url())

            data.put("session", CookieMgr.getInstance().getSession())
            data.put("gender", DataCategoryManager.getInstance().getGenderType())
        } else {
            // The logged-out id is 0, the same value GetCommonInfoHandler sends for negative user
            // ids.
            data.put("id", 0)
            data.put("name", "")
            data.put("avatar", "")
            data.put("session", "")
            data.put("gender", "")
        }

        sendSuccessResponse(callback, data)
    }

    private companion object
}
