/*
 * Shows a bottom-sheet login chooser. It either sends the user to the full account screen for
 * registration, or starts a quick login through QuickLoginManager and hands the result to
 * AccountManager. Lifecycle callbacks feed page tracking: onCreate builds the track context,
 * onActivityCreated binds it to the root view saved in onViewCreated, and onDestroyView tears it
 * down. After layout, the sheet is sized to 70% of screen height and forced open. The
 * logoutOnDestroy flag decides whether AccountManager callbacks are cleared when the fragment is
 * destroyed, and only navigateToRegister turns it off.
 */
package com.cyvetec.library.libabroadcomponentaccount.libapi.fragment

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cyvetec.library.base.utils.ScreenUtils
import com.cyvetec.library.businessbase.track.KKFragmentTrackContext
import com.cyvetec.library.collector.trackcontext.IPageTrackContext
import com.cyvetec.library.collector.trackcontext.PageTrackContext
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager
import com.cyvetec.library.libabroadcomponentaccount.libapi.R
import com.cyvetec.library.libabroadcomponentaccount.libapi.activity.AccountActivity
import com.cyvetec.library.libabroadcomponentaccount.libapi.controller.CMConstant
import com.cyvetec.library.libabroadsocial.libapi.QuickLoginListener
import com.cyvetec.library.libabroadsocial.libapi.QuickLoginManager
import com.cyvetec.library.libabroadsocial.libapi.net.LoginResponse
import com.cyvetec.library.tracker.annotation.KKTrackPage
import com.cyvetec.library.tracker.route.FragmentLifecycleMonitor
import com.cyvetec.library.tracker.route.Level
import com.cyvetec.library.ui.loading.IKKLoading
import com.cyvetec.library.ui.view.standardizedbutton.KKButton
import com.cyvetec.library.ui.view.standardizedbutton.KKButtonSizeOption
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect

@KKTrackPage(note = "登陆页面")
open class LoginFragment : BottomSheetDialogFragment(), IPageTrackContext<Any>,
    QuickLoginListener {

    private var loadingView: IKKLoading? = null
    private var trackContext: KKFragmentTrackContext? = null
    /**
     * Saved in onViewCreated so that onActivityCreated, which runs afterwards, can bind the track
     * context to it.
     */
    private var rootView: View? = null

    /**
     * 离开页面时是否清理 Callback，主要用于业务内部跳转
     */
    private var logoutOnDestroy = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FragmentLifecycleMonitor.onFragmentCreate(this)
        trackContext = KKFragmentTrackContext(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        trackContext?.bindTrackView(rootView)
    }

    override fun onDestroyView() {
        TrackAspect.trackPageDestroy(this)
        FragmentLifecycleMonitor.onFragmentDestroy(this)
        trackContext?.onDestroy()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
        // 过滤事件，不向下传递
        view.isFocusableInTouchMode = true
        view.requestFocus()
        view.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss()
                true
            } else false
        }
        // 初始化事件监听
        view.findViewById<View>(R.id.mIVClose).setOnClickListener {
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // The main button opens the registration path in AccountActivity rather than logging in
        // here.
        view.findViewById<KKButton>(R.id.mBTLogin).apply { setSizeOption(KKButtonSizeOption.XLARAGE) }
            .setOnClickListener {
                navigateToRegister()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        view.findViewById<FrameLayout>(R.id.mBTLoginGoogle).setOnClickListener {
            loginWithGoogle()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        view.findViewById<FrameLayout>(R.id.mBTLoginFacebook).setOnClickListener {
            loginWithFacebook()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Posted so it runs after the first layout pass, when layoutParams and the dialog window
        // exist. For example, on a screen 2000 pixels tall the sheet becomes 1400 pixels tall.
        view.post { adjustSheetLayout(view) }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    private fun adjustSheetLayout(view: View) {
        val params = view.layoutParams
        params.height = (ScreenUtils.getScreenHeight() * 0.7f).toInt()
        view.layoutParams = params
        // 设置为展开
        if (dialog is BottomSheetDialog) {
            // Clearing the sheet container's background lets the layout's own background show.
            // skipCollapsed together with STATE_EXPANDED opens the sheet fully, and dismissing it
            // skips the collapsed state.
            dialog?.window?.findViewById<View?>(R.id.design_bottom_sheet)
                ?.setBackgroundDrawable(ColorDrawable(0))
            val behavior = (dialog as BottomSheetDialog).behavior
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.account_fragment_login, container, false)
    }

    private fun navigateToRegister() {
        // The path extra tells AccountActivity which flow to start. logoutOnDestroy is turned off
        // so that AccountManager callbacks are not cleared when this sheet is destroyed after the
        // hand-off.
        context?.startActivity(Intent(context, AccountActivity::class.java).also {
            it.putExtra("path", CMConstant.LoginType.REGISTER.type)
        })
        logoutOnDestroy = false
        dismiss()
    }

    override fun onDestroy() {
        // Clears callbacks on every exit except the hand-off to registration, including close,
        // back and a finished quick login.
        if (logoutOnDestroy) {
            AccountManager.clearCallback()
        }
        super.onDestroy()
    }

    /**
     * 请求谷歌登陆
     */
    private fun loginWithGoogle() {
        // Passes this fragment as the listener, so the outcome arrives in onLoginResult; the two
        // quick-login methods differ only in the number they pass, 1 or 2.
        QuickLoginManager.getInstance()
            .login(requireActivity(), 1, this)
    }

    /**
     * 请求脸书登陆
     */
    private fun loginWithFacebook() {
        QuickLoginManager.getInstance()
            .login(requireActivity(), 2, this)
    }

    /**
     * 谷歌/脸书登陆结果回调
     */
    override fun onLoginResult(loginResponse: LoginResponse?) {
        // A null response only hides loading and leaves the sheet open so the user can try again.
        // A non-null response goes to AccountManager before the sheet is dismissed, which also
        // clears callbacks in onDestroy.
        hideLoading()
        if (loginResponse != null) {
            AccountManager.onLoginResponse(loginResponse)
            dismiss()
        }
    }

    /**
     * 隐藏loading动画
     */
    private fun hideLoading() {
        loadingView?.dismiss()
    }

    /**
     * 页面可见
     */

    override fun onResume() {
        FragmentLifecycleMonitor.onFragmentVisible(this)
        super.onResume()
        // Resume and pause each notify both the lifecycle monitor and both tracking helpers, so
        // page open and close events stay paired.
        FragmentTrackHelper.trackFragmentResume(this)
        TrackAspect.trackPageOpen(this)
    }

    /**
     *  页面不可见
     */

    override fun onPause() {
        FragmentLifecycleMonitor.onFragmentVisible(this)
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
        TrackAspect.trackPageClose(this)
    }

    override fun addData2LastTrackContext(key: String?, value: Any?) {
        trackContext?.trackContext?.addDataForLastContext(key, value)
    }

    override fun addData2TrackContext(key: String?, value: Any?) {
        trackContext?.addData(key, value)
    }

    override fun getPageContext(): PageTrackContext<Any>? {
        return trackContext as PageTrackContext<Any>
    }

    /**
     * Tells the tracker that this is a level-one page named LoginList and not a main page.
     */
    override fun isMainPage(): Boolean {
        return false
    }

    override fun getPageLevel(): Level {
        return Level.LEVEL1
    }

    override fun getPageName(): String {
        return "LoginList"
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
