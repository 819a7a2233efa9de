/*
 * Extension helpers that bind views for exposure and fill content-view models from the exposure
 * data map. Each with* helper changes the model and returns that same model, so calls can be
 * chained as in ContentExposureListener.
 */
@file:JvmName("ContentExposureTrackerKt")

package com.dordero.asia.fareast.common.track.tracker

import android.view.View
import com.dordero.asia.fareast.common.track.model.ContentViewBaseModel
import com.dordero.asia.fareast.common.track.model.ContentViewEndModel
import com.dordero.asia.fareast.common.track.utils.TrackInvalidValueChecker.validBoxedLong
import org.json.JSONObject

/**
 * 绑定item数据到视图
 *
 * 其中itemId字段，需要在dataItem中添加ItemId的主动代码，来源为数据源点
 *
 */
fun View.bindExposure(dataItem: Any?=null) {
    ContentExposureTracker.bindExposure(this, dataItem)
}

/**
 * 获取 ItemId
 */
fun HashMap<String, Any?>?.getItemId(): Long {
    // A missing map, a missing key, a non-Long value or a value of 0 or less all give -99999.
    val itemId = this?.get("ItemId") as? Long
    return itemId.validBoxedLong()
}

/**
 * 填充 ItemId
 */
fun ContentViewBaseModel.withItemId(dataMap: HashMap<String, Any?>?): ContentViewBaseModel {
    this.ItemId = dataMap.getItemId().toString()
    return this
}

/**
 * 添加 stayTime
 */
fun ContentViewEndModel.withDuration(stayTime: Long): ContentViewEndModel {
    this.setStayTime(stayTime)
    return this
}

/**
 * 添加 collectData
 */
fun ContentViewEndModel.withCollectData(collectData: Any?): ContentViewEndModel {
    // A value of any other type, or null, leaves the model's existing collectDataForEnd unchanged.
    if (collectData != null && collectData is JSONObject) {
        this.collectDataForEnd = collectData
    }
    return this
}
