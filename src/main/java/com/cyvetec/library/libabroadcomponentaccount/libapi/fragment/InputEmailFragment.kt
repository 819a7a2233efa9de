/*
 * Collects an email address as one step of a multi-step account flow and, once the server accepts
 * it, hands the address on to the code-entry step. The host sets source before the view is
 * created. onViewCreated reads it to choose between the register/sign-in text and the email-bind
 * text, and the same value is sent with the request and passed forward. A text watcher checks
 * every edit to toggle the error text and the submit button, while the submit click checks again,
 * calls sendEmailCode and, for register_signin, records a tracking event. Loading is shown before
 * the request and hidden in both the success and failure callbacks.
 */
package com.cyvetec.library.libabroadcomponentaccount.libapi.fragment

import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dordero.asia.fareast.common.ext.isDebugBuild
import com.dordero.asia.fareast.common.ext.isReleaseBuild
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.base.utils.gone
import com.cyvetec.library.base.utils.visible
import com.cyvetec.library.libabroadcomponentaccount.libapi.IAccountCallListenerManager
import com.cyvetec.library.libabroadcomponentaccount.libapi.R
import com.cyvetec.library.libabroadcomponentaccount.libapi.base.StepFragment
import com.cyvetec.library.libabroadcomponentaccount.libapi.controller.CMConstant
import com.cyvetec.library.libabroadcomponentaccount.libapi.ext.isValidEmail
import com.cyvetec.library.libabroadcomponentaccount.libapi.net.AccountBaseModel
import com.cyvetec.library.libabroadcomponentaccount.libapi.net.AccountInterface
import com.cyvetec.library.libabroadcomponentaccount.libapi.track.LoginEmailNextModel
import com.cyvetec.library.libabroadcomponentaccount.libapi.view.AccountEditText
import com.cyvetec.library.libabroadcomponentaccount.libapi.view.AccountKKButton
import com.cyvetec.library.net.callback.UiCallBack
import com.cyvetec.library.net.codeprocessor.BizCodeHandler
import com.cyvetec.library.net.exception.NetException
import com.cyvetec.library.tracker.annotation.KKTrackPage
import com.cyvetec.library.tracker.route.Level
import com.cyvetec.library.ui.KKTextView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * InputEmailFragment.kt
 * <p>
 *【填入 email】
 */
@KKTrackPage(level = Level.NORMAL, note = "邮箱输入页", page = "EmailInputPage")
class InputEmailFragment : StepFragment() {

    /**
     * These view references stay null until onViewCreated looks them up, so their uses go through
     * safe calls or the nullable gone/visible extensions.
     */
    private var emailEditText: AccountEditText? = null
    private var verifyFailView: KKTextView? = null
    private var submitButton: AccountKKButton? = null
    private var tipTitleView: KKTextView? = null
    private var tipSubTitleView: KKTextView? = null
    private var userAgreementView: KKTextView? = null

    /**
     * Lets other code reach the views; each getter returns null before onViewCreated has run.
     */
    fun getEmailEditText(): AccountEditText? {
        return emailEditText
    }

    fun getVerifyFailView(): KKTextView? {
        return verifyFailView
    }

    fun getSubmitButton(): AccountKKButton? {
        return submitButton
    }

    /**
     * 所属具体功能块，由上一个页面设置，如：注册登录、邮箱绑定等
     */
    private var source: String = "default"

    /**
     * 所属具体功能块，由上一个页面设置，如：注册登录、邮箱绑定等
     */
    fun setSource(source: String) {
        // Call this before the view is created: onViewCreated reads source only once to choose the
        // text, so a later change only affects the request and the data passed to the next step.
        this.source = source
    }

    /**
     * 所属具体功能块，由上一个页面获取，如：注册登录、邮箱绑定等
     */
    fun getSource(): String {
        return source
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.account_fragment_input_email, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        verifyFailView = view.findViewById(R.id.mTVVerifyFail)
        userAgreementView = view.findViewById(R.id.mTVUserAgreement)
        tipTitleView = view.findViewById(R.id.mTVTipTitle)
        tipSubTitleView = view.findViewById(R.id.mTVTipSubTitle)
        emailEditText = view.findViewById(R.id.mEdEmail)
        submitButton = view.findViewById(R.id.mBTSubmit)
        // Only register_signin and email_bind get their own text; any other value, including
        // "default", keeps the layout's text as it is.
        when (source) {

            "register_signin" -> {
                setupRegisterSignInView()
            }
            "email_bind" -> {
                setupEmailBindView()
            }
            else -> {
            }
        }

        emailEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Runs on every edit and checks the raw text without trimming: invalid text shows the
            // error and disables submit, and valid text hides the error and enables it again.
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                if (isValidEmail(charSequence.toString())) {
                    verifyFailView.gone()
                    submitButton?.enable()
                } else {
                    verifyFailView.visible()
                    submitButton?.disable()
                }
            }

            override fun afterTextChanged(editable: Editable?) {
            }
        })
        submitButton?.setClick {
            // Validation uses the untrimmed text, but the trimmed text is what gets sent; invalid
            // text instead empties the field and shows the error.
            if (isValidEmail(emailEditText?.getText()?.toString())) {
                sendEmailCode(emailEditText?.getText()?.trim()?.toString())
            } else {
                clearEmailInput()
            }
            // The tracking event is sent for register_signin whether or not the address passed
            // validation.
            if (source == "register_signin") {
                LoginEmailNextModel()
                    .with(this@InputEmailFragment)
                    .track()
            }
        }
    }


    /**
     * step1 输入邮箱，点击submit
     */
    private fun sendEmailCode(email: String?) {
        // A null address returns before loading is shown, so no hideLoading call is needed on this
        // path.
        email ?: return
        showLoading()
        AccountInterface.accountInterface.sendEmailCode(email, source)
            .setBizCodeHandler(object : BizCodeHandler {
                override fun handleBizCode(code: Int, msg: String?): Boolean {
                    // When the server answers with business code 600504, the code step is opened
                    // with the same address; the handler returns false for every code.
                    if (code == 600504) {
                        openEmailCodeStep(email)
                    }
                    return false
                }
            })
            .enqueue(object : UiCallBack<AccountBaseModel> {
                // On success, loading is hidden first and then the code-entry step is opened with
                // the address that was sent.
                override fun onSuccessful(response: AccountBaseModel) {
                    hideLoading()
                    openEmailCodeStep(email)
                }

                override fun onFailure(exception: NetException) {
                    hideLoading()
                }
            })
    }

    /**
     * 设置 Register/SignIn 的差异化文案
     */
    private fun setupRegisterSignInView() {
        // Release builds keep the subtitle with fixed English text and set the title size to 26.
        // Debug builds hide the subtitle and instead show the agreement text built by
        // setupUserAgreementText.
        if (isReleaseBuild()) {
            tipSubTitleView?.text = "Please enter your email address"
            tipTitleView?.setTextSize(26f)
        }
        tipTitleView?.text = ResourcesUtils.getString(R.string.account_input_email)
        submitButton?.setText(ResourcesUtils.getString(R.string.account_next))
        if (isDebugBuild()) {
            tipSubTitleView.gone()
            userAgreementView?.visible()
            setupUserAgreementText()
        }
    }


    /**
     * 设置 用户授权文本
     */
    private fun setupUserAgreementText() {
        // Joins four string resources in order. The first and third are plain text tinted with the
        // subtitle color. The second and fourth are clickable links that open the user agreement
        // and the privacy policy.
        val spannable = SpannableStringBuilder()
        val span1 =
            SpannableString(ResourcesUtils.getString(R.string.account_create_account_textSpanned1))
        val span2 =
            SpannableString(ResourcesUtils.getString(R.string.account_create_account_textSpanned2))
        val span3 =
            SpannableString(ResourcesUtils.getString(R.string.account_create_account_textSpanned3))
        val span4 =
            SpannableString(ResourcesUtils.getString(R.string.account_create_account_textSpanned4))
        span1.setSpan(
            ForegroundColorSpan(ResourcesUtils.getColor(R.color.theme_color_sub_title)),
            0,
            span1.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        span3.setSpan(
            ForegroundColorSpan(ResourcesUtils.getColor(R.color.theme_color_sub_title)),
            0,
            span3.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val clickableSpan1 = object : ClickableSpan() {
            override fun onClick(view: View) {
                // requireActivity throws if the fragment is no longer attached when the link is
                // tapped.
                IAccountCallListenerManager.openUserAgreement(
                    requireActivity()
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            // Link style shared by both spans: faked bold, the title color, and no underline. The
            // super call sets the default link color first, and this code then replaces it.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isFakeBoldText = true
                ds.color = ResourcesUtils.getColor(R.color.theme_color_title)
                ds.isUnderlineText = false
            }
        }
        val clickableSpan2 = object : ClickableSpan() {
            override fun onClick(view: View) {
                IAccountCallListenerManager.openPrivacyPolicy(
                    requireActivity()
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isFakeBoldText = true
                ds.color = ResourcesUtils.getColor(R.color.theme_color_title)
                ds.isUnderlineText = false
            }
        }
        span2.setSpan(clickableSpan1, 0, span2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span4.setSpan(clickableSpan2, 0, span4.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.append(span1)
        spannable.append(span2)
        spannable.append(span3)
        spannable.append(span4)
        // LinkMovementMethod routes taps to the ClickableSpan onClick handlers; without it the
        // links would not respond.
        userAgreementView?.movementMethod = LinkMovementMethod.getInstance()
        userAgreementView?.setText(spannable)
    }

    /**
     * 设置 EmailBind 的差异化文案
     */
    private fun setupEmailBindView() {
        tipSubTitleView.gone()
        userAgreementView.gone()
        tipTitleView?.text = ResourcesUtils.getString(R.string.account_input_email)
        submitButton?.setText(ResourcesUtils.getString(R.string.account_next))
    }


    // 打开enter验证码页面
    private fun openEmailCodeStep(email: String) {
        // Puts the email and the current source in the bundle so the code-entry step receives
        // both, then passes them to dispatchStep with the INPUT_EMAIL_CODE type.
        val type = CMConstant.LoginType.INPUT_EMAIL_CODE.type
        val data = Bundle().apply {
            putString("email", email)
            putString("source", source)
        }
        dispatchStep(type, data)
    }

    /**
     * Used when submit is pressed with invalid text: it leaves the error visible and empties the
     * field.
     */
    private fun clearEmailInput() {
        verifyFailView.visible()
        emailEditText?.setText(null)
    }
}
