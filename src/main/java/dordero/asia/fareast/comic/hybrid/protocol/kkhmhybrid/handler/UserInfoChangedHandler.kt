/*
 * Pushes the current user's id, name and avatar to the web page each time the account changes.
 * handleEvent only registers the listener, and onDestroy removes it. isPersistent returns true.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhmhybrid.handler

import com.cyvetec.annotation.h5.HybridEvent
import com.cyvetec.hybrid.protocol.EventCallback
import com.cyvetec.hybrid.protocol.Request
import com.cyvetec.library.account.api.KKAccountAction
import com.cyvetec.library.account.api.KKAccountChangeListener
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager
import org.json.JSONObject

@HybridEvent
class UserInfoChangedHandler : AbsHybridHandler() {

    override fun handleEvent(request: Request, callback: EventCallback) {
        AccountManager.addAccountListener(accountListener)
    }

    /**
     * The listener is created along with the handler, so handleEvent registers the same object
     * that onDestroy later removes.
     */
    private val accountListener: KKAccountChangeListener = object : KKAccountChangeListener {
        override fun onChange(action: KKAccountAction) {
            sendUserInfo()
        }
    }

    /**
     * Logged-out users get empty strings in all three fields, so both branches send the page the
     * same keys.
     */
    private fun sendUserInfo() {
        val json = JSONObject()
        if (AccountManager.isLoggedIn()) {
            json.put("id", AccountManager.getUserId())
            json.put("name", AccountManager.getSignUserInfo().nickname)
            json.put("avatar", AccountManager.getSignUserInfo().avatar_url)
        } else {
            json.put("id", "")
            json.put("name", "")
            json.put("avatar", "")
        }
        sendSuccessResponse(callback!!, json)
    }

    override fun onDestroy() {
        AccountManager.removeAccountListener(accountListener)
        super.onDestroy()
    }

    override fun isPersistent(): Boolean {
        return true
    }
}
