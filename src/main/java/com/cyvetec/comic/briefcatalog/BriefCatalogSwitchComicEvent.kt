/*
 * Carries a comic id, referrer and action from a catalog item to the controller's switchComic
 * subscriber, which opens comic detail for action 1 and closes the catalog and forwards the id for
 * action 2; other actions are ignored.
 */
package com.cyvetec.comic.briefcatalog

import com.cyvetec.library.businessbase.event.BaseEvent

class BriefCatalogSwitchComicEvent : BaseEvent() {

    var comicId: Long = 0
        private set
    var referrer: String? = null
        private set
    var action: Int = 0
        private set

    fun setComicId(comicId: Long): BriefCatalogSwitchComicEvent {
        this.comicId = comicId
        return this
    }

    fun setReferrer(referrer: String?): BriefCatalogSwitchComicEvent {
        this.referrer = referrer
        return this
    }

    fun setAction(action: Int): BriefCatalogSwitchComicEvent {
        this.action = action
        return this
    }

    companion object {

        fun create(): BriefCatalogSwitchComicEvent {
            return BriefCatalogSwitchComicEvent()
        }
    }
}
