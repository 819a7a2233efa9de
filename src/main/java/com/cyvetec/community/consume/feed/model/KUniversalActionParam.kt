package com.cyvetec.community.consume.feed.model

import com.cyvetec.community.ugc.soundvideo.ShortVideoPostsFrom
import com.cyvetec.library.base.proguard.IKeepWholeClass

/**
 * 图文与视频关联的跳转参数
 *
 * @param shortVideoFrom See [ShortVideoPostsFrom.from]
 * @param shortVideoPlatTargetId 平台动态ID
 * @param shortVideoPostId 帖子ID
 */
data class KUniversalActionParam(
    var shortVideoFrom: Int = ShortVideoPostsFrom.OtherPage.from,
    var shortVideoPlatTargetId: Long?,
    var shortVideoPostId: Long?
) : IKeepWholeClass
