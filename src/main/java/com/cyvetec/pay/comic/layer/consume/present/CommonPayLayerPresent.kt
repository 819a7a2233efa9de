/*
 * Presenter for the comic pay layer. It records a recharge-button click, then acts on the
 * response's button type: it starts login, opens recharge, or pays with KK coins through
 * ComicPayManager. Both buyComicByKKB and payActionContainCouponBuy lead into the same private
 * purchase routine. autoPayAction writes the auto-pay choice into the layer's response and into a
 * companion flag that every instance shares.
 */
package com.cyvetec.pay.comic.layer.consume.present

import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.library.account.api.IKKAccountDataProvider
import com.cyvetec.library.account.api.IKKAccountOperation
import com.cyvetec.library.businessbase.mvp.BasePresent
import com.cyvetec.library.businessbase.mvp.BindV
import com.cyvetec.pay.comic.consume.present.ComicPayManager
import com.cyvetec.pay.comic.layer.base.model.LayerData
import com.cyvetec.pay.comic.layer.helper.ComicActionHelper
import com.cyvetec.pay.comic.util.fillPayParam
import com.cyvetec.track.entity.RechargeButtonClickModel

class CommonPayLayerPresent : BasePresent(), ICommonPayPresentDelegate {
    @BindV
    var commonPayListener: CommonPayListener? = null

    override fun getComicLayerGoods(layerData: LayerData) {
        val accountProvider = ARouter.getInstance().navigation(IKKAccountDataProvider::class.java)
        if (accountProvider == null || !accountProvider.isLogin()) return
        val comicId = layerData.comicId
        val couponIds = ArrayList<Long>()
    }

    fun buyComicByKKB(data: LayerData?, buttonName: String, useCoupon: Boolean) {
        buyComicUseKKB(data, buttonName, useCoupon)
    }

    /**
     * kk币购买及打点
     */
    private fun buyComicUseKKB(data: LayerData?, buttonName: String, useCoupon: Boolean) {
        if (data == null) return
        val response = data.payResponse
        val comic = data.comicData
        val trackContext = data.creator

        // Tracking runs before the dispatch, so each call with non-null data is recorded, even
        // when no branch below matches.
        RechargeButtonClickModel.createFromLayData(data, buttonName).with(mvpView).track()

        // If payResponse or button_info is null, or the type is not 1, 2 or 3, no branch runs and
        // only the click is tracked.
        when (response?.button_info?.buttonType) {
            1 -> {// 登录
                ARouter.getInstance().navigation(IKKAccountOperation::class.java)?.startLogin(trackContext?.getActivity())
            }
            2 -> {// 去充值
                ComicActionHelper.startComicRecharge(mvpView.ctx, data)
            }
            // The pay parameter turns off useBalance, takes the coupon flag from the caller and
            // fills report data only when the creator supplies it.
            3 -> {
                ComicPayManager.payComicByKkb(trackContext, comic,
                    response.toComicPayParam(true, data.chapterId)?.apply {
                        useBalance = false
                        this.useCoupon = useCoupon
                        data.creator?.getComicBuyReportData(data.chapterId)?.let {
                            it.fillPayParam(this, data.batchPayItem)
                        }
                        // With no creator, or when its answer is null, the purchase defaults to
                        // enabled.
                        enabled = trackContext?.isPayEnabled(data.chapterId) ?: true
                        trackSource = data.displayTitle
                        cardNo = data.bottomBannerText
                    })
            }
        }
    }

    override fun payActionContainCouponBuy(data: LayerData?, payButtonText: String, useCoupon: Boolean) {
        if (data == null) return
        buyComicUseKKB(data, payButtonText, useCoupon)
    }

    override fun autoPayAction(data: LayerData?, localAutoPay: Boolean) {
        // The reminder's selected state is only written when a reminder exists. isAutoPay is
        // written whenever data and its response are non-null.
        if (data?.payResponse?.autoPayReminder != null) {
            data.payResponse?.autoPayReminder?.selected = localAutoPay
        }
        data?.payResponse?.isAutoPay = localAutoPay
        // The value is stored on the companion, so it outlives this presenter and is seen by every
        // instance.
        CommonPayLayerPresent.localAutoPay = localAutoPay
    }

    companion object {
        var localAutoPay = false
    }
}
