/*
 * Defines the ClickViewReply tracking event: three annotated fields supply its collected keys,
 * each holding 0 or the placeholder "无" until set.
 */
package dordero.asia.fareast.tracker.common.track.model

import com.cyvetec.library.tracker.annotation.CollectKey
import com.cyvetec.library.tracker.api.BaseTrackModel

class ClickViewReplyModel : BaseTrackModel(EventName) {
    companion object {
        const val EventName = "ClickViewReply"
        /**
         * Two ButtonName values: one for the link that shows a reply count, one for the link that
         * loads more replies.
         */
        const val BUTTON_NAME_VIEW_N = "查看N条回复"
        const val BUTTON_NAME_VIEW_MORE = "查看更多回复"
    }

    @CollectKey(key = "ResponseReplyNumber")
    private var ResponseReplyNumber: Int = 0

    @CollectKey(key = "ButtonName")
    private var ButtonName: String = "无"

    @CollectKey(key = "PostReplyId")
    private var PostReplyId: String = "无"
}
