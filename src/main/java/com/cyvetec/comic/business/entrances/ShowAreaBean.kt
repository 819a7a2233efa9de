/*
 * Holds one show area: its numeric type, an optional name and the classes that belong to it, plus
 * string constants for area kinds.
 */
package com.cyvetec.comic.business.entrances

class ShowAreaBean {
    var type: Int = 0
    var name: String? = null
    var classes: List<Class<*>> = emptyList()

    companion object {
        val topicAttentionType = "TOPIC_ATTENTION"
        val comicHotType = "COMIC_HOT"
        val discoveryRecommendType = "DISCOVERY_RECOMMEND"
        val discoveryClassifyType = "DISCOVERY_CLASSIFY"
        val freeTabType = "FREE_TAB"
    }
}
