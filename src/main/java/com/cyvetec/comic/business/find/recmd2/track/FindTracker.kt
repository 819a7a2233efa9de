/*
 * Holds find-page tracking state in a process-wide singleton and sends analytics events through
 * KKTracker. trackVisitTabs reports the channel tab titles together with the tab page name stored
 * by updateTabPageName. reportClick copies recommendation fields from a map into
 * KKTrackStaticParam and only then tracks the click model. defaultIfEmpty supplies the fallback
 * text that both methods use.
 */
package com.cyvetec.comic.business.find.recmd2.track

import com.cyvetec.comic.business.find.recmd2.ICardViewModel
import com.cyvetec.comic.librarybusinesscomicbase.tracker.KKTrackStaticParam
import com.cyvetec.comic.rest.model.API.find.tab.MixTab
import com.cyvetec.library.tracker.KKTracker
import com.cyvetec.comic.util.RecDataReportUtils
import com.cyvetec.track.entity.UserDefinedTabFindPageClkModel

object FindTracker {
    /**
     * Starts false and is only changed through setVisible; every caller shares the one value.
     */
    private var visible: Boolean = false


    fun setVisible(visible: Boolean){
        this.visible = visible
    }

    fun isVisible(): Boolean{
        return this.visible
    }

    /**
     * Name of the main tab the find page sits in, reported with the tab visits.
     */
    private var tabPageName: String? = null

    fun updateTabPageName(name: String?) {
        tabPageName = name
    }

    /**
     * VisitUserDefinedTabFindPage: the find page was shown with these channel tabs.
     */
    fun trackVisitTabs(tabs: List<MixTab>?) {
        // A null tabs list reports "无", and a tab whose title is null adds an empty entry, so
        // titles A, null, B give "A,,B".
        KKTracker.with(null)
            .eventName("VisitUserDefinedTabFindPage")
            .addParam("TabPageName", defaultIfEmpty(tabPageName))
            .addParam("DefinedTabNames", tabs?.joinToString(",") { it.title ?: "" } ?: "无")
            .track()
    }

    fun onTabSelected(position: Int) {

    }

    /**
     * Only the four listed codes map to a name; null and every other code return null.
     */
    fun getModuleName(moduleType: Int?): String? {
        if (moduleType == null) return null
        return when (moduleType) {
            1 -> "头部轮播图_横向"
            6 -> "排行模块"
            36 -> "漫剧更新日历模块"
            2002 -> "单图模块"
            else -> null
        }
    }

    fun onCardClicked(holderViewModel: ICardViewModel, position: Int, cardGroupType: String?) {

    }

    fun onCardExposed(holderViewModel: ICardViewModel, position: Int, recId: String?) {

    }

    fun onTabClicked(tabName: String) {

    }

    /**
     * All four values come from recMap and are written to KKTrackStaticParam before model.track()
     * is called. An empty distribute source is reported as "无".
     */
    fun reportClick(model: UserDefinedTabFindPageClkModel, recMap: Map<String, String>?) {
        val recId = RecDataReportUtils.getRecId(recMap)
        val recSource = RecDataReportUtils.getRecSource(recMap)
        val dispatchType = RecDataReportUtils.getDispatchType(recMap)
        val distributeSource = RecDataReportUtils.getDistributeSource(recMap)
        KKTrackStaticParam.recId(recId, recSource)
        KKTrackStaticParam.dispatchType(dispatchType)
        KKTrackStaticParam.distributeType(defaultIfEmpty(distributeSource))
        KKTrackStaticParam.recMap(RecDataReportUtils.getRecMap(recMap))
        model.track()
    }

    /**
     * Both null and "" give "无"; any other string is returned unchanged.
     */
    fun defaultIfEmpty(source: String?): String {
        if (source.isNullOrEmpty()) return "无"
        return source
    }

}
