/*
 * Hosts the account screens as a step-fragment activity, choosing the starting step from the
 * "path" intent extra and falling back to the login type when it is absent. createDelegate passes
 * that tag to a LoginParamsDelegate, while onCreate wires the toolbar's back action and sets the
 * first title. Each fragment switch re-titles the screen, and onDestroy clears the AccountManager
 * callbacks.
 */
package com.cyvetec.library.libabroadcomponentaccount.libapi.activity

import android.os.Bundle
import com.dordero.asia.fareast.common.base.initToolbar
import com.dordero.asia.fareast.common.ext.isReleaseBuild
import com.cyvetec.library.arch.StepFragmentActivityDelegate
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.base.utils.ScreenUtils
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager
import com.cyvetec.library.libabroadcomponentaccount.libapi.R
import com.cyvetec.library.libabroadcomponentaccount.libapi.base.StepFragmentActivity
import com.cyvetec.library.libabroadcomponentaccount.libapi.controller.CMConstant
import com.cyvetec.library.libabroadcomponentaccount.libapi.controller.LoginParamsDelegate
import com.cyvetec.library.ui.toolbar.KKToolBar
import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect

class AccountActivity : StepFragmentActivity() {

    /**
     * The "path" extra is read here, in onCreate and in onBackPressed, each with the same login
     * fallback, so all three agree on the starting tag.
     */
    override fun createDelegate(): StepFragmentActivityDelegate {
        val path: String? = intent.getStringExtra("path")
        val tag: String = path ?: CMConstant.LoginType.LOGIN.type
        val delegate = LoginParamsDelegate()
        delegate.setCurrentTag(tag)
        return delegate
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar(this)
        val toolBar: KKToolBar? = this.toolBar
        if (toolBar != null) {
            // Routing the toolbar arrow through onBackPressed lets the tracker-window check and
            // the binding-flow finish apply to it too.
            toolBar.setBackAction {
                this.onBackPressed()
            }
        }
        val path: String? = intent.getStringExtra("path")
        val tag: String = path ?: CMConstant.LoginType.LOGIN.type
        updateTitle(tag)
    }

    override fun onFragmentSelected(fragmentTag: String, extra: Bundle?) {
        super.onFragmentSelected(fragmentTag, extra)
        updateTitle(fragmentTag)
    }

    override fun onBackPressed() {
        // When this call returns true, the press is consumed and no back navigation happens.
        if (TrackAspect.closeTrackViewerFloatWindow()) {
            return
        }
        super.onBackPressed()
        val path: String? = intent.getStringExtra("path")
        val tag: String = path ?: CMConstant.LoginType.LOGIN.type
        // For the third-account binding path, the activity finishes after the default back
        // handling has run.
        if (tag == CMConstant.LoginType.THIRD_ACCOUNT_BINDING.type) {
            finish()
        }
    }

    private fun updateTitle(currentTag: String) {
        // Release builds title only the logoff and third-binding steps; every other tag gets an
        // empty title, and these returns skip the status-bar call below.
        if (isReleaseBuild()) {
            if (currentTag == CMConstant.LoginType.LOGOFF.type) {
                title = ResourcesUtils.getString(R.string.account_authentication)
                return
            }
            if (currentTag == CMConstant.LoginType.THIRD_ACCOUNT_BINDING.type) {
                title = ResourcesUtils.getString(R.string.account_third_bind)
                return
            }
            title = ""
            return
        }
        // Outside release builds, tags not matched here keep whatever title was set before.
        if (currentTag == CMConstant.LoginType.REGISTER.type) {
            title = ResourcesUtils.getString(R.string.account_register)
        } else if (currentTag == CMConstant.LoginType.BIND_EMAIL.type) {
            title = ResourcesUtils.getString(R.string.account_bind_email)
        } else if (currentTag == CMConstant.LoginType.THIRD_ACCOUNT_BINDING.type) {
            title = ResourcesUtils.getString(R.string.account_third_bind)
        }
        ScreenUtils.setStatusBarLightMode(this, true)
    }

    override fun onDestroy() {
        AccountManager.clearCallback()
        super.onDestroy()
    }
}
