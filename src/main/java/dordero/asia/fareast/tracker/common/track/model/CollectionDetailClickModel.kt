/*
 * Defines the CollectionDetailClick tracking event, which records which collection was acted on,
 * the reader's role and the button pressed. Every field starts as "无" until a caller fills it.
 */
package dordero.asia.fareast.tracker.common.track.model

import com.cyvetec.library.tracker.annotation.CollectKey
import com.cyvetec.library.tracker.api.BaseTrackModel

class CollectionDetailClickModel : BaseTrackModel(EventName) {
    companion object {
        const val EventName = "CollectionDetailClick"
        /**
         * Candidate ButtonName values: editing, managing, finishing, removing, pinning or
         * unpinning, and the three sort choices (most liked, ascending, descending).
         */
        const val BUTTON_NAME_EDIT = "编辑"
        const val BUTTON_NAME_MANAGE = "管理"
        const val BUTTON_NAME_DONE = "完成"
        const val BUTTON_NAME_REMOVE = "移除"
        const val BUTTON_NAME_STICKY = "置顶"
        const val BUTTON_NAME_REMOVE_STICKY = "取消置顶"
        const val BUTTON_NAME_MOST_LIKE = "赞最多"
        const val BUTTON_NAME_NORMAL_ORDER = "正序"
        const val BUTTON_NAME_DESC_ORDER = "倒序"
    }

    @CollectKey(key = "CollectionID")
    private var CollectionID: String = "无"

    @CollectKey(key = "ReadUserRole")
    private var ReadUserRole: String = "无"

    @CollectKey(key = "ButtonName")
    private var ButtonName: String = "无"
}
