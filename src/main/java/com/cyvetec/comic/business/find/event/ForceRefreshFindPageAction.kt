/*
 * requestRefresh posts this instance to the default EventBus for any subscriber of this type.
 */
package com.cyvetec.comic.business.find.event

import org.greenrobot.eventbus.EventBus

/**
 * 强制刷新发现页事件
 */
class ForceRefreshFindPageAction {
    fun requestRefresh() {
        EventBus.getDefault().post(this)
    }
}
