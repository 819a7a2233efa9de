/*
 * Attaches tracking properties for a card module row to its item view: the module id, the list
 * position, and a name and type chosen by the group's moduleType.
 */
package com.cyvetec.comic.business.find.recmd2.adapter

import android.view.View
import com.dordero.asia.fareast.common.track.utils.TrackInvalidValueChecker.validString
import com.dordero.asia.fareast.common.track.utils.addTrackData

fun View?.bindTrackProperties(item: CardListItem?) {
    // Nothing is recorded when either the view or the item is null.
    this?.let { itemView ->
        item?.let {
            itemView.addTrackData("ModuleId", it.groupViewModel.moduleId)
            // ModulePos is read from listPosition when this runs, so it reflects any earlier
            // resetListPosition call.
            itemView.addTrackData("ModulePos", it.listPosition)
            val name: String?
            val type: String
            // moduleType 2001, 4 and -100 use the group title as name, which can be null; the
            // other listed types use fixed labels, and any unlisted type records the same fallback
            // label for both name and type.
            when (it.groupViewModel.moduleType) {
                1 -> {
                    name = "Banner"
                    type = "头部轮播图"
                }

                2001 -> {
                    name = it.groupViewModel.title
                    type = "横滑内容模块"
                }

                6 -> {
                    name = "排行榜"
                    type = "排行榜模块"
                }

                4 -> {
                    name = it.groupViewModel.title
                    type = "六图模块"
                }

                36 -> {
                    name = "Daily Calendar"
                    type = "通用日历模块"
                }

                2002 -> {
                    name = "单图模块"
                    type = "单图模块"
                }

                -100 -> {
                    name = it.groupViewModel.title
                    type = "主推作品模块"
                }

                else ->{
                    name = "无"
                    type = "无"
                }
            }
            itemView.addTrackData("ModuleName", name.validString())
            itemView.addTrackData("ModuleType", type.validString())
        }
    }
}
