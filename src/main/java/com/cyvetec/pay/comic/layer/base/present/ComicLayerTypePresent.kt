/*
 * Drives the paywall for one chapter. The public showPayLayer hides the layer when the chapter is
 * unlocked. Otherwise it applies a per-chapter duplicate guard, fires a silent purchase-report
 * request and loads the pay-layer data. The load callback queries again while unlocking is still
 * in progress, then looks up notice data and passes to the private showPayLayer. That method
 * either auto-pays through ComicPayManager or logs an AppsFlyer view event and asks
 * BaseComicLayerManager to show a type 3 layer. State shared between calls lives in maps keyed by
 * chapter id.
 */
package com.cyvetec.pay.comic.layer.base.present

import android.app.Activity
import android.util.LongSparseArray
import com.dordero.asia.fareast.common.appsflyer.AppsFlyerManager
import com.dordero.asia.fareast.common.appsflyer.EventValues
import com.cyvetec.comic.ui.listener.IPayLayerCreator
import com.cyvetec.library.base.manager.ActivityRecordMgr
import com.cyvetec.library.base.utils.LogUtils
import com.cyvetec.library.businessbase.util.LogUtil
import com.cyvetec.library.net.callback.UiCallBack
import com.cyvetec.library.net.exception.NetException
import com.cyvetec.library.ui.KKDialog
import com.cyvetec.pay.comic.api.ComicDataForPay
import com.cyvetec.pay.comic.api.IComicPayLayerApi
import com.cyvetec.pay.comic.consume.present.ComicPayManager
import com.cyvetec.pay.comic.event.RefreshPayLayerImmediatelyEvent
import com.cyvetec.pay.comic.layer.base.model.LayerData
import com.cyvetec.pay.comic.layer.consume.model.ComicPayLayerResponse
import com.cyvetec.pay.comic.layer.consume.model.ReadNoticeDialogResponse
import com.cyvetec.pay.comic.layer.consume.present.CommonPayLayerPresent
import com.cyvetec.pay.comic.layer.track.param.ComicBuyReportData
import com.cyvetec.pay.net.PayInterface
import org.greenrobot.eventbus.EventBus
import java.util.LinkedHashMap

class ComicLayerTypePresent : IComicPayLayerApi {
    /**
     * In-flight flag per chapter, set true when a load starts and reset to false only on a final
     * response or a failure, so repeated showPayLayer calls for that chapter are dropped in
     * between.
     */
    private val requestingMap = LinkedHashMap<Long, Boolean>()
    private var comicId: Long = 0
    /**
     * Auto-buy choice per chapter id, written by updateAutoBuy.
     */
    private var autoPayStatus: LongSparseArray<Boolean> = LongSparseArray()
    /**
     * Purchase report data per chapter id, filled asynchronously by showPayLayer; getBuyReportData
     * returns null until that request succeeds, and stays null if it fails.
     */
    private var reportDataMap: LongSparseArray<ComicBuyReportData> = LongSparseArray()
    private var noticeResponses: LongSparseArray<ReadNoticeDialogResponse> = LongSparseArray()
    /**
     * While non-null, showLayerWithNotice returns without showing any layer.
     */
    private var noticeDialog: KKDialog? = null

    override fun getBuyReportData(id: Long): ComicBuyReportData? {
        return reportDataMap.get(id)
    }

    override fun updateAutoBuy(chapterId: Long, secondAutoStatus: Boolean) {
        autoPayStatus.put(chapterId, secondAutoStatus)
    }

    override fun showPayLayer(creator: IPayLayerCreator, comicData: ComicDataForPay) {
        if (comicData.unlocked) {//已解锁的情况
            // Unlocked chapters skip all network work; the manager gets the creator and comic data
            // so it can hide the layer.
            val data = LayerData().apply {
                this.creator = creator
                this.comicData = comicData
            }
            BaseComicLayerManager.hide(data)
            return
        }
        // The comicId field is set to the chapter id, the same key the maps use.
        comicId = comicData.chapterId
        if (requestingMap[comicId] == true) {
            LogUtils.debug(TAG, "$TAG 重复请求，异常！！！")
            return
        }
        requestingMap[comicId] = true

        // The report request runs alongside the layer load and its failure is ignored, so the
        // layer never waits on it.
        PayInterface.instance.getComicBuyReportData(comicData.comicId, comicData.chapterId).setSilent(true)
            .enqueue(object : UiCallBack<ComicBuyReportData> {
                override fun onSuccessful(data: ComicBuyReportData) {
                    saveReportData(data)
                }

                private fun saveReportData(response: ComicBuyReportData) {
                    reportDataMap.put(comicData.chapterId, response)
                }

                override fun onFailure(e: NetException) {
                }
            })

        loadComicPayLayerData(creator, comicData)
    }

    private fun loadComicPayLayerData(creator: IPayLayerCreator, pay: ComicDataForPay) {
        // Loading is switched off on every response, including just before a re-query, which
        // switches it back on here.
        creator.showLoading(true, false, pay.chapterId)
        PayInterface.instance.getComicPayLayerData(pay.comicId, pay.chapterId).setSilent(true)
            .enqueue(object : UiCallBack<ComicPayLayerResponse> {
                override fun onSuccessful(data: ComicPayLayerResponse) {
                    handleResponse(data)
                }

                override fun onFailure(e: NetException) {
                    creator.showLoading(false, false, pay.chapterId)
                    // The flag is cleared before handleLoadError so that a retry through
                    // showPayLayer passes the duplicate guard.
                    requestingMap[pay.chapterId] = false
                    handleLoadError(creator, e, pay)
                }

                private fun handleResponse(response: ComicPayLayerResponse) {
                    creator.showLoading(false, false, pay.chapterId)
                    // still unlocking: query again
                    if (response.unlockingStatus == 2) {
                        // The in-flight flag stays true across these repeated queries, so outside
                        // calls for this chapter stay blocked until a final status arrives.
                        loadComicPayLayerData(creator, pay)
                    } else {
                        requestingMap[pay.chapterId] = false
                        // Records the response's auto-pay flag in the activity's tracking context
                        // under the key AutoPaid.
                        creator.getActivity().addData2TrackContext("AutoPaid", response.isAutoPay)
                        //阅读提醒
                        handleLayerResponse(creator, pay, response)
                    }
                }
            }, creator.getActivity())
    }

    private fun handleLoadError(creator: IPayLayerCreator, e: NetException, pay: ComicDataForPay) {
        // Codes 10005 and 10023 post a refresh event and 10036 restarts the whole flow, including
        // a new report request; any other code leaves no layer shown once loading is hidden.
        when (e.code) {
            10005, 10023 -> {
                //刷新
                EventBus.getDefault().post(RefreshPayLayerImmediatelyEvent())
            }
            10036 -> {
                //重试
                showPayLayer(creator, pay)
            }
        }
    }

    private fun handleLayerResponse(creator: IPayLayerCreator, pay: ComicDataForPay, response: ComicPayLayerResponse) {
        dispatchLayerResponse(response, creator, pay)
    }

    private fun dispatchLayerResponse(
        response: ComicPayLayerResponse,
        creator: IPayLayerCreator,
        pay: ComicDataForPay
    ) {
        // Notice data is looked up by chapter id and may be null.
        val remindResponse = noticeResponses[pay.chapterId]
        showLayerWithNotice(creator, remindResponse, pay, response)
    }

    private fun showLayerWithNotice(creator: IPayLayerCreator, noticeResponse: ReadNoticeDialogResponse?,
                                    pay: ComicDataForPay, payResponse: ComicPayLayerResponse) {
        if (noticeDialog != null) {
            LogUtils.info(TAG, "当前已阅读提醒弹窗还在展示")
            return
        }
        if (noticeResponse?.show == true && !isActivityVisible(creator.getActivity())) {
            showPayLayer(creator, pay, payResponse)
        } else {
            showPayLayer(creator, pay, payResponse)
        }
    }

    private fun isActivityVisible(activity: Activity?): Boolean {
        // onCreate, onStart and onResume count as visible; every other state returned by
        // ActivityRecordMgr counts as not visible.
        val state = ActivityRecordMgr.getInstance().getActivityState(activity)
        return state === ActivityRecordMgr.ActivityState.onResume || state === ActivityRecordMgr.ActivityState.onCreate || state === ActivityRecordMgr.ActivityState.onStart
    }

    private fun showPayLayer(
        creator: IPayLayerCreator,
        pay: ComicDataForPay,
        response: ComicPayLayerResponse?
    ) {
        if (response == null) {
            LogUtil.e(TAG, "layer type is 1, show common pay layer, but payinfo is null!")
            return
        }

        // Auto-pay needs all of these: no payment already running, the response marked auto-pay,
        // the creator supporting it, enough balance and the local switch on; if any one fails, the
        // normal layer is shown.
        if (!ComicPayManager.paying && response.isAutoPay && creator.isAutoPaySupported()) {
            val accountBalance = response.accountBalance
            // A missing price defaults to 0, so the balance check then passes. Example: balance 50
            // and price 30 passes; balance 20 and price 30 falls through to the layer.
            val originPrice = response.purchaseInfo?.priceInfo?.currentPrice ?: 0
            if (accountBalance >= originPrice) {
                if (CommonPayLayerPresent.localAutoPay) {
                    ComicPayManager.payFromLayer(creator, pay, response)
                    // Returning here skips both the AppsFlyer view event and the layer.
                    return
                }
            }
        }

        // The view event fires only on the path that shows the layer, with topic fields from
        // comicId and subtitle and comic fields from chapterId and title.
        AppsFlyerManager.logEvent(
            "af_buyfloating_view",
            EventValues("af_topic_id", pay.comicId),
            EventValues("af_topic_name", pay.subtitle),
            EventValues("af_comic_id", pay.chapterId),
            EventValues("af_comic_name", pay.title)
        )
        showCommonPayLayer(creator, pay, response)
    }

    private fun showCommonPayLayer(
        creator: IPayLayerCreator,
        pay: ComicDataForPay,
        response: ComicPayLayerResponse
    ) {
        val data = LayerData().apply {
            // This value is what BaseLayer.matchesLayer compares against each layer's type.
            layerType = 3
            this.creator = creator
            payLayerResponse = response
            comicData = pay
        }

        BaseComicLayerManager.show(data)
    }

    override fun isPayLayerShowing(creator: IPayLayerCreator): Boolean {
        // Returns the result of the manager's back-press handling for this creator.
        return BaseComicLayerManager.onLayerBackPressed(creator)
    }

    override fun dismissPayLayer() {
    }

    companion object {
        private const val TAG = "ComicLayerTypePresent"
    }
}
