/*
 * Drives the topic pay layer flow. show copies the topicId, season and button status from the
 * bundle into a TopicLayerData. For free content it skips the layer and opens the buy dialog;
 * otherwise it loads layer data through TopicLayerRepo. Each load outcome opens the buy dialog or
 * shows a toast, then hides the layer through BaseTopicLayerManager. EventBus events hide the
 * layer on pay success or failure, and a recharge event marks a reload for the next activity
 * onResume.
 */
package com.cyvetec.pay.layer

import android.content.Context
import android.os.Bundle
import com.cyvetec.library.arch.action.AbsArchLifecycle
import com.cyvetec.library.arch.action.IDataResult
import com.cyvetec.library.arch.base.BaseArchActivity
import com.cyvetec.library.base.listener.IErrorException
import com.cyvetec.library.base.utils.ActivityUtils
import com.cyvetec.library.base.utils.ErrorReporter
import com.cyvetec.library.ui.toast.KKToast
import com.cyvetec.pay.comic.consume.present.ComicPayManager
import com.cyvetec.pay.comic.event.ComicPaySucceedEvent
import com.cyvetec.pay.comic.event.PayComicFailedEvent
import com.cyvetec.pay.comic.event.RechargeKkbSucceedEvent
import com.cyvetec.pay.comic.layer.consume.model.ComicPayLayerResponse
import com.cyvetec.pay.layer.data.TopicLayerData
import com.cyvetec.pay.layer.data.TopicLayerRepo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 漫画topic楼层实现实例
 */
class TopicLayerImpl : PayLayer {

    private var activity: BaseArchActivity? = null
    private var layerData: TopicLayerData? = null
    //定义成一个懒加载对象
    private val repoLazy = lazy { TopicLayerRepo() }
    /**
     * The repo is created on first access, which is the first data request, not at construction.
     */
    private val repo: TopicLayerRepo
        get() {
            return repoLazy.value
        }
    //是否充值成功标志位
    private var rechargeSucceeded = false

    /**
     * Registration starts at construction, before show runs. Every early exit in show therefore
     * unregisters, so EventBus does not keep holding this instance.
     */
    init {
        //注册eventbus
        EventBus.getDefault().register(this)
    }

    override fun init(context: Context?) {
    }

    override fun show(context: Context?, bundle: Bundle?) {
        if (!bindParams(context, bundle)) {
            ErrorReporter.getInstance()
                .report(IllegalArgumentException("TopicLayerImpl: param is error!"))
            unregisterEventBus()
            return
        }

        // Free content needs no layer data: hideLayer, the buy dialog, then unregistering ends the
        // flow here.
        if (layerData?.isFree() == true) { //不展示楼层，直接调起购买流程
            hideLayer()
            ComicPayManager.showNoneComicBuyDialog(activity)
            unregisterEventBus()
            return
        }

        // This re-registers when an earlier reset or failed show already unregistered this same
        // instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // Each show call adds a new observer. onDestroy releases everything, and onResume reloads
        // only after a recharge event.
        activity?.registerArchLifeCycle(object : AbsArchLifecycle() {
            override fun onDestroy() {
                super.onDestroy()
                //释放资源
                reset()
            }

            override fun onResume() {
                super.onResume()
                retryRequestIfNeeded()
            }
        })

        //加载数据
        requestLayerData()

    }

    private fun retryRequestIfNeeded() {
        if (rechargeSucceeded) {
            requestLayerData()
        }
    }

    /**
     * Returns false for a null context or bundle, or when the context does not resolve to a
     * BaseArchActivity. Missing keys default to 0.
     */
    private fun bindParams(context: Context?, bundle: Bundle?): Boolean {
        if (context == null) {
            return false
        }
        if (bundle == null) {
            return false
        }
        activity = ActivityUtils.findActivity(context) as? BaseArchActivity ?: return false
        // An existing TopicLayerData is reused, so a second show overwrites its fields.
        if (layerData == null) {
            layerData = TopicLayerData()
        }
        layerData?.activity = activity
        layerData?.topicId = bundle.getLong("topicId", 0)
        var seasonIndex = bundle.getInt("seasonIndex", 0)
        // A negative index is clamped, so a seasonIndex of -1 becomes season 0.
        layerData?.season = if (seasonIndex < 0) 0 else seasonIndex
        layerData?.buyType = bundle.getInt("buttonStatus", 0)
        return true
    }

    /**
     * 重置
     */
    private fun reset() {
        // The layer is hidden before layerData is cleared, because hide needs its activity to find
        // the view.
        hideLayer()
        activity = null
        layerData?.activity = null
        layerData = null
        unregisterEventBus()
    }

    private fun unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    private fun hideLayer() {
        BaseTopicLayerManager.hide(layerData)
    }

    private fun showError(e: IErrorException) {
        // Code 30014 opens the buy dialog instead of the network toast. Both branches hide the
        // layer.
        if (e.getCode() == 30014) {
            //该错误码直接调起购买流程
            ComicPayManager.showNoneComicBuyDialog(activity)
            //隐藏topic楼层
            hideLayer()
        } else {
            KKToast.makeText("网络异常，请稍后再试").show()
            hideLayer()
        }
    }

    private fun onSuccess(response: ComicPayLayerResponse) {
        ComicPayManager.showNoneComicBuyDialog(activity)
        hideLayer()
    }

    private fun requestLayerData() {
        repo.loadData(activity, layerData, object : IDataResult<ComicPayLayerResponse> {
            override fun onDataFailed(errorException: IErrorException) {
                // Both callbacks clear the flag, so a later onResume does not trigger another
                // reload.
                rechargeSucceeded = false
                showError(errorException)
            }

            override fun onDataSucceed(data: ComicPayLayerResponse) {
                rechargeSucceeded = false
                onSuccess(data)
            }
        })
    }

    /**
     * Returns false when no layer view is attached, so the activity's default back handling runs.
     */
    override fun onBackPressed(): Boolean {
        return BaseTopicLayerManager.dispatchBackPressed(layerData)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleComicPaySucceedEvent(event: PayComicFailedEvent) {
        hideLayer()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleComicPaySucceedEvent(event: ComicPaySucceedEvent) {
        hideLayer()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleRechargeSuccessEvent(event: RechargeKkbSucceedEvent) {
        // Only sets the flag. The reload waits for the lifecycle callback onResume.
        rechargeSucceeded = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handlePayLayerStatusHidedEvent(event: PayLayerStatusHidedEvent) {
        hideLayer()
    }

}
