package com.cyvetec.comic.library.history.API.model

/**
 * A read history entry as sent to the server, reduced to its topic (enough to delete it there).
 * Field names are the wire names.
 */
open class LocalBaseTopicHistoryDetail {
    var topic_id: Long = 0
}
