/*
 * Defines the VisitVideoCommentList tracking event, which records a tab name and a post ID.
 */
package dordero.asia.fareast.tracker.common.track.model

import com.cyvetec.library.tracker.annotation.CollectKey
import com.cyvetec.library.tracker.api.BaseTrackModel

class VisitVideoCommentListModel : BaseTrackModel(EventName) {
    companion object {
        const val EventName = "VisitVideoCommentList"
        const val POST_ID = "PostID"
    }

    @CollectKey(key = "DefinedTabName")
    private var DefinedTabName: String = "无"

    /**
     * The key comes from the POST_ID constant, so callers using that constant and this annotation
     * agree.
     */
    @CollectKey(key = VisitVideoCommentListModel.POST_ID)
    private var PostID: String = "无"
}
