package com.cyvetec.comic.business.find.recmd2.event

import com.cyvetec.library.businessbase.event.BaseEvent

/**
 * Tells the banner carousels of one find page (keyed by the page's unique id, which the adapter
 * stores as the group's slidePos) to play or pause. Built as
 * obtain().create().setFragmentId(id).setVisible(b).post().
 */
class CarouseStateChangeEvent private constructor() : BaseEvent() {

    /** Unique id of the page the event is for; -1 until setFragmentId. */
    var position = -1
        private set

    /** True to play the carousel, false to pause it. */
    var playing = false
        private set

    /** False for an obtained event that was never created. */
    var isValid = false
        private set

    fun create() = apply { isValid = true }

    fun setFragmentId(fragmentId: Int) = apply { position = fragmentId }

    fun setVisible(visible: Boolean) = apply { playing = visible }

    companion object {
        @JvmStatic
        fun obtain() = CarouseStateChangeEvent()
    }
}
