package com.cyvetec.comic.library.history.API.model

/**
 * A read history entry as sent to the server: whose it is, the chapter, the image read up to and
 * when. Field names are the wire names.
 */
class LocalTopicHistoryDetail : LocalBaseTopicHistoryDetail() {
    var account_id: Long = 0
    var comic_id: Long = 0
    var read_image_pos: Int = 0
    var read_time: Long = 0
}
