package com.cyvetec.community.ugc.soundvideo

import com.cyvetec.community.consume.postdetail.model.PostContentType

/**
 * Category tabs of the "world" short-video page; tabValue is the id the page opens the tab by
 * (nav_action_shortVideoPlatTargetId). The audio tab is keyed by the audio content type.
 */
enum class WordTabCategory(val tabValue: Int) {
    /**
     * 世界-音频分类
     */
    AudioCategory(PostContentType.AUDIO.type)
}
