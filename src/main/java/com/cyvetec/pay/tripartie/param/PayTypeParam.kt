/*
 * Mutable settings used to set up a payment page: the pay types on offer, the chosen good and
 * price, the source and page, and callbacks for success, result and retry. Assigning rechargeGood
 * also sets goodId, which cannot be written any other way, so the two stay in step.
 */
package com.cyvetec.pay.tripartie.param

import com.cyvetec.comic.rest.model.PayType
import com.cyvetec.comic.rest.model.RechargeGood

/**
 * 支付页面初始化参数
 */
class PayTypeParam {

    var payTypes: List<PayType>? = null

    var selectedIndex: Int = 0

    /**
     * The setter records the good's id first; a null good resets goodId to 0.
     */
    var rechargeGood: RechargeGood? = null
        set(value) {
            // 设置商品时同步记录商品id
            goodId = value?.id ?: 0L
            field = value
        }

    /**
     * Defaults to the value of PaySource.DEFAULT.
     */
    var paySource: Int = PaySource.DEFAULT.value()

    var priceId: String? = null

    var page: RechargePage = RechargePage.RECHARGE_CENTER

    var rechargeType: Int = 0

    var rechargeTitle: String? = null

    // Recharging is forbidden for this account (a limit is reached).
    var isSelected: Boolean = false

    // The wallet is frozen.
    var enabled: Boolean = false

    var amount: Long = 0L

    var autoPay: Boolean = false

    var fromBottomSheet: Boolean = false

    var trackParam: KKbRechargeTrackParam? = null

    var succeedViewAction: () -> Unit = {

    }

    var moneyPayType: MoneyPayType? = null

    var payResultAction: (Int) -> Unit = {

    }

    var retryPayAction: () -> Unit = {

    }

    /**
     * Read-only from outside; only the rechargeGood setter changes it.
     */
    var goodId: Long = 0L
        private set

    var fromType: Int = 0

    companion object
}
