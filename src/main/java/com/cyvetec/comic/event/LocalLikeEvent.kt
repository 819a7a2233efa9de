package com.cyvetec.comic.event

import org.greenrobot.eventbus.EventBus

/**
 * A comic's like state as the user just set it, told before the backend answers.
 */
class LocalLikeEvent private constructor(val id: Long, val isLike: Boolean) {

    fun post() {
        EventBus.getDefault().post(this)
    }

    companion object {
        @JvmStatic
        fun create(id: Long, isLike: Boolean): LocalLikeEvent = LocalLikeEvent(id, isLike)
    }
}
