/*
 * Mutable holder for one topic's pay layer: callers set the topic, season, activity and pay info,
 * and the getters derive display text and tracking labels from them.
 */
package com.cyvetec.pay.layer.data

import com.cyvetec.library.arch.base.BaseArchActivity
import com.cyvetec.pay.comic.layer.consume.model.NewComicPayInfo
import com.cyvetec.pay.comic.layer.track.param.ComicBuyReportData

/**
 * kotlin统一弹层数据模型
 */
class TopicLayerData {
    var topicId: Long = 0
    var activity: BaseArchActivity? = null
    var season: Int = 0
    var payInfo: NewComicPayInfo? = null
        /**
         * payInfo is assigned by callers; reportData can only be assigned inside this class.
         */
        set
    var buyType: Int = 0

    var reportData: ComicBuyReportData? = null
        private set
    private var title: String = ""

    fun isFree(): Boolean {
        return buyType == 0
    }

    fun getTopicTitle(): String {
        return if (payInfo == null) {
            ""
        } else {
            // Yields an empty string when the pay info, its topic info or the title is null.
            payInfo?.topicInfo?.topicTitle ?: ""

        }

    }


    /**
     * 埋点需要标识是购买本季还是整本购买
     */
    fun getBuyScopeLabel(): String {
        // A season of 0 or less yields the whole-book label; for example, season 2 yields the
        // this-season label.
        return if (season <= 0) "整本购买" else "购买本季"
    }

    /**
     * 埋点购买入口
     */
    fun getBatchPayLabel(): String {
        return "专题页批量购买"
    }

}
