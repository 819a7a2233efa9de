/*
 * Defines the tracking and navigation hooks a find-page card uses: opening a page, reporting group
 * clicks and login scenes, reporting cache use, and supplying the page and tab names that reports
 * carry.
 */
package com.cyvetec.comic.business.find.recmd2

import com.cyvetec.comic.business.find.recmd2.model.GroupViewModel
import com.cyvetec.navigation.action.INavAction

interface IFindTrack {
    fun openPage(pageId: Int, enterFrom: String?)
    fun trackGroupClick(groupModel: GroupViewModel?, btnName: String, moduleType: String?)

    fun trackLoginScene(implicitAction: INavAction?)
    fun setPageSource(loadMode: String?)

    fun isFromCache(): Boolean

    fun getTrackPage(): String

    fun getThirdTabName(): String?
    fun getPageNameOrNone(): String
    fun getViewMoreName(): String?
}
