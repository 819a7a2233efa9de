/*
 * Runs comic chapter purchases against the pay backend and reports each outcome through EventBus
 * events, toasts and dialogs. The pay-layer path goes from payFromLayer to payComicByKkb, which
 * wraps the request in startComicPay and endComicPay and sends failed requests through
 * handlePayError by error code. The topic batch path, payTopicComic, shows its own loading dialog
 * for at least one second and then shows a success or failure dialog. The paying flag and a weak
 * map of per-layer, per-chapter attempt counts are shared state; the counts decide whether some
 * errors show a dialog or only a toast. Dialogs shown through showDialog run a follow-up on
 * confirm or, when there is none, finish the creator's activity.
 */
package com.cyvetec.pay.comic.consume.present

import android.app.Activity
import android.content.Context
import android.text.SpannableString
import android.util.LongSparseArray
import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.comic.rest.model.API.ComicPayResultResponse
import com.cyvetec.comic.topicnew.event.TimeUpEvent
import com.cyvetec.comic.ui.listener.IPayLayerCreator
import com.cyvetec.library.base.utils.ThreadPoolUtils
import com.cyvetec.library.businessbase.util.DialogUtils
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.businessbase.util.Utility
import com.cyvetec.library.businessbase.util.textOrDefault
import com.cyvetec.library.client.pay.abs.R
import com.cyvetec.library.client.pay.api.provider.other.IKKPayService
import com.cyvetec.library.net.callback.UiCallBack
import com.cyvetec.library.net.exception.NetException
import com.cyvetec.library.ui.KKDialog
import com.cyvetec.library.ui.loading.IKKLoading
import com.cyvetec.library.ui.loading.KKLoadingBuilder
import com.cyvetec.pay.comic.api.ComicDataForPay
import com.cyvetec.pay.comic.consume.param.ComicPayParam
import com.cyvetec.pay.comic.event.ComicPaySucceedEvent
import com.cyvetec.pay.comic.event.EndComicPayEvent
import com.cyvetec.pay.comic.event.KkbPayEvent
import com.cyvetec.pay.comic.event.PayComicFailedEvent
import com.cyvetec.pay.comic.event.RefreshPayLayerImmediatelyEvent
import com.cyvetec.pay.comic.event.StartComicPayEvent
import com.cyvetec.pay.comic.layer.base.model.LayerData
import com.cyvetec.pay.comic.layer.base.present.BaseComicLayerManager
import com.cyvetec.pay.comic.layer.consume.model.ComicPayLayerResponse
import com.cyvetec.pay.comic.util.ComicPayUtil
import com.cyvetec.pay.comic.util.fillPayParam
import com.cyvetec.pay.layer.data.TopicLayerData
import com.cyvetec.pay.net.PayInterface
import com.cyvetec.pay.tracker.ComicPayTracker
import com.dordero.asia.fareast.common.toast.EnKKToast
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.WeakHashMap

object ComicPayManager {

    /** True from the start of a coin payment until its answer; auto-pay waits while it is. */
    var paying = false
        private set

    /**
     * Holds attempt counts per pay layer, keyed by chapter id. Weak keys let an entry be dropped
     * once its creator is otherwise unreachable, so counts last only as long as the layer does.
     */
    private val layerPayCounts: WeakHashMap<IPayLayerCreator, LongSparseArray<Int>> = WeakHashMap()

    /**
     * 增加payLayer单个章节支付的次数
     */
    private fun incrementLayerPayCount(creator: IPayLayerCreator?, chapterId: Long) {
        // A null creator is never counted, and isSinglePayCount returns false for it as well.
        if (creator == null) return
        val sparseArray = layerPayCounts[creator]
        // The first attempt for a creator creates its array with this chapter already at 1.
        if (sparseArray == null) {
            val countSparseArray = LongSparseArray<Int>()
            countSparseArray.put(chapterId, 1)
            layerPayCounts[creator] = countSparseArray

        } else {

            // LongSparseArray returns null for a missing key, so a new chapter starts at 1; three
            // attempts on chapter 7 leave 3.
            val count = sparseArray[chapterId]
            if (count != null) {
                sparseArray.put(chapterId, count + 1)
            } else {
                sparseArray.put(chapterId, 1)
            }
        }
    }


    /**
     * payLayer是否是单个章节的支付,（payLayer内如果连续购买多个同样的章节，则算多次）
     *
     * 判断payLayer单个章节支付的次数是否为1
     */
    private fun isSinglePayCount(creator: IPayLayerCreator?, chapterId: Long): Boolean {
        if (creator == null) return false
        // A creator with no array reads as false, but a known creator with no entry for this
        // chapter reads as 0 and so as true.
        val layerChapterPayCount = layerPayCounts[creator] ?: return false
        val count = layerChapterPayCount[chapterId] ?: 0
        // startComicPay increments before the request, so the first attempt reads 1 (true) and a
        // repeat on the same layer reads 2 (false).
        return count <= 1
    }


    fun payFromLayer(creator: IPayLayerCreator, comicData: ComicDataForPay, payResponse: ComicPayLayerResponse?) {
        // A null layer response starts no payment at all.
        val response = payResponse ?: return
        val comicPayParam = response.toComicPayParam(true, comicData.chapterId)
        comicPayParam.useBalance = true
        comicPayParam.useCoupon = true
        // Setting enabled to false changes the source value that ComicPayUtil.resolvePayType
        // derives in payComicByKkb.
        comicPayParam.enabled = false

        // A missing comicId is passed as -1L. Report data is copied into the param only when the
        // creator returns some.
        val reportData = creator.getComicBuyReportData(response.comicId ?: -1L)
        if (reportData != null) {
            reportData.fillPayParam(comicPayParam)
        }
        payComicByKkb(creator, comicData, comicPayParam)
    }

    /**
     * The last two tracker arguments are always false and null on both paths that call this.
     */
    private fun trackPay(context: Context?, comic: ComicDataForPay, payResultResponse: ComicPayResultResponse, comicPayParam: ComicPayParam, payType: Int, isFromPayResultDialog: Boolean) {
        ComicPayTracker.trackComicPay(context, comic, payResultResponse, comicPayParam, payType, isFromPayResultDialog, false, null)
    }

    fun postPaySucceed(event: ComicPaySucceedEvent) {
        // The success event goes out before TimeUpEvent.
        EventBus.getDefault().post(event)
        EventBus.getDefault().post(TimeUpEvent())
    }

    private fun startComicPay(creator: IPayLayerCreator?, chapterId: Long, payType: Int) {
        if (creator == null) return
        // The flag is set and the attempt is counted before the request, so the count includes the
        // current attempt.
        paying = true
        incrementLayerPayCount(creator, chapterId)
        val showing = BaseComicLayerManager.isLayerShowing(creator)
        // Listeners learn whether the layer was showing when the payment began. KkbPayEvent
        // carries true and the given status.
        EventBus.getDefault().post(StartComicPayEvent(showing))
        EventBus.getDefault().post(KkbPayEvent(chapterId, true).apply { status = payType })
        creator.showLoading(true, true, chapterId)
    }

    private fun endComicPay(creator: IPayLayerCreator?, chapterId: Long) {
        if (creator == null) return
        // Counts are not reset here, so they keep growing across attempts for as long as the
        // creator stays in the map.
        paying = false
        EventBus.getDefault().post(EndComicPayEvent())
        creator.showLoading(false, true, chapterId)
    }

    /**
     * 校验，组装，跳转到支付

     */
    fun payComicByKkb(creator: IPayLayerCreator?, comic: ComicDataForPay?, comicPayParam: ComicPayParam?, payType: Int = 1) {
        // Any missing argument returns before paying is set or loading is shown.
        if (comicPayParam == null || comic == null || creator == null) return

        // The status given to startComicPay, and so to KkbPayEvent, is always 2 here.
        startComicPay(creator, comic.chapterId, 2)
        // auto_pay takes useCoupon, source comes from resolvePayType(enabled), and the encrypted
        // string falls back to empty. If no pay service is found, an empty map is sent.
        val call = PayInterface.instance.getComicPayResultResponse(ARouter.getInstance().navigation(IKKPayService::class.java)?.buildParams("auto_pay", comicPayParam.useCoupon.toString(), "source", ComicPayUtil.resolvePayType(comicPayParam.enabled).toString(), "comicbuy_encrypt_str", comicPayParam.extra ?: "") ?: mapOf()).setSilent(true)

        val back = object : UiCallBack<ComicPayResultResponse> {
            override fun onSuccessful(response: ComicPayResultResponse) {
                // Both callbacks end the payment first, so paying is cleared and loading is hidden
                // before any toast or dialog.
                endComicPay(creator, comic.chapterId)
                // A failure reported in the response shows only a toast: it posts no failure
                // event, runs no tracking and sends nothing to handlePayError.
                if (!response.isPaySuccess) {
                    UIUtil.showToast(R.string.comic_pay_failure, 0)
                    return
                }

                creator.getPayLayerApi()?.updateAutoBuy(comic.chapterId, false)
                if (response.isFirstAutoPay) {
                    ComicPayUtil.showFirstAutoPayToast(creator.getActivity())
                } else {
                    // The toast tries rpAssignTip first, then buyToast, then the default success
                    // string.
                    val toastContent = response.rpAssignTip.textOrDefault(response.buyToast.textOrDefault(UIUtil.getString(R.string.comic_pay_success)))
                    EnKKToast.createForActivity(creator.getActivity(), toastContent).setStyle(1).show()
                }
                trackPay(creator.getActivity(), comic, response, comicPayParam, 0, false)

                // The success event gets payStatus 2, and the comic id goes into its timestamp
                // field.
                postComicPaySucceed(comic.comicId, comicPayParam, 2)
            }

            override fun onFailure(e: NetException) {
                endComicPay(creator, comic.chapterId)

                // Code-specific feedback is shown first. The failure events then go out whatever
                // the code was.
                handlePayError(e.code, creator, comic, comicPayParam)
                postPayFailed(comicPayParam, creator, comic.chapterId)
            }
        }

        // The callback is enqueued with the creator's activity.
        call.enqueue(back, creator.getActivity())
    }

    fun payTopicComic(data: TopicLayerData, payParam: ComicPayParam) {
        // Without an activity there is no loading, no request and no dialog.
        val activity = data.activity ?: return
        val loading: IKKLoading = KKLoadingBuilder.NormalLoadingBuilder(activity).setCancelable(false).setTitle("正在购买").build()
        loading.show()

        // The request start time lets the success path keep the loading dialog up for at least
        // 1000 ms.
        val time = System.currentTimeMillis()
        // This request uses target_id 0 and source 3. The coupon ids come from the param's
        // bankName and subTitle fields, each falling back to empty.
        val call = PayInterface.instance.getComicPayResultResponse(ARouter.getInstance().navigation(IKKPayService::class.java)?.buildParams("target_id", "0", "comicbuy_encrypt_str", payParam.extra ?: "", "source", "3","spend_coupon_id",payParam.bankName ?: "","spend_coupon_record_id",payParam.subTitle ?: "") ?: mapOf()).setSilent(true)
        call.enqueue(object : UiCallBack<ComicPayResultResponse> {

            override fun onSuccessful(response: ComicPayResultResponse) {
                // 加载框至少展示1秒
                val remainingDelay = 1000 - (System.currentTimeMillis() - time)
                // Example: an answer after 300 ms gives 700, so dismissal waits 700 ms; an answer
                // after 1200 ms gives -200, so it happens at once.
                if (remainingDelay >= 0) {
                    ThreadPoolUtils.postDelayed(Runnable {
                        loading.dismiss()
                        onTopicPaySuccess(data, response, payParam)
                    }, remainingDelay)
                } else {
                    loading.dismiss()
                    onTopicPaySuccess(data, response, payParam)
                }
            }

            override fun onFailure(e: NetException) {
                // Failures skip the minimum display time and go straight to the failure dialog.
                loading.dismiss()
                //支付失败
                showPayFailedDialog(data)
            }

        }, activity)
    }

    /**
     * This also runs when isPaySuccess is false. Tracking happens either way, and the response
     * decides which dialog follows.
     */
    private fun onTopicPaySuccess(data: TopicLayerData, res: ComicPayResultResponse, payParam: ComicPayParam) {
        // 统计
        val context = data.activity
        // Only the topic id, used as comicId, and the title are filled in for tracking.
        val comicDataForPay = ComicDataForPay().apply {
            comicId = data.topicId
            subtitle = data.getTopicTitle()
        }
        trackPay(context, comicDataForPay, res, payParam, 0, false)


        val buySelectItem = data.payInfo?.getSelectBatchItem()

        //发送事件
        val ids = ArrayList<Long>()
        // With no selected batch item, or an empty id list, the success event carries an empty
        // list.
        if (!Utility.isEmpty(buySelectItem?.comicIds)) {
            ids.addAll(buySelectItem!!.comicIds!!)
        }
        // The event goes out only when isPaySuccess is true; otherwise the failure dialog is shown.
        if (res.isPaySuccess) EventBus.getDefault().post(ComicPaySucceedEvent(ids)) else showPayFailedDialog(data)

        if (res.isPaySuccess) {
            // Missing batch data counts as 0. A positive temporary count adds a second line to the
            // message.
            val freeCount = buySelectItem?.temporaryCount ?: 0
            val batchCount = buySelectItem?.batchPayCount ?: 0
            val message = SpannableString("已成功购买" + batchCount + "话，快去享用吧！" + (if (freeCount > 0) "\n" + "（已跳过临时免费的章节）" else ""))

            data.activity?.let {
                KKDialog.Builder(it)
                        .setTitle("购买成功")
                        .setMessage(message).setCancelable(false).setCanceledOnTouchOutside(false)
                        .setNegativeButton("关闭")
                        .setPositiveButton("去看漫画") { dialog, _ ->
                            dialog.dismiss()
                            // The positive button opens the comic detail page for this topic id.
                            ARouter.getInstance().navigation(IKKPayService::class.java)?.openComicDetailFull(it, "", null, 0L, data.topicId, 0, "", false)
                        }
                        ?.show()
            }
        }
    }

    private fun showPayFailedDialog(data: TopicLayerData) {
        // The failure event always carries an empty id list, and it is posted even when there is
        // no activity for the dialog.
        EventBus.getDefault().post(PayComicFailedEvent(ArrayList()))
        data.activity?.let {
            KKDialog.Builder(it)
                    .setTitle("购买失败")
                    .setMessage("遇到了一点小问题，请稍后再试")
                    .setCancelable(false).setCanceledOnTouchOutside(false)
                    .setPositiveButton("确定") { kkDialog, _ ->
                        kkDialog.dismiss()
                    }?.show()
        }
    }

    fun showNoneComicBuyDialog(activity: Activity?) {
        // A null activity shows nothing.
        activity?.let {
            KKDialog.Builder(activity).setTitle("暂无可购买章节").setMessage("全部章节都已收入囊中，没有可购买的章节啦").setCancelable(false).setCanceledOnTouchOutside(false)
                    .setPositiveButton("确定") { dialog, _ ->
                        dialog.dismiss()
                    }?.show()
        }
    }

    fun postComicPaySucceed(comicId: Long, comicPayParam: ComicPayParam?, payType: Int) {
        // A null param posts nothing. When a param is present, its ids must be non-null because of
        // the !! below.
        if (comicPayParam == null) return

        ComicPaySucceedEvent(comicPayParam.ids!!, comicPayParam.useBalance).apply {
            this.timestamp = comicId
            this.payStatus = payType
            postPaySucceed(this)
        }

    }

    fun postPayFailed(comicPayParam: ComicPayParam?, creator: IPayLayerCreator, comicId: Long) {
        if (comicPayParam == null) return

        // Missing ids become an empty list. KkbPayEvent carries false and the order number; in
        // payComicByKkb the id passed in is the chapter id.
        EventBus.getDefault().post(PayComicFailedEvent(comicPayParam.ids ?: emptyList()))
        EventBus.getDefault().post(KkbPayEvent(comicId, false, comicPayParam.orderNo))
    }

    private fun handlePayError(code: Int, creator: IPayLayerCreator?, comicData: ComicDataForPay?, comicPayParam: ComicPayParam?, payType: Int = 1) {

        // Any null argument shows no feedback at all. Codes not listed below get the generic
        // failure toast.
        if (comicPayParam == null || creator == null || comicData == null) return

        when (code) {
            //支付失败
            3 -> UIUtil.showToast(R.string.comic_pay_failure, 0)
            10036 -> {
                UIUtil.showToast(R.string.error_code_10036, 0)
                refreshPayLayerImmediately()
            }
            //购买已生效
            10001 -> {
                // On the first attempt a toast is shown and a success event with payStatus 0 is
                // posted. On a repeat, the dialog has no follow-up, so confirming it finishes the
                // activity.
                if (isSinglePayCount(creator, comicData.chapterId)) {
                    UIUtil.showToast(R.string.comic_pay_paid, 0)
                    postComicPaySucceed(comicData.comicId, comicPayParam, 0)
                } else {
                    showDialog(creator, R.string.alert_content_comic_freed, null)
                }
                // In both cases the layer is hidden for this creator and comic.
                val layerData = LayerData()
                layerData.creator = creator
                layerData.isPayPopupShowing = false
                layerData.comicData = comicData
                BaseComicLayerManager.hide(layerData)
            }
            //章节不存在
            10002 -> {
                // With autoRenew the dialog refreshes the layer on confirm; otherwise confirming
                // finishes the activity.
                if (comicPayParam.autoRenew) {
                    showDialog(creator, R.string.error_code_10007)
                } else {
                    showDialog(creator, R.string.comic_pay_failure_comic_not_exist, null)
                }
            }
            //价格变动
            10004 -> {
                // A dialog appears only when the balance was used, no layer is showing and this is
                // a single attempt; every other case gets a toast. The refresh runs in all cases.
                if (comicPayParam.useBalance && !BaseComicLayerManager.isLayerShowing(creator)) {
                    if (isSinglePayCount(creator, comicData.chapterId)) {
                        showDialog(creator, R.string.alert_content_price_changed, null)
                    } else {
                        UIUtil.showToast(R.string.comic_pay_price_changed, 0)
                    }
                } else {
                    UIUtil.showToast(R.string.comic_pay_price_changed, 0)
                }
                //立即刷新付费弹层
                refreshPayLayerImmediately()
            }
            //已被限免
            10005 -> {
                // This follows the same rule as the branch above, with different texts.
                if (comicPayParam.useBalance && !BaseComicLayerManager.isLayerShowing(creator)) {

                    if (isSinglePayCount(creator, comicData.chapterId)) {
                        showDialog(creator, R.string.alert_content_comic_freed, null)
                    } else {
                        UIUtil.showToast(R.string.error_code_10005, 0)
                    }
                } else {
                    UIUtil.showToast(R.string.error_code_10005, 0)
                }
                //立即刷新付费弹层
                refreshPayLayerImmediately()
            }
            // The two-argument showDialog refreshes the pay layer on confirm.
            10007 -> showDialog(creator, R.string.error_code_10007)
            10008 -> showDialog(creator, R.string.error_code_10008)
            // Confirming refreshes the layer's pay item with 0 instead of posting the refresh
            // event.
            10009 -> showDialog(creator, R.string.error_code_10009, Runnable { BaseComicLayerManager.refreshLayerPayItem(creator, 0) })
            10010 -> showDialog(creator, R.string.error_code_10010)
            10011 -> showDialog(creator, R.string.error_code_10011)
            10023 -> {
                UIUtil.showToast(R.string.alert_content_comic_freed, 0)
                refreshPayLayerImmediately()
            }
            10024, 10025 -> showDialog(creator, R.string.error_code_10024)
            11003 -> showDialog(creator, R.string.alert_content_balance_changed, Runnable { refreshPayLayerImmediately() })
            // A null follow-up means confirming finishes the activity.
            11004 -> showDialog(creator, R.string.out_of_daily_pay, null)
            11005 -> showDialog(creator, R.string.account_frozen, null)
            11028 -> showDialog(creator, R.string.error_code_11028)
            11029 -> showDialog(creator, R.string.error_code_11029)
            11030 -> showDialog(creator, R.string.error_code_11030)
            else -> UIUtil.showToast(R.string.comic_pay_failure, 0)
        }
    }

    fun showDialog(creator: IPayLayerCreator, content: Int) {
        // Callers outside this object always get a refresh on confirm and cannot finish the
        // activity through this method.
        showDialog(creator, content, Runnable { refreshPayLayerImmediately() })
    }

    /**
     * 显示Dialog，确认后执行block，block为空时关闭页面
     */
    private fun showDialog(creator: IPayLayerCreator?, content: Int, block: Runnable?) {
        // A null creator passes a null activity to DialogUtils.
        DialogUtils.showConfirmDialog(creator?.getActivity(), content) { runOrFinish(block, creator) }
    }

    private fun runOrFinish(block: Runnable?, creator: IPayLayerCreator?) {
        if (block == null) {
            // With no block, the creator's activity is finished; a null creator or activity does
            // nothing.
            creator?.getActivity()?.finish()
        } else {
            block.run()
        }
    }

    private fun refreshPayLayerImmediately() {
        // The refresh happens only in subscribers to this event.
        EventBus.getDefault().post(RefreshPayLayerImmediatelyEvent())
    }

}
