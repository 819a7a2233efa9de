/*
 * Turns feed list responses into card items for a view and handles taps on cards, child items,
 * header images and module buttons. Taps go to routing handlers, with tracking extras attached.
 * Card and child taps go through performCoverAction or performChildAction, then dispatchAction,
 * which may read watch history off the main thread before navigateToAction runs. Buttons can also
 * refresh one module over the network. The presenter shares a few pieces of state across calls:
 * the paging cursor since (set by loadCards, cleared by reset), a loading flag that blocks
 * repeated button refreshes, and moreModuleData, which cacheCardsAt fills and loadCards drains
 * into later pages.
 */
package com.cyvetec.comic.business.find.recmd2

import android.content.Context
import android.text.TextUtils
import com.dordero.asia.fareast.common.ext.isReleaseBuild
import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.comic.business.find.recmd2.adapter.CardListItem
import com.cyvetec.comic.business.find.recmd2.model.ActionViewModel
import com.cyvetec.comic.business.find.recmd2.model.CardChildViewModel
import com.cyvetec.comic.business.find.recmd2.model.GroupViewModel
import com.cyvetec.comic.business.find.recmd2.model.IBtnVModel
import com.cyvetec.comic.business.find.recmd2.model.displayTitle
import com.cyvetec.comic.business.find.recmd2.model.trackId
import com.cyvetec.comic.business.find.recmd2.model.isCurrentCardChecked
import com.cyvetec.comic.business.find.recmd2.present.IFindPresent
import com.cyvetec.comic.business.find.recmd2.track.FindTracker
import com.cyvetec.comic.business.find.recmd2.view.IFindView
import com.cyvetec.comic.business.sublevel.SubListLaunchBuilder
import com.cyvetec.comic.business.tracker.horadric.TransmitDataUtils
import com.cyvetec.comic.comicdetails.model.SourceData
import com.cyvetec.comic.library.comichistory.api.provider.external.IKKComicHistoryService
import com.cyvetec.comic.rest.model.API.Find2ListResponse
import com.cyvetec.comic.rest.model.API.Find2ModuleChangeResponse
import com.cyvetec.library.base.utils.CollectionUtils
import com.cyvetec.library.base.utils.ThreadPoolUtils
import com.cyvetec.library.businessbase.callback.OnResultCallback
import com.cyvetec.library.businessbase.mvp.BaseView
import com.cyvetec.library.businessbase.util.LogUtil
import com.cyvetec.library.businessbase.util.isActivityFinishing
import com.cyvetec.library.client.homefind.ext.isViewMoreButton
import com.cyvetec.library.client.homefind.net.HomeFindRestClient
import com.cyvetec.library.collector.trackcontext.IPageTrackContext
import com.cyvetec.library.navaction.NavActionHandler
import com.cyvetec.library.navaction.callback.NavActionSimpleCallback
import com.cyvetec.library.net.callback.UiCallBack
import com.cyvetec.library.net.exception.NetException
import com.cyvetec.library.tracker.TrackContext
import com.cyvetec.library.tracker.route.KKTrackPageManger
import com.cyvetec.location.UserLocationManager
import com.cyvetec.modularization.provider.IKKNavService
import com.cyvetec.storage.db.sqlite.KKMHDBManager
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * The constructor arguments are all nullable, and each use goes through a safe call. A null view
 * or tracker therefore skips the UI update or tracking without failing; loadCards is the exception
 * and returns at once without a view.
 */
class FindPerformPresent(
    private val baseView: BaseView?,
    private val findView: IFindView?,
    private val track: IFindTrack?,
) : IFindPresent {
    /**
     * Paging cursor copied from the latest response on the main thread in loadCards; a value above
     * zero tells the view more pages remain.
     */
    private var since = 0
    /**
     * Shared by buildCardList, cacheCardsAt (main thread) and loadCards (pool thread).
     */
    private val cardTransform = CardTransform()
    /**
     * Guards only the status 3 refresh in performBtnAction. It is cleared by either network
     * callback and by reset; loadModuleData ignores it.
     */
    private var loading = false

    /**
     * Tab索引
     */
    private var tabPos: Int = 3

    /**
     * 按列表位置暂存的模块，加载列表时插入到对应位置
     */
    private val moreModuleData = ConcurrentHashMap<Int, GroupViewModel>()

    override fun setTabPos(pos: Int) {
        this.tabPos = pos
    }

    /**
     * Plain conversion that neither merges moreModuleData nor updates since.
     */
    fun buildCardList(index: Int, count: Int, response: Find2ListResponse): List<CardListItem> =
        cardTransform.transformResponse(index, count, response)

    fun getFindView(): IFindView? = findView
    fun getTrack(): IFindTrack? = track
    fun getSince(): Int = since

    /**
     * Uses index into the group's bannerList. If bannerList is null, the title tracked is "" and a
     * null action is handed to the routing builder.
     */
    fun onCardClick(
        act: Context,
        groupViewModel: GroupViewModel,
        source: String?,
        index: Int
    ) {
        val cardModel = groupViewModel.bannerList?.get(index)
        // Tracking runs before navigation, so the click is recorded even if the action later goes
        // nowhere.
        if (track != null) {
            track.trackGroupClick(
                groupViewModel,
                cardModel?.title ?: "",
                source
            )
        }
        NavActionHandler.Builder(act, cardModel?.actionViewModel)
            .putExtra("nav_action_triggerPage", track?.getTrackPage())
            .putExtra("nav_action_targetString", cardModel?.actionViewModel?.targetString)
            .putExtra("nav_action_clickItemType", track?.getViewMoreName())
            .putExtra("nav_action_ModuleId", groupViewModel.moduleId)
            .execute()
    }

    /**
     * Branches on buttonStatus, and any other status does nothing. The callback timing differs:
     * status 3 calls it only after a successful, non-empty refresh, while 7 and 4 call it right
     * after starting navigation.
     */
    override fun performBtnAction(
        context: Context,
        group: GroupViewModel,
        btnModel: IBtnVModel,
        pageName: String?,
        callback: (() -> Unit)?
    ) {
        when (btnModel.buttonStatus) {
            3 -> {
                // The flag is per presenter, so while one module is refreshing, a refresh tap on
                // any other module is also dropped.
                if (loading) {
                    LogUtil.log(
                        "FindPresent", "模块正在加载数据中..." + group.title
                    )
                    return // 刷新数据中
                }
                // Set before the request so a second tap during the round trip hits the check
                // above.
                loading = true

                HomeFindRestClient.fetchModuleChange(group.moduleId, btnModel.hitParam,
                    object :
                        UiCallBack<Find2ModuleChangeResponse> {
                        override fun onFailure(e: NetException) {
                            // A failure only clears the flag; the view is untouched and the
                            // callback is not called.
                            loading = false
                        }

                        override fun onSuccessful(t: Find2ModuleChangeResponse) {
                            loading = false
                            // isEmpty() == false holds only for a non-null, non-empty list; a null
                            // moduleInfo or bannerList gives null, which is not equal to false.
                            // The !! below relies on this check.
                            if (t.moduleInfo?.bannerList?.isEmpty() == false) {
                                findView?.showGroupChange(group, t.moduleInfo!!)
                                callback?.invoke()
                            }
                        }
                    },
                    baseView?.getUiContext()
                )
            }
            7 -> {
                // Only the view-more variant counts as opening a page; navigation below happens
                // either way.
                if (btnModel.isViewMoreButton()) {
                    track?.openPage(
                        2,
                        track.getViewMoreName()
                    )
                }
                val sourceData = SourceData.create().sourceModule(group.trackId)
                (ARouter.getInstance().navigation(IKKNavService::class.java))?.getLaunchTopicList(
                    group.title ?: "",
                    group.moduleId,
                    group.moduleType ?: -1,
                    sourceData,
                    btnModel.hitParam.orEmpty(),
                    group.title ?: ""
                )?.addCollectEnable(false)
                    ?.setTriggerPage(track?.getTrackPage())?.setModuleName(FindTracker.getModuleName(group.moduleType))
                    ?.startActivity(context)
                // Called even when the navigation service lookup returns null and nothing is
                // launched.
                callback?.invoke()
            }
            4 -> {
                // Action types 10 and 82 use dedicated launchers; 115 and the rest go through the
                // generic routing handler with the same extras, 115 adding tabPos.
                when (btnModel.actionViewModel?.actionType) {
                    10 -> {
                        track?.openPage(
                            2,
                            track.getViewMoreName()
                        )
                        val sourceData = SourceData.create().sourceModule(group.trackId)
                        // Sub-list mode 1 takes the module id and hit parameters; missing tracking
                        // names fall back to "无".
                        SubListLaunchBuilder.create(1)
                            .setTriggerPage(track?.getTrackPage() ?: "无")
                            .setTargetId(group.moduleId).setTargetTitle(group.displayTitle)
                            .setReferer(track?.getViewMoreName() ?: "无")
                            .setRequestParams(btnModel.hitParam)
                            .setSourceData(sourceData)
                            .setReferrerPage(btnModel.text ?: "无")
                            .launch(context)
                    }
                    82 -> {
                        (ARouter.getInstance().navigation(IKKNavService::class.java))?.openTopicWithAction(
                            context,
                            track?.getTrackPage() ?: "无", "", null
                        )
                    }
                    115 -> {
                        NavActionHandler.Builder(context, btnModel.actionViewModel)
                            .putExtra(
                                "nav_action_triggerPage",
                                track?.getTrackPage()
                            )
                            .putExtra(
                                "nav_action_targetString",
                                btnModel.actionViewModel?.targetString
                            )
                            .putExtra(
                                "nav_action_clickItemType",
                                track?.getViewMoreName()
                            )
                            .putExtra(
                                "nav_action_ModuleId",
                                group.moduleId
                            )
                            .putExtra("nav_action_HitParams", btnModel.hitParam)
                            .putExtra("nav_action_tabPos", tabPos)
                            .execute()
                    }
                    else -> {
                        NavActionHandler.Builder(context, btnModel.actionViewModel)
                            .putExtra(
                                "nav_action_triggerPage",
                                track?.getTrackPage()
                            )
                            .putExtra(
                                "nav_action_targetString",
                                btnModel.actionViewModel?.targetString
                            )
                            .putExtra(
                                "nav_action_clickItemType",
                                track?.getViewMoreName()
                            )
                            .putExtra(
                                "nav_action_ModuleId",
                                group.moduleId
                            )
                            .putExtra("nav_action_HitParams", btnModel.hitParam)
                            .execute()
                    }
                }
                // Runs after whichever of the action branches above was taken.
                callback?.invoke()
            }
        }
    }

    /**
     * Data is passed to the last tracking context only when the context implements
     * IPageTrackContext. A null context fails that check, and dispatchAction then returns early,
     * so nothing happens.
     */
    override fun performCoverAction(
        context: Context?,
        cardViewModel: ICardViewModel,
        function: (() -> Unit)?
    ) {
        if (context is IPageTrackContext<*>) {
            val trackContext: TrackContext? =
                context.getPageContext()?.trackContext?.lastTrackContext()
            TransmitDataUtils.transmitData(trackContext, cardViewModel.getGroupModel()?.transmitData)
        }
        cardViewModel.getCardModel()?.run {
            actionViewModel?.let { action ->
                dispatchAction(
                    context,
                    cardId,
                    title,
                    action,
                    cardViewModel.getGroupModel(),
                    function
                )
            }
        }
    }

    /**
     * Same flow as performCoverAction, but the transmitted data comes from the child model's own
     * group.
     */
    fun performChildAction(
        context: Context?,
        model: CardChildViewModel?,
        groupViewModel: GroupViewModel?,
        performFinish: (() -> Unit)?
    ) {
        if (context is IPageTrackContext<*>) {
            val trackContext: TrackContext? =
                context.getPageContext()?.trackContext?.lastTrackContext()
            TransmitDataUtils.transmitData(trackContext, model?.groupViewModel?.transmitData)
        }
        model?.apply {
            actionViewModel?.let { action ->
                this@FindPerformPresent.dispatchAction(
                    context,
                    cardId,
                    title,
                    action,
                    groupViewModel,
                    performFinish
                )
            }
        }
    }

    /**
     * Order matters: the validity checks, then type 10 web sub-lists, then the half-screen
     * shortcut, then the optional history lookup before navigateToAction.
     */
    private fun dispatchAction(
        context: Context?,
        targetId: Long,
        title: String?,
        action: ActionViewModel,
        groupViewModel: GroupViewModel?,
        performFinish: (() -> Unit)?
    ) {
        // 无效跳转校验
        if (context == null) return
        // A finishing activity cannot host a new launch, so the tap is dropped.
        if (context.isActivityFinishing()) return
        val sourceData = buildSourceData(groupViewModel)
        if (action.actionType == 10) {
            // An empty web URL ends the tap with no navigation.
            if (TextUtils.isEmpty(action.targetWebUrl)) return
            val moduleTitle = groupViewModel?.title ?: ""
            SubListLaunchBuilder.create(2)
                .setTriggerPage(track?.getTrackPage() ?: "无")
                .setReferer("").setReferrerPage(moduleTitle)
                .setSourceData(sourceData)
                .setTargetTitle(title ?: "")
                .setSubListUrl(action.targetWebUrl)
                .launch(context)
        } else {
            // Type 9 records the module name as page source before routing.
            if (9 == action.actionType) {
                track?.setPageSource(FindTracker.getModuleName(groupViewModel?.moduleType))
            }
            // A half-screen group with type 2 outside a release build launches the comic directly
            // and returns. This skips navigateToAction, so no login-scene tracking or intercept
            // callback runs.
            if (groupViewModel?.isHalfScreen() == true && action.actionType == 2 && !isReleaseBuild()) {
                UserLocationManager.getInstance().setRequestPermission(true)
                (ARouter.getInstance().navigation(IKKNavService::class.java))?.launchComic(
                    context, track?.getTrackPage(), sourceData, action.targetId, -1L
                )
                return
            }

            // 详情页，续看上次
            if (targetId > 0) {
                // Targets with positive ids can resume from history, but only once onResult has
                // set _continueRead on this action.
                if (action._continueRead) {
                    // 从数据库查询出续看漫画数据填充ACTION
                    val weakContext = WeakReference(context)
                    // The history lookup runs on the database executor, and navigation is posted
                    // back to the main thread afterwards.
                    KKMHDBManager.getInstance().execute {
                        val model =
                            (ARouter.getInstance().navigation(IKKComicHistoryService::class.java))?.getTopicHistory(targetId)
                        model?.apply {
                            // Only a positive stored comic id overwrites; otherwise the action
                            // keeps whatever _continueComicId it already had.
                            if (continueReadComicId > 0) {
                                action._continueComicId = continueReadComicId
                            }
                        }
                        weakContext.get()?.let { ctx ->
                            ThreadPoolUtils.runOnMainThread {
                                navigateToAction(ctx, action, sourceData, groupViewModel)
                            }
                        }
                    }
                } else {
                    navigateToAction(context, action, sourceData, groupViewModel)
                }
            } else {
                navigateToAction(context, action, sourceData, groupViewModel)
            }
        }
    }

    /**
     * Shared final step for card, child and header taps. It tracks the login scene, resolves the
     * trigger page, attaches source and module extras and runs the handler.
     */
    private fun navigateToAction(
        context: Context,
        action: ActionViewModel,
        sourceData: SourceData,
        groupViewModel: GroupViewModel?
    ) {
        track?.trackLoginScene(action)
        var currentPageName = KKTrackPageManger.getCurrPageName()
        // The global current page name wins, then the tracker page, then "无".
        if (TextUtils.isEmpty(currentPageName)) {
            currentPageName = track?.getTrackPage() ?: "无"
        }
        NavActionHandler.Builder(context, action)
            .putExtra("nav_action_sourceData", sourceData)
            .putExtra("nav_action_triggerPage", currentPageName)
            .putExtra("nav_action_tabModuleID", groupViewModel?.expModuleId)
            .putExtra("nav_action_triggerItemName", FindTracker.getModuleName(groupViewModel?.moduleType))
            .callback(object : NavActionSimpleCallback() {
                override fun onIntercept(type: Int): Boolean {
                    // Returns true only for type 57, after opening the URL page through the
                    // navigation service; every other type is reported as not intercepted.
                    val intercept = type == 57
                    if (intercept) {
                        (ARouter.getInstance().navigation(IKKNavService::class.java))?.openUrl(
                            context, track?.getTrackPage() ?: "无"
                        )
                    }
                    return intercept
                }

                override fun onResult(type: Int) {
                    // After any routed result the action is marked, so a later tap on the same
                    // action with a positive target id goes through the history lookup.
                    action._continueRead = true
                }
            })
            .execute()
    }

    private fun buildSourceData(groupViewModel: GroupViewModel?): SourceData {
        // Module type 6 uses the group tag as source module; any other type, including a null
        // group, uses trackId.
        val sourceData = if (groupViewModel?.moduleType == 6) {
            SourceData.create().sourceModule(groupViewModel.tag)
        } else {
            SourceData.create().sourceModule(groupViewModel.trackId)
        }
        return sourceData
    }

    fun refreshModules(data: List<GroupViewModel>) {
        // A null or empty list returns; otherwise each group starts its own request, with no
        // loading guard.
        if (CollectionUtils.isEmpty(data)) return
        data.forEach { group ->
            loadModuleData(group)
        }
    }

    /**
     * Needs an action on the module image and tracks the click as "头图". It calls navigateToAction
     * directly, so the finishing check, history lookup and data transmission are skipped.
     */
    fun performHeaderAction(context: Context, group: GroupViewModel, source: String?) {
        val action: ActionViewModel? = group.moduleImage?.action
        action ?: return

        getTrack()?.also {
            it.trackGroupClick(
                group,
                "头图",
                source
            )
        }

        navigateToAction(context, action, buildSourceData(group), group)
    }

    private fun loadModuleData(group: GroupViewModel?) {
        group ?: return
        val cardButton = group.findActiveCardButton()
        // A checked current card refetches with the active button's hit parameters; otherwise the
        // group's auto-refresh detail is sent. If the needed button or detail is missing, nothing
        // is requested.
        val currentChecked = group.isCurrentCardChecked
        if (currentChecked) {
            cardButton ?: return
            HomeFindRestClient.fetchModuleChange(group.moduleId, cardButton.hitParam,
                object :
                    UiCallBack<Find2ModuleChangeResponse> {
                    // Failures are ignored and the view keeps its old cards.
                    override fun onFailure(e: NetException) {
                    }

                    override fun onSuccessful(t: Find2ModuleChangeResponse) {
                        if (t.moduleInfo?.bannerList?.isEmpty() == false) {
                            findView?.showGroupChange(group, t.moduleInfo!!)
                        }
                    }
                },
                baseView?.getUiContext()
            )
        } else {
            val autoRefreshBtn = group.refreshDetail ?: return
            HomeFindRestClient.refreshAutoModule(autoRefreshBtn,
                object :
                    UiCallBack<Find2ModuleChangeResponse> {
                    override fun onFailure(e: NetException) {
                    }

                    override fun onSuccessful(t: Find2ModuleChangeResponse) {
                        // The whole group is replaced only when the server reports a change and
                        // returns banners.
                        if (t.moduleInfo?.bannerList?.isEmpty() == false && t.changed) {
                            findView?.showGroup(t.moduleInfo!!)
                        }
                    }
                },
                baseView?.getUiContext()
            )
        }
    }

    fun clearMoreModuleData() {
        moreModuleData.clear()
    }

    /**
     * Conversion and view insertion run on the main thread, with index used as both positions. If
     * the view does not accept the cards, including when findView is null, the group is kept so
     * loadCards can insert it at that position later; a null card list caches nothing.
     */
    fun cacheCardsAt(groupViewModel: GroupViewModel, index: Int) {
        ThreadPoolUtils.runOnMainThread {
            val cardList = cardTransform.transformGroup(index, index, groupViewModel)
            if (cardList != null && findView?.addCardsChecked(cardList.toMutableList()) != true) {
                moreModuleData[index] = groupViewModel
            }
        }
    }

    fun loadCards(
        t: Find2ListResponse,
        isLoadMore: Boolean,
        callback: OnResultCallback<List<CardListItem>>?
    ) {
        // The loading indicator and error state are updated before the response is converted.
        val view = findView ?: return
        view.setLoading(false)
        view.showError()
        ThreadPoolUtils.execute {
            // Load-more pages start at zero for both offsets; a fresh load uses the view's page
            // index and one past its current card count.
            val offset = if (isLoadMore) 0 else view.getPageIndex()
            val offsetGroupIndex = if (isLoadMore) {
                0
            } else {
                view.getCardCount() + 1
            }

            // 如果moreModuleData 不为空，则优先将缓存的列表插入当前页
            if (moreModuleData.size > 0) {
                val groupVMList = mutableListOf<GroupViewModel>()
                t.groupList?.run {
                    var index = offset
                    forEach { groupVM ->
                        val cachedGroup = moreModuleData[index]
                        if (cachedGroup != null) {
                            moreModuleData.remove(index)
                            groupVMList.add(cachedGroup)
                            // A cached module takes up a position of its own, so later cached keys
                            // line up with the merged list rather than the response.
                            index++
                        }
                        groupVMList.add(groupVM)
                        index++
                    }
                }
                // 在最后一页的最后，moreModuleData还有值的话，则追加到当前列表
                if (t.since <= 0 && moreModuleData.size > 0) {
                    groupVMList.addAll(moreModuleData.entries.sortedBy { it.key }
                        .map { it.value })
                }
                // Overwrites the response object's list, so the caller's response now holds the
                // merged groups.
                t.groupList = groupVMList
            }
            val cards = cardTransform.transformResponse(offset, offsetGroupIndex, t)
            // The callback sees the cards before the view appends or replaces them, and since is
            // updated only after both.
            ThreadPoolUtils.runOnMainThread {
                callback?.call(cards)
                if (isLoadMore) {
                    view.appendCards(cards)
                } else {
                    view.showCards(cards)
                }
                since = t.since
                view.setRefreshing(since > 0)
            }
        }
    }

    private var clickModuleId = -1L
    override fun setClickModuleId(id: Long?) {
        // A null id is stored as -1.
        this.clickModuleId = id ?: -1L
    }

    fun getClickModuleId() = clickModuleId

    /**
     * Clears only the paging cursor and the refresh guard; cached modules, tab position and
     * clicked module id are kept.
     */
    fun reset() {
        since = 0
        loading = false
    }
}
