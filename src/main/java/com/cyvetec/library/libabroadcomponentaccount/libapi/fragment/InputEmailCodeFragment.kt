/*
 * Screen where the user enters a six-character code sent by email, which is then used according to
 * source: binding an email, email login, or confirming account deletion before the logoff call.
 * onCreate takes source and email from arguments and then from saved state, and onViewCreated
 * needs them already set. It picks views per build type, starts the resend countdown or sends a
 * code, and hooks the input. Debug builds show a submit button enabled at six characters, while
 * release builds hide it and verify as soon as input completes. Email login results come back
 * through onLoginResult as the QuickLoginListener.
 */
package com.cyvetec.library.libabroadcomponentaccount.libapi.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dordero.asia.fareast.common.ext.isDebugBuild
import com.dordero.asia.fareast.common.ext.isReleaseBuild
import com.dordero.asia.fareast.common.track.model.ClickModel
import com.dordero.asia.fareast.common.track.tracker.ClickTracker
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.base.utils.gone
import com.cyvetec.library.businessbase.CookieSharePrefUtil
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager
import com.cyvetec.library.libabroadcomponentaccount.libapi.R
import com.cyvetec.library.libabroadcomponentaccount.libapi.base.StepFragment
import com.cyvetec.library.libabroadcomponentaccount.libapi.net.AccountBaseModel
import com.cyvetec.library.libabroadcomponentaccount.libapi.net.AccountInterface
import com.cyvetec.library.libabroadcomponentaccount.libapi.net.CheckEmailCode
import com.cyvetec.library.libabroadcomponentaccount.libapi.track.LoginOrSignModel
import com.cyvetec.library.libabroadcomponentaccount.libapi.util.CountDownTimerUtils
import com.cyvetec.library.libabroadcomponentaccount.libapi.view.AccountKKButton
import com.cyvetec.library.libabroadcomponentaccount.libapi.view.SeparatedEditText
import com.cyvetec.library.libabroadsocial.libapi.QuickLoginListener
import com.cyvetec.library.libabroadsocial.libapi.QuickLoginManager
import com.cyvetec.library.libabroadsocial.libapi.net.LoginResponse
import com.cyvetec.library.net.callback.UiCallBack
import com.cyvetec.library.net.exception.NetException
import com.cyvetec.library.tracker.annotation.KKTrackPage
import com.cyvetec.library.tracker.route.Level
import com.cyvetec.library.ui.KKTextView

@KKTrackPage(page = "VerificationCodeInputPage", level = Level.NORMAL, note = "验证码输入页")
class InputEmailCodeFragment(sourceCode: String = "default") : StepFragment(), QuickLoginListener {

    // 来源：logoff、register_signin、email_bind 或 default
    var source = sourceCode

    /**
     * Stays null until arguments or saved state supply it; resendCode and email login return early
     * while it is null.
     */
    var email: String? = null

    private var tipSubTitle: KKTextView? = null

    private var retryText: KKTextView? = null

    private var verifyFailText: KKTextView? = null

    /**
     * Exists only when a retry view was found, and restarts after each successful code send.
     */
    private var countDownTimer: CountDownTimerUtils? = null

    private var codeInput: SeparatedEditText? = null

    private var submitButton: AccountKKButton? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tipSubTitle = view.findViewById(R.id.mTVTipSubTitle)
        // Debug uses mTVRetry and hides mTVRetryEN, and release does the reverse, so retryText
        // always points to the visible one; if neither flag holds, it stays null and no countdown
        // exists.
        if (isDebugBuild()) {
            retryText = view.findViewById(R.id.mTVRetry)
            view.findViewById<View>(R.id.mTVRetryEN).gone()
        }
        if (isReleaseBuild()) {
            view.findViewById<View>(R.id.mTVRetry).gone()
            retryText = view.findViewById(R.id.mTVRetryEN)
        }
        verifyFailText = view.findViewById(R.id.mTVVerifyFail)
        codeInput = view.findViewById(R.id.mEditSolid)
        submitButton = view.findViewById(R.id.mBTSubmit)
        if (isDebugBuild()) {
            tipSubTitle?.text = getString(R.string.account_please_input_code, email)
        }
        if (isReleaseBuild()) {
            // Release shows the email itself as a large title and a fixed English subtitle instead
            // of the formatted string.
            var tipTitle = view.findViewById<TextView>(R.id.mTVTipTitle)
            tipTitle = view.findViewById<TextView>(R.id.mTVTipTitle)
            tipTitle?.textSize = 26F
            tipTitle?.text = email
            tipSubTitle?.text = "Enter code sent to your email"
            retryText?.gravity = Gravity.CENTER
            retryText?.setPadding(0, UIUtil.dp2px(10F), 0, 0)
        }
        // The timer can only be built around an existing retry view, and is bound to this
        // fragment's lifecycle.
        retryText?.let { countDownTimer = CountDownTimerUtils(it) }
        countDownTimer?.bindLifecycle(lifecycle)
        // Logoff sends a fresh code as the screen opens; other sources only start the countdown
        // here without sending.
        if (source == "logoff") {
            resendCode()
        } else {
            countDownTimer?.restart()
        }
        retryText?.setOnClickListener {
            resendCode()
        }
        updateButtonText()
        submitButton?.setClick {
            verifyCode(codeInput?.text?.toString())
        }
        // With the button hidden, verification in release runs only from onTextCompleted below.
        if (isReleaseBuild()) {
            submitButton.gone()
        }
        codeInput?.setTextChangedListener(object : SeparatedEditText.TextChangedListener {
            override fun onTextChanged(text: CharSequence?) {
                if (isDebugBuild()) {
                    updateSubmitButton(text)
                }
            }

            override fun onTextCompleted(text: CharSequence?) {
                if (isDebugBuild()) {
                    updateSubmitButton(text)
                }
                if (isReleaseBuild()) {
                    verifyCode(codeInput?.text?.toString())
                }
            }

        })
    }

    /**
     * A null code does nothing; an unrecognised source also does nothing.
     */
    private fun verifyCode(code: String?) {
        val nullCode = code ?: return
        when (source) {
            "email_bind" -> {
                // A missing email is sent as an empty string; on success user info is refreshed
                // and the screen closes, and on failure the input is cleared for retyping.
                AccountInterface.accountInterface.bindEmail(email.orEmpty(), nullCode)
                    .enqueue(object : UiCallBack<CheckEmailCode> {
                        override fun onSuccessful(response: CheckEmailCode) {
                            onBindChecked(response)
                        }

                        override fun onFailure(e: NetException) {
                            codeInput?.clear()
                        }

                        private fun onBindChecked(model: CheckEmailCode) {
                            AccountManager.refreshUserInfo()
                            activity?.finish()
                        }

                    })
            }
            "register_signin",
            "default" -> {
                // showLoading is paired with hideLoading in onLoginResult, which receives the
                // result because this fragment is passed as the listener.
                val nullEmail = email ?: return
                showLoading()
                QuickLoginManager.getInstance().quickEmailLogin(
                    requireActivity(),
                    3,
                    nullEmail, nullCode, this
                )
            }

            "logoff" -> {
                // 注销前先校验验证码，校验通过后调用注销接口
                val checkEmailPassword = AccountInterface.accountInterface.checkCode("", nullCode)
                // Two chained calls: the code check must succeed before logoff is requested, and a
                // failure at either step clears the input.
                checkEmailPassword.enqueue(object : UiCallBack<CheckEmailCode?> {

                    override fun onSuccessful(response: CheckEmailCode?) {
                        onCodeChecked(response)
                    }

                    override fun onFailure(e: NetException) {
                        codeInput?.clear()
                    }

                    private fun onCodeChecked(model: CheckEmailCode?) {
                        AccountInterface.accountInterface.logoff()
                            .enqueue(object : UiCallBack<Any> {

                                override fun onFailure(e: NetException) {
                                    codeInput?.clear()
                                }

                                override fun onSuccessful(response: Any) {
                                    // Tracking runs before logout, then cookies are cleared and
                                    // the activity closes.
                                    ClickTracker.trackClick(submitButton, ClickModel("CloseAccountSuccess"))
                                    AccountManager.logout(requireActivity())
                                    CookieSharePrefUtil.clearCookies()
                                    activity?.finish()
                                }

                            })
                    }
                })
            }
        }
    }

    /**
     * "12345" disables the button and "123456" enables it; null counts as too short.
     */
    private fun updateSubmitButton(text: CharSequence?) {
        if (text != null && text.length == 6) {
            submitButton?.enable()
        } else {
            submitButton?.disable()
        }
    }


    /**
     * Only register_signin shows the login label; every other source gets the complete label.
     */
    private fun updateButtonText() {
        submitButton?.text =
            when (source) {
                "register_signin" -> {
                    ResourcesUtils.getString(R.string.account_login)
                }
                else -> {
                    ResourcesUtils.getString(R.string.account_button_complete)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read only when the bundle is non-empty, and a missing "source" key falls
        // back to "default".
        arguments?.let {
            if (it.size() > 0) {
                source =
                    it.getString(
                        "source",
                        "default"
                    )
                email = it.getString("email")
            }
        }
        // Saved values override arguments, while a missing saved key keeps the current value, so a
        // recreated screen keeps its source and email.
        savedInstanceState?.let {
            source = it.getString("saved_source") ?: source
            email = it.getString("saved_email") ?: email
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys must match the ones read back in onCreate.
        outState.putString("saved_source", source)
        outState.putString("saved_email", email)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.account_fragment_input_email_code, container, false)
    }

    private fun resendCode() {
        // Returns without an email even for logoff, whose send call does not use it.
        val nullEmail = email ?: return
        if (source == "logoff") {
            AccountInterface.accountInterface.logoffSendEmailCode()
                .enqueue(object : UiCallBack<Any> {
                    override fun onSuccessful(response: Any) {
                        // The countdown restarts only after the server accepts the send; a failure
                        // clears the input and leaves the timer as it was.
                        countDownTimer?.restart()
                    }

                    override fun onFailure(e: NetException) {
                        codeInput?.clear()
                    }
                })
        } else {
            AccountInterface.accountInterface.sendEmailCode(nullEmail, source)
                .enqueue(object : UiCallBack<AccountBaseModel> {
                    override fun onSuccessful(response: AccountBaseModel) {
                        onEmailCodeSent(response)
                    }

                    override fun onFailure(e: NetException) {
                        codeInput?.clear()
                    }

                    private fun onEmailCodeSent(model: AccountBaseModel) {
                        countDownTimer?.restart()
                    }

                })
        }
    }

    override fun onLoginResult(response: LoginResponse?) {
        // Loading is hidden before anything else so that both the success and failure paths end
        // it.
        hideLoading()
        // Only register_signin is tracked, with success meaning a non-null response.
        if (source == "register_signin") {
            val model = LoginOrSignModel(
                SignupType = "邮箱",
                IsSuccessed = response != null
            )
            model.with(this).track()
        }
        // A null response counts as failure: the input is cleared and the screen stays open for
        // another attempt.
        if (response == null) {
            codeInput?.clear()
            return
        }
        // Passes the login response to AccountManager and then closes the activity.
        AccountManager.onLoginResponse(
            response
        )
        activity?.finish()
    }

    companion object {

    }


}
