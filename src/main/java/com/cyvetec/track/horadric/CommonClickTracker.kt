/*
 * Stores click-event payloads on a View under two tag keys, one for KKCommonClkEvent and one for
 * KKCommonElementClkEvent, and reports them when trackClickEvent runs on a click. Binding must
 * happen before the click, since only what the tags hold at that moment is read. The two tags are
 * checked independently, so a view with both bound yields two events and a view with neither
 * yields none. Each event goes through KKTracker under its own eventName, to Horadric and not to
 * Sensor. The unBind methods each clear one tag.
 */
package com.cyvetec.track.horadric

import android.view.View
import com.cyvetec.comic.business.tracker.bean.KKCommonClkEvent
import com.cyvetec.comic.business.tracker.bean.KKCommonElementClkEvent
import com.cyvetec.library.base.utils.GsonUtil
import com.cyvetec.library.base.utils.LogUtils
import com.cyvetec.library.businessbase.R
import com.cyvetec.library.tracker.KKTracker

object CommonClickTracker {

    private val TAG = CommonClickTracker::class.java.toString()

    /**
     * 绑定点击事件的数据
     */
    fun clkBindData(view: View?) {
        // The no-argument variants bind a newly constructed event, so the click is tracked with
        // that event's initial values.
        view?.setTag(R.id.track_view_item_text, KKCommonClkEvent());
    }

    /**
     * 绑定ElementClk的数据，和clkBindData区分开来
     */
    fun elementClkBindData(view: View?) {
        view?.setTag(R.id.track_view_element_text, KKCommonElementClkEvent());
    }

    /**
     * 绑定指定的点击事件数据
     */
    fun clkBindData(view: View?, kkCommonClkEvent: KKCommonClkEvent) {
        view?.setTag(R.id.track_view_item_text, kkCommonClkEvent);
        // Logs the tag read back from the view rather than the argument, so the log shows what the
        // view now holds.
        LogUtils.logFormat(TAG, "tag bind view " + view + ", kkCommonClkEvent : %s", GsonUtil.toJson(view?.getTag(R.id.track_view_item_text)))
    }

    /**
     * 绑定指定的ElementClk数据
     */
    fun elementClkBindData(view: View?, kkCommonElementClkEvent: KKCommonElementClkEvent) {
        view?.setTag(R.id.track_view_element_text, kkCommonElementClkEvent);
        LogUtils.log(TAG, "tag bind view " + view + ", kkCommonElementClkEvent : " + GsonUtil.toJson(view?.getTag(R.id.track_view_element_text)))
    }

    fun unBindData(view: View?) {
        view?.setTag(R.id.track_view_item_text, null)
    }

    fun unBindElementData(view: View?) {
        view?.setTag(R.id.track_view_element_text, null)
    }

    /**
     * Item and element events are handled in that order, and neither depends on the other.
     */
    fun trackClickEvent(view: View) {
        if (LogUtils.debugEnabled) {
            LogUtils.log(TAG, "tag click view " + view)
        }
        commonItemClick(view)
        commonElementClick(view)
    }

    private fun commonItemClick(view: View) {
        // With no tag bound nothing is tracked; a tag of another type is logged but skipped by the
        // type check below.
        val kkCommonClkEvent = view.getTag(R.id.track_view_item_text) ?: return
        if (LogUtils.debugEnabled) LogUtils.logFormat(TAG, "kkCommonClkEvent : %s", GsonUtil.toJson(kkCommonClkEvent))
        if (kkCommonClkEvent is KKCommonClkEvent) {
            if (LogUtils.debugEnabled) {
                LogUtils.logFormat(TAG, "kkCommonClkEvent : %s", GsonUtil.toJson(kkCommonClkEvent))
            }
            KKTracker.with(view)
                .eventName(kkCommonClkEvent.eventName)
                .event(kkCommonClkEvent)
                .toHoradric(true)
                .toSensor(false)
                .track()
        }
    }

    private fun commonElementClick(view: View) {
        val kkCommonElementClkEvent = view.getTag(R.id.track_view_element_text) ?: return
        if (LogUtils.debugEnabled) LogUtils.log(TAG, "kkCommonElementClkEvent : " + GsonUtil.toJson(kkCommonElementClkEvent))
        if (kkCommonElementClkEvent is KKCommonElementClkEvent) {
            if (LogUtils.debugEnabled) {
                LogUtils.log(TAG, "kkCommonElementClkEvent : " + GsonUtil.toJson(kkCommonElementClkEvent))
            }
            KKTracker.with(view)
                .eventName(kkCommonElementClkEvent.eventName)
                .event(kkCommonElementClkEvent)
                .toHoradric(true)
                .toSensor(false)
                .track()
        }
    }
}
