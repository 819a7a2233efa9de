/*
 * Exposes the signed-in account to the rtngaea account interface. It returns account info as a
 * JSON object and closes the account by opening the logout screen.
 */
package com.dordero.gaea

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager
import com.cyvetec.library.libabroadcomponentaccount.libapi.activity.LogoutActivity
import com.cyvetec.rtngaea.account.IAccountService
import org.json.JSONObject

class AccountServiceImp: IAccountService {

    /**
     * Nothing to set up.
     */
    override fun init(context: Context?) {
    }

    override fun getAccountInfo(): JSONObject {
        val result = JSONObject()
        // userId comes from AccountManager directly; the other four fields come from the sign-in
        // user info.
        val signUserInfo = AccountManager.getSignUserInfo()
        result.put("userId", AccountManager.getUserId())
        result.put("email", signUserInfo.email)
        result.put("nickname", signUserInfo.nickname)
        result.put("avatarUrl", signUserInfo.avatar_url)
        result.put("phone", signUserInfo.phoneNumber)
        return result
    }


    override fun closeAccount(activity: Activity) {
        activity.startActivity(Intent(activity, LogoutActivity::class.java))
    }
}
