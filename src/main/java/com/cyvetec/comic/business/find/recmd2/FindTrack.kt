/*
 * Implements IFindTrack for one find-page tab: it builds click-tracking models and page labels.
 * The tab title, router trigger page and page name are resolved lazily from FindTabManager on
 * first use and then reused. When extraName is set, a third-level tab name built from the title
 * and extraName replaces the trigger page in getTrackPage and is sent with each click. For page
 * type 4 the defined tab name is empty and getPageNameOrNone returns "无". Clicks go through
 * trackGroupClickWithCard, which reports group fields, gender and new-or-old-user status with the
 * card's recommendation data.
 */
package com.cyvetec.comic.business.find.recmd2

import android.text.TextUtils
import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.client.library.comic.infinite.api.provider.external.IComicInfiniteApiExternalService
import com.cyvetec.comic.business.find.FindTabManager
import com.cyvetec.comic.business.find.recmd2.model.GroupViewModel
import com.cyvetec.comic.business.find.recmd2.model.trackId
import com.cyvetec.comic.business.find.recmd2.track.FindTracker
import com.cyvetec.comic.manager.DataCategoryManager
import com.cyvetec.library.account.track.entity.LoginSceneModel
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.businessbase.util.Utility
import com.cyvetec.library.client.homefind.R
import com.cyvetec.navigation.action.INavAction
import com.cyvetec.track.entity.UserDefinedTabFindPageClkModel

class FindTrack(
    private val pageType: Int,
    private val tabPosition: Int,
    private val extraName: String?
) : IFindTrack {

    /**
     * tabPosition is used as the id for the title lookup.
     */
    private val tabNameLazy = lazy { FindTabManager.getInstance().getTabTitleById(tabPosition) }
    /**
     * Both this value and pageNameLazy read tabName, so first access to either also resolves the
     * title.
     */
    private val triggerPageLazy = lazy { FindTabManager.buildRouterFind2Tab(tabName) }
    private val pageNameLazy = lazy { FindTabManager.buildTriggerPlaceholder(tabName) }
    private val viewMoreLazy = lazy<String?> { null }
    private val tabName: String
        get() = tabNameLazy.value

    fun getTabPosition(): Int {
        return tabPosition
    }

    private val triggerPage: String
        get() = triggerPageLazy.value
    private val pageName: String
        get() = pageNameLazy.value

    override fun getViewMoreName(): String? {
        return viewMoreLazy.value
    }


    override fun openPage(pageId: Int, enterFrom: String?) {
        // Does nothing if no infinite-comic service is registered with ARouter.
        ARouter.getInstance().navigation(IComicInfiniteApiExternalService::class.java)?.setActiveId(pageId, enterFrom)
    }

    // page type 4 is the category page
    private val isCategoryType: Boolean
        get() = pageType == 4


    override fun isFromCache() = false

    override fun trackLoginScene(action: INavAction?) {
        // The trigger page is always the NewFindPage string, whatever action is passed.
        LoginSceneModel.getInstance()
            .setTriggerPage(UIUtil.getString(R.string.NewFindPage))
    }

    private fun getDefinedTabName(): String {
        return if (isCategoryType) {
            ""
        } else {
            pageName
        }
    }

    override fun trackGroupClick(model: GroupViewModel?, btnName: String, moduleType: String?) {
        trackGroupClickWithCard(model, btnName, moduleType, null)
    }

    fun trackGroupClickWithCard(
        model: GroupViewModel?,
        btnName: String,
        moduleType: String?,
        cardModel: ICardViewModel?
    ) {
        // Falls back to an empty title when the model or its trackId is null.
        val name = model.trackId ?: ""
        val trackModel = UserDefinedTabFindPageClkModel.build()
            .setTabModuleID(model?.moduleId.toString())
            .setTabModuleType(moduleType)
            .setTabModuleTitle(name)
            .setButtonName(if (TextUtils.isEmpty(btnName)) null else UIUtil.getString(R.string.TrackConcat, name, btnName))
            .tabModulePos(model?.focusIndex ?: 0)
            .setSlgorithmSource(model?.slgorithmSource)
            .returnModuleSource(model?.strategy ?: "")
            .setDefinedTabName(getDefinedTabName())
            .secondEntrance(false)
            .setGenderType(DataCategoryManager.getInstance().getGenderType())
            .setIsOldUser(if (FindTabManager.getInstance().isNewUser) "new" else "old")
            .isCache(Utility.isTrue(model?.isLazyLoaded()))
            .thirdTabName(getThirdTabName())
        // The recommendation report map is null when no card model is passed, as with
        // trackGroupClick.
        FindTracker.reportClick(trackModel, cardModel?.getCardModel()?.recDataReportMap)
    }

    override fun getTrackPage(): String {
        val triggerPage: String = triggerPage
        val tab: String? = getThirdTabName()
        // For example, with a null extraName this returns the trigger page. Otherwise it returns
        // the third-level tab name.
        return tab ?: triggerPage
    }


    override fun getThirdTabName(): String? {
        if (extraName == null) {
            return null
        }
        // Formatted through RouterFind3Tab from the tab title and extraName.
        return UIUtil.getString(R.string.RouterFind3Tab, tabName, extraName)
    }

    override fun getPageNameOrNone(): String {
        return if (isCategoryType)  "无" else pageName
    }

    override fun setPageSource(loadMode: String?) {

    }
}
