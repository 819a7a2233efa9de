/*
 * Holds the deserialized pay-layer data for buying comic chapters, with a mutable `pos` that marks
 * the chosen entry in `batchPayList`. The selection helpers, the coupon predicates and
 * `toComicPayParam` all read the entry at `pos`. `getDefaultBatchItem` or `defaultPos` should run
 * before the selection is read, because they move `pos` to `defaultPayPos` when that index is in
 * range. `toComicPayParam` then turns the chosen entry, its first spend coupon and the account
 * data into a `ComicPayParam`.
 */
package com.cyvetec.pay.comic.layer.consume.model

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.businessbase.util.Utility
import com.cyvetec.library.net.model.BaseModel
import com.cyvetec.pay.comic.consume.param.ComicPayParam

/**
 * 单话购买信息
 */
data class NewComicPayInfo(
    var isValid: Boolean? = true,// 数据是否可用
    @SerializedName("comic_id")
    val comicId: Long,// 漫画id
    @SerializedName("kk_currency_balance")
    val accountBalance: Int,// 快币账户余额
    @SerializedName("is_auto_pay")
    val isAutoPay: Boolean,//是否已开通自动购买该漫画
    @SerializedName("default_bucket")
    val defaultPayPos: Int,//默认选中的购买条目位置，0单话
    @SerializedName("entire_preferential")
    val isTopicPay: Int,//是否支持全本购买 1 支持 0 不支持
    @SerializedName("coupon")
    val coupon: Coupon? = null,//快币抵券信息
    @SerializedName("pic_text_banners")
    val pictureBanner: ArrayList<Any>? = null,//报文 Banner 展示数据
    @SerializedName("auto_pay_reminder")
    val autoPayReminder: AutoPayReminder? = null,//发起签约提示信息
    @SerializedName("batch_purchase_list")
    val batchPayList: ArrayList<NewBatchPayItem>? = null,//打包购买信息
    @SerializedName("toast_text")
    val toastInfo: PayLayerToastInfo? = null,//toast信息
    @SerializedName("has_discount_card_batch_purchase")
    val isHasDiscountCard: Boolean? = false,// 是否有折扣卡批量购买
    @SerializedName("activity_kb_expired_remind")
    val kkbExpireRemindText: String? = null, // 券即将过期提示文案
    @SerializedName("vip_expired_remind")
    val vipExpireRemind: String? = null, //会员过期提示
    @SerializedName("topic_info_view")
    val topicInfo: TopicInfo? = null, // 作品信息
) : BaseModel() {
    /**
     * 当前选中的购买条目
     * */
    var pos: Int = 0

    /**
     * 是否批量支付
     */
    fun isBatchPay(): Boolean {
        // Gives true only for two or more entries, so a null list or a single entry counts as not
        // batch.
        return (batchPayList?.size ?: 0) > 1
    }

    /**
     * 当前是单话购买
     */
    fun currentIsSinglePay(): Boolean {
        // Position 0 stands for buying a single chapter, which is the same meaning the default
        // position field gives to 0.
        return pos == 0
    }

    /**
     * 获取当前选中的购买条目
     */
    fun getSelectBatchItem(): NewBatchPayItem? {
        return Utility.getOrNull(batchPayList, pos)
    }

    /**
     * 获取默认选中的项
     */
    fun getDefaultBatchItem(): NewBatchPayItem? {
        // A negative or too-large default, or a null list (size 0), falls back to entry 0 and
        // leaves `pos` as it is. For example, a default of 3 with 2 entries returns entry 0.
        if (defaultPayPos < 0 || (batchPayList?.size ?: 0) <= defaultPayPos) {
            return Utility.getOrNull(batchPayList, 0)
        }
        // Only a valid default moves the selection, so later `getSelectBatchItem` calls follow it.
        pos = defaultPayPos
        return Utility.getOrNull(batchPayList, defaultPayPos)
    }

    /**
     * @return 第一个支付选项
     */
    fun getFirstBatchItem(): NewBatchPayItem? {
        return Utility.getOrNull(batchPayList, 0)
    }

    /**
     * 设置选中的购买条目
     */
    fun setPosition(pos: Int) {
        this.pos = pos
    }

    /**
     * 获取默认选中的pos
     */
    fun defaultPos(): Int {
        // Uses the same range check as `getDefaultBatchItem`, but an invalid default returns the
        // current `pos` instead of 0.
        return if (defaultPayPos < 0 || (batchPayList?.size ?: 0) <= defaultPayPos) {
            pos
        } else defaultPayPos.also { pos = defaultPayPos }
    }

    /**
     * 开启自动购买
     */
    fun canStartAutoPay(): Boolean {
        // Auto-pay is offered only when the selected entry's icon type is 4, and no selection
        // gives false.
        val batchItem = getSelectBatchItem()
        return batchItem != null && batchItem.getIconType() == 4
    }

    fun canUseCoupon(): Boolean {
        // A null coupon counts as zero coupons.
        val couponCount = coupon?.couponCount ?: 0
        return couponCount > 0
    }

    /**
     * 是否需要显示抵券弹层
     */
    fun isShowCouponLayer(): Boolean {
        val popUpType = coupon?.couponPopUpType
        // Types 1, 2 and 3 each match one of the wait, activation and VIP privilege predicates
        // below. Any other value, or a null coupon, means no layer.
        return popUpType == 1 || popUpType == 2 || popUpType == 3
    }

    /**
     * 是否是等待使用抵券弹层或者是激活抵券弹层
     */
    fun isWaitOrActivityCoupon(): Boolean {
        return isWaitCouponLayer() || isActivityCouponLayer()
    }

    /**
     * 是否需要弹等待使用抵券弹层
     */
    fun isWaitCouponLayer(): Boolean {
        val popUpType = coupon?.couponPopUpType
        return popUpType == 1
    }

    /**
     * 是否需要弹激活抵券弹层
     */
    fun isActivityCouponLayer(): Boolean {
        val popUpType = coupon?.couponPopUpType
        return popUpType == 2
    }

    /**
     * 是否是VIP特权弹层
     */
    fun isVipNewPrivilegeLayer(): Boolean {
        val popUpType = coupon?.couponPopUpType
        return popUpType == 3
    }

    /**
     *  VIP特权弹层下当前的抵券全部使用完了
     */
    fun isCouponAllUsed(): Boolean {
        // True only for the VIP privilege layer (type 3) whose nested layer data has pop-up type
        // 2.
        if (isVipNewPrivilegeLayer()) {
            val layerCouponData = coupon?.layerCouponData
            if (layerCouponData != null) {
                if (layerCouponData.popUpType == 2) {
                    return true
                }
            }

        }
        return false
    }

    private fun isSelectBuyAll(): Boolean {
        // Whole-book purchase counts only when the flag is exactly 1.
        return isTopicPay == 1
    }

    fun isHasVoucher(): Boolean {
        return false
    }

    /**
     * 转换成购买参数param
     */
    fun toComicPayParam(
        useSelectedItem: Boolean,
        singleComicId: Long?
    ): ComicPayParam =
        ComicPayParam().apply {
            // 购买ids
            this.ids = ArrayList<Long>().apply {
                // Uses the selected entry's comic ids, or when it has none, the single id given,
                // with 0 standing in for null.
                val selectBatchItem = getSelectBatchItem()
                if (Utility.isEmpty(selectBatchItem?.comicIds)) {
                    this.add(singleComicId ?: 0L)
                } else {
                    this.addAll(getSelectBatchItem()!!.comicIds!!)
                }
            }
            // 当前选中的购买条目
            this.quantity = pos
            // 订单号
            this.orderNo = getSelectBatchItem()?.getButtonText()
            // 支付渠道判断 单话还是批量购买
            this.payChannel = if (currentIsSinglePay()) "comic" else "suborder"
            // The price info always comes from the selected entry, even when the fields below are
            // taken from the first entry.
            this.priceInfo = getSelectBatchItem()?.priceInfo
            val item = when {
                // When `useSelectedItem` is false, the first entry fills the fields and `scene` is
                // not set here.
                useSelectedItem -> getSelectBatchItem()
                else -> getFirstBatchItem()
            }
            // 打包购买信息
            item?.let { it ->
                if (useSelectedItem) {
                    // 用折扣的价
                    this.scene = it.getCurrentPrice()
                }
                // 批量购买
                this.discount = it.batchPayCount
                // 原价
                this.balance = it.getOriginalPrice()
                // 折扣比例（百分比）
                if (balance > 0) {
                    // Gives the integer percent of the current price over the original price. For
                    // example, 80 over 100 gives 80. The `balance > 0` guard prevents division by
                    // zero.
                    this.price = scene * 100 / balance
                }
                // 是否折扣优惠购买
                this.needRecharge = it.isDiscounted()
                // payExtra参数
                this.extra = it.comicbuyEncryptStr
                // 付费场景
                this.reportPage = it.activityName
            }
            //是否选择购买整本
            this.showDialog = isSelectBuyAll()
            // 是否批量购买多话
            this.autoRenew = (item?.batchPayCount ?: 0) > 1
            // The account's coin balance is carried in `position`.
            this.position = accountBalance
            //获取选中项目的抵券信息
            val couponInfo = getSelectBatchItem()?.spendCouponList?.getOrNull(0)
            // Only the first spend coupon of the selected entry is sent, and both ids are null
            // when there is none.
            this.bankName = couponInfo?.spendCouponId
            this.subTitle = couponInfo?.couponRecordId
            // 抵券信息 -- 满减
            val priceLimit = couponInfo?.priceLimit ?: 0L
            // A limit of 0, or no coupon, gives an empty string. Otherwise the result is
            // "limit-amount", so a limit of 100 with an amount of 20 gives "100-20".
            this.agreementNo = if (priceLimit == 0L) {
                ""
            } else {
                "${priceLimit}-${couponInfo?.couponAmount ?: 0L}"
            }
        }

    companion object {
        const val COMMON_PAY_LAYER_TYPE_NOT_VIP = 3 //非会员的权益类型
    }

}
