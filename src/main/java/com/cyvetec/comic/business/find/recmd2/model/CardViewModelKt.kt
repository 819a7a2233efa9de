/*
 * Attaches the navigation action and tracking data of a card child model to a view, recording its
 * title as ContentName and the given position as ItemPos.
 */
@file:JvmName("CardViewModelKt")

package com.cyvetec.comic.business.find.recmd2.model

import android.view.View
import com.dordero.asia.fareast.common.track.utils.addTrackData
import com.dordero.asia.fareast.common.track.utils.trackNavAction
import com.cyvetec.navigation.model.AbstractNavActionModel

/**
 * @Description 绑定CardChildViewModel跳转信息和跟踪参数
 */
fun View?.bindTrackData(
    model: CardChildViewModel?,
    position: Int
) {
    // A null view or a null model attaches nothing.
    if (this == null) return
    if (model == null) return
    // actionViewModel must be null or an AbstractNavActionModel, otherwise this cast throws.
    val navActionModel = model.actionViewModel as AbstractNavActionModel?
    this.trackNavAction(navActionModel)
    //添加子模块跟踪参数
    this.addTrackData("ContentName", model.title)
    this.addTrackData("ItemPos", position)
}
