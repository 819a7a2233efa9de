package com.dordero.asia.fareast.common.event

/**
 * Event triggered when a user finishes reading a comic chapter.
 */
data class ReadComicFinishEvent(
    var topicId: Long = 0L,
    var comicId: Long = 0L,
    var comicTitle: String = "",
    var comicCoverImage: String = "",
    var readCount: Int = 0,
    val readRate: Int = 0
)
