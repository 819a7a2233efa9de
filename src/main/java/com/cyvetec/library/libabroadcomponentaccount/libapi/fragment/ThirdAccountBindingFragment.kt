/*
 * Shows the user's linked sign-in providers in a list and lets them bind, unbind or copy them.
 * Each resume shows loading and asks AccountManager to refresh user info. The fragment is
 * registered as an account listener, so a resulting onChange refetches the list through
 * fetchThirdAccounts. A tapped row goes through handleAccount, which either acts locally (copy,
 * open a page) or unbinds, or else logs in with the provider and then binds. A successful unbind
 * or bind refetches the list, and the loading indicator shown before each network step is hidden
 * in its callbacks.
 */
package com.cyvetec.library.libabroadcomponentaccount.libapi.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordero.asia.fareast.common.button.KKButton
import com.dordero.asia.fareast.common.ext.isReleaseBuild
import com.dordero.asia.fareast.common.track.model.ClickModel
import com.dordero.asia.fareast.common.track.tracker.ClickTracker
import com.cyvetec.library.account.api.KKAccountAction
import com.cyvetec.library.account.api.KKAccountChangeListener
import com.cyvetec.library.base.manager.ToastManager
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.base.utils.visible
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager
import com.cyvetec.library.libabroadcomponentaccount.libapi.R
import com.cyvetec.library.libabroadcomponentaccount.libapi.activity.AccountActivity
import com.cyvetec.library.libabroadcomponentaccount.libapi.activity.LogoutActivity
import com.cyvetec.library.libabroadcomponentaccount.libapi.adapter.ThirdAccountAdapter
import com.cyvetec.library.libabroadcomponentaccount.libapi.base.StepFragment
import com.cyvetec.library.libabroadcomponentaccount.libapi.controller.CMConstant
import com.cyvetec.library.libabroadcomponentaccount.libapi.model.ThirdAccountListResponse
import com.cyvetec.library.libabroadcomponentaccount.libapi.net.AccountBaseModel
import com.cyvetec.library.libabroadcomponentaccount.libapi.net.AccountInterface
import com.cyvetec.library.libabroadsocial.libapi.QuickLogin
import com.cyvetec.library.libabroadsocial.libapi.QuickLoginManager
import com.cyvetec.library.libabroadsocial.libapi.api.ILoginListener
import com.cyvetec.library.net.callback.UiCallBack
import com.cyvetec.library.net.exception.NetException
import com.cyvetec.library.tracker.annotation.KKTrackPage
import com.cyvetec.library.tracker.annotation.ModelTrack
import com.cyvetec.library.tracker.route.Level

@KKTrackPage(level = Level.LEVEL1, note = "账号与安全", page = "AccountAndSecurity")
@ModelTrack(modelName = "AccountAndSecurity")
class ThirdAccountBindingFragment : StepFragment(), KKAccountChangeListener {

    /**
     * Built on first use, with the click listener attached once at creation so every row tap is
     * routed to handleAccount.
     */
    private val adapterLazy: Lazy<ThirdAccountAdapter> = lazy {
        ThirdAccountAdapter().apply {
            setOnItemClickListener { _, account ->
                handleAccount(account)
            }
        }
    }

    /**
     * Reading this property creates the adapter, as setupRecyclerView does when attaching it to
     * the list.
     */
    val adapter
        get() = adapterLazy.value
    private var recyclerView: RecyclerView? = null
    private var logoutButton: KKButton? = null

    /**
     * On success the list is fetched again so the row shows its new state; on failure only the
     * loading indicator is hidden and the rows stay as they were.
     */
    private fun unbindAccount(oauthType: String) {
        AccountInterface.accountInterface
            .oauthUnBind(oauthType)
            .enqueue(object : UiCallBack<AccountBaseModel> {
                override fun onSuccessful(response: AccountBaseModel) {
                    hideLoading()
                    fetchThirdAccounts()
                }

                override fun onFailure(exception: NetException) {
                    hideLoading()
                }
            })
    }


    /**
     * Sends the quick-login token, userId and appId to the server, with any missing value sent as
     * an empty string.
     */
    private fun bindAccount(oauthType: String, quickLogin: QuickLogin?) {
        AccountInterface.accountInterface
            .oauthBind(
                oauthType,
                quickLogin?.token ?: "",
                quickLogin?.userId ?: "",
                quickLogin?.appId ?: ""
            ).enqueue(object : UiCallBack<ThirdAccountListResponse.ThirdAccount> {
                override fun onSuccessful(response: ThirdAccountListResponse.ThirdAccount) {
                    hideLoading()
                    fetchThirdAccounts()
                }

                override fun onFailure(exception: NetException) {
                    // A failed bind also ends the provider's quick-login session before hiding the
                    // loading indicator.
                    QuickLoginManager.getInstance().logout(requireActivity())
                    hideLoading()
                }
            })
    }


    private fun handleAccount(account: ThirdAccountListResponse.ThirdAccount) {
        val platformStr = account.provider
        // Maps the provider to the login type passed to QuickLoginManager: "google" gives 1, while
        // "facebook" and any unrecognised provider give 2. The "kkid" and "email" branches return
        // early, so they never show loading or call the server.
        val type = when (platformStr) {
            "google" -> 1
            "kkid" -> {
                // copy kkid
                val clipboard: ClipboardManager =
                    activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The nickname field is what gets copied as plain text for the kkid row.
                val clip: ClipData = ClipData.newPlainText("Label", account.nickname)
                clipboard.setPrimaryClip(clip)
                ToastManager.show(ResourcesUtils.getString(R.string.tip_copy_success))
                return
            }
            "email" -> {
                // Whether the email is bound or not, the row opens AccountActivity with "path" set
                // to the BIND_EMAIL type.
                if (account.isBind) {
                    context?.let {
                        val accountPageIntent = Intent(it, AccountActivity::class.java)
                        accountPageIntent.putExtra(
                            "path",
                            CMConstant.LoginType.BIND_EMAIL.type
                        )
                        it.startActivity(accountPageIntent)
                    }
                } else {
                    context?.let {
                        val accountPageIntent = Intent(it, AccountActivity::class.java)
                        accountPageIntent.putExtra(
                            "path",
                            CMConstant.LoginType.BIND_EMAIL.type
                        )
                        it.startActivity(accountPageIntent)
                    }
                }
                return
            }
            "facebook" -> 2
            else -> 2
        }

        // Hidden later by the unbind or bind callbacks, or by the login listener when no
        // quickLogin comes back.
        showLoading()
        // A bound row is unbound using its provider string as the oauth type. An unbound row first
        // runs the provider's login, and the server is only called with a non-null result.
        if (account.isBind) {
            unbindAccount(platformStr)
        } else {
            QuickLoginManager.getInstance().login(
                requireActivity(),
                type,
                object : ILoginListener {
                    override fun onLoginResult(quickLogin: QuickLogin?) {
                        if (quickLogin != null) {
                            bindAccount(platformStr, quickLogin)
                        } else {
                            hideLoading()
                        }
                    }
                })
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.account_fragment_third_account_bind, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.mRecycler)
        logoutButton = view.findViewById(R.id.mBTLogout)
        // The logout button is shown and given a click handler only in release builds; in other
        // builds it keeps the layout's own visibility and has no handler.
        if (isReleaseBuild()) {
            logoutButton.visible()
            logoutButton?.setOnClick {
                if (context == null) {
                    return@setOnClick
                }
                // The click is tracked as CloseAccountClick before LogoutActivity is opened.
                ClickTracker.trackClick(it, ClickModel("CloseAccountClick"))
                startActivity(
                    Intent(
                        context,
                        LogoutActivity::class.java
                    )
                )
            }
        }

        setupRecyclerView()
        // Registered once the view exists and removed in onDestroy, so account changes in between
        // trigger onChange.
        AccountManager.addAccountListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Loading is shown on every resume; the list itself is refreshed only when the resulting
        // account change reaches onChange.
        showLoading()
        AccountManager.refreshUserInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        AccountManager.removeAccountListener(this)
    }

    private fun setupRecyclerView() {
        recyclerView?.layoutManager = LinearLayoutManager(activity).apply {
            // Detached children are returned to the shared view pool instead of being kept by the
            // layout manager.
            setRecycleChildrenOnDetach(true)
        }
        recyclerView?.setHasFixedSize(false)
        recyclerView?.adapter = adapter
    }

    private fun fetchThirdAccounts() {
        showLoadingState(false)
        AccountInterface.accountInterface.thirdAccounts()
            .enqueue(object : UiCallBack<ThirdAccountListResponse> {
                override fun onSuccessful(response: ThirdAccountListResponse) {
                    hideLoading()
                    // Clearing before adding replaces the rows instead of appending to them; a
                    // failed fetch leaves the previous rows in place.
                    adapter.clearData()
                    adapter.addData(response.buildData())
                    showSuccessState(false)
                }

                override fun onFailure(exception: NetException) {
                    hideLoading()
                }
            })
    }

    override fun onChange(action: KKAccountAction) {
        // A REMOVE action is ignored; any other account action refetches the bound-provider list.
        if (action == KKAccountAction.REMOVE) {
            return
        }
        fetchThirdAccounts()
    }
}
