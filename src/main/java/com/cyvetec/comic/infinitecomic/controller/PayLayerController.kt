/*
 * Decides when the pay layer and trial-read tips appear for chapters in the infinite comic reader.
 * Input comes from three places: EventBus data-change events, scroll callbacks shared by the
 * vertical and horizontal controllers, and pay, recharge and account events. Each path ends in
 * showing the layer through the pay layer API, registering `payLayerCreator` with the pay service,
 * or posting a RELOAD_COMIC action. `comicComeInInfo`, `freeReadListener` and `refreshWhenStart`
 * are shared across those paths. Setup in `onCreate` (account listener, pay API, scroll listeners)
 * is undone in `onDestroy`.
 */
package com.cyvetec.comic.infinitecomic.controller

import android.content.Context
import com.dordero.asia.fareast.common.base.AbroadBaseMvpActivity
import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.client.library.comic.infinite.R
import com.cyvetec.comic.comicdetails.view.dialog.ComicAuthProcessor
import com.cyvetec.comic.infinitecomic.BuildConfigServiceUtil
import com.cyvetec.comic.infinitecomic.ComicUtil
import com.cyvetec.comic.infinitecomic.event.ActionEvent
import com.cyvetec.comic.infinitecomic.event.DataChangedEvent
import com.cyvetec.comic.infinitecomic.model.ComicComeInInfo
import com.cyvetec.comic.infinitecomic.model.ViewItemData
import com.cyvetec.comic.infinitecomic.scroll.InfiniteScrollCallBackImpl
import com.cyvetec.comic.infinitecomic.scroll.ScrollInfo
import com.cyvetec.comic.launch.LaunchComicDetail
import com.cyvetec.comic.rest.model.API.ComicDetailResponse
import com.cyvetec.comic.ui.listener.IPayLayerCreator
import com.cyvetec.library.account.api.IKKAccountOperation
import com.cyvetec.library.account.api.KKAccountAction
import com.cyvetec.library.account.api.KKAccountChangeListener
import com.cyvetec.library.base.KKServiceLoader
import com.cyvetec.library.base.utils.LogUtils
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.base.utils.ScreenUtils
import com.cyvetec.library.businessbase.ui.BaseActivity
import com.cyvetec.library.businessbase.util.LogUtil
import com.cyvetec.library.client.pay.abs.provider.external.IPayAbsExternalService
import com.cyvetec.pay.comic.api.ComicDataForPay
import com.cyvetec.pay.comic.api.IComicPayLayerApi
import com.cyvetec.pay.comic.event.ComicPayLayerShowingEvent
import com.cyvetec.pay.comic.event.ComicPaySucceedEvent
import com.cyvetec.pay.comic.event.RechargeKkbSucceedEvent
import com.cyvetec.pay.comic.event.RefreshPayLayerImmediatelyEvent
import com.cyvetec.pay.comic.event.RefreshPayLayerWhenStartEvent
import com.cyvetec.pay.comic.layer.base.model.LaunchComicFromData
import com.cyvetec.pay.comic.layer.base.model.LayerData
import com.cyvetec.pay.comic.layer.track.param.ComicBuyReportData
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Also listens for account changes so that a newly added account triggers a reload of the current
 * comic.
 */
class PayLayerController(context: Context) : BaseComicDetailController(context),
    KKAccountChangeListener {

    companion object {
        private const val TAG = "PayLayerController"
    }

    /**
     * Pending-reload flag, set by RefreshPayLayerWhenStartEvent or an account ADD, consumed by
     * reloadIfPending.
     */
    private var refreshWhenStart = false
    /**
     * Only read, as the index into event.ids of a pay-success event; nothing here assigns it, so
     * index 0 is used.
     */
    private var payIndex = 0
    /**
     * Latest READ_PROGRESS_INFO value; canShowPayLayer and shouldShowPayLayer read its scroll
     * direction.
     */
    private var comicComeInInfo: ComicComeInInfo? = null
    private var comicPayLayerApi: IComicPayLayerApi? = null
    /**
     * At most one trial-read tip exists at a time; updateLayerListener replaces it and
     * clearFreeReadListener hides and drops it.
     */
    private var freeReadListener: FreeReadListener? = null

    /**
     * Stays -1 until showPayLayerAt records a position, which it does before any of its early
     * returns.
     */
    private var currentPosition: Int = -1

    /**
     * Order matters here: scroll listeners are registered last, after the pay API is loaded,
     * because the scroll callbacks hand payLayerCreator to services.
     */
    override fun onCreate() {
        super.onCreate()
        ARouter.getInstance().navigation(IKKAccountOperation::class.java)?.also {
            it.addAccountChangeListener(this)
        }
        // The loader may give null, which is why every use of comicPayLayerApi is null-safe.
        comicPayLayerApi = KKServiceLoader.load(IComicPayLayerApi::class.java, "comicLayerPlugin")
        registerScrollListeners()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onDataChanged(event: DataChangedEvent) {
        super.onDataChanged(event)
        when (event.type) {
            DataChangedEvent.Type.READ_PROGRESS_INFO -> {
                // The event value may be null, in which case no item matches and comicId falls
                // back to 0 below.
                comicComeInInfo = event.value as ComicComeInInfo?
                LogUtil.log(TAG, "actionEvent.getAction()->${event.type} comicId: ${comicComeInInfo?.comicId} direction:${comicComeInInfo?.scrollDirection} ")
                val adapter = featureAccess.findDispatchController().adapter ?: return
                val list = adapter.dataList ?: return
                // Sums image heights of this comic's items and gives up once the sum passes half
                // the screen. For example, with a screen of 2000, items of 600 and 500 reach 1100
                // > 1000, so nothing is shown from here.
                var allImageHeight = 0
                for (data in list) {
                    if (data.itemId == comicComeInInfo?.comicId) {
                        allImageHeight += data?.imageInfo?.height ?: 0
                    }
                    // The check runs after every list item, including items of other comics, but
                    // only matching items add height.
                    if (allImageHeight > ScreenUtils.getScreenHeight() / 2) {
                        return
                    }
                }
                // Only short chapters reached by scrolling to the previous or next comic get the
                // layer here, since that path does not raise CURRENT_COMIC.
                if (comicComeInInfo?.isFromScroll == true && (comicComeInInfo?.scrollDirection == ComicComeInInfo.ScrollDirection.PREV_COMIC || comicComeInInfo?.scrollDirection == ComicComeInInfo.ScrollDirection.NEXT_COMIC)) {
                    LogUtil.log(TAG, "adapt logic: this comicImage is too small, scroll to pre or next comic, but don't invoke CURRENT_COMIC event: ")
                    showPayLayer(featureAccess.dataProvider.getComicDetail(comicComeInInfo?.comicId ?: 0L))
                }
            }
            DataChangedEvent.Type.CURRENT_COMIC -> {
                // Old tips and any open layer are cleared before the new current comic is
                // evaluated, so nothing from the previous chapter remains.
                clearFreeReadListener()
                comicPayLayerApi?.dismissPayLayer()
                val response = featureAccess.dataProvider.currentComicDetail ?: return
                LogUtil.log(TAG, "actionEvent.getAction()->${event.type} comicId: ${response.comicId}")
                val dispatcher = featureAccess.findDispatchController()
                //账号封禁对话框
                if (ComicAuthProcessor.showAccountBlockingDialog(response, featureAccess.getMvpActivity())) {
                    return
                }
                // Zoom follows whether the chapter is viewable, so locked chapters cannot be
                // zoomed.
                dispatcher.enableZoom(response.isCanView)
                showPayLayer(response)
            }
            else -> {
            }
        }
    }

    /**
     * Shared by both DataChangedEvent branches; a null detail only logs and returns.
     */
    private fun showPayLayer(response: ComicDetailResponse?) {
        if (response == null) {
            LogUtils.debug(TAG, "try show pay layer, but comic response is null!")
            return
        }
        LogUtil.log(TAG, "start load pay info, comicId: ${response?.comicId} comicName: ${response.comicName}")
        comicPayLayerApi?.showPayLayer(payLayerCreator, buildPayData(response))
    }

    /**
     * Copies detail fields into the pay API's model; a null vipExclusive leaves both purchased and
     * hasCoupon false.
     */
    private fun buildPayData(response: ComicDetailResponse): ComicDataForPay {
        val comicDataForPay = ComicDataForPay()
        comicDataForPay.unlocked = response.isCanView
        comicDataForPay.chapterId = response.id
        comicDataForPay.comicId = response.topicId
        comicDataForPay.title = response.comicName
        comicDataForPay.subtitle = response.topicName
        comicDataForPay.coverUrl = response.cover_image_url
        comicDataForPay.author = response.nickname
        comicDataForPay.preview = response.isMemberFree
        comicDataForPay.autoBuy = response.isAllReadFree
        comicDataForPay.purchased = response.vipExclusive?.isVipExclusive == true
        comicDataForPay.hasCoupon = response.vipExclusive?.isSupportTrySee ?: false
        return comicDataForPay
    }

    /**
     * A single instance is registered with both orientation controllers, so both feed
     * showPayLayerAt.
     */
    private val scrollCallBack: InfiniteScrollCallBackImpl = object : InfiniteScrollCallBackImpl() {
        override fun onPositionChanged(fromPosition: Int, toPosition: Int) {
            super.onPositionChanged(fromPosition, toPosition)
            showPayLayerAt(toPosition)
        }

        override fun onScrolled(info: ScrollInfo?) {
            super.onScrolled(info)
            // With dx 0 or null info, firstVisibleItem is used. For example, with dx 5 and visible
            // items 3 to 6, position 6 is evaluated.
            showPayLayerAt(if (info?.dx ?: 0 > 0) info?.lastVisibleItem ?: 0 else info?.firstVisibleItem ?: 0)
        }

    }


    /**
     * Neither call in this class passes info, so shouldShowPayLayer sees a dx of 0.
     */
    private fun showPayLayerAt(position: Int, info: ScrollInfo? = null) {
        val adapter = featureAccess.findDispatchController().adapter
        val list = adapter?.dataList ?: return
        currentPosition = position
        // getOrNull turns a position of -1 or one past the list end into a silent return.
        val data = list.getOrNull(position) ?: return
        val response = featureAccess.dataProvider.getComicDetail(data.itemId)
        // Viewable chapters need no pay layer, and no trial tip update happens for them.
        if (response?.isCanView == true) {
            return
        }
        val payService = ARouter.getInstance().navigation(IPayAbsExternalService::class.java)
        val layerData = payService?.getLayerData(data.itemId) ?: return
        // When the whole list fits on one screen, the creator is registered right away and the
        // range checks below are skipped.
        if (showPayLayerIfImagesFit(list, data)) return

        // Position 0 never updates the trial-read tip.
        if (position > 0) {
            updateLayerListener(layerData)
        }
        // The result is read as [begin, end], the first and last list indexes of this comic's
        // items.
        val indexRange = ComicUtil.indexRangeOfItem(data, list)
        val begin = indexRange[0]
        val end = indexRange[1]
        LogUtil.log(TAG, "current position is ->$position, range is ->  begin ->$begin, end is -> $end comicId: ${data.itemId}")
        // Example: with items 10 to 14, position 14 always registers; position 10 registers only
        // after a PREV_COMIC scroll.
        if (shouldShowPayLayer(position, begin, info) || isSameIndex(position, end)) {
            payService?.addLayerCreator(data.itemId, payLayerCreator)
        }
    }

    /**
     * Callback object given to the pay layer API and to the pay service. It exposes launch data,
     * the pay API, the activity and the loading UI.
     */
    private val payLayerCreator: IPayLayerCreator = object : IPayLayerCreator {
        override fun getLaunchComicDetail(): LaunchComicDetail {
            return featureAccess.getDataProvider().launchDetail
        }

        override fun getPayLayerApi(): IComicPayLayerApi? {
            return comicPayLayerApi
        }

        override fun getComicBuyReportData(comicId: Long): ComicBuyReportData? {
            return comicPayLayerApi?.getBuyReportData(comicId)
        }

        // True only for the launch comic when it was opened by one of the first-enter origins in
        // isFromFirstEnter.
        override fun isLaunchComic(comicId: Long): Boolean {
            val launchFrom = featureAccess.getDataProvider().launchFrom
            return comicId == launchFrom.comicId && isFromFirstEnter(launchFrom.from)
        }

        override fun canShowPayLayer(): Boolean {
            // Returns false only after a scroll toward the previous comic; with no progress info
            // it returns true.
            return if (comicComeInInfo?.isFromScroll == true) comicComeInInfo?.scrollDirection != ComicComeInInfo.ScrollDirection.PREV_COMIC else true
        }

        override fun getActivity(): BaseActivity {
            return featureAccess.getMvpActivity()
        }

        override fun showLoading(show: Boolean, buyComic: Boolean, comicId: Long) {
            // buyComic picks the buying text instead of the plain loading text.
            val loadingText = ResourcesUtils.getString(if (buyComic) R.string.comic_infinite_loading_buy_comic else R.string.comic_infinite_loading)
            // context must be an AbroadBaseMvpActivity, otherwise the cast throws.
            if (show) {
                (context as AbroadBaseMvpActivity<*>).showLoading(loadingText)
            } else {
                (context as AbroadBaseMvpActivity<*>).hideLoading()
            }
        }
    }


    /**
     * 图片总高度不超过一屏时直接展示付费层
     */
    private fun showPayLayerIfImagesFit(list: List<ViewItemData<Any>>, target: ViewItemData<Any>): Boolean {
        val virtualContainerHeight = ScreenUtils.getScreenHeight()
        // Heights of every item in the list are summed, not only the target comic's, with missing
        // image info counting as 0.
        var allImageHeight = 0
        for (data in list) {
            // Example: with a screen of 2000, heights 800 and 900 total 1700, so the loop finishes
            // and the target gets the creator.
            allImageHeight += data?.imageInfo?.height ?: 0
            LogUtil.log(TAG, "height: ${data?.imageInfo?.height ?: 0}, allImageHeight: $allImageHeight")
            if (allImageHeight > virtualContainerHeight) {
                return false
            }
        }
        if (allImageHeight <= virtualContainerHeight) {
            val payService = ARouter.getInstance().navigation(IPayAbsExternalService::class.java)
            // The method returns true even when the pay service is absent, which still stops
            // showPayLayerIfImagesFit's caller.
            payService?.addLayerCreator(target.itemId, payLayerCreator)
            return true
        }
        return false
    }


    /**
     * True at the comic's first item after a PREV_COMIC scroll. Outside page-order-one, the scroll
     * must also have dx < 0, and a null info counts as 0.
     */
    private fun shouldShowPayLayer(position: Int, begin: Int, info: ScrollInfo?): Boolean {
        var result = position == begin && comicComeInInfo?.scrollDirection == ComicComeInInfo.ScrollDirection.PREV_COMIC
        return if (!ComicUtil.isPageOrderOne(dataProvider)) {
            result && (info?.dx ?: 0) < 0
        } else {
            result
        }
    }

    /**
     * Used for layer type 1. Each call looks the pay service up again and does nothing if it is
     * missing.
     */
    inner class AheadReadLayerListener(override val layerType: Int, override val comicId: Long) : FreeReadListener {
        override fun show() {
            val payService = ARouter.getInstance().navigation(IPayAbsExternalService::class.java) ?: return
            payService.showPayTipsWithText(featureAccess?.mvpActivity, payService.getLayerData(comicId), "正在试看，开通VIP抢先看")
        }

        override fun hide() {
            val payService = ARouter.getInstance().navigation(IPayAbsExternalService::class.java) ?: return
            // Hiding swaps the trial text for the service's plain pay tips rather than removing
            // them.
            payService.showPayTips(featureAccess?.mvpActivity)
        }

    }

    /**
     * Used for layer type 2, and behaves the same as AheadReadLayerListener apart from its tip
     * text.
     */
    inner class LockReadLayerListener(override val layerType: Int, override val comicId: Long) : FreeReadListener {
        override fun show() {
            val payService = ARouter.getInstance().navigation(IPayAbsExternalService::class.java) ?: return
            payService.showPayTipsWithText(featureAccess?.mvpActivity, payService.getLayerData(comicId), "正在试看，开通VIP看完整版")
        }

        override fun hide() {
            val payService = ARouter.getInstance().navigation(IPayAbsExternalService::class.java) ?: return
            payService.showPayTips(featureAccess?.mvpActivity)
        }

    }

    /**
     * isSameListener treats two tips as the same when they share comicId and layerType.
     */
    interface FreeReadListener {
        val layerType: Int
        val comicId: Long
        fun show()
        fun hide()
    }

    /**
     * Only these three launch origins count as a first entry; a null origin gives false.
     */
    private fun isFromFirstEnter(from: LaunchComicFromData.LaunchComicFrom?): Boolean {
        return (from == LaunchComicFromData.LaunchComicFrom.FIRST_ENTER_COMIC_FROM_OTHER
                || from == LaunchComicFromData.LaunchComicFrom.COMIC_BOTTOM_BRIEF_CATALOG
                || from == LaunchComicFromData.LaunchComicFrom.COMIC_BOTTOM_CATALOG)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on resume only if a reload was queued while away.
        this.reloadIfPending()
    }

    override fun onBackPressed(): Boolean {
        // Consumes the back press only when this creator's layer is showing, dismissing it first.
        // With a null API or no layer showing, it returns false.
        return comicPayLayerApi?.takeIf { it.isPayLayerShowing(payLayerCreator) }?.let { it.dismissPayLayer(); true } ?: false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onKkbRechargeSucceed(event: RechargeKkbSucceedEvent) {
        LogUtil.log(TAG, "RechargeKkbSucceedEvent$event")
        // A recharge can change what is unlocked, so the current comic is reloaded.
        sendReloadComicEvent()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleRefreshPayLayerEvent(event: RefreshPayLayerImmediatelyEvent) {
        LogUtil.log(TAG, "RefreshPayLayerImmediatelyEvent=$event")
        sendReloadComicEvent()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleRefreshPayLayerWhenStartEvent(event: RefreshPayLayerWhenStartEvent) {
        LogUtil.log(TAG, "RefreshPayLayerWhenStartEvent=$event")
        // The reload is deferred until the next onResume or account ADD instead of running now.
        refreshWhenStart = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleComicPaySucceedEvent(event: ComicPaySucceedEvent) {
        // In page-order-one mode, a single purchase from a batch posts AUTO_PAY_SUCCEED instead of
        // a reload. This and the single branch need event.ids to hold at least one entry.
        if (ComicUtil.isPageOrderOne(dataProvider) && event.isSingle && event.fromBatch) {
            ActionEvent(ActionEvent.Action.AUTO_PAY_SUCCEED, context, event.ids[payIndex]).post()
            return
        }
        //当单章漫画订阅成功后，需要重新加载当前被订阅的漫画
        if (event.isSingle) {
            EventBus.getDefault().post(ActionEvent(ActionEvent.Action.RELOAD_COMIC, context, event.ids[payIndex]))
        } else {
            // Non-single purchases reload the current comic rather than a specific id.
            sendReloadComicEvent()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleComicShowingEvent(event: ComicPayLayerShowingEvent) {
        val comicId = event.comicId
        // When the full layer appears for the tip's chapter, the tip is hidden and dropped so the
        // two do not overlap.
        freeReadListener?.takeIf { comicId == it.comicId && event.isShowing }?.run {
            clearFreeReadListener()
        }
    }

    override fun onDestroy() {
        // Undoes onCreate's registrations and also clears layers and tips, so no callback outlives
        // the controller.
        super.onDestroy()
        ARouter.getInstance().navigation(IKKAccountOperation::class.java)?.also {
            it.removeAccountChangeListener(this)
        }
        releasePayService()
        clearFreeReadListener()
        unregisterScrollListeners()
    }

    private fun releasePayService() {
        val payService = ARouter.getInstance().navigation(IPayAbsExternalService::class.java)
        payService?.clearLayers()
    }

    private fun registerScrollListeners() {
        featureAccess.findController(VerticalController::class.java).registerScrollListener(scrollCallBack)
        featureAccess.findController(HorizontalController::class.java).registerScrollListener(scrollCallBack)
    }

    private fun unregisterScrollListeners() {
        featureAccess.findController(VerticalController::class.java).unRegisterScrollListener(scrollCallBack)
        featureAccess.findController(HorizontalController::class.java).unRegisterScrollListener(scrollCallBack)
    }

    /**
     * The flag is reset after posting, so each queued request gives one reload.
     */
    private fun reloadIfPending() {
        if (refreshWhenStart) {
            sendReloadComicEvent()
            refreshWhenStart = false
        }
    }

    private fun sendReloadComicEvent() {
        // Always targets the current comic id from the data provider, whichever comic raised the
        // event.
        EventBus.getDefault().post(ActionEvent(ActionEvent.Action.RELOAD_COMIC, context, featureAccess.dataProvider.currentComicId))
    }

    private fun isSameIndex(current1: Int, current2: Int): Boolean {
        return current1 == current2
    }

    fun getComicBuyReportData(comicId: Long): ComicBuyReportData? {
        return payLayerCreator.getComicBuyReportData(comicId)
    }

    fun getComicLayerTypePresent(): IComicPayLayerApi? {
        return comicPayLayerApi
    }

    /**
     * A listener is only created when chapter or type differs from the current one. Other layer
     * types keep the old listener, and show() runs on every call, even when nothing changed.
     */
    private fun updateLayerListener(layerData: LayerData?) {
        LogUtil.log(TAG, "layerData?.currentLayerType ${layerData?.layerType}")
        if (!isSameListener(freeReadListener, layerData) && layerData != null)
            when (layerData.layerType) {
                // layerData.chapterId becomes the listener's comicId, which
                // handleComicShowingEvent later compares.
                1 -> freeReadListener = AheadReadLayerListener(layerData.layerType, layerData.chapterId)
                2 -> freeReadListener = LockReadLayerListener(layerData.layerType, layerData.chapterId)
            }
        freeReadListener?.show()
    }

    private fun clearFreeReadListener() {
        // Hides before dropping the reference, so the plain pay tips are shown again.
        freeReadListener?.hide()
        freeReadListener = null
    }

    /**
     * Two nulls compare equal, which is why updateLayerListener also checks layerData for null.
     */
    private fun isSameListener(listener: FreeReadListener?, layerData: LayerData?) = listener?.comicId == layerData?.chapterId && listener?.layerType == layerData?.layerType

    override fun onChange(action: KKAccountAction) {
        // Only acts when the build config service is enabled and an account is added; it then
        // queues and immediately runs a reload.
        if (BuildConfigServiceUtil.isEnabled()) {
            if (KKAccountAction.ADD == action) {
                this.refreshWhenStart = true
                this.reloadIfPending()
            }
        }
    }
}
