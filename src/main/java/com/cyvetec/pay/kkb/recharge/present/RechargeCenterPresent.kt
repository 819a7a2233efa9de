/*
 * Drives the recharge center screen: it loads the list of recharge goods and the recharge limit
 * data, and reports each result to a bound listener. Payment starts in two ways. After the goods
 * list loads, a good whose id matches the launch parameter's product id opens the pay-type dialog
 * at once. A good-click event received over EventBus does the same. Both paths go through
 * showPayTypeDialog, which reads the stored reChargesResponse and rechargeParam. So rechargeParam
 * should be set before loadGoodInfo runs, and EventBus registration lasts from onCreate to
 * onDestroy.
 */
package com.cyvetec.pay.kkb.recharge.present

import android.os.Bundle

import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.comic.rest.model.API.ReChargesResponse
import com.cyvetec.comic.rest.model.PayType
import com.cyvetec.comic.rest.model.Recharge
import com.cyvetec.comic.rest.model.RechargeGood
import com.cyvetec.library.base.utils.GsonUtil
import com.cyvetec.library.businessbase.mvp.BasePresent
import com.cyvetec.library.businessbase.mvp.BindV
import com.cyvetec.library.businessbase.util.LogUtil
import com.cyvetec.library.businessbase.util.Utility
import com.cyvetec.library.common.buildconfig.IBuildConfigService
import com.cyvetec.library.net.callback.UiCallBack
import com.cyvetec.library.net.exception.NetException
import com.cyvetec.pay.comic.event.RechargeCenterGoodClickEvent
import com.cyvetec.pay.kkb.recharge.param.launch.RechargeCenterParam
import com.cyvetec.pay.member.model.RechargeLimitationResponse
import com.cyvetec.pay.net.PayInterface
import com.cyvetec.pay.tripartie.entry.builder.PayStartBuilder
import com.cyvetec.pay.tripartie.param.KKbRechargeTrackParam
import com.cyvetec.pay.tripartie.param.MoneyPayType
import com.cyvetec.pay.tripartie.param.PaySource
import com.cyvetec.pay.tripartie.param.PayTypeParam
import com.cyvetec.pay.tripartie.param.RechargePage

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 充值中心产品GOOD获取处理类
 */
class RechargeCenterPresent : BasePresent() {

    /**
     * Every call on this listener is null-safe, so a callback that arrives after the view is
     * unbound does nothing.
     */
    @BindV
    var rechargeCenterListener: RechargeCenterListener? = null

    /**充值商品信息条目数据*/
    var reChargesResponse: ReChargesResponse? = null

    /**第一次加载判断字段*/
    var isFirstLoadData = true

    /**充值参数*/
    var rechargeParam: RechargeCenterParam? = null

    /**充值限额内容*/
    private var rechargeLimitResponse: RechargeLimitationResponse? = null

    /**获取充值中心充值商品列表数据信息*/
    fun loadGoodInfo() {
        // This is paired with hideLoading, which runs on both the success and the failure path, so
        // the spinner always closes.
        rechargeCenterListener?.showLoading()
        val call = PayInterface.instance.kkBRecharge()
        val rechargeCallback = object : UiCallBack<ReChargesResponse> {
            override fun onSuccessful(response: ReChargesResponse) = handleRechargeResponse(response)
            override fun onFailure(e: NetException) {
                rechargeCenterListener?.hideLoading()
            }

            private fun handleRechargeResponse(response: ReChargesResponse) {
                rechargeCenterListener?.hideLoading()
                // The response must be stored before autoShowPayTypeOrNot runs, because that
                // method and showPayTypeDialog read this field rather than the parameter;
                // otherwise they would see the previous or a null response.
                this@RechargeCenterPresent.reChargesResponse = response
                rechargeCenterListener?.hideLoading()
                //显示商品列表信息
                val reCharges = response.recharges
                // The listener hears only about a non-empty list, but the auto-open and arrears
                // checks still run on an empty one.
                if (!reCharges.isNullOrEmpty()) {
                    rechargeCenterListener?.onRechargeLoaded(response)
                }
                //是否自动打开支付方式选择弹窗
                autoShowPayTypeOrNot()
                // The arrears check is skipped when the service cannot be found or the build is
                // special.
                val buildConfigService = ARouter.getInstance().navigation(IBuildConfigService::class.java)
                if (buildConfigService != null && !buildConfigService.isSpecialBuild()) {
                    // 判断用户是否欠费中
                    if ((response.chargeWallet?.non_ios_balance ?: 0L) <= -1L) {
                        rechargeCenterListener?.onWalletArrears()
                    }
                }
                // The flag is cleared only after a successful load; a failed request leaves it
                // true.
                isFirstLoadData = false
            }
        }
        call.enqueue(rechargeCallback, this.mvpView?.getUiContext())
    }

    /**
     * Special builds skip this request entirely, so the listener never receives onLimitationLoaded
     * there.
     */
    fun loadRechargeLimitData() {
        val buildConfigService = ARouter.getInstance().navigation(IBuildConfigService::class.java)
        if (buildConfigService != null && buildConfigService.isSpecialBuild()) {
            return
        }
        // The request passes the argument 1 and is marked silent.
        val call = PayInterface.instance.getLimitationForRecharge(1).setSilent(true)
        val rechargeCallback = object : UiCallBack<RechargeLimitationResponse> {
            override fun onSuccessful(response: RechargeLimitationResponse) = handleLimitationResponse(response)
            override fun onFailure(e: NetException) {
                // On failure the listener receives null, so it can handle a missing limit through
                // the same callback as a loaded one.
                rechargeCenterListener?.onLimitationLoaded(null)
            }

            private fun handleLimitationResponse(response: RechargeLimitationResponse) {
                this@RechargeCenterPresent.rechargeLimitResponse = response
                rechargeCenterListener?.onLimitationLoaded(response)
            }
        }
        call.enqueue(rechargeCallback, this.mvpView?.getUiContext())
    }

    /**外部跳转到充值中心后，根据商品ID匹配，则立即打开支付方式弹窗*/
    private fun autoShowPayTypeOrNot() {
        // This also returns when no response has been stored yet, since the safe call yields null.
        if (Utility.isEmpty(reChargesResponse?.recharges)) {
            return
        }
        var rechargeGood: RechargeGood? = null
        // Entries are scanned in order, and only common or abroad entries are searched. The first
        // entry holding the product id opens the dialog and ends the scan. An entry without a
        // match moves on to the next one.
        reChargesResponse?.recharges!!.forEach { rechargeItem ->
            //这里仅选取通用及海外充值方式的商品条目
            if (rechargeItem.commonRecharge() || rechargeItem.abroadRecharge()) {
                if (Utility.isEmpty(rechargeItem.rechargeGoods)) {
                    // This return skips only the current entry, so any entries after a common or
                    // abroad entry with no goods are still checked.
                    return@forEach
                }
                for (good in rechargeItem.rechargeGoods!!) {
                    val goodId = good.id
                    // With no launch parameter nothing can match, so no dialog opens; with
                    // productId 5, a good whose id is 5 is chosen.
                    if (rechargeParam != null && goodId == rechargeParam!!.productId) {
                        rechargeGood = good
                        break
                    }
                }
                if (rechargeGood != null) {
                    this.showPayTypeDialog(rechargeItem.payTypes, rechargeGood)
                    // This returns from autoShowPayTypeOrNot itself, not just the lambda, so at
                    // most one dialog opens.
                    return
                }
                return@forEach
            }
        }
    }

    override fun onCreate(dataBundle: Bundle?) {
        super.onCreate(dataBundle)

        //注册进行订阅通用商品的支付跳转
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 显示支付方式的弹窗
     * @param list 可选的支付方式列表
     * @param rechargeGood 本次支付产品数据
     * */
    private fun showPayTypeDialog(list: List<PayType>?, rechargeGood: RechargeGood?) {
        // Tracking fields copy launch-parameter and response values and stay null when either
        // source is absent.
        val trackProperty = KKbRechargeTrackParam().apply {
            this.isUsingCoupon = true
            this.sessionId = rechargeParam?.from
            this.activityId = "RechargePage" //页面标识
            this.pageName = reChargesResponse?.rechargeDiscountName //充值优惠名称
            this.extraTwo = rechargeParam?.triggerItemName //触发限额名称
            this.extraThree = rechargeParam?.PUWID //触发限额ID
            this.extraFour = rechargeParam?.noticeType //文案展示类型
            this.extraFive = rechargeParam?.sourceModel //充值位来源
            this.pageSource = rechargeParam?.topicName //漫画名称
            this.extraSix =
                reChargesResponse?.totalActivity?.activityName //总活动名称
        }
        val payTypeParam = PayTypeParam().apply {
            page = RechargePage.RECHARGE_CENTER
            this.rechargeTitle = generatePayInfo(rechargeGood)
            // The forbidden flag goes into isSelected and the frozen flag into enabled; both
            // default to false when the response or wallet is missing.
            this.isSelected = reChargesResponse?.isRechargeForbidden ?: false  //是否禁止充值
            this.enabled = reChargesResponse?.chargeWallet?.isWalletFrozen ?: false //判断钱包是否处于冻结状态
            this.moneyPayType = MoneyPayType.KKB_COMMON
            this.rechargeGood = rechargeGood
            this.payTypes = list
            //设置支付商品的支付类型
            rechargeType = rechargeGood?.goodType ?: 0
            trackParam = trackProperty
            // When the launch parameter supplies no pay source, the recharge-center value is used.
            paySource = rechargeParam?.paySource ?: PaySource.RECHARGE_CENTER.value()
        }
        PayStartBuilder.start(this.mvpView?.ctx, payTypeParam)
    }

    /**生成PayInfo的信息
     * @param rechargeGood 本次产品条目充值数据
     * **/
    private fun generatePayInfo(rechargeGood: RechargeGood?): String {
        //创建额外参数传递PayInfo的信息
        val extraJson: MutableMap<String, Any?> = mutableMapOf()
        // Missing values become 0L, so with no good and no parameter the JSON holds activity_id 0,
        // present_value 0 and topic_id 0.
        extraJson["activity_id"] = rechargeGood?.activityId ?: 0L
        extraJson["present_value"] = rechargeGood?.presentKb ?: 0L
        extraJson["topic_id"] = rechargeParam?.topicId ?: 0L
        return GsonUtil.toJson(extraJson)
    }

    /**充值中心可用产品商品点击跳转后的支付处理
     * @param event 充值产品点击事件
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleCommonGoodSelectEvent(event: RechargeCenterGoodClickEvent) {
        val kkbRechargeGood = event.kkbRechargeGood
        // Only the three listed recharge types open the dialog; a null good or any other type is
        // just logged.
        when (kkbRechargeGood?.rechargeType) {
            Recharge.RECHARGE_TYPE_ALI_QQ_WX, Recharge.RECHARGE_TYPE_HW, Recharge.RECHARGE_TYPE_GOOGLE -> {
                showPayTypeDialog(event.payTypes, kkbRechargeGood)
            }
            else -> {
                LogUtil.log("RechargeCenter", "当前支付商品的支付类型不对～")
            }
        }
    }

    /**充值主页相应属性事件监听接口*/
    interface RechargeCenterListener {
        //充值信息加载完毕
        fun onRechargeLoaded(response: ReChargesResponse)

        /**
         * 获取充值产品商品限制后的返回回调接口
         * @param response 产品限制响应参数
         */
        fun onLimitationLoaded(response: RechargeLimitationResponse?)

        /**
         * Called at the start of loadGoodInfo, before the request is sent.
         */
        fun showLoading()

        fun hideLoading()

        /**
         * Fired after a goods load on a non-special build when the non-iOS balance is -1 or lower.
         */
        fun onWalletArrears()
    }
}
