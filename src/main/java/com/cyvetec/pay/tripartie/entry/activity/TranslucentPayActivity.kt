/*
 * Hosts a full-screen, tap-to-dismiss pay screen whose work is driven by EventBus events.
 * Registering in onCreate delivers the pending sticky parameter event, which hands the pay
 * parameters to the presenter so it can show the pay-type dialog. A wake-up event marks the
 * third-party pay as started, and each later onNewIntent marks it as ended before the intent's
 * scheme is checked. New intents and activity results go to an optional IntentProcessor and to the
 * presenter. The screen closes on a completion event, a hybrid back event or a tap on the root
 * layout, and the collected pay-flow data is reset on completion and in onDestroy.
 */
package com.cyvetec.pay.tripartie.entry.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.cyvetec.client.library.pay.R
import com.cyvetec.library.base.utils.ScreenUtils
import com.cyvetec.library.businessbase.mvp.BaseMvpActivity
import com.cyvetec.library.businessbase.mvp.BasePresent
import com.cyvetec.library.businessbase.mvp.BindP
import com.cyvetec.library.businessbase.util.LogUtil
import com.cyvetec.library.businessbase.util.StatusBarUtil
import com.cyvetec.library.pay.api.IntentProcessor
import com.cyvetec.library.pay.api.event.KKWakeupThirdPartyPayEvent
import com.cyvetec.library.tracker.annotation.KKTrackPage
import com.cyvetec.library.tracker.annotation.ModelTrack
import com.cyvetec.library.tracker.route.Level
import com.cyvetec.library.ui.toast.KKToast
import com.cyvetec.pay.comic.event.CompleteRechargeProcessEvent
import com.cyvetec.pay.comic.event.HybridAcBackEvent
import com.cyvetec.pay.comic.event.SentCommonGoodParamEvent
import com.cyvetec.pay.tracker.PayFlowDataCollectManager
import com.cyvetec.pay.tripartie.core.track.SupplementTrackPayManager
import com.cyvetec.pay.tripartie.entry.present.MoneyPayManagerPresent
import com.cyvetec.pay.tripartie.param.PayTypeParam

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@KKTrackPage(level = Level.NORMAL, page = "TranslucentPage")
@ModelTrack(modelName = "TranslucentPayActivity")
class TranslucentPayActivity : BaseMvpActivity<BasePresent>(), View.OnClickListener {

    companion object {

        /**
         * A null context only logs and returns. When the caller is an Activity, its transition is
         * overridden with the a5 enter animation and no exit animation.
         */
        fun start(context: Context?) {
            if (context == null) {
                LogUtil.log("PayFlowManager", "start ac, but context is null")
                return
            }
            val intent = Intent(context, TranslucentPayActivity::class.java)
            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(R.anim.a5, 0)
            }
        }
    }

    @BindP
    private var presenter: MoneyPayManagerPresent? = null

    private var payParam: PayTypeParam? = null

    /**
     * handleHybridAcEvent finishes the screen only while this flag is false.
     */
    private var hybridAcBacked: Boolean = false

    override fun isSwipeBackEnable(): Boolean {
        return false
    }

    private var intentProcessor: IntentProcessor? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setStatusBarColor(this, 0)
        ScreenUtils.setFullScreen(this, true)
        setContentView(R.layout.activity_translucent_pay)
        LogUtil.log("PayFlowManager", "oncreate ->")
        handleSchemeIntent(intent)
        findViewById<RelativeLayout>(R.id.mainLayout).setOnClickListener(this)
        // The guard avoids registering twice. Registering also delivers any pending sticky
        // SentCommonGoodParamEvent, so handleParamEvent runs here, after handleSchemeIntent has
        // already logged a null payParam.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        LogUtil.log("PayFlowManager", "onResume ->payStatus ->" + SupplementTrackPayManager.payStatus)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        PayFlowDataCollectManager.reset()
    }

    /**
     * Unregistering right after finish stops further events from reaching a screen that is already
     * closing.
     */
    @Subscribe
    fun handleCompleteEvent(event: CompleteRechargeProcessEvent) {
        LogUtil.log("PayFlowManager", "receive complete event -> finish ac")
        finish()
        EventBus.getDefault().unregister(this)
        PayFlowDataCollectManager.reset()
    }

    /**
     * The event is sticky because it is posted before this activity exists. Removing it afterwards
     * keeps it from being delivered again to a later registration.
     */
    @Subscribe(sticky = true)
    fun handleParamEvent(event: SentCommonGoodParamEvent) {
        payParam = event.payTypeParam
        EventBus.getDefault().removeStickyEvent(SentCommonGoodParamEvent::class.java)
        PayFlowDataCollectManager.payTypeParam = payParam
        presenter?.showPayTypesDialogWithGoodId(payParam)
    }

    /**
     * MAIN thread mode makes finish run on the UI thread. The other subscribers run on the
     * poster's thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleHybridAcEvent(event: HybridAcBackEvent) {
        if (!hybridAcBacked) {
            finish()
        }
    }

    @Subscribe
    fun handleStartThirdPartyPayEvent(event: KKWakeupThirdPartyPayEvent) {
        LogUtil.log("PayFlowManager", "handleStartThirdPartyPayEvent")
        SupplementTrackPayManager.markPayStart()
    }

    override fun onStop() {
        super.onStop()
        LogUtil.log("PayFlowManager", "onStop->" + SupplementTrackPayManager.payStatus)
    }

    /**
     * setIntent makes getIntent return the newest intent. Every new intent is treated as the end
     * of the pay that markPayStart recorded.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        LogUtil.log("PayFlowManager", "onNewIntent ->")
        setIntent(intent)
        forwardNewIntent(intent)
        SupplementTrackPayManager.markPayEnd()
        handleSchemeIntent(intent)

    }


    private fun forwardNewIntent(intent: Intent?) {
        intentProcessor?.handleNewIntent(intent)
    }

    /**
     * Only the listed scheme makes the presenter query the auto-continue order status. A null
     * intent, data or scheme, or any other scheme, does nothing.
     */
    private fun handleSchemeIntent(intent: Intent?) {
        LogUtil.log("PayFlowManager", "handle scheme Intent is ${intent?.data?.scheme}, buyPage is $payParam?.buyPage")
        intent?.data?.scheme?.let {
            when (it) {
                "commonpay20181105" -> presenter?.getAutoContinueOrderStatus()
            }
        }
    }

    override fun getContainerView(): ViewGroup {
        return findViewById<RelativeLayout>(R.id.mainLayout)
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.mainLayout) {
            LogUtil.log("PayFlowManager", "from click to -> finish ac")
            finish()
        }
    }

    /**
     * Only one processor is held, and each call replaces the previous one.
     */
    fun setIntentProcessor(listener: IntentProcessor) {
        this.intentProcessor = listener
    }


    /**
     * With a null intent, a toast shows the result code and nothing is forwarded. Otherwise the
     * processor sees the result before the presenter.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (intent == null) {
            KKToast.makeText("支付异常$resultCode", 0).show()
        } else {
            intentProcessor?.handleActivityResultIntent(requestCode, resultCode, intent)
            presenter?.onTranslucentPayActivityResult(requestCode, resultCode, intent)
        }
    }
}
