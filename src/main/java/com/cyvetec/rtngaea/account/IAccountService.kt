/*
 * Declares the account provider resolved through the router's IProvider lookup: it returns account
 * data as nullable JSON and closes the account from a given Activity.
 */
package com.cyvetec.rtngaea.account

import android.app.Activity
import com.cyvetec.android.arouter.facade.template.IProvider
import org.json.JSONException
import org.json.JSONObject

/**
 * 用户账号服务
 *
 */
interface IAccountService : IProvider {

    /**
     * 获取用户信息
     */
    @Throws(JSONException::class)
    fun getAccountInfo(): JSONObject?

    /**
     * 关闭用户账号
     *
     * @param activity 当前界面Activity
     */
    fun closeAccount(activity: Activity)

    companion object {
    }
}
