package com.cyvetec.pay.comic.layer.consume.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordero.asia.fareast.common.ext.setHashtagText
import com.dordero.asia.fareast.common.track.utils.TrackInvalidValueChecker.validBoxedLong
import com.dordero.asia.fareast.common.track.utils.TrackInvalidValueChecker.validString
import com.cyvetec.client.library.pay.R
import com.cyvetec.client.library.pay.util.KKPayManager
import com.cyvetec.comic.ui.listener.IAdapterItemSelect
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.base.utils.ScreenUtils
import com.cyvetec.library.base.utils.TextUtil
import com.cyvetec.library.base.utils.gone
import com.cyvetec.library.base.utils.visible
import com.cyvetec.library.businessbase.mvp.IBindP
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.businessbase.util.Utility
import com.cyvetec.library.businessbase.util.registerEventBus
import com.cyvetec.library.businessbase.util.toSafeString
import com.cyvetec.library.image.request.KKImageRequestBuilder
import com.cyvetec.library.image.request.param.ImageWidth
import com.cyvetec.library.image.request.param.PlayPolicy
import com.cyvetec.library.navaction.NavActionHandler
import com.cyvetec.library.ui.guide.GuideDuration
import com.cyvetec.library.ui.guide.KKPopupGuide
import com.cyvetec.library.ui.guide.KKTextPopupGuide
import com.cyvetec.library.ui.manager.IViewAnimStream
import com.cyvetec.pay.comic.event.ComicPaySucceedEvent
import com.cyvetec.pay.comic.event.KkbPayEvent
import com.cyvetec.pay.comic.layer.base.model.LayerData
import com.cyvetec.pay.comic.layer.base.view.BaseLayer
import com.cyvetec.pay.comic.layer.consume.model.isNewBieMarketing
import com.cyvetec.pay.comic.layer.consume.present.CommonPayLayerPresent
import com.cyvetec.pay.comic.layer.consume.present.CommonPayListener
import com.cyvetec.pay.comic.layer.consume.present.ICommonPayPresentDelegate
import com.cyvetec.pay.comic.layer.consume.view.payitem.view.BatchPayItemDecoration
import com.cyvetec.pay.comic.layer.helper.ComicActionHelper
import com.cyvetec.pay.comic.layer.track.ComicLayerTrack
import com.cyvetec.pay.kkb.recharge.track.RechargeTracker
import com.cyvetec.track.entity.PurchasePopupViewModel
import com.cyvetec.track.entity.RechargeButtonClickModel
import com.cyvetec.utils.setDrawableLeft
import com.cyvetec.utils.setDrawableRight
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect
import kotlinx.android.synthetic.main.comic_pay_layer_us.view.*
import org.greenrobot.eventbus.Subscribe

/**
 * 漫画付费弹层
 *
 */
class CommonUSPayLayer : BaseLayer,  View.OnClickListener  , CommonPayListener{
    // lateinit: an initializer would run after the base constructor has bound the presenter and
    // wipe it.
    @field:IBindP(CommonPayLayerPresent::class)
    lateinit var delegate: ICommonPayPresentDelegate
    /**
     * Holds the comicPayLayerType this layer was built with; it is set in initLayer and compared
     * in matchesLayer.
     */
    private var  layerId = 0
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    /**
     * Returns true only when both the base type and the stored layerId equal the incoming data's
     * layerType and comicPayLayerType, so a layer of the same type but a different pay-layer kind
     * is not reused.
     */
    override fun matchesLayer(latestLayerData: LayerData): Boolean {
        return type == latestLayerData.layerType && layerId == latestLayerData.comicPayLayerType
    }
    override fun getNoticeType(): String? {
        return ComicLayerTrack.getPayStatusText(layerData)
    }
    constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int) : super(context, attr, defStyleAttr)
    /**
     * Only this constructor inflates the content and registers on EventBus; the two attribute-set
     * constructors do neither, so handelePayEvent and paySucceedEvent receive events only for
     * layers built here.
     */
    constructor(context: Context, layerData: LayerData) : super(context) {
        initLayer(layerData)
        registerEventBus(this)
    }

    /**
     * Records the layer id, then inflates the layout into this view; every refresh method reads
     * the inflated child views, so this must run before renderLayer.
     */
    fun initLayer(data: LayerData) {
        layerId = data.comicPayLayerType
        inflate(context, R.layout.comic_pay_layer_us, this)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        mRecyclerView?.apply {
            setLayoutManager(layoutManager)
            setHasFixedSize(true)
            addItemDecoration(BatchPayItemDecoration())
        }
        // The auto-pay toggle starts with the unchecked drawable; refreshAutoPay later sets its
        // selected state from the server data.
        mAutoPayView.setDrawableLeft(ResourcesUtils.getDrawable(R.drawable.pay_comic_checkbox_no_member_us))
        setClickListeners()
    }

    /**
     * Every control shares one listener, and onClick dispatches on the view id.
     */
    private fun setClickListeners() {
        payButtonLayout.setOnClickListener(this)
        mAutoPayView.setOnClickListener(this)
        goRechargeView.setOnClickListener(this)
        mIVReturn.setOnClickListener(this)
        balance.setOnClickListener(this)
    }

    /**
     * Track context is updated before dispatch, and the click-tracking calls at the end run for
     * every id, including ids with no branch.
     */
    override fun onClick(v: View?) {
        TrackAspect.updateLastVisibleTrackContext(v)
        when (v?.id) {
            R.id.payButtonLayout -> {
                // Saves the visible label before paying, so restorePayButtonText can fall back to
                // it and performPay can hand it to the delegate.
                lastPayButtonText = payButtonText?.text?.toString()
                performPay()
            }
            R.id.mAutoPayView -> {
                // The selection is toggled first, so showAutoPayTip and autoPayAction both see the
                // new state.
                mAutoPayView.apply { isSelected = !isSelected }
                showAutoPayTip()
                delegate.autoPayAction(layerData, mAutoPayView.isSelected)
            }
            //GoRecharge
            R.id.goRechargeView -> {
                // The recharge link passes its own label as the tracked text.
                trackRechargeClick(goRechargeView.text.toString())
            }
            R.id.mIVReturn -> {
                (context as? Activity)?.onBackPressed()
            }
            R.id.balance -> {
                // Runs whatever action type marketingInfo carries; a missing link in the chain
                // passes null to the builder.
                NavActionHandler.Builder(context, layerData?.payResponse?.marketingInfo?.actionType)
                        .execute()
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
        TrackAspect.trackViewClick(v)
        
    }

    /**
     * Goods flagged for the recharge center are tracked and opened with the current button label;
     * in every other case, including a null layerData or selectedGood, the delegate pays with the
     * saved label (empty if none) and the auto-pay state.
     */
    private fun performPay() {
        val layData = layerData
        val selectGood = layData?.selectedGood

        //充值中心直接跳转充值中心
        if (layData != null && selectGood != null && selectGood.isGoRechargeCenter()) {
            trackRechargeClick(payButtonText.text.toString())
        } else {
            delegate.payActionContainCouponBuy(layData, lastPayButtonText ?: "", mAutoPayView.isSelected)
        }
    }

    /**
     * Asks the delegate to load goods, then redraws at once from the given data without waiting on
     * that request.
     */
    override fun renderLayer(layerData: LayerData) {
        delegate.getComicLayerGoods(layerData)
        dataLoaded = true
        refreshAll(layerData)
    }

    /**
     * The goods list is hidden at the start of every full refresh.
     */
    private fun refreshAll(data: LayerData) {
        setRecyclerVisible(false)
        refreshContent(data)
    }

    /**
     * The order matters: refreshButtonText writes the label before refreshBatchSelection copies it
     * into data.payTitle, and refreshBalance also runs refreshAutoPay.
     */
    private fun refreshContent(data: LayerData) {
        refreshTopView(data)
        refreshPurchaseState(data)
        refreshCover(data)
        refreshPriceInfo(data)
        refreshButtonText(data)
        refreshBalance(data)
        refreshBatchSelection(data)
    }

    /**
     * 刷新活动状态
     */
    private fun refreshTopView(data: LayerData) {
        // Both the caption background and the action come from marketingInfo; null values are
        // passed through unchanged.
        mPayLayerTopView.setCaptionBackground(data.payResponse?.marketingInfo?.marketingType)
        mPayLayerTopView.setAction(data.payResponse?.marketingInfo?.actionType)
    }

    private fun refreshPurchaseState(data: LayerData) {
        var hasActivity = false
        var hasCountdown = false
        // A countdown wins over activity goods. It needs newbie marketing, a logged-in user and at
        // least 1000 left; for example, 999 falls through to the activity or default branch.
        if (data.payResponse.isNewBieMarketing() && KKPayManager.isLoggedIn() && (data.payResponse?.marketingInfo?.discountCountdown ?: 0L) >= 1000) {
            hasCountdown = true
            mLLBG.setBackgroundResource(R.drawable.bg_comic_pay_layer_us)
            mPayLayerTopView.startCountDown(data.payResponse?.marketingInfo?.discountCountdown ?: 0L)
        } else if (data.payResponse?.activityGoods != null) {
            hasActivity = true
            val activityGoods = data.payResponse?.activityGoods
            mPayLayerTopView.showBulkBuyView(activityGoods?.title, activityGoods,data)
        } else {
            // Resource 0 clears the background that the countdown branch may have set on an
            // earlier render.
            mLLBG.setBackgroundResource(0)
            mPayLayerTopView.showDefaultView()
        }
       // The ad bar is decided independently of the three-way branch above, so it can show
       // alongside a countdown or a bulk-buy view.
       val hasAdBar =  if(data.payResponse?.adUnLockInfo?.needShow == true){
            mPayLayerTopView.showAdBar(data)
            true
        }else{
            mPayLayerTopView.hideAdBar()
            false
        }

        // Reports which top state and whether the ad bar were shown, with ids and titles passed
        // through the valid-value checkers.
        PurchasePopupViewModel(
                data.comicData?.chapterId.validBoxedLong(),
                data.comicData?.title.validString(),
                data.comicData?.comicId.validBoxedLong(),
                data.comicData?.subtitle.validString(),

                hasAdBar,
                hasActivity,
                hasCountdown
                
        ).with(this).track()
    }

    private fun refreshCover(data: LayerData) {
        KKImageRequestBuilder.create()
                .placeHolder(R.drawable.ic_common_placeholder_96)
                .playPolicy(PlayPolicy.Auto_Always)
                .imageWidth(ImageWidth.ONE_THIRD_SCREEN)
                .cornerRadius(12f)
                .url(data.comicData?.coverUrl).into(cover_comic_image)
        // comic_title shows the subtitle, while mTVEnTitle and subtitle both show the title.
        comic_title.apply {
            text = data.comicData?.subtitle
        }
        mTVEnTitle.apply {
            text = data.comicData?.title
        }

        subtitle.apply {
            text = data.comicData?.title
        }
    }

    /**
     * 刷新价格信息
     */
    private fun refreshPriceInfo(data: LayerData) {
        // A null payResponse returns early and leaves the price views as the previous render left
        // them.
        val payResponse = data.payResponse ?: return
        payTitleLayout.visibility = View.VISIBLE
        payTypeTitle.text = payResponse.purchaseInfo?.priceInfo?.currentPrice.toSafeString()
        // A missing discount defaults to 100, which hides the badge; a discount of 80 with newbie
        // marketing shows "20% OFF". The label is written even while the badge is hidden.
        val discount = payResponse.purchaseInfo?.priceInfo?.discount ?: 100
        discount_layout.visibility = if (discount >= 100 || !data.payResponse.isNewBieMarketing()) View.GONE else View.VISIBLE
        discount_tv.text = (100-discount).toString() + "% OFF"
    }

    /**
     * Holds the label captured at the last pay tap; it is the fallback for restorePayButtonText
     * and is passed to the delegate.
     */
    private var lastPayButtonText: String? = null

    /**
     * 刷新支付按钮
     */
    private fun refreshButtonText(data: LayerData) {
        // A null payResponse leaves the text untouched, while a missing button_info clears it to
        // empty.
        val payResponse = data.payResponse ?: return
        payButtonText.text = payResponse.button_info?.text ?: ""
    }

    private fun restorePayButtonText(txt: String?) {
        // Stops the dots animation first, so a pending tick cannot overwrite the restored text; a
        // null message falls back to lastPayButtonText.
        payingRunnable?.stop()
        payButtonText.text = txt ?: lastPayButtonText
    }

    private fun trackRechargeClick(text: String) {
        // Both the recharge link and the recharge-center pay path end here; the click is tracked
        // against goRechargeView whichever control was tapped.
        RechargeButtonClickModel.createFromLayData(layerData, text).with(goRechargeView).track()
        ComicActionHelper.startComicRecharge(context, layerData)
    }

    private fun refreshBalance(data: LayerData) {
        // Non-empty marketing content wins. Otherwise a logged-in user sees the balance formatted
        // from accountBalance, and a logged-out user sees the generic wallet text.
        val  content = data.payResponse?.marketingInfo?.content.let {
            if (TextUtil.isEmpty(it)) {
                if (KKPayManager.isLoggedIn()) {
                    ResourcesUtils.getString(R.string.comic_buy_balance, data.payResponse?.accountBalance)
                } else {
                    ResourcesUtils.getString(R.string.wallet_balance_text)
                }
            } else {
                it
            }
        }

        // When the helper's callback reports true, a right-arrow drawable is added after the
        // balance text.
        setHashtagText(balance, content, R.color.color_888888, R.color.color_FF8C21){ it ->
           if (it){
               balance?.setDrawableRight(ResourcesUtils.getDrawable(R.drawable.icon_pay_dialog_right))
             }
        }

        refreshAutoPay(data)

        // The recharge link, its divider and the origin price are updated only when logged in; a
        // logged-out render hides the link and leaves the price text as it was.
        if (KKPayManager.isLoggedIn()) {
            goRechargeViewPreDivider.visible()
            goRechargeView.visible()
            origin_kk_currency.text = data.payResponse?.purchaseInfo?.priceInfo?.originPrice.toSafeString()
        } else {
            goRechargeViewPreDivider.gone()
            goRechargeView.gone()
        }
    }

    private fun refreshAutoPay(data: LayerData) {
        // Visible only when autoPayReminder exists and its show flag is true.
        mAutoPayView.visibility = if (data.payResponse?.autoPayReminder != null && data.payResponse?.autoPayReminder?.show == true) {
            View.VISIBLE
           } else {
            View.GONE
        }

        // The server's selected flag, defaulting to false, is mirrored into
        // CommonPayLayerPresent.localAutoPay, a field on the presenter class rather than on this
        // layer.
        mAutoPayView.isSelected = data.payResponse?.autoPayReminder?.selected
                ?: false
        CommonPayLayerPresent.localAutoPay = mAutoPayView.isSelected
    }

    private fun refreshBatchSelection(data: LayerData) {
        val goods = data.rechargeGoods
        val payTypes = data.payTypes
        val batchPayItem = data.batchPayItem
        // Clears any earlier selection on every refresh, so performPay goes to the delegate unless
        // a match is found below.
        data.selectedGood = null


        // A good is selected only when goods, payTypes and batchPayItem are all present and the
        // item is icon type two. The first good whose comicPrice equals the current price
        // truncated to Long wins; for example, 30.0 matches 30.
        if (goods != null && payTypes != null && batchPayItem != null) {
            //初始化选中项，选中价格与批量项当前价格一致的商品
            if (batchPayItem.isIconTypeTwo()) {
                for (good in goods) {
                    if (good.comicPrice == batchPayItem.getCurrentPrice().toLong()) {
                        data.selectedGood = good
                        break
                    }
                }

                data.selectedGood?.apply {
                    // The button text is reset from button_info unless the batch item has an rp
                    // activity, and the voucher is tracked, with topicId > 0 as its flag.
                    if (!batchPayItem.hasRpActivity()) {
                        payButtonText.text = data.payResponse?.button_info?.text ?: ""
                    }
                    RechargeTracker.trackRechargeVoucher(
                        context,
                        topicId > 0,
                        data.comicName,
                        realPriceForTrack,
                        presentRedPack
                    )
                }
            }
            // Set whenever the three inputs are present, even when no good matched; it takes
            // whatever label is shown at this point.
            data.payTitle = payButtonText.text?.toString()
        }
    }


    /**
     * 选中某项商品
     */
    fun setBatchItemSelect(position: Int) {
        // Has an effect only when the adapter implements IAdapterItemSelect; with no adapter, or
        // any other adapter, nothing happens.
        val adapter = mRecyclerView?.adapter
        if (adapter is IAdapterItemSelect) {
            adapter.selectItem(position)
        }
    }

    @Subscribe
    fun handelePayEvent(event: KkbPayEvent) {
        // On success the button is disabled while the dots animate; on failure it is enabled again
        // and the label is restored from the event message or the saved text.
        payButtonLayout.isEnabled = !event.success
        if (event.success) {
            //开始支付，按钮文案开始更迭
            startPaying()
        } else {
            //按钮文案恢复
            restorePayButtonText(event.message)
        }
    }

    @Subscribe
    fun paySucceedEvent(event: ComicPaySucceedEvent) {
        // Events with isPaid false are ignored. Otherwise the success text shows at once and the
        // layer is dismissed 500 ms later.
        if (event.isPaid.not()) return;
        showPaySuccess()
        this.postDelayed({ onPaySucceedDelayed() }, 500)
    }

    private fun onPaySucceedDelayed() {
        // The delayed post can run after the activity is gone, so dismissal is skipped in that
        // case.
        if (Utility.isActivityInvalid(layerData?.activity)) return
        this.dismissLayer()
    }

    private fun showPaySuccess() {
        // The animation is stopped so its next tick cannot replace the success text.
        payingRunnable?.stop()
        payButtonText.text = UIUtil.getString(R.string.comic_pay_success_text)
    }

    private fun setRecyclerVisible(visible: Boolean) {
        // Visibility is changed only when it differs from the target; either direction returns
        // early if already there.
        mRecyclerView.apply {
            val currentVisibility = visibility
            if (visible) {
                if (currentVisibility == View.VISIBLE) return
                visibility = View.VISIBLE
            } else {
                if (currentVisibility == View.GONE) return
                visibility = View.GONE
            }
        }
    }

    /**
     * Created on the first startPaying call and reused afterward; restorePayButtonText and
     * showPaySuccess stop it.
     */
    private var payingRunnable: PayingRunnable? = null
    /**
     * A runnable is created only on the first call. Later calls post it again only while it
     * reports not running.
     */
    fun startPaying() {
        val runnable = payingRunnable
        if (runnable == null) {
            PayingRunnable().apply { payingRunnable = this }.start()
        } else if (!runnable.isRunning()) {
            payingRunnable?.start()
        }
    }

    /**
     * Non-null while a tip exists; onDismiss resets it to null so the tip can appear again on a
     * later toggle.
     */
    private var autoPayTipGuide: KKTextPopupGuide? = null

    private fun showAutoPayTip() {
        // The tip is built only when the toggle has just become selected and no tip is held.
        if (mAutoPayView.isSelected && autoPayTipGuide == null) {
            autoPayTipGuide = KKPopupGuide
                    .textGuide(ResourcesUtils.getString(R.string.unit_pay_auto_kk_buy))
                    .icon(R.drawable.ic_kk_text_popup_guide_star)
                    .skin(KKTextPopupGuide.Skin.DARK)
                    //显示在锚点上方
                    .direction(KKTextPopupGuide.Direction.ABOVE)
                    .onDismiss { autoPayTipGuide = null }
            layerData?.activity?.let {
                // Shown against the layer's activity for the default guide duration.
                autoPayTipGuide?.show(it, GuideDuration.defaultDuration())
            }
        }
    }

    /**
     * The animation streams are cancelled in onRelease; each one may be null.
     */
    private var topViewAnimStream: IViewAnimStream? = null
    private var batchAnimStream: IViewAnimStream? = null
    private var discountAnimStream: IViewAnimStream? = null
    private var buttonAnimStream: IViewAnimStream? = null
    private var balanceAnimStream: IViewAnimStream? = null

    override fun onRelease() {
        // The base release runs first, then the top view is released, and then the streams are
        // cancelled.
        super.onRelease()
        mPayLayerTopView.release()
        batchAnimStream?.cancel()
        discountAnimStream?.cancel()
        buttonAnimStream?.cancel()
        balanceAnimStream?.cancel()
        topViewAnimStream?.cancel()
    }

    /**
     * Posts itself on this view every 400 ms and rewrites the button label with a cycling one-,
     * two- or three-dot suffix.
     */
    private inner class PayingRunnable : Runnable {
        private var tickCount = 0
        private var running = false
        fun isRunning() = running
        override fun run() {
            running = true
            (context as? Activity)?.takeIf { it.isFinishing }?.apply {
                this@PayingRunnable.stop()
                return
            }
            // tickCount runs 1, 2, 3, 1 and so on; after stop resets it to 0, the next tick starts
            // again at one dot.
            tickCount++
            if (tickCount > 3) tickCount = 1
            val ellipsis = when (tickCount) {
                1 -> "."
                2 -> ".."
                3 -> "..."
                else -> ""
            }
            payButtonText.text = UIUtil.getString(R.string.comic_paying_text, ellipsis)
            // It reschedules itself, and only stop's removeCallbacks ends the loop.
            this@CommonUSPayLayer.postDelayed(this, 400)
        }

        fun start() {
            // Posting queues the first tick on the UI thread instead of running it inline.
            this@CommonUSPayLayer.post(this)
        }

        fun stop() {
            // Drops any pending tick and clears the counter and the running flag.
            this@CommonUSPayLayer.removeCallbacks(this)
            tickCount = 0
            running = false
        }
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // After the first showing, regaining focus destroys the top view's ads; the margin reset
        // runs on every focus change.
        if (hasWindowFocus && !firstShow)   mPayLayerTopView.destroyAds()
        resetTopViewSpace()
    }

    /**
     * 非首次展示时，将顶部视图上移一个状态栏高度
     */
    private fun resetTopViewSpace() {
        // After the first call, a visible layer gets a top margin of minus the status bar height;
        // for example, a 24 px bar gives topMargin -24. The first call only clears firstShow.
        if(visibility == View.VISIBLE&& !firstShow){
            mPayTopView.apply{
              val para =  this.layoutParams  as ViewGroup.MarginLayoutParams
                para.topMargin = -  ScreenUtils.getStatusBarHeight(context)
                  this.layoutParams= para
                }
            }

        if (firstShow) {
            firstShow = false
        }
    }
    /**
     * Starts true and is cleared by the first resetTopViewSpace call; onWindowFocusChanged also
     * reads it.
     */
    var firstShow = true

    private var dataLoaded = true
}
