/*
 * Writes a navigation action's content id, related id and action type into a view's track data,
 * passing each value through TrackInvalidValueChecker.
 */
@file:JvmName("TrackDataHelpKt")

package com.dordero.asia.fareast.common.track.utils

import android.view.View
import com.dordero.asia.fareast.common.track.utils.TrackInvalidValueChecker.validInt
import com.dordero.asia.fareast.common.track.utils.TrackInvalidValueChecker.validLong
import com.cyvetec.navigation.model.AbstractNavActionModel

/**
 * 曝光和点击埋点公用配置helper
 */

/**
 * NavigationAction中埋点的公共配置
 */
fun View?.trackNavAction(model: AbstractNavActionModel?) {
    this ?: return
    model ?: return
    // actionType为3或68时，targetId作为关联内容ID；actionType为68时，parentTargetId作为内容ID
    val extra = (if (model.actionType == 3 || model.actionType == 68) model.targetId else -99999L)
    // With actionType 68, targetId 5 and parentTargetId 9, ContentId is 9 and RelatedContentId is
    // 5. Type 3 gives ContentId -99999 and RelatedContentId targetId. Any other type gives
    // ContentId targetId and RelatedContentId -99999.
    val contentId = when (model.actionType) {
        68 -> model.parentTargetId
        3 -> -99999L
        else -> model.targetId
    }
    this.addTrackData("ContentId", contentId.validLong())
    this.addTrackData("RelatedContentId", extra.validLong())
    this.addTrackData("ClkItemType", model.actionType.validInt())
}
