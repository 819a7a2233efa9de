/*
 * Drives the top section of a comic pay layer. It switches between a default image, a newbie panel
 * with a live countdown and a bulk-buy offer that starts a recharge, and it adds a bar for
 * unlocking a chapter by watching a rewarded ad. In the countdown path, startCountDown records
 * startTime and totalDuration, and the timer then calls updateCountDown until the remaining time
 * goes negative. In the ad path, showAdBar preloads an ad into mAdInfo; a click creates an unlock
 * record, plays the ad, and the video-end callback claims the reward with mUnlockRecordId.
 */
package com.cyvetec.pay.comic.layer.consume.view.payitem.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import com.dordero.asia.fareast.common.ext.setHashtagText
import com.dordero.asia.fareast.common.track.ad.IncentiveVideoClose
import com.dordero.asia.fareast.common.track.ad.IncentiveVideoOpen
import com.dordero.asia.fareast.common.track.ad.IncentiveVideoSuccesssfully
import com.dordero.asia.fareast.common.track.model.ClickModel
import com.dordero.asia.fareast.common.utils.ColorUtil
import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.client.library.pay.R
import com.cyvetec.client.library.pay.util.KKPayManager
import com.cyvetec.comic.rest.model.KKBRechargeGood
import com.cyvetec.comic.rest.model.API.EmptyDataResponse
import com.cyvetec.library.abroad.adapi.AdManager
import com.cyvetec.library.abroad.adapi.api.AdError
import com.cyvetec.library.abroad.adapi.api.AdInfo
import com.cyvetec.library.abroad.adapi.api.AdListener
import com.cyvetec.library.abroad.adapi.api.AllAdLoadListener
import com.cyvetec.library.abroad.adapi.api.IAdPlatform
import com.cyvetec.library.account.api.IKKAccountDataProvider
import com.cyvetec.library.base.manager.ToastManager
import com.cyvetec.library.base.utils.GsonUtil
import com.cyvetec.library.base.utils.KKTimer
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.base.utils.gone
import com.cyvetec.library.base.utils.visible
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.businessbase.util.toSafeString
import com.cyvetec.library.navaction.NavActionHandler
import com.cyvetec.library.net.callback.UiCallBack
import com.cyvetec.library.net.exception.NetException
import com.cyvetec.library.pay.api.CallBackPayResultParam
import com.cyvetec.library.ui.view.BaseLinearLayout
import com.cyvetec.navigation.action.INavAction
import com.cyvetec.pay.comic.event.RechargeKkbSucceedEvent
import com.cyvetec.pay.comic.layer.base.model.LayerData
import com.cyvetec.pay.comic.layer.consume.model.AdUnlockRecord
import com.cyvetec.pay.comic.layer.consume.model.MarketingInfo
import com.cyvetec.pay.net.PayInterface
import com.cyvetec.pay.tripartie.entry.builder.PayStartBuilder
import com.cyvetec.pay.tripartie.param.KKbRechargeTrackParam
import com.cyvetec.pay.tripartie.param.MoneyPayType
import com.cyvetec.pay.tripartie.param.PaySource
import com.cyvetec.pay.tripartie.param.PayTypeParam
import com.cyvetec.pay.tripartie.param.RechargePage
import com.cyvetec.track.entity.ChooseItemClickModel
import com.cyvetec.track.entity.CounterAdsClick
import com.cyvetec.track.entity.TrackUtils
import com.cyvetec.track.entity.UnlockComicSuccesssfully
import kotlinx.android.synthetic.main.view_pay_layer_top.view.*
import org.greenrobot.eventbus.EventBus

class PayLayerTopView(
    context: Context,
    attrs: AttributeSet?
) : BaseLinearLayout(context, attrs) {
    /**
     * Emits to updateCountDown after startCountDown. It is stopped whenever the default or
     * bulk-buy panel is shown, and destroyed in release.
     */
    private val timer = KKTimer()
    /**
     * Stays -1 until startCountDown sets it together with totalDuration, so updateCountDown is
     * only meaningful after that call.
     */
    private var startTime = -1L
    private var totalDuration = -1L
    private val timeFormat = "%02d"
    private val emptyPlaceholder = "--"
    /**
     * -1 means no unlock record exists. The adUnlockRecord response sets it, falling back to -1
     * when the response has no id, and onAdVideoEnd claims the reward only when it is not -1.
     */
    var mUnlockRecordId = -1L
    /**
     * Filled by either load callback. While it is null, an ad bar click shows the waiting toast.
     * Once set, it is serialized into the unlock-record request.
     */
    var mAdInfo: AdInfo? = null

    override fun layoutId(): Int = R.layout.view_pay_layer_top

    /**
     * Remaining time is totalDuration minus the time elapsed since startTime, split into days,
     * hours, minutes and seconds with integer division and modulo.
     */
    fun updateCountDown() {
        val remainDuration = totalDuration - (System.currentTimeMillis() - startTime)
        // A negative remainder stops the timer and leaves the last shown values in place. A
        // remainder of exactly 0 is still formatted, so every field shows the placeholder.
        if (remainDuration < 0) {
            timer.stop()
            return
        }
        // Each field is zero-padded to two digits, then "00" is replaced by the placeholder. For
        // example, 90,061,000 ms gives 01, 01, 01, 01, while 3,600,000 ms gives --, 01, --, --.
        count_down_day.text =
            String.format(timeFormat, remainDuration / (1000 * 60 * 60 * 24)).replace("00", emptyPlaceholder)
        count_down_hour.text =
            String.format(timeFormat, (remainDuration / (1000 * 60 * 60)) % 24).replace("00", emptyPlaceholder)
        count_down_min.text =
            String.format(timeFormat, (remainDuration / (1000 * 60)) % 60).replace("00", emptyPlaceholder)
        count_down_sec.text =
            String.format(timeFormat, (remainDuration / (1000)) % 60).replace("00", emptyPlaceholder)
    }

    /**
     * Stops the countdown so the hidden newbie panel is no longer updated.
     */
    fun showDefaultView() {
        mNewBieView.gone()
        mIVDef.visible()
        timer.stop()
    }

    /**
     * Shows the bulk-buy panel and binds its button to start a recharge for the given good. A null
     * good still starts a purchase, using the fallback values below.
     */
    fun showBulkBuyView(
        text: String?,
        good: KKBRechargeGood?,
        layerData: LayerData
    ) {
        mNewBieView.gone()
        mIVDef.gone()
        mBuyInBulkView.visible()
        timer.stop()
        setHashtagText(mTVBuyInBulkTitle, text, R.color.white, R.color.theme_color)
        mBuyInBulkButton.setOnClickListener {
            // A logged-out user gets KKPayManager.logout and no purchase starts.
            if (!KKPayManager.isLoggedIn()) {
                KKPayManager.logout(context)
                return@setOnClickListener
            }
            // The track param reuses its fields: durationMs carries realPriceForTrack, or 0 when
            // there is no good, and payTypeIds carries the bulk-purchase comic ids.
            val param = KKbRechargeTrackParam().apply {
                activityId = "ComicPage"
                extraSix = context.packageName
                pageSource = layerData.comicName
                durationMs = good?.realPriceForTrack ?: 0
                payTypeIds = good?.batchPurchaseComics
            }
            // payTypes is set only when the layer response has a payType, otherwise it keeps its
            // default. rechargeType falls back to 4, and amount carries the comicId.
            val payTypeParam = PayTypeParam().apply {
                page = RechargePage.COMIC_CENTER
                rechargeTitle = buildActivityParams(good)
                moneyPayType = MoneyPayType.KKB_COMMON
                rechargeGood = good
                val payType = layerData.payResponse?.payType
                if (payType != null) {
                    payTypes = listOf(payType)
                }
                rechargeType = good?.goodType ?: 4
                trackParam = param
                amount = layerData.comicId
                paySource = PaySource.CARTOON.value()
            }
            //神策
            ChooseItemClickModel(
                TrackUtils.getKKpackageName(
                    payTypeParam,
                    good
                ),
                good?.realPrice ?: "",
                good?.id?.toString() ?: "",
                TrackUtils.getKKpackageName(payTypeParam),
                "活动商品",
                "购买浮层"
            ).with(mPayLayerTopView).track()
            // Runs after the choose-item tracking event, so that event is recorded even if the
            // purchase flow fails.
            PayStartBuilder.start(context, payTypeParam)
        }
    }

    /**
     * Serializes the good's activity fields to JSON for rechargeTitle. activity_id, present_value
     * and activity type fall back to 0 when the good or the field is null.
     */
    private fun buildActivityParams(good: KKBRechargeGood?): String {
        val param = mapOf(
            "activity_id" to (good?.activityId ?: 0),
            "present_value" to (good?.presentKb ?: 0),
            "bulk_purchase_comic_ids" to good?.batchPurchaseComics,
            "activity_goods_activity_type" to (good?.activityType ?: 0)
        )
        return GsonUtil.toJson(param)
    }

    /**
     * Destroys the timer. Call it when the view is torn down.
     */
    fun release() {
        timer.onDestroy()
    }

    /**
     * A null or unrecognized style falls back to the logged-in header, the same one used for the
     * newbie style.
     */
    fun setCaptionBackground(style: Int?) {
        payCaptionBg.setImageResource(
            when (style) {
                MarketingInfo.MarketingTypeNewBie -> R.drawable.pic_comic_pay_header_logged
                MarketingInfo.MarketingTypeUnLoginActivity -> R.drawable.pic_comic_pay_header_not_logged
                else -> R.drawable.pic_comic_pay_header_logged
            }
        )
    }

    /**
     * Replaces the newbie panel's click listener. The action, even if null, is handed as is to
     * NavActionHandler, and a click event is tracked afterwards.
     */
    fun setAction(action: INavAction?) {
        mNewBieView.setOnClickListener {
            NavActionHandler
                .Builder(context, action)
                .execute()
            //跳转神策
            ClickModel(
                "LoggedInNewbieEntryClick",
                "NewbieBenefit",
                "跳转页面"
            ).with(this@PayLayerTopView).track()
        }
    }

    /**
     * Works on the same platform instance that showAdBar loads ads on. It does nothing when
     * AdManager returns no platform.
     */
    fun destroyAds() {
        AdManager.getInstance().getTradPlusPlatFrom()?.onDestroy()
    }

    /**
     * Returns early, before any text, listener or visibility change, when the response has no ad
     * unlock info.
     */
    fun showAdBar(layerData: LayerData) {
        val adUnlockInfo = layerData.payResponse?.adUnLockInfo ?: return
        // The bar text shows watched and total counts, substituted in that order into the string
        // resource.
        mTVAdBar.text = resources.getString(R.string.view_ad_to_unlock)
            .format(adUnlockInfo.watchCount, adUnlockInfo.totalWatchCount)
        // The same third-party id is passed as both id arguments to loadAd.
        val thirdAdId = adUnlockInfo.adThirdId.toSafeString()
        val userId = ARouter.getInstance().navigation(IKKAccountDataProvider::class.java)
            .userId.toString()
        val adManager = AdManager.getInstance().getTradPlusPlatFrom()
        // Serialized to JSON with the user id into the load extras.
        val customData = CustomData(2, layerData.comicId, layerData.chapterId)
        adManager?.loadAd(
            context, thirdAdId, thirdAdId,
            hashMapOf("user_id" to userId, "custom_data" to GsonUtil.toJson(customData)),
            object : AllAdLoadListener {
                override fun oneLayerLoaded(info: AdInfo) {
                    mAdInfo = info
                }

                override fun onAdAllLoaded(allLoaded: Boolean) {

                }

                override fun oneLayerLoadFailed(info: AdInfo) {

                }
            })
        // Captured by the listener below. It is set when the video starts and read when the ad
        // closes to compute stay time.
        var adStartTime = 0L
        // Replaces the platform's listener each time this is called, and every callback reads the
        // layerData passed to this call.
        adManager?.setAdListener(object : AdListener {
            override fun onAdLoaded(info: AdInfo) {
                mAdInfo = info
            }

            override fun onAdVideoStart(info: AdInfo) {
                adStartTime = System.currentTimeMillis()
                IncentiveVideoOpen().apply {
                    setAdId(info.adUnitId.toSafeString())
                    setAdsPosition(layerData.payResponse?.adUnLockInfo?.adsPosition.toSafeString())
                    setAdsType(layerData.payResponse?.adUnLockInfo?.adsType.toSafeString())
                    // -99999 is reported when adConfigId is null. The same fallback is used in the
                    // end and close events.
                    setAdSerialNumber(layerData.payResponse?.adUnLockInfo?.adConfigId ?: -99999)
                }.with(context).track()
            }

            override fun onAdVideoEnd(info: AdInfo) {
                IncentiveVideoSuccesssfully().apply {
                    setAdId(info.adUnitId.toSafeString())
                    setAdsPosition(layerData.payResponse?.adUnLockInfo?.adsPosition.toSafeString())
                    setAdsType(layerData.payResponse?.adUnLockInfo?.adsType.toSafeString())
                    setAdSerialNumber(layerData.payResponse?.adUnLockInfo?.adConfigId ?: -99999)
                }.with(context).track()

                // The reward is claimed only for an existing unlock record. A failure is ignored,
                // with no toast or event.
                if (mUnlockRecordId != -1L) {
                    PayInterface.instance
                        .adReward(mUnlockRecordId)
                        .enqueue(object : UiCallBack<EmptyDataResponse> {
                            override fun onSuccessful(response: EmptyDataResponse) {
                                //激发数据回调
                                EventBus.getDefault().post(RechargeKkbSucceedEvent(CallBackPayResultParam()))
                                ToastManager.show(ResourcesUtils.getString(R.string.view_ad_to_unlock_success))
                                UnlockComicSuccesssfully(
                                    layerData.comicId,
                                    layerData.comicName ?: "无",
                                    mutableListOf(layerData.chapterId.toInt()),
                                    "广告解锁"
                                ).with(context).track()
                            }

                            override fun onFailure(e: NetException) {
                            }
                        })
                }
            }

            // Stay time is measured from the adStartTime captured at video start.
            override fun onAdClosed(info: AdInfo) {
                IncentiveVideoClose().apply {
                    setStayTime(System.currentTimeMillis() - adStartTime)
                    setAdId(info.adUnitId.toSafeString())
                    setAdsPosition(layerData.payResponse?.adUnLockInfo?.adsPosition.toSafeString())
                    setAdsType(layerData.payResponse?.adUnLockInfo?.adsType.toSafeString())
                    setAdSerialNumber(layerData.payResponse?.adUnLockInfo?.adConfigId ?: -99999)
                }.with(context).track()
            }

            override fun onAdReward(info: AdInfo) {

            }

            override fun onAdFailed(error: AdError) {

            }

            override fun onAdClicked(info: AdInfo) {

            }

        })

        // The click is tracked first, then the watch limit and the preloaded ad are checked.
        mTVAdBar.setOnClickListener {
            // 解锁触发点按钮点击事件
            CounterAdsClick(
                mTVAdBar.text.toString(),
                adUnlockInfo.watchCount.toSafeString(),
                adUnlockInfo.totalWatchCount.toSafeString(),
                layerData.comicId,
                layerData.comicName ?: "无",
                layerData.chapterId,
                layerData.chapterName ?: "无"
            ).with(context).track()

            // Null counts become 0. If both are null, 0 >= 0 holds, so the limit toast appears and
            // no ad is shown. With watchCount 2 and totalWatchCount 3, the click proceeds.
            val watchCount = adUnlockInfo.watchCount ?: 0
            val totalWatchCount = adUnlockInfo.totalWatchCount ?: 0
            if (watchCount >= totalWatchCount) {
                ToastManager.show(ResourcesUtils.getString(R.string.view_ad_to_unlock_number_of_runs))
                return@setOnClickListener
            }
            if (mAdInfo != null) {
                // The server unlock record is created before the ad plays, so its id is ready when
                // the video ends.
                PayInterface.instance
                    .adUnlockRecord(
                        layerData.comicId.toString(),
                        layerData.chapterId.toString(),
                        adUnlockInfo.adConfigId?.toString(),
                        GsonUtil.toJson(mAdInfo)
                    ).enqueue(object : UiCallBack<AdUnlockRecord> {
                        override fun onSuccessful(response: AdUnlockRecord) {
                            mUnlockRecordId = response.unlockRecordId ?: -1
                            // The ad is shown only after the record request succeeds. A failed
                            // request does nothing visible.
                            showRewardAd(adManager, layerData)
                        }

                        override fun onFailure(e: NetException) {
                        }
                    })
            } else {
                ToastManager.show(ResourcesUtils.getString(R.string.view_ad_to_unlock_waiting))
            }
        }
        // Gives the bar rounded corners of 8dp.
        UIUtil.setRoundBackground(
            mTVAdBar,
            ColorUtil.parseColorOrDefault("#1AFF751A", ""),
            UIUtil.dp2px(8F).toFloat()
        )
        mViewAdBar.visible()
    }

    private fun showRewardAd(adPlatform: IAdPlatform?, layerData: LayerData) {
        // Nothing is shown when the third id or the platform is null. The context must be an
        // Activity, because it is cast directly.
        layerData.payResponse?.adUnLockInfo?.adThirdId?.run {
            adPlatform?.showAd(context as Activity, this)
        }
    }

    fun hideAdBar() {
        mViewAdBar.gone()
    }

    /**
     * Shows the newbie panel, hides the default and bulk-buy views, and starts the timer that
     * refreshes the countdown.
     */
    fun startCountDown(duration: Long) {
        totalDuration = duration
        mNewBieView.visible()
        mIVDef.gone()
        mBuyInBulkView.gone()
        // Records the start before the timer starts, so elapsed time is measured from this call.
        startTime = System.currentTimeMillis()
        timer
            .schedule(1000, 1000)
            .repeat()
            .setOnTimeEmitter(object : KKTimer.OnTimeEmitter {
                override fun onEmitter() {
                    updateCountDown()
                }
            })
            .start()
    }

    /**
     * Left empty because views are reached through the layout's synthetic properties.
     */
    override fun findViews() {
    }

    override fun setAttrs(attrs: AttributeSet?) {
    }

}
