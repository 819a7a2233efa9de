package com.cyvetec.community.consume.feed.uilist.track.trackModel

/**
 * 内容卡片（帖子、合集、漫画等）提供埋点数据的协议
 */
interface ICommonContentSocialTrackDataProtocol {

    /**
     * 该内容默认的埋点数据
     */
    fun getDefaultTrackDataModel(): CommonContentSocialTrackDataModel
}
