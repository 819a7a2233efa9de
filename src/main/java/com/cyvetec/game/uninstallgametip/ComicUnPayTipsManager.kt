/*
 * Shows a task-center toast while the comic payment layer is open. tryShowToast runs the checks,
 * marks the flow as busy and schedules requestToastInfo after a short delay to fetch the toast
 * content. showToast validates that content, picks the top activity and displays a clickable toast
 * whose exposure and clicks are tracked. The shared isShowing flag keeps one flow in progress at a
 * time and is cleared on every exit path: network failure, invalid data, an unusable activity, or
 * once the toast is shown.
 */
package com.cyvetec.game.uninstallgametip

import android.app.Activity
import android.widget.Toast
import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.client.library.comic.infinite.net.DordeRoInfiniteAPIRestClient
import com.cyvetec.comic.infinitecomic.view.ComicInfiniteActivity
import com.cyvetec.comic.rest.model.API.ComicDetailResponse
import com.cyvetec.library.base.Global
import com.cyvetec.library.base.manager.ActivityRecordMgr
import com.cyvetec.library.base.utils.ActivityUtils
import com.cyvetec.library.base.utils.LogUtils
import com.cyvetec.library.base.utils.ThreadPoolUtils
import com.cyvetec.library.businessbase.util.NetUtil
import com.cyvetec.library.common.buildconfig.IBuildConfigService
import com.cyvetec.library.net.callback.UiCallBack
import com.cyvetec.library.net.exception.NetException
import com.cyvetec.library.navaction.NavActionHandler
import com.cyvetec.library.tracker.KKTracker
import com.cyvetec.library.tracker.TrackContext
import com.cyvetec.library.ui.toast.KKToast
import com.cyvetec.navigation.action.INavAction
import com.cyvetec.pay.comic.api.IComicLayerProvider

/**
 * 付费弹窗展示时请求toast数据并进行展示，包含条件判断
 */
object ComicUnPayTipsManager {

    /**
     * Volatile so that writes made from callbacks are seen by later tryShowToast calls.
     */
    @Volatile
    private var isShowing = false

    fun setShowing(showing: Boolean) {
        isShowing = showing
    }

    @JvmStatic
    fun tryShowToast(activity: Activity?, response: ComicDetailResponse?) {
        if (response == null) {
            return
        }

        if (isShowing) {
            LogUtils.log("ComicUnPayRecorder", "处于展示进程中， 不进行下一步")
            return
        }

        // The layer check uses the activity passed in, and a missing provider counts as no layer
        // showing.
        val isShowingFloatBar =
            ARouter.getInstance().navigation(IComicLayerProvider::class.java)?.isLayerShowing(activity) ?: false

        if (ARouter.getInstance().navigation(IBuildConfigService::class.java)?.isRestrictedBuild() == true) {
            return
        }

        // Only when the layer is showing is the flag set and the request scheduled; otherwise the
        // call does nothing and the flag stays clear.
        if (isShowingFloatBar) {
            isShowing = true
            LogUtils.log("ComicUnPayRecorder", "付费弹窗在，开始进行下一步")
            ThreadPoolUtils.postDelayed({
                requestToastInfo(response)
            }, 500L)
        }
    }

    private fun requestToastInfo(detail: ComicDetailResponse) {
        // The request is marked silent, and its UI context is built without an activity.
        DordeRoInfiniteAPIRestClient
            .getTaskCenterToast2(detail.comicId, detail.topicId).setSilent(true)
            .enqueue(object : UiCallBack<ComicUnPayToastInfo> {
                override fun onSuccessful(response: ComicUnPayToastInfo) {
                    LogUtils.log("ComicUnPayRecorder", "服务端返回成功，开始进行下一步")
                    showToast(response, detail)
                }

                override fun onFailure(e: NetException) {
                    setShowing(false)
                    LogUtils.log("ComicUnPayRecorder", "服务端返回失败， 停止")
                }
            }, NetUtil.uiContextOf(null as Activity?))
    }

    fun showToast(response: ComicUnPayToastInfo, comicDetailResponse: ComicDetailResponse) {
        if (!response.isValid()) {
            LogUtils.log("ComicUnPayRecorder", "服务端返回数据异常，停止！")
            isShowing = false
            return
        }

        // The toast goes on whichever activity is on top at this moment, which may differ from the
        // one checked in tryShowToast.
        val currentActivity = ActivityRecordMgr.getInstance().getTopActivity()

        // ComicInfiniteActivity is matched by exact class, so subclasses of it are not excluded
        // here.
        if (currentActivity == null
            || ActivityUtils.isActivityInvalid(currentActivity)
            || currentActivity.javaClass == ComicInfiniteActivity::class.java
        ) {
            LogUtils.log("ComicUnPayRecorder", "当前页面异常， 停止！")
            isShowing = false
            return
        }

        // Exposure is tracked only once both the data and the page have passed their checks, just
        // before display.
        trackToastExposure(response, comicDetailResponse)
        KKToast
            .makeText(currentActivity, response.toastText, Toast.LENGTH_SHORT)
            .setAction(response.buttonText) {
                // isValid has already ensured that actionInfo is non-null before this cast.
                NavActionHandler.Builder(Global.getContext(), response.actionInfo as INavAction).execute()
                LogUtils.log("ComicUnPayRecorder", "点击toast， 跳转")
                trackToastClick(response, comicDetailResponse)
            }
            .setClickable(true)
            .show()
        // KKToast has no dismiss callback: the flow ends once the toast is handed to the toast
        // manager.
        setShowing(false)
    }

    /**
     * Click and exposure events share PageName and ComicName, so they can be matched per toast
     * type and title; only the click adds ClkType.
     */
    private fun trackToastClick(info: ComicUnPayToastInfo, response: ComicDetailResponse) {
        KKTracker.with(TrackContext())
            .eventName("TaskCenterToastClick")
            .addParam("PageName", info.toastType)
            .addParam("ComicName", response.topicName)
            .addParam("ClkType", "点击跳转")
            .toSensor(true)
            .track()
    }

    private fun trackToastExposure(info: ComicUnPayToastInfo, response: ComicDetailResponse) {
        KKTracker.with(TrackContext())
            .eventName("TaskCenterToastExposure")
            .addParam("PageName", info.toastType)
            .addParam("ComicName", response.topicName)
            .toSensor(true)
            .track()
    }
}
