/*
 * Key built from a position, a topic id and a comic id. The explicit equality and hash both
 * compare all three fields.
 */
package com.cyvetec.pay.comic.layer.consume.view.payitem.view

data class CustomData(private val position: Int, private val topic_id: Long, private val comic_id: Long) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomData) return false

        if (position != other.position) return false
        if (topic_id != other.topic_id) return false
        if (comic_id != other.comic_id) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash starts from position and folds in each id with multiplier 31, so equal keys
        // always hash the same.
        var result = position
        result = 31 * result + topic_id.hashCode()
        result = 31 * result + comic_id.hashCode()
        return result
    }
}
