/*
 * Drives one purchase from the pay-type request to the SDK result. showPayTypesDialogWithGoodId
 * sets up a goods presenter, uses the supplied good or loads one, then hands off to
 * showPayTypesChooseDialog, which validates the input, builds the recharge presenter and either
 * opens a choose dialog or takes the in-app branch. A chosen pay type arrives on the main thread
 * as a PayTypeSelectEvent; handlePayTypeSelectedEvent shows a progress bar and asks the recharge
 * presenter to add the order, and that presenter's callbacks drive the loaders and the dialog. SDK
 * results come back through the RechargeManager listener and are routed to order-status queries or
 * onPayResult. onCreate must run before any event or SDK result can arrive, because it registers
 * both subscriptions, and onDestroy removes them.
 */
package com.cyvetec.pay.tripartie.entry.present

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dordero.asia.fareast.common.ext.showLoading
import com.cyvetec.client.library.pay.R
import com.cyvetec.library.base.utils.ActivityUtils
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.businessbase.mvp.BasePresent
import com.cyvetec.library.businessbase.util.LogUtil
import com.cyvetec.library.businessbase.util.Utility
import com.cyvetec.library.businessbase.util.isActivityFinishing
import com.cyvetec.library.client.pay.abs.GetFailLinkQuestionPresenter
import com.cyvetec.library.pay.api.CallBackPayResultParam
import com.cyvetec.library.pay.api.PayChannelFactory
import com.cyvetec.library.pay.api.RechargeManager
import com.cyvetec.library.pay.api.RechargePayChangeListener
import com.cyvetec.library.pay.api.RechargeResult
import com.cyvetec.library.pay.api.ThirdConsumeResult
import com.cyvetec.library.pay.api.ThirdPayResult
import com.cyvetec.library.pay.api.hw.HuawaiPay
import com.cyvetec.library.ui.loading.IKKLoading
import com.cyvetec.library.ui.toast.KKToast
import com.cyvetec.pay.comic.event.PayTypeSelectEvent
import com.cyvetec.pay.kkb.tripartie.biz.KkbGoodInfoPresent
import com.cyvetec.pay.kkb.tripartie.biz.RechargeKKBPresent
import com.cyvetec.pay.tracker.PayExceptionInfo
import com.cyvetec.pay.tracker.PayFlowDataCollectManager
import com.cyvetec.pay.tripartie.basebiz.goodinfo.BaseGoodInfoPresent
import com.cyvetec.pay.tripartie.basebiz.recharge.BaseMoneyPresent
import com.cyvetec.pay.tripartie.core.check.PayCheckManager
import com.cyvetec.pay.tripartie.core.flow.PayFlowManager
import com.cyvetec.pay.tripartie.core.recharge.RechargeHelper
import com.cyvetec.pay.tripartie.core.track.SupplementTrackPayManager
import com.cyvetec.pay.tripartie.param.PayFlow
import com.cyvetec.pay.tripartie.param.PayResultParam
import com.cyvetec.pay.tripartie.param.PaySource
import com.cyvetec.pay.tripartie.param.PayTypeParam
import com.cyvetec.pay.tripartie.paytype.dialog.BasePayChooseDialog
import com.cyvetec.pay.tripartie.paytype.dialog.PayTypeChooseDialogFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @see [BasePresent]基类
 * @see [RechargePayChangeListener]第三方回调
 * @see [BaseGoodInfoPresent.OnGoodInfoChange]商品回调
 * @see [BaseMoneyPresent.OnRechargeViewChange]支付Present回调
 */
class MoneyPayManagerPresent : BasePresent(), RechargePayChangeListener,
    BaseGoodInfoPresent.OnGoodInfoChange, BaseMoneyPresent.OnRechargeViewChange {

    private var context: Context? = null
    /**
     * Parameters of the current payment. Set by showPayTypesChooseDialog only after its checks
     * pass, or by initPresentWithoutChooseDialog with no checks. Dialog creation, the in-app
     * branch and error tracking read it, and tracking passes it even when it is null.
     */
    private var payTypeParam: PayTypeParam? = null

    /**
     * Replaced on each showKKPayDialogHandle. hidePayTypeDialog dismisses it after a successful
     * order add but keeps the reference.
     */
    private var payTypesChooseDialog: BasePayChooseDialog? = null

    /**
     * Covers goods loading and order creation. It is kept apart from mRechargeLoadingView, which
     * covers order-status queries, so hiding one loader never closes the other.
     */
    private var mLoadingView: IKKLoading? = null
    private var mRechargeLoadingView: IKKLoading? = null

    /**
     * Replaced on every showPayTypesDialogWithGoodId call, whether or not a load follows.
     */
    var goodInfoPresent: BaseGoodInfoPresent? = null
    /**
     * Null until showPayTypesChooseDialog or initPresentWithoutChooseDialog runs initPresenter.
     * handlePayTypeSelectedEvent rejects selections while it is null.
     */
    var present: BaseMoneyPresent? = null

    /**
     * 设置上下文
     */
    fun setContext(context: Context?) {
        this.context = context
    }

    /**
     * Reads the context from the view, not from the field that setContext writes.
     */
    override fun getContext(): Context? = mvpView.getCtx()

    override fun startLoadGoodInfo(message: String?) {
        showProgressBar(message)
    }

    override fun completeLoadGoodInfo() {
        hideProgressBar()
    }

    override fun onGetOrderComplete(payResult: PayResultParam) {
        // A toast appears only when the network exception carries a non-empty message. The
        // recharge loader is hidden in every case.
        if (!payResult.netException?.message.isNullOrEmpty()) {
            KKToast.makeText(payResult.netException?.message, 0).show()
        }
        hideRechargeLoadingView()
    }

    override fun onGetOrderStart(payResultParam: PayResultParam) {
        showRechargeLoadingView()
    }

    override fun onAddOrderCallBack(isSuccess: Boolean) {
        // Hides the progress bar that handlePayTypeSelectedEvent showed before it asked the
        // presenter to add the order.
        hideProgressBar()
        if (isSuccess) {
            PayFlowManager.changeFlow(PayFlow.StartPay)
            // The dialog is hidden only on success, so after a failed add the user can still pick
            // again from the open dialog.
            hidePayTypeDialog()
        }
        if (!isSuccess) {
            PayFlowManager.trackPayError(
                PayFlow.Error,
                "onAddOrderCallBack",
                "add order error",
                payTypeParam,
                null,
                PayExceptionInfo("创建订单", "接口失败").apply {
                    extraInfo = "/v1/pay/pay_order/add"
                }
            )
        }
    }

    /**
     * 展示支付弹框
     */
    fun showPayTypesDialogWithGoodId(payTypeParam: PayTypeParam?) {
        // With a null param the error is tracked and nothing is shown. The flow never reaches
        // Start.
        if (payTypeParam == null) {
            PayFlowManager.trackPayError(
                PayFlow.Error,
                "showPayTypesDialogWithGoodId",
                "payTypeParam is null",
                null,
                null,
                PayExceptionInfo("商品查询", "支付参数为空")
            )
            return
        }
        // Start and InitGoodInfo are recorded before the goods presenter exists, so a later
        // failure is tracked after both stages.
        PayFlowManager.changeFlow(PayFlow.Start)
        PayFlowManager.changeFlow(PayFlow.InitGoodInfo)
        if (!initGoodInfoPresent(payTypeParam.rechargeType)) {
            PayFlowManager.trackPayError(
                PayFlow.Error,
                "showPayTypesDialogWithGoodId",
                "initGoodInfoPresent null",
                payTypeParam,
                null,
                PayExceptionInfo("商品查询", "支付参数为空")
            )
            return
        }
        // If the caller supplies a good and the source is CARTOON, no load happens. selectedIndex
        // becomes the first pay type's payType code, or 1 if that code is null. Example: a first
        // payType of 27 leads to the in-app branch, 0 leads to the choose dialog, and any other
        // code matches no branch in showPayTypesChooseDialog.
        if (payTypeParam.rechargeGood != null && payTypeParam.paySource == PaySource.CARTOON.value()) {
            payTypeParam.rechargeGood = payTypeParam.rechargeGood
            payTypeParam.payTypes = payTypeParam.payTypes
            // With an empty or null list, selectedIndex keeps whatever value the caller set.
            if ((payTypeParam.payTypes?.size ?: 0) > 0) {
                payTypeParam.selectedIndex = payTypeParam.payTypes?.get(0)?.payType ?: 1
            }
            showPayTypesChooseDialog(payTypeParam)
            return
        }
        goodInfoPresent?.run {
            // dialogAction is assigned before loadGoodInfo so the callback is in place when the
            // loaded good and pay types are delivered.
            dialogAction = { rechargeGood, payTypes ->
                if (rechargeGood == null) {
                    PayFlowManager.trackPayError(
                        PayFlow.GoodNotFound,
                        "showPayTypesDialogWithGoodId",
                        "load good info is null",
                        payTypeParam,
                        null,
                        PayExceptionInfo("商品查询", "商品为空")
                    )
                } else {
                    // A good with no pay types is tracked as GoodNotFound, the same as a missing
                    // good, and no dialog opens.
                    if (Utility.isEmpty(payTypes)) {
                        PayFlowManager.trackPayError(
                            PayFlow.GoodNotFound,
                            "showPayTypesDialogWithGoodId",
                            "pay type is empty",
                            payTypeParam,
                            null,
                            PayExceptionInfo("支付方式选择", "支付类型为空")
                        )
                    } else {
                        payTypeParam.rechargeGood = rechargeGood
                        payTypeParam.payTypes = payTypes
                        val rechargeType = rechargeGood.rechargeType
                        // rechargeType 7 or 8 selects index 1, the in-app branch. Every other type
                        // selects 0, the choose dialog.
                        if (rechargeType == 7 || rechargeType == 8) {
                            payTypeParam.selectedIndex = 1
                        } else {
                            payTypeParam.selectedIndex = 0
                        }
                        showPayTypesChooseDialog(payTypeParam)
                    }
                }
            }
            goodInfoPresent?.loadGoodInfo(payTypeParam)
        }
    }

    /**
     * 初始化商品服务
     */
    private fun initGoodInfoPresent(rechargeType: Int): Boolean {
        // Always builds KkbGoodInfoPresent, whatever rechargeType is. It passes this as
        // OnGoodInfoChange, so the load start and end toggle the progress bar.
        goodInfoPresent = KkbGoodInfoPresent(this@MoneyPayManagerPresent)
        return goodInfoPresent != null
    }

    /**
     * 展示支付方式选择窗
     */
    fun showPayTypesChooseDialog(payTypeParam: PayTypeParam?) {
        // checkParamLegal needs a param, a view and a recharge good. It only logs, so the tracking
        // happens here.
        if (!checkParamLegal(payTypeParam)) {
            PayFlowManager.trackPayError(
                PayFlow.Error,
                "showPayTypesChooseDialog",
                "payTypeParam is not legal",
                payTypeParam,
                null,
                PayExceptionInfo("支付方式选择", "支付参数为空")
            )
            return
        }
        // PayCheckManager decides whether the goods may be paid. A refusal is tracked and stops
        // the flow.
        val goodInfoCanRecharge = PayCheckManager.checkCanPay(getContext(), payTypeParam)
        if (!goodInfoCanRecharge) {
            PayFlowManager.trackPayError(
                PayFlow.Error,
                "showPayTypesChooseDialog",
                "can not pay continue good",
                payTypeParam,
                null,
                PayExceptionInfo("支付方式选择", "支付参数为空")
            )
            return
        }
        // The param is stored only after both checks pass, so a rejected call leaves the previous
        // param in place.
        this.payTypeParam = payTypeParam
        // initPresenter reads this.payTypeParam through a `!!`, so the assignment above must come
        // first.
        if (!initPresenter()) {
            PayFlowManager.trackPayError(
                PayFlow.Error,
                "showPayTypesChooseDialog",
                "init pay present error",
                payTypeParam,
                null,
                PayExceptionInfo("支付方式选择", "支付参数为空")
            )
            return
        }
        // 0 opens the choose dialog. 1 and 27 go to in-app handling without a dialog. Any other
        // value does nothing after the presenter has been built.
        when (payTypeParam?.selectedIndex) {
            0 -> {
                showKKPayDialogHandle()
            }
            1, 27 -> {
                showIapPayDialogHandle()
            }
        }
    }

    /**
     * 重新创建支付方式选择窗
     */
    private fun showKKPayDialogHandle() {
        // The old dialog is dismissed and dropped first. Creation is posted to the container view,
        // so it runs later on the UI thread's queue.
        payTypesChooseDialog?.dismiss()
        payTypesChooseDialog = null
        mvpView?.getContainerView()?.post {
            createPayTypeDialog(payTypeParam)
        }
    }

    /**
     * 应用内支付处理
     */
    private fun showIapPayDialogHandle() {
        // Only the first pay type counts. Code 25 runs the account check through its pay channel,
        // 27 runs handleGoogleLoginSuccess, and any other code is only logged.
        val type = payTypeParam?.payTypes?.getOrNull(0)?.payType
        when (type) {
            25 -> {
                checkHWAccountBeforePay(mvpView?.uiContext?.activity())
            }

            27 -> {
                handleGoogleLoginSuccess(mvpView?.uiContext?.activity())
            }

            else -> {
                LogUtil.log(RechargeHelper.getTag(), "unknown pay type")
            }
        }
        // onInit runs for every code, even before the asynchronous account check for 25 has
        // reported.
        present?.onInit()
        // A retry reposts the same selection event, built from the first pay type and the current
        // good, so it enters handlePayTypeSelectedEvent again.
        payTypeParam?.retryPayAction = {
            EventBus.getDefault()
                .post(PayTypeSelectEvent(payTypeParam?.payTypes?.getOrNull(0), payTypeParam?.rechargeGood))
        }
    }

    /**
     * 检查华为账号登录状态
     */
    private fun checkHWAccountBeforePay(activity: Activity?) {
        // With an invalid activity the method returns quietly and no selection event is posted.
        if (ActivityUtils.isActivityInvalid(activity)) return
        // The channel for code 25 is cast with as?, so if it is not a HuawaiPay nothing happens.
        // Only a successful login goes on; a failed one posts nothing.
        LogUtil.log(RechargeHelper.getTag(), "check huawei account login")
        (PayChannelFactory.getPayChannel(25) as? HuawaiPay)?.isLogin(activity, true, checkOptionalMethodCallBack = { isLoginSuccess ->
            if (isLoginSuccess) {
                handleHuaWeiLoginSuccess()
            }
        })
    }

    /**
     * 处理华为登录成功
     */
    private fun handleHuaWeiLoginSuccess() {
        LogUtil.log(RechargeHelper.getTag(), "huawei account login success")
        // renewType 2 takes the subscription branch. Every other renewType posts the selection
        // event directly.
        if (payTypeParam?.rechargeGood?.renewType == 2) {
            getHuaWeiAutoPayProductSubscribeId()
        } else {
            EventBus.getDefault().post(PayTypeSelectEvent(payTypeParam?.payTypes?.getOrNull(0), payTypeParam?.rechargeGood))
        }
    }

    private fun getHuaWeiAutoPayProductSubscribeId() {
        LogUtil.log(RechargeHelper.getTag(), "get HuaWei AutoPayProduct SubscribeId")
        PayChannelFactory.getPayChannel(25)
    }

    /**
     * 处理谷歌登录成功
     */
    private fun handleGoogleLoginSuccess(activity: Activity?) {
        // Once the activity is valid, the selection event is posted at once. The main-thread
        // subscriber receives it.
        if (ActivityUtils.isActivityInvalid(activity)) return
        LogUtil.log(RechargeHelper.getTag(), "check google account login")
        EventBus.getDefault().post(PayTypeSelectEvent(payTypeParam?.payTypes?.getOrNull(0), payTypeParam?.rechargeGood))
    }

    private fun createPayTypeDialog(payTypeParam: PayTypeParam?) {
        // The param and the view are checked again because this runs later, from the posted block.
        if (payTypeParam == null) {
            PayFlowManager.trackPayError(
                PayFlow.Error,
                "createPayTypeDialog",
                "payTypeParam is null",
                payTypeParam,
                null,
                PayExceptionInfo("支付方式选择", "支付参数为空")
            )
            return
        }
        if (mvpView == null) {
            PayFlowManager.trackPayError(
                PayFlow.Error,
                "createPayTypeDialog",
                "mvp view is null ",
                payTypeParam,
                null,
                PayExceptionInfo("支付方式选择", "页面为空")
            )
            return
        }
        // The dialog's type comes from rechargeType and it is built on the view's context.
        payTypesChooseDialog = PayTypeChooseDialogFactory.createDialog(
            payTypeParam.rechargeType,
            mvpView.getCtx()
        )
        // Order of calls: the presenter gets the dialog and the param first, then the dialog gets
        // its data and is shown, then onInit runs.
        present?.onPayChooseDialog(payTypesChooseDialog, payTypeParam)
        payTypesChooseDialog?.setData(payTypeParam)
        payTypesChooseDialog?.show()
        present?.onInit()
    }

    /**
     * 显示加载条
     */
    private fun showRechargeLoadingView() {
        // If the activity is finishing, the loader reference is dropped and nothing is shown.
        val context = mvpView?.getCtx()
        if (mvpView != null && context != null) {
            if (context.isActivityFinishing()) {
                mRechargeLoadingView = null
                return
            }
        }
        // The loader is created only when the container's context is an Activity and no loader
        // exists yet, so repeated onGetOrderStart calls do not stack loaders.
        if (mvpView.getContainerView().context is Activity && mRechargeLoadingView == null) {
            mRechargeLoadingView = (mvpView.getContainerView().getContext() as Activity).showLoading(
                ResourcesUtils.getString(R.string.recharge_get_order_status)
            )
        }
    }

    /**
     * 自动补发校验
     */
    fun getAutoContinueOrderStatus() {
        // Builds an empty result with resultCode 1, the same code onSdkPayCallBack sets before a
        // plain query; SDK results start with 0. Nothing happens while present is null.
        present?.let {
            val queryPayResult = PayResultParam()
            queryPayResult.resultCode = 1
            it.autoQueryOrderStatus(queryPayResult)
        }
    }

    /**
     * 隐藏加载条
     */
    private fun hideRechargeLoadingView() {
        val context = mvpView?.getCtx()
        // On a finishing activity the dismiss is skipped. Otherwise the loader is dismissed and
        // cleared so showRechargeLoadingView can make a new one.
        if (mvpView != null && context != null) {
            if (context.isActivityFinishing()) {
                return
            }
        }
        mRechargeLoadingView?.dismiss()
        mRechargeLoadingView = null
    }

    /**
     * 初始化present
     */
    private fun initPresenter(): Boolean {
        // Always builds RechargeKKBPresent with this as its view-change callback. A null
        // payTypeParam throws here.
        present = RechargeKKBPresent(payTypeParam!!, this@MoneyPayManagerPresent)
        return if (present == null) {
            false
        } else {
            // The view is attached after construction, so the constructor runs without it.
            present?.view = mvpView
            true
        }
    }

    private fun onSdkPayCallBack(payResultParam: PayResultParam?) {
        // A null result is tracked and logged, and the flow stops: no query runs and onPayResult
        // is not called.
        if (payResultParam == null) {
            PayFlowManager.trackPayError(
                PayFlow.Error,
                "onSdkPayCallBack",
                "the payResultParam be null",
                payTypeParam,
                null,
                PayExceptionInfo("支付", "三方支付失败")
            )
            LogUtil.log("PayFlowManager", "onSdkPayCallBack，the payResultParam can't be null")
            return
        }
        // A null resultMessage is reported as a missing order id and stops the flow the same way.
        if (payResultParam.resultMessage == null) {
            PayFlowManager.trackPayError(
                PayFlow.Error,
                "onSdkPayCallBack",
                "order id is null",
                payTypeParam,
                null,
                PayExceptionInfo("支付", "三方支付失败")
            )
            LogUtil.log("PayFlowManager", "onSdkPayCallBack order id is null")
            return
        }
        // The pay end is marked before the branch, so it is recorded for both success and failure.
        SupplementTrackPayManager.markPayEnd()
        if (RechargeResult.SUCCESS == payResultParam.rechargeResult) {
            PayFlowManager.changeFlow(PayFlow.QueryOder)
            LogUtil.log("PayFlowManager", "onSdkPayCallBack start to Get order")
            // With hasAc true the result goes to autoQueryOrderStatus unchanged. Otherwise
            // resultCode is set to 1 and queryOrderStatus runs. Both calls are skipped when
            // present is null.
            if (payResultParam.hasAc == true) {
                present?.autoQueryOrderStatus(payResultParam)
            } else {
                present?.let {
                    payResultParam.resultCode = 1
                    it.queryOrderStatus(payResultParam)
                }
            }
        } else {
            LogUtil.log("PayFlowManager", "onSdkPayCallBack error")
            PayFlowManager.trackErrorInfo(
                "onSdkPayCallBack", "onSdkPayCallBack error",
                PayExceptionInfo("支付", "三方支付失败").apply {
                    errorCode = payResultParam.rechargeStatus
                    // errorCode carries rechargeStatus. Severity is 3 when the status is 1 and 2
                    // otherwise, so status 1 gives 3 and status 0 gives 2.
                    severity = if (payResultParam.rechargeStatus == 1) 3 else 2
                }
            )
            // A failed result still reaches the presenter through onPayResult.
            present?.onPayResult(payResultParam)
        }
    }

    /**
     * 检查参数
     */
    private fun checkParamLegal(payTypeParam: PayTypeParam?): Boolean {
        // The checks run in order: param, view, good. Each failure logs and returns false without
        // tracking.
        if (payTypeParam == null) {
            LogUtil.e("PayFlowManager", "the pay type param can't be null")
            return false
        }
        if (mvpView == null) {
            LogUtil.e("PayFlowManager", "the mvpView in args should be not null!")
            return false
        }
        if (payTypeParam.rechargeGood == null) {
            LogUtil.e("PayFlowManager", "the recharge good can't be null")
            return false
        }
        return true
    }

    /**
     * 隐藏支付 dialog
     */
    private fun hidePayTypeDialog() {
        // Dismisses only a dialog that is showing. The reference stays until the next
        // showKKPayDialogHandle clears it.
        if (payTypesChooseDialog != null && payTypesChooseDialog?.isShowing() == true) {
            payTypesChooseDialog?.dismiss()
        }
    }

    /**
     * 隐藏加载条
     */
    private fun hideProgressBar() {
        // The view must be non-null here, because of `!!`. On a finishing activity the loader is
        // left alone.
        val ctx = mvpView!!.getCtx()
        if (ctx is Activity && ctx.isFinishing) {
            return
        }
        mLoadingView?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    /**
     * 显示加载条
     */
    private fun showProgressBar(message: String?) {
        // Any previous loader is always dismissed and cleared first, so at most one exists. A
        // context that is not an Activity, or a finishing one, leaves no loader.
        mLoadingView?.dismiss()
        mLoadingView = null
        val ctx = mvpView.getCtx()
        val acRef: Activity? =
            if (ctx is Activity) {
                if (ctx.isFinishing)
                    return
                ctx

            } else {
                null
            }
        if (acRef != null) {
            mLoadingView = acRef.showLoading(message)
        }
        mLoadingView?.let {
            // The loader from showLoading is shown only if it is not already showing.
            if (!it.isShowing) {
                it.show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers both subscriptions that deliver SDK results and selection events.
        // GetFailLinkQuestionPresenter is created, initialised and not kept.
        RechargeManager.setListener(this)
        EventBus.getDefault().register(this)
        GetFailLinkQuestionPresenter().initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both subscriptions are removed after the base teardown.
        EventBus.getDefault().unregister(this)
        RechargeManager.removeListener(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handlePayTypeSelectedEvent(event: PayTypeSelectEvent) {
        val rechargeGood = event.rechargeGood
        val payType = event.payType
        // The flow code is recorded before validation, and it is 0 when payType is null.
        PayFlowDataCollectManager.payFlowCode = payType?.payType ?: 0
        // The good is checked first, then the pay type, then the presenter. Each failure is
        // tracked and ends the handling.
        if (rechargeGood == null) {
            PayFlowManager.trackPayError(
                PayFlow.Error,
                "handlePayTypeSelectedEvent",
                "payType null or rechargeGood null",
                payTypeParam,
                null,
                PayExceptionInfo("支付方式选择", "商品为空")
            )
            return
        }
        if (payType == null) {
            PayFlowManager.trackPayError(
                PayFlow.Error,
                "handlePayTypeSelectedEvent",
                "payType null or rechargeGood null",
                payTypeParam,
                null,
                PayExceptionInfo("支付方式选择", "支付类型为空")
            )
            return
        }
        if (present == null) {
            PayFlowManager.trackPayError(
                PayFlow.Error,
                "handlePayTypeSelectedEvent",
                "current present is null",
                payTypeParam,
                null,
                PayExceptionInfo("支付方式选择", "页面为空")
            )
            return
        }
        // Stage order: store the good and pay type, mark ChoosePayType, show the progress bar with
        // the recharge tag (empty if missing), mark AddOrder, then select. onAddOrderCallBack
        // hides the bar later.
        present?.rechargeGood = rechargeGood
        PayFlowManager.setPayType(payType)
        PayFlowManager.changeFlow(PayFlow.ChoosePayType)
        showProgressBar(present?.getRechargeTag() ?: "")
        PayFlowManager.changeFlow(PayFlow.AddOrder)
        present?.onPayTypeSelected(payType)
    }

    override fun onSDKPayResultChange(thirdPayResult: ThirdPayResult) {
        LogUtil.log("PayFlowManager", "onSDKPayResultChange -> ${thirdPayResult.resultMessage}")
        // Copies the SDK fields into a new result with resultCode 0, then passes it on for
        // validation and routing.
        val payResultParam = PayResultParam()
        payResultParam.rechargeResult = thirdPayResult.rechargeResult
        payResultParam.resultMessage = thirdPayResult.resultMessage
        payResultParam.resultCode = 0
        payResultParam.rechargeStatus = thirdPayResult.rechargeStatus
        payResultParam.hasAc = thirdPayResult.hasAc
        payResultParam.orderId = thirdPayResult.orderId
        payResultParam.purchaseToken = thirdPayResult.purchaseToken
        onSdkPayCallBack(payResultParam)
    }

    /**
     * Required by RechargePayChangeListener. This class does nothing with these callbacks.
     */
    override fun onRechargeResultChange(comicRechargeResult: CallBackPayResultParam?) {
    }

    override fun onSDKConsumeResultChange(thirdConsumeResult: ThirdConsumeResult) {
    }

    /**
     * 初始化充值present，不展示支付方式选择窗
     */
    private fun initPresentWithoutChooseDialog(payTypeParam: PayTypeParam?, orderNo: String) {
        // Unlike showPayTypesChooseDialog, there are no legality or can-pay checks and no dialog.
        // A null param makes initPresenter throw.
        this.payTypeParam = payTypeParam
        if (!initPresenter()) {
            PayFlowManager.trackPayError(
                PayFlow.Error,
                "initPresentWithoutChooseDialog",
                "querySmsPayResult init present error",
                payTypeParam,
                null,
                PayExceptionInfo("支付方式选择", "支付类型为空")
            )
            LogUtil.e("PayFlowManager", "from outer get order status -> init present error")
        }
        // The order number is stored as autoOrderNo on present, and the safe call skips it when
        // present is null.
        present?.autoOrderNo = orderNo
    }

    /**
     * 处理支付页面 onActivityResult
     *
     * @param requestCode 请求码
     * @param resultCode result码
     * @param data data数据
     */
    fun onTranslucentPayActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        LogUtil.log(RechargeHelper.getTag(), "handleActivityResultIntent, requestCode:$requestCode")
        // Only request code 2000 is handled. Every other code is only logged.
        when (requestCode) {

            // 华为账号登录请求
            2000 -> {
                processHuaWeiLoginResult(data)
            }

            else -> {
                LogUtil.log(RechargeHelper.getTag(), "unknown requestCode, requestCode:$requestCode")
            }
        }
    }

    /**
     * 处理华为登录返回结果
     */
    private fun processHuaWeiLoginResult(data: Intent) {
        // The code defaults to 1 when the extra is missing, and it is only logged.
        val returnCode = data.getIntExtra("returnCode", 1)
        LogUtil.log(RechargeHelper.getTag(), "processLoginResult, returnCode:$returnCode")
    }
}
