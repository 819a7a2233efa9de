/*
 * Shows the signed-in user's profile summary and lets them close the account after a confirmation
 * dialog. bindUserInfo fills the fields from AccountSharePrefUtil and AccountManager and, through
 * updateLogoutButtonState, decides whether the logout button works. Confirming sends the logoff
 * request directly when no email is stored; otherwise it opens AccountActivity on the logoff path.
 * The page registers an account listener in onCreate and removes it in onDestroy, and it finishes
 * itself whenever that listener reports REMOVE.
 */
package com.cyvetec.library.libabroadcomponentaccount.libapi.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import com.dordero.asia.fareast.common.base.AbroadBaseActivity
import com.dordero.asia.fareast.common.base.initToolbar
import com.dordero.asia.fareast.common.button.KKButton
import com.dordero.asia.fareast.common.dialog.DialogButtonConfig
import com.dordero.asia.fareast.common.dialog.DialogTextConfig
import com.dordero.asia.fareast.common.dialog.DialogUtil
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.account.api.KKAccountAction
import com.cyvetec.library.account.api.KKAccountChangeListener
import com.cyvetec.library.businessbase.CookieSharePrefUtil
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager
import com.cyvetec.library.libabroadcomponentaccount.libapi.R
import com.cyvetec.library.libabroadcomponentaccount.libapi.controller.CMConstant
import com.cyvetec.library.libabroadcomponentaccount.libapi.db.AccountSharePrefUtil
import com.cyvetec.library.libabroadcomponentaccount.libapi.ext.loadImage
import com.cyvetec.library.libabroadcomponentaccount.libapi.net.AccountInterface
import com.cyvetec.library.libabroadcomponentaccount.libapi.track.CloseAccountSuccess
import com.cyvetec.library.net.callback.UiCallBack
import com.cyvetec.library.net.exception.NetException
import com.cyvetec.library.tracker.annotation.KKTrackPage
import com.cyvetec.library.tracker.annotation.ModelTrack
import com.cyvetec.library.tracker.route.Level
import com.cyvetec.library.ui.KKTextView

@KKTrackPage(level = Level.LEVEL1, note = "注销确认页", page = "Logout")
@ModelTrack(modelName = "Logout")
class LogoutActivity : AbroadBaseActivity() {

    private var avatarView: KKSimpleDraweeView? = null
    private var nickNameView: KKTextView? = null
    private var registrationDateView: KKTextView? = null
    private var kkIdView: KKTextView? = null
    private var propertyView: KKTextView? = null
    private var logoutButton: KKButton? = null
    /**
     * Only updateLogoutButtonState sets this. While it is false, taps on the logout button are
     * ignored.
     */
    private var canLogout = false
    /**
     * This is kept in a field so that onDestroy can remove the same instance. Any action other
     * than REMOVE is ignored.
     */
    private val accountListener = object : KKAccountChangeListener {
        override fun onChange(action: KKAccountAction) {
            if (action == KKAccountAction.REMOVE) {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.account_activity_logout)
        initToolbar("Logout")
        // This must stay paired with removeAccountListener in onDestroy.
        AccountManager.addAccountListener(accountListener)
        initUI()
        initListener()
        // This runs after initUI so that the views it fills have already been looked up.
        bindUserInfo()
    }

    override fun onDestroy() {
        AccountManager.removeAccountListener(accountListener)
        super.onDestroy()
    }

    private fun initUI() {
        avatarView = findViewById(R.id.mIVHeader)
        nickNameView = findViewById(R.id.mTVNickName)
        registrationDateView = findViewById(R.id.mTVRegistrationDate)
        kkIdView = findViewById(R.id.mTVKKID)
        propertyView = findViewById(R.id.mTVProperty)
        logoutButton = findViewById(R.id.mBTLogout)

    }

    private fun initListener() {
        logoutButton?.setOnClick {
            if (!canLogout) {
                // Returns without showing the dialog, so the faded button does nothing.
                return@setOnClick
            }
            DialogUtil.showDialog(
                this,
                DialogTextConfig(titleStr = "Confirm to logout？", contentStr = "you’ll lose your all message, histroy, and unused currency"),
                null,
                DialogButtonConfig(btText = "Logout", btIsGrey = true, onClick = {
                    if (AccountSharePrefUtil.getEmail().isNullOrEmpty()) {
                        requestLogoff()
                    } else {
                        this.startActivity(Intent(this, AccountActivity::class.java).apply {
                            putExtra("path", CMConstant.LoginType.LOGOFF.type)
                        })
                    }
                }),
                DialogButtonConfig(btText = "Cancle", onClick = {})
            )
        }
    }

    private fun bindUserInfo() {
        val user = AccountSharePrefUtil.readSignUserInfo()
        nickNameView?.text = user.nickname
        // The registration time comes from AccountManager's user info, not from the record read
        // from AccountSharePrefUtil above.
        registrationDateView?.text = "${AccountManager.getSignUserInfo().registerTime}"
        kkIdView?.text = user.id
        propertyView?.text = "${AccountSharePrefUtil.getProperty()}"
        avatarView?.loadImage(user.avatar_url)
        // Any property of 0 or more enables logout: 0 and 5 enable it, and -1 disables it.
        updateLogoutButtonState(AccountSharePrefUtil.getProperty() >= 0)
    }

    private fun requestLogoff() {
        AccountInterface.accountInterface.logoff().enqueue(
            object : UiCallBack<Any> {
                override fun onSuccessful(response: Any) {
                    // On success the event is tracked against the logout button, then
                    // AccountManager.logout and cookie clearing run, in that order.
                    CloseAccountSuccess().with(this@LogoutActivity.logoutButton).track()
                    AccountManager.logout(this@LogoutActivity)
                    CookieSharePrefUtil.clearCookies()
                }

                override fun onFailure(e: NetException) {
                }

            }
        )
    }

    /**
     * Stores the flag that the click handler reads and recolors the views. When allowed, the
     * button shows full #FF5058 and the property text is grey. When blocked, the button shows the
     * same red with an 80 alpha prefix, so it looks faded, and the property text turns red.
     */
    private fun updateLogoutButtonState(canLogout: Boolean) {
        this.canLogout = canLogout
        if (canLogout) {
            logoutButton?.setTextColor(Color.parseColor("#FF5058"))
            propertyView?.setTextColor(Color.parseColor("#666666"))
        } else {
            logoutButton?.setTextColor(Color.parseColor("#80FF5058"))
            propertyView?.setTextColor(Color.parseColor("#FF5058"))
        }
    }
}
