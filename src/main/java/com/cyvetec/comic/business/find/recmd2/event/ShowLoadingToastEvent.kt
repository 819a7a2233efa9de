/*
 * An event carrying one loading flag, fixed at construction, read through isLoading.
 */
package com.cyvetec.comic.business.find.recmd2.event

import com.cyvetec.library.businessbase.event.BaseEvent

class ShowLoadingToastEvent(private var loading: Boolean) : BaseEvent() {
    fun isLoading() = loading
}
