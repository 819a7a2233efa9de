/*
 * Sends click events for views. A click model is either passed at click time or stored earlier on
 * the view's tag -9100 by setClickModel. trackClick falls back to that stored model, fills in the
 * item id and page info, then sends it through with(view).track().
 */
package com.dordero.asia.fareast.common.track.tracker

import android.view.View
import com.dordero.asia.fareast.common.track.model.ClickBaseModel
import com.dordero.asia.fareast.common.track.model.ContentClickModel
import com.dordero.asia.fareast.common.track.utils.PageInfoUtil
import com.dordero.asia.fareast.common.track.utils.TrackInvalidValueChecker.validBoxedLong
import com.dordero.asia.fareast.common.track.utils.addTrackData

/**
 * ClickTracker
 *
 * 点击事件的埋点tracker
 *
 * @internal please use [View.trackContentClick] instead
 * @see [com.dordero.asia.fareast.common.track.tracker.trackContentClick]
 */
internal object ClickTracker {
    /**
     * 注册click model
     *
     * @param view 绑定该数据的view
     * @param model 需要注册的点击信息model
     * @param forceSetCurPageInfo 是否强制在点击时刷新curPageInfo
     */
    @JvmStatic
    fun setClickModel(
        view: View?,
        model: ClickBaseModel?,
        forceSetCurPageInfo: Boolean
    ) {
        view ?: return
        model ?: return
        // The flag travels inside the model because trackClick later sees only the tag and must
        // decide from it whether to refresh page info.
        model.isForceSetCurPageInfo = forceSetCurPageInfo
        view.setTag(-9100, model)
    }

    /**
     * 点击事件的埋点
     *
     * @param visibleView 当前可见view
     * @param model 点击事件对应的model（如果传入为空值，需要事先注册点击事件中对应的点击信息model）
     */
    @JvmStatic
    fun trackClick(visibleView: View?, model: ClickBaseModel? = null) {
        visibleView ?: return
        // A passed model takes priority over the registered one; with neither, nothing is tracked.
        val clickModel = model ?: visibleView.getTag(-9100) as? ClickBaseModel ?: return
        // 注册的ClickModel是内容点击,需要从view的tag中获取itemId
        if (clickModel is ContentClickModel) {
            // A missing map, a missing key or a non-Long value gives null, and validBoxedLong
            // turns that, or any value of 0 or less, into -99999.
            val itemId: Long? = (visibleView.getTag(-9001) as? HashMap<String?, Any?>)
                ?.get("ItemId") as? Long
            clickModel.ItemId = itemId.validBoxedLong().toString()
        }
        if (clickModel.isForceSetCurPageInfo) {
            // Page info is built at click time, so CurPage is the page shown when the click
            // happens, not when the model was registered.
            visibleView.addTrackData("_cur_page_info", PageInfoUtil.buildPageInfo())
        }
        clickModel.with(visibleView).track()
    }

    /**
     * @param view 当前需要点击的view
     */
    @JvmStatic
    fun trackClickOnView(view: View?) {
        ClickTracker.trackClick(view)
    }
}
