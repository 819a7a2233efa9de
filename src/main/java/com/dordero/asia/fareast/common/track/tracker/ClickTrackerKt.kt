/*
 * Gives views three click entry points over ClickTracker. trackContentClick only registers a
 * ContentClickModel for later, while trackNamedClick and trackDefaultContentClick send an event
 * right away.
 */
@file:JvmName("ClickTrackerKt")

package com.dordero.asia.fareast.common.track.tracker

import android.view.View
import com.dordero.asia.fareast.common.track.model.ClickModel
import com.dordero.asia.fareast.common.track.model.ContentClickModel

/**
 * 点击事件的埋点
 *
 * @param this 需要点击的view（该view需要处于PagerCollector覆盖区域）
 */
@JvmOverloads
fun View?.trackContentClick(forceRefreshPageInfo: Boolean = false) {
    this ?: return
    // Nothing is sent here; the event fires only when ClickTracker.trackClick later reads this
    // registered model.
    ClickTracker.setClickModel(this, ContentClickModel(), forceRefreshPageInfo)
}

/**
 * 点击事件的埋点(具有名字的点击事件)
 *
 * @param this 触发埋点的view
 * @param ClickName 点击事件的名称
 */
@JvmOverloads
fun View?.trackNamedClick(ClickName: String, ClkType: String? = null, ClkFunc: String? = null) {
    this ?: return
    ClickTracker.trackClick(this, ClickModel(ClickName,ClkType,ClkFunc))
}

/**
 * 默认的内容点击事件埋点（点击模块会自行拼接如ItemId，ClkItemType等信息）
 *
 * @param this 埋点对应的view
 */
fun View?.trackDefaultContentClick() {
    this ?: return
    ClickTracker.trackClick(this, ContentClickModel())
}
