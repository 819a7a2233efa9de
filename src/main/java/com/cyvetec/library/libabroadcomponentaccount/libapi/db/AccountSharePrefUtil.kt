package com.cyvetec.library.libabroadcomponentaccount.libapi.db

import com.cyvetec.library.account.model.SignUserInfo
import com.cyvetec.library.base.utils.GsonUtil
import com.cyvetec.library.businessbase.CookieMgr
import com.cyvetec.library.keyValueStorage.sp.KvManager
import com.cyvetec.library.kv.api.IKvOperation

/**
 * The signed-in account kept on the device: the profile the server last gave
 * (v2/passport/user/me), as JSON. An empty store means nobody is signed in.
 */
object AccountSharePrefUtil {

    private const val PREF_NAME = "pref_name_account"
    private const val KEY_SIGN_USER_INFO = "key_sign_user_info"
    private const val KEY_WALLET_BALANCE = "key_wallet_balance"

    private fun store(): IKvOperation = KvManager.getKvOperation(PREF_NAME)

    fun saveSignUserInfo(info: SignUserInfo?) {
        store().putString(KEY_SIGN_USER_INFO, if (info == null) "" else GsonUtil.toJson(info)).apply()
    }

    /**
     * The stored profile; an empty one (id "") when nobody is signed in.
     */
    fun readSignUserInfo(): SignUserInfo {
        val json = store().getString(KEY_SIGN_USER_INFO, "")
        if (json.isNullOrEmpty()) {
            return SignUserInfo()
        }
        return GsonUtil.fromJson(json, SignUserInfo::class.java) ?: SignUserInfo()
    }

    /**
     * The signed-in user's id, "" when nobody is signed in.
     */
    fun readUserId(): String {
        return readSignUserInfo().id ?: ""
    }

    /**
     * The email the account signs in with, "" for accounts of a third-party sign-in only.
     */
    fun getEmail(): String {
        return readSignUserInfo().email ?: ""
    }

    /**
     * The account's coin balance; below 0 while it owes coins.
     */
    fun getProperty(): Int {
        return readSignUserInfo().property
    }

    /**
     * Keeps the wallet's coin balance last shown; -1 when there is no wallet or nobody is signed in.
     */
    @JvmStatic
    fun saveWalletBalance(balance: Long) {
        store().putLong(KEY_WALLET_BALANCE, balance).apply()
    }

    /**
     * The sign-in session token (the session cookie the backend set at sign-in), "" when there is
     * none.
     */
    @JvmStatic
    fun getToken(): String {
        return CookieMgr.getInstance().getSession()
    }

    fun clearAccount() {
        store().clear().apply()
    }
}
