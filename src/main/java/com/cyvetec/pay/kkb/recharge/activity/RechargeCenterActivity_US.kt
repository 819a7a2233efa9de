/*
 * Hosts the recharge center screen, a ViewPager of recharge pages filled from data that the bound
 * presenter loads on every resume. The companion launch checks the context, the parameter and the
 * login state, then starts the screen with the parameter as an intent extra, which initView hands
 * to the presenter. The presenter answers through onRechargeLoaded, onLimitationLoaded and
 * onWalletArrears. onRechargeLoaded creates at most one ReChargeCenterFragment and rebuilds the
 * adapter around the shared fragments list. EventBus events update the balance text or refresh
 * goods, and an account removal closes the screen; both registrations are made in onCreate and
 * undone in onDestroy.
 */
package com.cyvetec.pay.kkb.recharge.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.dordero.asia.fareast.common.appsflyer.AppsFlyerManager
import com.dordero.asia.fareast.common.base.AbroadBaseMvpActivity
import com.dordero.asia.fareast.common.base.initToolbar
import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.client.library.pay.R
import com.cyvetec.comic.rest.model.API.ReChargesResponse
import com.cyvetec.library.account.api.IKKAccountOperation
import com.cyvetec.library.account.api.KKAccountAction
import com.cyvetec.library.account.api.KKAccountChangeListener
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.base.view.SafeViewPager
import com.cyvetec.library.businessbase.mvp.BasePresent
import com.cyvetec.library.businessbase.mvp.BindP
import com.cyvetec.library.businessbase.ui.AbstractKKFragmentPagerAdapter
import com.cyvetec.library.businessbase.util.LogUtil
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.businessbase.util.Utility
import com.cyvetec.library.client.pay.abs.provider.other.IPayAbsOtherForAbroadService
import com.cyvetec.library.pay.api.PayChannelFactory
import com.cyvetec.library.pay.api.hw.HuawaiPay
import com.cyvetec.library.tracker.annotation.KKTrackPage
import com.cyvetec.library.tracker.annotation.ModelTrack
import com.cyvetec.library.tracker.route.Level
import com.cyvetec.library.ui.OnTabSelectListener
import com.cyvetec.library.businessbase.ui.dialog.CustomAlertDialog
import com.cyvetec.library.ui.toolbar.KKToolBarItem
import com.cyvetec.pay.comic.event.RechargeKkbSucceedEvent
import com.cyvetec.pay.kkb.BuildConfigServiceUtil
import com.cyvetec.pay.kkb.recharge.activity.fragment.ReChargeCenterFragment
import com.cyvetec.pay.kkb.recharge.event.RefreshRechargeActivityEvent
import com.cyvetec.pay.kkb.recharge.event.RefreshRechargeGoodUIEvent
import com.cyvetec.pay.kkb.recharge.param.launch.RechargeCenterParam
import com.cyvetec.pay.kkb.recharge.present.RechargeCenterPresent
import com.cyvetec.pay.kkb.wallet.manager.WalletManager
import com.cyvetec.pay.kkb.wallet.manager.showArrearsDialog
import com.cyvetec.pay.kkb.wallet.record.TradingRecordActivity
import com.cyvetec.pay.member.model.RechargeLimitationResponse
import com.cyvetec.pay.util.ActionReport
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@KKTrackPage(level = Level.NORMAL, page = "RechargePage")
@ModelTrack(modelName = "RechargePage")
class RechargeCenterActivity_US : AbroadBaseMvpActivity<BasePresent>(), KKAccountChangeListener, RechargeCenterPresent.RechargeCenterListener {
    @BindP
    var present: RechargeCenterPresent? = null
        private set

    /**
     * Passed by reference to each PagerAdapter, so what onRechargeLoaded appends here is what the
     * adapter counts and shows.
     */
    private lateinit var fragments: MutableList<Fragment>
    private lateinit var pagerAdapter: PagerAdapter
    /**
     * Created once, from the first abroad recharge seen in any response, and reused on later loads
     * so its page is never added twice.
     */
    private var rechargeFragment: ReChargeCenterFragment? = null
    /**
     * Written by the pending-purchase query callback started in onCreate.
     */
    private var hasPendingPay = false
    /**
     * Last result from onLimitationLoaded, which may be null.
     */
    private var limitation: RechargeLimitationResponse? = null

    private val mOnTabSelectListener: OnTabSelectListener = object : OnTabSelectListener {
        override fun onTabReselect(position: Int) {
        }

        override fun onTabSelect(position: Int) {
        }
    }

    companion object {
        /**
         * Selecting this page index makes the page listener set the parameter's from value.
         */
        val firstPageIndex = 0
        private val secondPageIndex = 1
        /**
         * Extra key that launch writes the RechargeCenterParam under and that initView and
         * onNewIntent read back.
         */
        val intentParamKey = "key_intent_param"

        /**
         * Returns false only when context or param is null. It also returns true when the login
         * check stops the launch, so true does not mean the screen opened.
         */
        fun launch(context: Context?, param: RechargeCenterParam?): Boolean {
            if (context == null) {
                return false
            }
            if (param == null) {
                return false
            }
            // When no such service resolves, the login check is skipped and the screen opens
            // without it.
            val otherService = ARouter.getInstance().navigation(IPayAbsOtherForAbroadService::class.java)
            if (otherService != null) {
                if (!otherService.isLoggedInOrPrompt(context)) {
                    return true
                }
            }
            val intent = Intent()
            intent.setClass(context, RechargeCenterActivity_US::class.java)
            // Starting an activity from a non-Activity context, such as the application context,
            // requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            // Read back with getParcelableExtra, so the parameter travels as a Parcelable.
            intent.putExtra(intentParamKey, param)
            context.startActivity(intent)
            return true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // drop restored fragment state so the pages are rebuilt from fresh data
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments")
            savedInstanceState.remove("android:fragments")
        }
        // Must come after the removals, since super.onCreate is where saved fragments would be
        // restored from the bundle.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge_center_us)
        initToolbar(ResourcesUtils.getString(R.string.charge_center_title))
        // Removed again in onDestroy; if no account service resolves, account removal is never
        // seen here.
        ARouter.getInstance().navigation(IKKAccountOperation::class.java)?.addAccountChangeListener(this)
        // GestureBaseActivity may have registered this page already.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        // Must follow setContentView, because initView looks up the toolbar menu and the pager
        // view.
        initView()
        (PayChannelFactory.getPayChannel(25) as? HuawaiPay)?.queryPendingPurchase(this, false) { hasPending -> hasPendingPay = hasPending }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Moves the existing pager to the new intent's selectedItem, or to page 0 when the intent
        // or parameter is missing; the presenter keeps the parameter it got in initView.
        findViewById<SafeViewPager>(R.id.mViewPager)?.setCurrentItem(intent?.getParcelableExtra<RechargeCenterParam>(RechargeCenterActivity_US.intentParamKey)?.selectedItem ?: 0)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after onCreate, so coming back to the
        // screen always reloads goods and limits.
        loadData()
    }

    override fun onChange(action: KKAccountAction) {
        when (action) {
            // Only account removal is handled; an activity the utility reports as invalid is left
            // alone rather than finished.
            KKAccountAction.REMOVE -> {
                if (Utility.isActivityInvalid(this))
                    return
                finish()
            }
            else -> {
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters even when onCreate skipped registering because the page was already
        // registered.
        EventBus.getDefault().unregister(this)
        val accountOperation = ARouter.getInstance().navigation(IKKAccountOperation::class.java)
        accountOperation?.removeAccountChangeListener(this)
        val actionReport = ActionReport()
        actionReport.report(false, true)
    }

    //监听充值币，更新币余额
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleRechargeKkbSucceedEvent(event: RechargeKkbSucceedEvent) {
        if (Utility.isActivityInvalid(this))
            return
        // Shows the balance carried by the event in the same view that onRechargeLoaded fills from
        // the wallet.
        findViewById<TextView>(R.id.mKBBalanceView_us)!!.text = event.param.balance.toString()
    }

    //监听充值币刷新，更新页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleRefreshGoodListUIEvent(event: RefreshRechargeActivityEvent) {
        if (Utility.isActivityInvalid(this))
            return
        // Reloads only the goods, not the limitation data that loadData also fetches.
        present?.loadGoodInfo()
    }

    /**
     * Same name as the handler above, but EventBus picks the handler by event type, so this one
     * receives RefreshRechargeGoodUIEvent and passes goods straight to the page without a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleRefreshGoodListUIEvent(event: RefreshRechargeGoodUIEvent) {
        if (Utility.isActivityInvalid(this))
            return
        // rechargeFragment stays null until onRechargeLoaded creates it, so events arriving
        // earlier do nothing.
        rechargeFragment?.refreshGoods(event.recharge)
    }

    private fun initView() {
        toolBar?.inflateMenu(KKToolBarItem(R.drawable.ic_recharge_navbar_icon_jilu_24, "") { TradingRecordActivity.start(ctx) })
        // Hands the launch parameter to the presenter before the first loadData, which onResume
        // runs after onCreate.
        present?.rechargeParam = intent?.getParcelableExtra(intentParamKey)
        fragments = ArrayList()
        // The list starts empty, so the pager shows no page until onRechargeLoaded adds one.
        pagerAdapter = PagerAdapter(supportFragmentManager, fragments)
        findViewById<SafeViewPager>(R.id.mViewPager)!!.adapter = pagerAdapter
        findViewById<SafeViewPager>(R.id.mViewPager)!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                LogUtil.log("RechargeCenterActivity_US", "onPageSelected ->${position}")
                // Only page 0 rewrites the presenter parameter's from value; selecting other
                // positions leaves it as it was.
                if (position == firstPageIndex) {
                    present?.rechargeParam?.from = "SMSPayPage"
                }
            }
        })
    }

    /**
     * Starts two presenter requests whose results come back through onRechargeLoaded and
     * onLimitationLoaded.
     */
    private fun loadData() {
        present?.loadGoodInfo()
        present?.loadRechargeLimitData()
    }

    /**
     * The presenter's loading call reaches the base class showLoading through showErrorView, which
     * adds the validity check.
     */
    override fun showLoading() {
        showErrorView()
    }

    /**
     * Likewise reaches the base class hideLoading through showEmptyView.
     */
    override fun hideLoading() {
        showEmptyView()
    }

    override fun onRechargeLoaded(reChargesResponse: ReChargesResponse) {
        AppsFlyerManager.logEvent("af_paypage_view")
        // The balance comes from non_ios_balance; the missing-view return leaves only this let
        // block, so the pages are still built.
        reChargesResponse.chargeWallet?.let { chargeWallet ->
            if (findViewById<TextView>(R.id.mKBBalanceView_us) == null) {
                return@let
            }
            findViewById<TextView>(R.id.mKBBalanceView_us)?.text = chargeWallet.non_ios_balance.toString()
        }
        val recharges = reChargesResponse.recharges
        // isEmpty returns early on an empty list; the explicit null check after it lets the
        // compiler treat recharges as non-null in the loops.
        if (Utility.isEmpty(recharges))
            return
        if (recharges == null) {
            return
        }
        // Only the first abroad recharge over all loads creates the page, and its rechargeType
        // sets the tab title; for example, abroad entries of types 3 then 1 give one page of type
        // 3.
        for (recharge in recharges) {
            if (recharge.abroadRecharge() && rechargeFragment == null) {
                rechargeFragment = ReChargeCenterFragment.newInstance(recharge.rechargeType)
            }
        }
        // contains keeps repeated loads from adding the same fragment again.
        rechargeFragment?.let {
            if (!fragments.contains(it)) {
                fragments.add(it)
            }
        }
        // A new adapter is built and set on every load so the pager picks up the current list
        // contents.
        pagerAdapter = PagerAdapter(supportFragmentManager, fragments)
        findViewById<SafeViewPager>(R.id.mViewPager)!!.adapter = pagerAdapter
        pagerAdapter.notifyDataSetChanged()
        // Each abroad entry is pushed to the single page with the response's banners and balance,
        // which is 0 when there is no wallet; with two abroad entries the page is refreshed twice
        // and the later one runs last.
        for (recharge in recharges) {
            if (!recharge.abroadRecharge() || rechargeFragment == null)
                continue
            // Sets the banners on the recharge object itself so they reach the page together with
            // it.
            recharge.bannerList = reChargesResponse.bannerList
            rechargeFragment?.refreshGoodsWithTime(recharge, reChargesResponse.chargeWallet?.non_ios_balance ?: 0)
        }
        updateState()
    }

    override fun onLimitationLoaded(limitation: RechargeLimitationResponse?) {
        // Kept for updateState; a null result replaces any earlier limitation.
        this.limitation = limitation
        updateState()
    }

    /**
     * Cancel closes the screen; confirm reruns both loads, which may report arrears again.
     */
    override fun onWalletArrears() {
        WalletManager.showArrearsDialog(this, false, object : CustomAlertDialog.CustomAlertDialogAction {
            override fun onCancel() {
                finish()
            }

            override fun onConfirm() {
                loadData()
            }
        })
    }

    /**
     * Calls the base class showLoading, but only while the activity is valid.
     */
    fun showErrorView() {
        if (Utility.isActivityInvalid(this))
            return
        super.showLoading()
    }

    /**
     * Calls the base class hideLoading, but only while the activity is valid.
     */
    fun showEmptyView() {
        if (Utility.isActivityInvalid(this))
            return
        super.hideLoading()
    }

    override fun onPause() {
        super.onPause()
        // Reports the close only when the activity is finishing, not on every pause, and only when
        // the build config service is enabled.
        if (isFinishing && BuildConfigServiceUtil.isBuildConfigEnabled()) {
            val payTrackService = BuildConfigServiceUtil.getPayAbroadTrackService()
            payTrackService?.trackPageClose(this, "RechargeKK")
        }
    }

    /**
     * Turns off swipe-back closing for this screen.
     */
    override fun isSwipeBackEnable(): Boolean {
        return false
    }

    private fun updateState() {

    }

    /**
     * Reads pages from the list it was given, which is the activity's fragments list, so the count
     * and the pages follow that list.
     */
    private inner class PagerAdapter(fragmentManager: FragmentManager, private var pageFragments: List<Fragment>?) : AbstractKKFragmentPagerAdapter(fragmentManager) {

        override fun createFragment(position: Int): Fragment {
            // The !! requires a non-null list, and position must be below getFragmentCount.
            return pageFragments!![position]
        }

        override fun shouldRecreate(position: Int, fragment: Fragment): Boolean {
            // Always returns false, so the base adapter is never asked to recreate the page at a
            // position.
            return false
        }

        override fun getTitle(position: Int): CharSequence? {
            return resolveTitle(position)
        }

        override fun getFragmentCount(): Int {
            // A null list counts as zero pages.
            return if (pageFragments == null) 0 else pageFragments!!.size
        }

        /**
         * Maps the page's rechargeType to a title. 3 gives the SMS string; 1, 7, any other value,
         * or a page that is not a ReChargeCenterFragment give the regular string. For example, a
         * page of type 3 shows recharge_type_sms.
         */
        private fun resolveTitle(position: Int): CharSequence {
            val fragment = getFragment(position)
            val rechargeType = if (fragment is ReChargeCenterFragment) {
                fragment.rechargeType
            } else
                1
            return when (rechargeType) {
                1 -> UIUtil.getString(R.string.recharge_type_regular)
                3 -> UIUtil.getString(R.string.recharge_type_sms)
                7 -> UIUtil.getString(R.string.recharge_type_regular)
                else -> UIUtil.getString(R.string.recharge_type_regular)
            }
        }
    }
}
