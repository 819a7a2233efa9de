/*
 * Defines a tracking event whose name string is "EpisodesLmp", not the class name. It records how
 * the episode bar was opened and for which post.
 */
package dordero.asia.fareast.tracker.common.track.model

import com.cyvetec.library.tracker.annotation.CollectKey
import com.cyvetec.library.tracker.api.BaseTrackModel

class EpisodeBarModel : BaseTrackModel(EventName) {
    companion object {
        const val EventName = "EpisodesLmp"
        /**
         * Keys are kept as constants so the annotations below and outside callers use the same
         * spelling.
         */
        const val PARAM_BOMBWAY = "BombWay"
        const val PARAM_POSTID = "PostID"

        /**
         * The five BombWay values, one for each way the episode bar can be opened.
         */
        const val BOMBWAY_GUIDE = "新手引导"
        const val BOMBWAY_LEFT = "左滑"
        const val BOMBWAY_BTN_TITLE = "视频漫剧集标题"
        const val BOMBWAY_BTN_FULL = "播放页-选集按钮"
        const val BOMBWAY_BTN_CLEAR = "清屏-选集按钮"
    }

    @CollectKey(key = PARAM_BOMBWAY)
    private var BombWay: String = "无"

    @CollectKey(key = PARAM_POSTID)
    private var PostID: String = "无"
}
