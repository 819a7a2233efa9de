/*
 * Drives a feed of recommendation cards for one tab. It fetches pages over the network, falls back
 * to a local cache when the first page fails, and hands results to a FindPerformPresent that
 * builds the cards and handles clicks. initData must run first, or loading does nothing. refresh
 * asks for page zero and, in a second request, for a main-recommend module that is inserted at a
 * given position; loadMore continues from the offset held by the action object. mLoading blocks
 * overlapping requests, shouldLoadCache keeps cache results from replacing a fresh network page,
 * and the first page's theme config is reused for later pages.
 */
package com.cyvetec.comic.business.find.recmd2.present

import android.content.Context

import com.cyvetec.comic.business.find.FindTabManager
import com.cyvetec.comic.business.find.recmd2.FindPerformPresent
import com.cyvetec.comic.business.find.recmd2.ICardViewModel
import com.cyvetec.comic.business.find.recmd2.IFindTrack
import com.cyvetec.comic.business.find.recmd2.adapter.CardListItem
import com.cyvetec.comic.business.find.recmd2.event.ShowLoadingToastEvent
import com.cyvetec.comic.business.find.recmd2.mainrecommendwork.MainRecommendWorkResponse
import com.cyvetec.comic.business.find.recmd2.model.CardChildViewModel
import com.cyvetec.comic.business.find.recmd2.model.GroupViewModel
import com.cyvetec.comic.business.find.recmd2.model.IBtnVModel
import com.cyvetec.comic.business.find.recmd2.track.FindTracker
import com.cyvetec.comic.business.find.recmd2.view.IFindView
import com.cyvetec.comic.business.find.theme.FindThemeManager
import com.cyvetec.comic.manager.DataCategoryManager
import com.cyvetec.comic.rest.model.API.Find2ListResponse
import com.cyvetec.comic.rest.model.API.colorconfig.FindThemeConfig
import com.cyvetec.comic.rest.model.API.find.tab.FindTab2
import com.cyvetec.comic.rest.model.API.find.tab.FindTab3
import com.cyvetec.comic.rest.model.API.find.tab.MixTab
import com.cyvetec.library.base.utils.CollectionUtils
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.businessbase.callback.OnResultCallback
import com.cyvetec.library.businessbase.mvp.BasePresent
import com.cyvetec.library.businessbase.mvp.BindV
import com.cyvetec.library.businessbase.util.GlobalMemoryCache
import com.cyvetec.library.businessbase.util.LogUtil
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.businessbase.util.Utility
import com.cyvetec.library.client.homefind.R
import com.cyvetec.library.client.homefind.net.KKHomeFindInterface
import com.cyvetec.library.db.DaoProcessCallback
import com.cyvetec.library.net.callback.UiCallBack
import com.cyvetec.library.net.exception.NetException
import com.cyvetec.main.guide.NewFrameGuideController
import com.cyvetec.storage.db.sqlite.KKMHDBManager
import com.cyvetec.storage.db.sqlite.model.Recmd2Cache

import kotlin.Unit

import org.greenrobot.eventbus.EventBus

class FindPresent : BasePresent(), IFindPresent {
    @BindV
    var mView: FindView? = null
    /**
     * Set only by initData; loadData logs and returns while it is false, and loadFromCache does
     * nothing.
     */
    private var mInited = false
    /**
     * Holds the cardType from initData, sent as the size argument of getFind2List; it is unwrapped
     * with !! there, so initData must have run.
     */
    private var mSize: Int? = null
    private var uniqueId = -1
    private var mAction: FindPerformPresent? = null
    /**
     * Set just before a list request and cleared on success, on failure and in onDestroy; while
     * true, loadData returns at once, so refresh and loadMore cannot overlap.
     */
    private var mLoading = false
    /**
     * Theme config taken from a first-page response, attached to later pages so they keep the
     * first page's look.
     */
    private var findThemeConfig: FindThemeConfig? = null
    //缓存加载的 rec 是不是能显示
    private var shouldLoadCache = true

    fun initData(uniqueId: Int, cardType: Int, findTrack: IFindTrack) {
        this.uniqueId = uniqueId
        mSize = cardType
        mInited = true
        // Every delegate method below is a no-op while this is still null.
        mAction = FindPerformPresent(mvpView, mView, findTrack)
    }

    override fun onDestroy() {
        super.onDestroy()
        mLoading = false
        // Clearing mLoading here means a stale in-flight flag cannot block the next load.
        mAction?.reset()
    }

    /**
     * Runs after cards are built and records this tab's top carousel height, derived from the
     * built items.
     */
    private val mTransformCallback = OnResultCallback<List<CardListItem>> {
        FindTabManager.getInstance().setCarouselHeight(uniqueId, Find2ListResponse.getTopCarouseHeight(it))
    }

    fun getThemeConfig() = findThemeConfig

    fun refresh(type: Int) {
        mView?.onRefreshComplete()

        // Drops extra module data before the list is reloaded from offset 0.
        mAction?.clearMoreModuleData()

        loadData(type, 0)

        //异步发出查询主推接口
        KKHomeFindInterface.instance.getMainRecommendWork().enqueue(object : UiCallBack<MainRecommendWorkResponse> {
            override fun onSuccessful(response: MainRecommendWorkResponse) {
                handleRecommendResponse(response)
            }

            // Failure is ignored; the main list request already started above is unaffected.
            override fun onFailure(e: NetException) {}

            private fun handleRecommendResponse(resp: MainRecommendWorkResponse) {
                // The server position is 1-based: position 3 becomes index 2, and 0 or less gives
                // a negative index and nothing is inserted.
                val position = resp.position - 1
                if (position >= 0) {
                    // Wraps the response as a group with the fixed moduleType -100 and keeps the
                    // raw response on it.
                    val groupViewModel = GroupViewModel(
                            moduleId = resp.moduleId,
                            moduleType = -100,
                            title = resp.title,
                            subTitle = resp.subtitle,
                            aspect = resp.aspect
                    ).apply { recommendWorkResponse = resp }
                    mAction?.cacheCardsAt(groupViewModel, position)
                }
            }
        }, mvpView?.uiContext)
    }

    fun loadMore(type: Int) {
        loadData(type, mAction?.getSince() ?: 0)
    }

    private fun loadData(type: Int, since: Int) {
        if (!mInited) {
            LogUtil.log(TAG, "请初始化基本数据")
            return
        }

        if (mLoading) {
            LogUtil.log(TAG, "正在加载数据，请稍等...")
            return
        }
        mLoading = true

        // Type picks the tab source: 3 or 4 read a cached tab, 5 builds a FindTab2 carrying only
        // the id, 1 looks the tab up by id; any other type yields null and is handled as a
        // failure.
        val findTab: MixTab? = when (type) {
            3, 4 -> FindTabManager.getInstance().getCachedTab(type, uniqueId)
            5 -> FindTab2().apply { id = uniqueId.toLong() }
            1 -> FindTabManager.getInstance().getTabById(uniqueId)
            else -> null
        }
        LogUtil.log(TAG, "加载FindTab数据 tab=" + findTab?.id + " ")

        if (findTab == null) {
            // Resets the loading state and, for a first page, tries the cache instead.
            onFailure(since)
            return
        }
        val isTrack = isFirstPage(since)
        val isTrackOp = FindTabManager.getInstance().trackTabName(findTab.title)
        // The toast event is true only for the first page; both network callbacks post false to
        // end it.
        EventBus.getDefault().post(ShowLoadingToastEvent(isTrack))
        // The op flag is sent as 1 or 0, and only a FindTab3 sends the extra architecture JSON;
        // other tabs send an empty string.
        val call = KKHomeFindInterface.instance.getFind2List(findTab.id, since, mSize!!,
                if (isTrackOp) 1 else 0, DataCategoryManager.getInstance().getDataCategory(), findTab.recommendType ?: "", if (findTab is FindTab3) "{\"architecture\":1}" else "")
        call.enqueue(object : UiCallBack<Find2ListResponse> {
            override fun onSuccessful(data: Find2ListResponse) {
                handleListResponse(data)
            }

            override fun onFailure(e: NetException) {
                EventBus.getDefault().post(ShowLoadingToastEvent(false))
                this@FindPresent.onFailure(since)
            }

            private fun handleListResponse(returnData: Find2ListResponse) {
                EventBus.getDefault().post(ShowLoadingToastEvent(false))
                mLoading = false
                FindTracker.setVisible(false)
                // Offset 0 means a first page, which replaces the list and is written to the
                // cache.
                val clear = since == 0
                // An empty first page only hides the loading view; theme, cache and list stay as
                // they were.
                if (clear && Utility.isEmpty(returnData.groupList)) {
                    mView?.hideLoading()
                    return
                }
                // Later pages reuse the stored first-page theme while a global config exists; a
                // first page, or any page when no global config is set, makes its own config both
                // global and stored.
                if (FindThemeManager.getThemeConfig() != null && !clear) {
                    returnData.findThemeConfig = findThemeConfig
                } else {
                    FindThemeManager.setThemeConfig(returnData.findThemeConfig)
                    //对于上拉加载更多时设置的沿用首屏的配置，而首屏请求的配置（无论在请求中还是加载成功）
                    findThemeConfig = returnData.findThemeConfig
                }
                fillThemeConfigToModule(returnData)
                // Type 3 tabs skip the tab-color flags.
                if (type != 3) {
                    fillModuleCanChangeTabColor(returnData)
                }
                if (clear) {
                    // Stops a cache load that is still pending from overwriting this fresh page.
                    shouldLoadCache = false
                    Recmd2Cache.of(uniqueId).save(returnData)
                    mAction?.loadCards(returnData, true, mTransformCallback)
                } else {
                    mAction?.loadCards(returnData, false, mTransformCallback)
                }
            }
        }, mvpView?.uiContext)
    }

    override fun performBtnAction(context: Context, group: GroupViewModel, btnModel: IBtnVModel, source: String?, listener: (() -> Unit)?) {
        mAction?.performBtnAction(context, group, btnModel, source, listener)
    }

    override fun performCoverAction(context: Context?, cardViewModel: ICardViewModel, listener: (() -> Unit)?) {
        mAction?.performCoverAction(context, cardViewModel, listener)
    }

    fun performCoverAction(context: Context?, cardChildModel: CardChildViewModel?, groupViewModel: GroupViewModel?, listener: (() -> Unit)?) {
        mAction?.performChildAction(context, cardChildModel, groupViewModel, listener)
    }

    /**
     * Reads the saved response through the database manager, marks its groups lazy-loaded, builds
     * cards for the view's current page index and card count, and shows them in the callback.
     */
    fun loadFromCache() {
        if (mInited && shouldLoadCache) {
            KKMHDBManager.getInstance().execute(object : DaoProcessCallback<List<CardListItem>>() {
                override fun onProcess(): List<CardListItem>? {
                    // Checked again because a network page may arrive between scheduling and
                    // running.
                    if (!shouldLoadCache) {
                        return null
                    }
                    val cache = Recmd2Cache.of(uniqueId).load()
                    if (cache == null) {
                        return null
                    }
                    cache.groupList?.forEach { it.setLazyLoaded(true) }
                    return mView?.let { view ->
                        val pageIndex = view.getPageIndex()
                        val cardCount = view.getCardCount()
                        mAction?.buildCardList(pageIndex, cardCount, cache)
                    }
                }

                override fun onCallback(items: List<CardListItem>?) {
                    // Same check on delivery, since the network result can land while the cache is
                    // being built.
                    if (!shouldLoadCache) {
                        return
                    }
                    if (!CollectionUtils.isEmpty(items)) {
                        FindTracker.setVisible(true)
                        // Only one cache result is shown; after this, further cache loads just
                        // show the empty view.
                        shouldLoadCache = false
                        mView?.apply {
                            setLoading(false)
                            showError()
                            showCardList(items!!)
                        }
                    } else {
                        mView?.showEmpty()
                    }
                }
            })
        } else if (mInited && !shouldLoadCache) {
            // The cache is no longer allowed, so an empty state is shown instead of stale cards.
            mView?.showEmpty()
        }
    }

    private fun onFailure(since: Int) {
        mLoading = false
        mView?.setLoading(false)
        mView?.setRefreshing(true)
        // Only a failed first page falls back to the cache; a failed loadMore just stops loading.
        if (since == 0) {
            loadFromCache()
        }
    }

    fun isLoadingDataFromNet(): Boolean {
        return mLoading
    }

    private fun showRecToast() {
        if (GlobalMemoryCache.getInstance().getBoolean("firstLoadRec", true) && FindTabManager.getInstance().isRecommendTab(uniqueId)) {
            if (!NewFrameGuideController.getInstance().shown) {
                UIUtil.showToast(ResourcesUtils.getString(R.string.find_load_success_tip))
            }
            GlobalMemoryCache.getInstance().put("firstLoadRec", false)
        }
    }

    override fun setTabPos(pos: Int) {
        mAction?.setTabPos(pos)
    }

    fun performHeaderImgClk(context: Context, groupViewModel: GroupViewModel, source: String?) {
        mAction?.performHeaderAction(context, groupViewModel, source)
    }


    /**
     * Copies the response's theme config onto every group; returns early if the response, its
     * config or its group list is null.
     */
    private fun fillThemeConfigToModule(returnData: Find2ListResponse?) {
        if (returnData == null) {
            return
        }
        if (returnData.findThemeConfig == null) {
            return
        }
        if (returnData.groupList == null) {
            return
        }
        for (viewModel in returnData.groupList!!) {
            viewModel.setThemeConfig(returnData.findThemeConfig)
        }
    }

    /**
     * 获取组件是否是生效的变色模块（模块最上方带区域变色，影响到 tab）
     */
    private fun fillModuleCanChangeTabColor(returnData: Find2ListResponse?) {
        if (returnData == null) {
            return
        }
        if (returnData.groupList == null) {
            return
        }
        // Without a known tab for this id, no group gets its flags set.
        val findTab = FindTabManager.getInstance().getTabById(uniqueId)
                ?: return
        val count = Utility.getSize(returnData.groupList)
        if (count <= 0) return
        for (i in 0 until count) {
            val headerData = returnData.groupList?.get(i)
            // Only the first group can apply the theme, and only when the tab has no selected
            // background color: with three groups and none set, the flags are true, false, false.
            headerData?.setThemeApplied(!findTab.hasSelectedBackgroundColor() && i == 0)
            headerData?.setLastUpdateTime(findTab.id)
        }
    }

    fun performSecondEntranceClk(context: Context, groupViewModel: GroupViewModel, source: String?, index: Int) {
        mAction?.onCardClick(context, groupViewModel, source, index)
    }

    /**
     * The view contract adds showCardList, used for items built from the cache.
     */
    interface FindView : IFindView {
        fun showCardList(items: List<CardListItem?>)
    }

    /**
     * 更新猜你喜欢模块下面的数据
     */
    fun refreshGuessLikeData(list: List<GroupViewModel>) {
        mAction?.refreshModules(list)
    }

    override fun setClickModuleId(moduleId: Long?) {
        mAction?.setClickModuleId(moduleId)
    }

    fun getClickModuleId(): Long {
        // Gives -1 when no action object exists yet.
        return mAction?.getClickModuleId() ?: -1L
    }

    fun resetClickModuleId() {
        // -1 is the cleared value, matching getClickModuleId's default.
        mAction?.setClickModuleId(-1L)
    }

    private fun isFirstPage(since: Int) = since == 0

    companion object {
        const val TAG = "FindPresent"
    }
}
