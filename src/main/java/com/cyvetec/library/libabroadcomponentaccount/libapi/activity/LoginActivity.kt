/*
 * Shows the sign-in choices and tracks which one the user picked. Email opens AccountActivity on
 * the register path and closes this page. Google and Facebook go through QuickLoginManager with
 * this activity as the listener, so their outcome comes back to onLoginResult. loginType carries
 * the chosen method's label into both the click event and the result event. On destroy,
 * AccountManager.clearCallback() runs unless the user moved on to the register page, which the
 * clearAccountOnDestroy flag records.
 */
package com.cyvetec.library.libabroadcomponentaccount.libapi.activity

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.dordero.asia.fareast.common.appsflyer.AppsFlyerManager
import com.dordero.asia.fareast.common.base.AbroadBaseActivity
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.base.utils.ScreenUtils
import com.cyvetec.library.businessbase.util.StatusBarUtil
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager
import com.cyvetec.library.libabroadcomponentaccount.libapi.IAccountCallListenerManager
import com.cyvetec.library.libabroadcomponentaccount.libapi.R
import com.cyvetec.library.libabroadcomponentaccount.libapi.controller.CMConstant
import com.cyvetec.library.libabroadcomponentaccount.libapi.track.ClickLoginOrSignModel
import com.cyvetec.library.libabroadcomponentaccount.libapi.track.LoginOrSignModel
import com.cyvetec.library.libabroadsocial.libapi.QuickLoginListener
import com.cyvetec.library.libabroadsocial.libapi.QuickLoginManager
import com.cyvetec.library.libabroadsocial.libapi.net.LoginResponse
import com.cyvetec.library.tracker.annotation.KKTrackPage
import com.cyvetec.library.tracker.route.Level
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

@KKTrackPage(level = Level.NORMAL, note = "注册/登录页", page = "RegistrationPage")
class LoginActivity : AbroadBaseActivity(), QuickLoginListener {

    /**
     * This is the label sent with LoginOrSignModel in onLoginResult. Each button's click handler
     * overwrites it, so a result is tracked under the last method tapped.
     */
    private var loginType = "无"
    /**
     * Only openRegisterPage sets this to false. Every other exit, including the close button and a
     * successful social login, clears the AccountManager callback.
     */
    private var clearAccountOnDestroy = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.account_en_activity_login)
        getToolBar()?.hideToolBar()
        StatusBarUtil.setStatusBarColor(this, 0)
        ScreenUtils.setStatusBarLightMode(this, true)

        setUserAgreementText()
        findViewById<View>(R.id.mIVClose).setOnClickListener { v ->
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        findViewById<View>(R.id.mBTLogin).setOnClickListener { v ->
            openRegisterPage()
            ClickLoginOrSignModel("邮箱").with(this@LoginActivity).track()
            loginType = "邮箱"
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        findViewById<View>(R.id.mBTLoginGoogle).setOnClickListener { v ->
            loginWithGoogle()
            ClickLoginOrSignModel("Google").with(this).track()
            loginType = "Google"
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        findViewById<View>(R.id.mBTLoginFacebook).setOnClickListener { v ->
            loginWithFacebook()
            ClickLoginOrSignModel("Facebook").with(this).track()
            loginType = "Facebook"
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        AppsFlyerManager.logEvent("af_registration_view")
    }

    private fun openRegisterPage() {
        // The "path" extra tells AccountActivity which flow to open; here it is the register type
        // from CMConstant.
        startActivity(Intent(this, AccountActivity::class.java).apply {
            putExtra("path", CMConstant.LoginType.REGISTER.type)
        })
        // This is set before finish() so that the onDestroy that follows skips clearCallback() and
        // leaves AccountManager's callback in place while the register page takes over.
        clearAccountOnDestroy = false
        finish()
    }

    private fun loginWithFacebook() {
        // The numeric argument selects the provider inside QuickLoginManager. Passing this
        // activity as the listener routes the outcome to onLoginResult.
        QuickLoginManager.getInstance().login(this, 2, this)
    }

    private fun loginWithGoogle() {
        QuickLoginManager.getInstance().login(this, 1, this)
    }

    /**
     * A null response counts as a failed login: the failure is tracked and the page stays open so
     * another method can be tried. A non-null response is handed to AccountManager before the
     * success event is tracked and the page closes.
     */
    override fun onLoginResult(response: LoginResponse?) {
        hideLoading()
        if (response == null) {
            LoginOrSignModel(loginType, false).with(this).track()
        } else {
            AccountManager.onLoginResponse(response)
            LoginOrSignModel(loginType, true).with(this).track()
            finish()
        }
    }

    override fun onDestroy() {
        // This is skipped only when leaving for the register page.
        if (clearAccountOnDestroy) {
            AccountManager.clearCallback()
        }
        super.onDestroy()
    }

    /**
     * Builds the agreement line from four string resources joined in order. Parts 1 and 3 are
     * plain text in the sub-title color. Parts 2 and 4 are tappable and open the user agreement
     * and the privacy policy. Each span covers its whole piece, from 0 to its length, and the
     * pieces keep their spans when appended to the builder.
     */
    private fun setUserAgreementText() {

        val builder = SpannableStringBuilder()
        val spanned1 = SpannableString(ResourcesUtils.getString(R.string.account_create_account_textSpanned1))
        val spanned2 = SpannableString(ResourcesUtils.getString(R.string.account_create_account_textSpanned2))
        val spanned3 = SpannableString(ResourcesUtils.getString(R.string.account_create_account_textSpanned3))
        val spanned4 = SpannableString(ResourcesUtils.getString(R.string.account_create_account_textSpanned4))

        spanned1.setSpan(ForegroundColorSpan(
            ResourcesUtils.getColor(R.color.theme_color_sub_title)),
            0,
            spanned1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        spanned3.setSpan(ForegroundColorSpan(
            ResourcesUtils.getColor(R.color.theme_color_sub_title)),
            0,
            spanned3.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val clickableSpan1 = object : ClickableSpan() {
            override fun onClick(v: View) {
                IAccountCallListenerManager.openUserAgreement(this@LoginActivity)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

            // This runs after the default link styling applied by super, so these lines replace
            // its color and underline with bold, title-colored text.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isFakeBoldText = true
                ds.color = ResourcesUtils.getColor(R.color.theme_color_title)
                ds.isUnderlineText = false
            }
        }

        val clickableSpan2 = object : ClickableSpan() {
            override fun onClick(v: View) {
                IAccountCallListenerManager.openPrivacyPolicy(this@LoginActivity)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isFakeBoldText = true
                ds.color = ResourcesUtils.getColor(R.color.theme_color_title)
                ds.isUnderlineText = false
            }
        }

        spanned2.setSpan(clickableSpan1, 0, spanned2.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanned4.setSpan(clickableSpan2, 0, spanned4.length
            , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        builder.append(spanned1)
        builder.append(spanned2)
        builder.append(spanned3)
        builder.append(spanned4)

        val textView = findViewById<TextView>(R.id.mTVUserAgreement)
        // Without LinkMovementMethod, the TextView would not pass taps on to the ClickableSpans.
        textView?.movementMethod = LinkMovementMethod.getInstance()
        textView?.text = builder
    }

}
