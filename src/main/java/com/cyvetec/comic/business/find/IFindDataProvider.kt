/*
 * Supplies the current tab id, which may be null, and records a card click.
 */
package com.cyvetec.comic.business.find

interface IFindDataProvider {
    fun getTabId(): Long?

    fun recordClick(clickInfo: ClickInfo)
}
