/*
 * Binds the current account to an email, Facebook or Google identity and reports the outcome
 * through one callback. Email binding opens the account screen and checks the email after that
 * screen is destroyed. The two social types first run a quick login, then send its token, user id
 * and app id to the server's oauth bind call.
 */
package com.dordero.gaea

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.cyvetec.library.base.abs.AbsActivityLifeCycleCallback
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager
import com.cyvetec.library.libabroadcomponentaccount.libapi.activity.AccountActivity
import com.cyvetec.library.libabroadcomponentaccount.libapi.controller.CMConstant
import com.cyvetec.library.account.model.SignUserInfo
import com.cyvetec.library.libabroadcomponentaccount.libapi.model.ThirdAccountListResponse
import com.cyvetec.library.libabroadcomponentaccount.libapi.net.AccountInterface
import com.cyvetec.library.libabroadsocial.libapi.QuickLogin
import com.cyvetec.library.libabroadsocial.libapi.QuickLoginManager
import com.cyvetec.library.libabroadsocial.libapi.api.ILoginListener
import com.cyvetec.library.net.callback.UiCallBack
import com.cyvetec.library.net.exception.NetException
import com.cyvetec.rtngaea.third.party.IGaeaThirdPartyService

class GaeaThirdPartyServiceImp: IGaeaThirdPartyService {
    override fun init(context: Context?) {
    }

    /**
     * Type 1 opens the email-binding screen and reports, once it closes, whether the account's
     * email changed. Unknown types report false at once.
     */
    override fun bindThirdParty(activity: Activity, type: Int, onDone: (Boolean) -> Unit) {
        when(type) {
            1 -> { //绑定邮箱
                // Captured before the screen opens, so the later comparison sees only this bind's
                // change.
                val emailBefore = AccountManager.getSignUserInfo().email
                val application = activity.application
                // The listener is registered on the application because the result is taken when
                // the bind screen is destroyed, not through an activity result.
                application.registerActivityLifecycleCallbacks(object : AbsActivityLifeCycleCallback() {
                    override fun onActivityDestroyed(closed: Activity) {
                        // Destruction of other activities is ignored, and the listener stays
                        // registered until an AccountActivity is destroyed.
                        if (closed !is AccountActivity) return
                        // Unregistering here means the callback runs once per bind.
                        application.unregisterActivityLifecycleCallbacks(this)
                        // The bind screen closes before its own user-info refresh answers, so
                        // the account is asked here.
                        AccountInterface.accountInterface.userInfo().enqueue(object : UiCallBack<SignUserInfo?> {
                            override fun onSuccessful(response: SignUserInfo?) {
                                onDone(!response?.email.isNullOrEmpty() && response?.email != emailBefore)
                            }

                            override fun onFailure(e: NetException) {
                                onDone(false)
                            }
                        })
                    }
                })
                activity.startActivity(Intent(activity, AccountActivity::class.java).apply {
                    putExtra("path", CMConstant.LoginType.BIND_EMAIL.type)
                })
                return
            }
            2 -> { // facebook
                // Provider code 2 is passed for Facebook here and code 1 for Google below. A null
                // login reports false without calling the server.
                QuickLoginManager.getInstance().login(activity, 2,
                    object : ILoginListener {
                        override fun onLoginResult(login: QuickLogin?) {
                            if (login == null) {
                                onDone(false)
                                return
                            }
                            // The provider name and login data go to the server, and onDone
                            // follows its reply.
                            oauthBind("facebook", login, onDone)
                        }
                    })
                return
            }

            3 -> { // google
                QuickLoginManager.getInstance().login(activity, 1,
                    object : ILoginListener {
                        override fun onLoginResult(login: QuickLogin?) {
                            if (login == null) {
                                onDone(false)
                                return
                            }
                            oauthBind("google", login, onDone)
                        }
                    })
                return
            }

            else -> {
                onDone(false)
                return
            }
        }
    }

    /**
     * A missing token, user id or app id is sent as an empty string. Any successful reply counts
     * as bound, and any network failure counts as not bound.
     */
    private fun oauthBind(type: String, login: QuickLogin, onDone: (Boolean) -> Unit) {
        AccountInterface.accountInterface.oauthBind(type, login.token ?: "", login.userId ?: "", login.appId ?: "")
            .enqueue(object : UiCallBack<ThirdAccountListResponse.ThirdAccount> {
                override fun onSuccessful(response: ThirdAccountListResponse.ThirdAccount) {
                    onDone(true)
                }

                override fun onFailure(e: NetException) {
                    onDone(false)
                }
            })
    }
}
