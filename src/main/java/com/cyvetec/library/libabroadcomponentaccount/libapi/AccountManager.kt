/*
 * Keeps the app's login state and runs the login flow. showLogin stores an optional callback and
 * opens the login screen. onLoginResponse later logs a registration event for new users, starts an
 * async profile fetch and runs the stored callback once. Login status comes from the user id, read
 * through cachedUserId or AccountSharePrefUtil. Account changes (add, update, remove) are
 * broadcast through IAccountListenerManager to listeners registered here. logout clears only local
 * data, while signOut only calls the server and reports the result.
 */
package com.cyvetec.library.libabroadcomponentaccount.libapi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.dordero.asia.fareast.common.appsflyer.AppsFlyerManager
import com.dordero.asia.fareast.common.appsflyer.EventValues
import com.dordero.asia.fareast.common.ext.isReleaseBuild
import com.cyvetec.library.account.api.KKAccountAction
import com.cyvetec.library.account.api.KKAccountChangeListener
import com.cyvetec.library.account.model.SignUserInfo
import com.cyvetec.library.businessbase.CookieSharePrefUtil
import com.cyvetec.library.businessbase.callback.OnResultCallback
import com.cyvetec.library.libabroadcomponentaccount.libapi.activity.AccountActivity
import com.cyvetec.library.libabroadcomponentaccount.libapi.activity.EditDataActivity
import com.cyvetec.library.libabroadcomponentaccount.libapi.activity.LoginActivity
import com.cyvetec.library.libabroadcomponentaccount.libapi.controller.CMConstant
import com.cyvetec.library.libabroadcomponentaccount.libapi.db.AccountDBManager
import com.cyvetec.library.libabroadcomponentaccount.libapi.db.AccountSharePrefUtil
import com.cyvetec.library.libabroadcomponentaccount.libapi.fragment.LoginFragment
import com.cyvetec.library.libabroadcomponentaccount.libapi.net.AccountBaseModel
import com.cyvetec.library.libabroadcomponentaccount.libapi.net.AccountInterface
import com.cyvetec.library.libabroadsocial.libapi.QuickLoginManager
import com.cyvetec.library.libabroadsocial.libapi.net.LoginResponse
import com.cyvetec.library.net.callback.UiCallBack
import com.cyvetec.library.net.exception.NetException
import com.cyvetec.library.tracker.manager.KKTrackAgent

/**
 * Description:账号管理
 */
object AccountManager {

    /**
     * -1 means not cached; getUserId then reads the stored id instead, and clearAccountData resets
     * it to -1.
     */
    private var cachedUserId: Long = -1

    @JvmOverloads
    @JvmStatic
    fun showLogin(context: Context, callback: Runnable? = null) {
        // Stored before the screen is chosen, so the callback waits for onLoginResponse in release
        // and non-release builds alike.
        this.loginCallback = callback

        if (isReleaseBuild()) {
            context.startActivity(Intent(context, LoginActivity::class.java))
            return
        }
        val bottomSheet = LoginFragment()
        // A non-cancelable sheet cannot be dismissed by back press or an outside touch, so it
        // stays until the login flow closes it.
        bottomSheet.isCancelable = false

        if ((context as Any) is Fragment) {
            bottomSheet.show((context as Fragment).childFragmentManager, "LoginBottomSheetFragment")
        } else if (context is FragmentActivity) {
            bottomSheet.show(context.supportFragmentManager, "LoginBottomSheetFragment")
        } else {
            // Any other context, such as an Application context, ends here with a
            // ClassCastException.
            throw ClassCastException("context必须是Fragment或者AppCompatActivity")
        }
    }

    @JvmStatic
    @JvmOverloads
    fun runIfLoggedIn(context: Context, runnable: Runnable? = null) {
        when {
            // When logged out, runnable becomes the pending login callback and runs only after
            // onLoginResponse.
            isLoggedIn() -> runnable?.run()
            else -> showLogin(context, runnable)
        }
    }

    @JvmStatic
    fun clearCallback() {
        loginCallback = null
    }

    @JvmStatic
    fun openAccountBinding(context: Context) {
        val intent = Intent(context, AccountActivity::class.java)
        intent.putExtra("path", CMConstant.LoginType.THIRD_ACCOUNT_BINDING.type)
        context.startActivity(intent)
    }

    /**
     * 打开信息编辑界面
     */
    @JvmStatic
    fun openEditData(context: Context) {
        if (isLoggedIn()) {
            EditDataActivity.start(context)
            return
        }
        showLogin(context)
    }

    @JvmStatic
    fun login(context: Context) {
        showLogin(context)
    }

    /**
     * 判断userId为当前用户
     */
    @JvmStatic
    fun isCurrentUser(userId: Long): Boolean {
        return getUserId() == userId
    }

    /**
     * 获取用户ID
     */
    @JvmStatic
    fun getUserId(): Long {
        if (cachedUserId != -1L) {
            return cachedUserId
        }
        return AccountSharePrefUtil.readUserId().let {
            // An empty or null stored id gives -1, meaning logged out; a stored "12345" gives
            // 12345.
            if ("" == it) -1 else it?.toLong() ?: -1
        }
    }

    @JvmStatic
    fun logout(context: Context) {
        if (context is Activity) {
            // Only Activity contexts are logged out of QuickLoginManager; cookies and account data
            // are cleared for any context.
            QuickLoginManager.getInstance().logout(context)
        }
        CookieSharePrefUtil.clearCookies()
        clearAccountData()
    }

    /**
     * 判断是否为登录用户
     */
    @JvmStatic
    fun isLoggedIn(): Boolean {
        return getUserId() != -1L
    }

    /**
     * 获取登录用户的信息
     */
    @JvmStatic
    fun getSignUserInfo(): SignUserInfo {
        return AccountSharePrefUtil.readSignUserInfo()
    }

    /**
     * 重新获取用户信息
     */
    @JvmStatic
    fun refreshUserInfo() {
        AccountInterface.accountInterface.userInfo().enqueue(object : UiCallBack<SignUserInfo?> {
            override fun onSuccessful(data: SignUserInfo?) {
                // An empty body is ignored like a failure, so the stored profile stays.
                data?.let { handleUserInfo(it) }
            }

            private fun handleUserInfo(data: SignUserInfo?) {
                // Decided before the new profile is saved: any stored id other than "" (null
                // included) gives UPDATE, and an empty one gives ADD.
                val action =
                    if ("" != AccountSharePrefUtil.readUserId()) KKAccountAction.UPDATE else KKAccountAction.ADD
                AccountSharePrefUtil.saveSignUserInfo(data)

                if (!TextUtils.isEmpty(data?.id)) {
                    // toLongOrNull passes null to the tracker when the id is not numeric.
                    KKTrackAgent.getInstance().trackLogin(data?.id?.toLongOrNull())
                }
                // Listeners are notified after the profile is saved, so they read the new data.
                IAccountListenerManager.notifyAccountChanged(action)
            }

            override fun onFailure(e: NetException) {
            }
        })
    }

    @JvmStatic
    fun signOut(resultCallback: OnResultCallback<Boolean?>?) {
        AccountInterface.accountInterface.signout()
            .enqueue(object : UiCallBack<AccountBaseModel?> {
                override fun onSuccessful(data: AccountBaseModel?) {
                    handleSignOut(data)
                }

                override fun onFailure(e: NetException) {
                    resultCallback?.call(false)
                }

                private fun handleSignOut(data: AccountBaseModel?) {
                    // Any successful response reports true, whatever its body; local account data
                    // is not touched here.
                    resultCallback?.call(true)
                }
            })
    }

    @JvmStatic
    fun clearAccountData() {
        cachedUserId = -1L
        AccountSharePrefUtil.clearAccount()
        AccountDBManager.clear()
        // Notified last, after cache, prefs and database are cleared, so listeners see the
        // logged-out state.
        IAccountListenerManager.notifyAccountChanged(KKAccountAction.REMOVE)
    }


    /**
     * 监听登录状态的变化
     */
    @JvmStatic
    fun addAccountListener(iAccountListener: KKAccountChangeListener) {
        IAccountListenerManager.addListener(iAccountListener)
    }

    @JvmStatic
    fun removeAccountListener(iAccountListener: KKAccountChangeListener) {
        IAccountListenerManager.removeListener(iAccountListener)
    }

    fun onLoginResponse(response: LoginResponse) {
        if (response.newUser) { // 新用户注册
            AppsFlyerManager.logEvent(
                "af_complete_registration",
                EventValues("af_registration_method", response.regType)
            )
        }

        // The profile fetch is async, so the callback below runs before the new user info is
        // saved.
        refreshUserInfo()
        loginCallback?.run()
        // Cleared after running, so the callback fires at most once per login.
        clearCallback()
    }


    /**
     * Single slot: a later showLogin or runIfLoggedIn call replaces a pending callback, and
     * showLogin(context) without a callback sets it to null.
     */
    private var loginCallback: Runnable? = null
}
