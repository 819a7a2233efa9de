/*
 * Hosts the home Find page: a ViewPager of tab pages driven by a SlidingTabLayout, with the tab
 * list supplied by FindTabManager. The fragment registers with FindTabManager, EventBus,
 * DataCategoryManager and the account service in onCreateView, and unregisters them all in
 * onDestroyView. fragmentCache, keyed by MixTab.uniqueId and handed to the pager adapter, is how
 * the tab lookups reach the page fragments. Pager swipes are turned into
 * UpdateHomeTabBackgroundEvent posts, and this same fragment consumes them to paint the tab-bar
 * background and choose text colours. A collapse ratio from the app bar or from callers of
 * setScrollRatio sets scrollState, which locks the pager, shows the divider and picks the text
 * colour.
 */
package com.cyvetec.comic.business.home.homefind

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.google.android.material.appbar.AppBarLayout
import com.dordero.asia.fareast.common.event.ShowAndHideBannerTopViewEvent
import com.dordero.asia.fareast.common.ext.isReleaseBuild
import com.dordero.asia.fareast.common.pageswitcher.EnKKLoadingState
import com.dordero.asia.fareast.common.track.model.ClickModel
import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.comic.business.find.FindFragmentListener
import com.cyvetec.comic.business.find.FindTabManager
import com.cyvetec.comic.business.find.category.NewCategoryManageFragment
import com.cyvetec.comic.business.find.event.ForceRefreshFindPageAction
import com.cyvetec.comic.business.find.event.VisitUserDefinedTabFindPageEvent
import com.cyvetec.comic.business.find.fragment.MainTabFindFragment
import com.cyvetec.comic.business.find.recmd2.Recmd2Fragment
import com.cyvetec.comic.business.find.recmd2.event.ChangeToCategoryEvent
import com.cyvetec.comic.business.find.recmd2.event.ShowLoadingToastEvent
import com.cyvetec.comic.business.find.recmd2.track.FindTracker
import com.cyvetec.comic.hybrid.model.eventbus.HybridVisibleEvent
import com.cyvetec.comic.librarybusinesscomicbase.tracker.KKTrackStaticParam
import com.cyvetec.comic.manager.DataCategoryManager
import com.cyvetec.comic.rest.model.API.find.tab.MixTab
import com.cyvetec.comic.ui.view.HomeTabBgView
import com.cyvetec.comic.ui.view.NoScrollViewPager
import com.cyvetec.comic.util.BuildConfigServiceUtil
import com.cyvetec.library.account.api.IKKAccountOperation
import com.cyvetec.library.account.api.KKAccountAction
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.businessbase.ui.empty.CommonKKResultConfig
import com.cyvetec.library.businessbase.util.FragmentUtils
import com.cyvetec.library.businessbase.util.GlobalMemoryCache
import com.cyvetec.library.businessbase.util.LogUtil
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.businessbase.util.Utility
import com.cyvetec.library.businessbase.util.dpToPx
import com.cyvetec.library.client.homefind.R
import com.cyvetec.library.client.homefind.api.provider.other.IKKHomeFindService
import com.cyvetec.library.common.buildconfig.IBuildConfigService
import com.cyvetec.library.tracker.annotation.ModelTrack
import com.cyvetec.library.ui.OnTabSelectListener
import com.cyvetec.library.ui.view.SlidingTabLayout
import com.cyvetec.main.home.event.ChangeHomeTabAlphaEvent
import com.cyvetec.main.home.event.UpdateHomeTabBackgroundEvent

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements OnDataChangedListener so that setupViews can register it with FindTabManager and
 * receive onDataChanged.
 */
@ModelTrack(modelName = "TabHomeFindFragment")
class TabHomeFindFragment : MainTabFindFragment(), FindTabManager.OnDataChangedListener {

    /**
     * Assigned only in onCreateView. The offset listener is attached to it only when the
     * build-config service reports isNewTabStyle() == false.
     */
    var appBarLayout: AppBarLayout? = null
        private set
    var searchIcon: ImageView? = null
        private set
    var slidingTabLayout: SlidingTabLayout? = null
        private set
    /**
     * Invoked with the collapse ratio from setScrollRatio and again from onVisible.
     */
    var scrollYListener: ((Float) -> Unit)? = null
        private set
    /**
     * Last value given to onScrollOffset. It is the blend fraction for the title and tab text
     * colours on the first page.
     */
    private var scrollY: Float = 0.toFloat()
    private var viewPager: NoScrollViewPager? = null
    private var topFrameLayout: FrameLayout? = null
    private var homeTabBgView: HomeTabBgView? = null
    var tabDivider: View? = null
        private set
    /**
     * True from the first non-zero swipe offset until a page is selected or the pager goes idle.
     * While it is true, setScrollRatio ignores ratios and no solid background colour is applied.
     */
    private var scrolling: Boolean = false
    /**
     * Set only when the pager starts settling. While it is set, onPageSelected leaves the
     * background and selection refresh to the idle callback.
     */
    private var dragging: Boolean = false
    /**
     * Stays null until the first onVisible, and Utility.isTrue treats that like false.
     */
    private var resumed: Boolean? = null //是否正在显示
    private var pagerAdapter: TabHomeFindFragmentAdapter? = null
    private val logTag = "TabHomeFindFragment"

    private val defaultBgColor = UIUtil.getColor(R.color.color_G0)

    private val controller = TabHomeFindController()

    /**
     * A tab id, not a pager index. onTabSelected stores it when no fragments are cached yet.
     * onActivityCreated or refreshTabs later map it through resolveTabIndex; -1 means nothing is
     * pending.
     */
    private var pendingTabIndex = -1

    /**
     * Weak references keyed by MixTab.uniqueId, so a collected page reads as null. An empty cache
     * is treated as "pages not built yet".
     */
    private val fragmentCache = SparseArray<WeakReference<Fragment>>()
    /**
     * Kept so that a repeated notification for the same category does nothing.
     */
    private var currentCategoryId = DataCategoryManager.getInstance().getDataCategory()
    /**
     * Written only by animated background events. changeHomeTabAlphaEvent reads it to restore
     * tabColorCache.
     */
    private val tabColorMap = HashMap<Int, Int>()
    /**
     * Per-index fallback colour, used by getTabColor when the tab has no selected background
     * colour. It is cleared on every category change.
     */
    private val tabColorCache = HashMap<Int, Int>()
    /**
     * Last collapse ratio stored by setScrollRatio. onVisible replays it.
     */
    private var scrollRatio: Float = 0f
    private var tabChangePending: Boolean? = null
    private var scrollState = 1 //1表示无效果，2表示部分滑动，3表示全部滑动
    private val tabAlphaMap: MutableMap<Int, Boolean> = mutableMapOf()

    /**
     * Looks up FindTabManager's current tab, then its cached fragment. The result is null when
     * there is no tab or when the page is not built or was collected.
     */
    override fun getCurrentFragment(): Fragment? {
        val mixTab = FindTabManager.getInstance().currentTab
        return if (mixTab == null) null else getFragmentForTab(mixTab)
    }

    /**
     * currentFragment is the Kotlin property form of getCurrentFragment(), so both return the same
     * fragment.
     */
    override fun getCurrentChildFragment(): Fragment? {
        return currentFragment
    }

    /**
     * Maps tab positions 0 and 1 to fixed labels; every other position is tracked with the
     * fallback label.
     */
    private fun trackNavigationClick(index: Int) {
        val mean = when (index) {
            TRACK_NAVIGATION_RECOMMEND -> "Discover"
            TRACK_NAVIGATION_CATEGORY -> "Genres"
            else -> "无"
        }
        ClickModel("NavigationBarTabClick", mean, "导航栏按钮")
            .with(currentFragment)
            .track()
    }

    /**
     * When the category really changes, it drops all per-tab colour state, asks FindTabManager for
     * the new category's tabs, and tells listener children about the switch.
     */
    private val categoryChangeListener = DataCategoryManager.DataCategoryChangeListener { categoryId ->
        if (FragmentUtils.isFragmentInvalid(this)) {
            // Skips the work once the fragment is detached or finishing, so no views or children
            // are touched.
            return@DataCategoryChangeListener
        }
        if (currentCategoryId == categoryId) {
            return@DataCategoryChangeListener
        }
        currentCategoryId = categoryId
        tabColorMap.clear()
        tabColorCache.clear()
        tabAlphaMap.clear()
        tabChangePending = null

        FindTabManager.getInstance().requestTabs(categoryId, 1, 2)
        // Runs right after the request, over the fragments still cached for the old tab set.
        getChildFragments().forEach {
            //通知实现了FindFragmentListener的子Fragment分类已切换
            if (it is FindFragmentListener) {
                it.onTabChanged(currentCategoryId)
            }
        }

        // The == false test means a missing build-config service also skips the expand.
        if (ARouter.getInstance().navigation(IBuildConfigService::class.java)?.isNewTabStyle() == false) {
            appBarLayout?.setExpanded(true, false)
        }
    }

    override fun getLayoutId(): Int {
        if (isReleaseBuild()) {
            return R.layout.fragment_home_find_en
        } else {
            return R.layout.fragment_home_find
        }
    }

    /**
     * super inflates getLayoutId(). Views are bound before setupViews, which needs the pager and
     * tab strip to wire the adapter.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        appBarLayout = view?.findViewById(R.id.appBarLayout)
        searchIcon = view?.findViewById(R.id.iv_search)
        // Does nothing when there is no current child page or it has no view yet.
        searchIcon?.setOnClickListener {
            currentFragment?.view?.let {
                ARouter.getInstance().navigation(IKKHomeFindService::class.java).attachHomeFindView(activity, it)
            }
        }
        viewPager = view?.findViewById(R.id.viewPager)
        topFrameLayout = view?.findViewById(R.id.mTopFrameLayout)
        slidingTabLayout = view?.findViewById(R.id.slidingTab)
        if (BuildConfigServiceUtil.isNewStyle()) {
            slidingTabLayout?.setTabPadding(ResourcesUtils.dp2px(11f).toFloat())
        }
        homeTabBgView = view?.findViewById(R.id.home_tab_background)
        tabDivider = view?.findViewById(R.id.find_tab_divider)
        setupViews()
        // -1 marks currentTab as unset, so the manager's default index is used. Example: default
        // index 1 gives currentTab 1.
        if (currentTab == -1) {
            currentTab = FindTabManager.getInstance().getDefaultIndex()
        }
        FindTabManager.getInstance().setCurrentUniqueId(currentTab)
        // The controller selects the tab here only for index 0 (or below) and only while the page
        // is visible. Otherwise onPageSelected, onTabSelect or onVisible do it.
        if (currentTab <= 0 && isPageVisible()) {
            controller.selectCurrentTab()
        }
        // Paired with the removal in onDestroyView; onChange reloads tabs on account add or
        // remove.
        ARouter.getInstance().navigation(IKKAccountOperation::class.java)?.addAccountChangeListener(this@TabHomeFindFragment)
        return view
    }

    /**
     * Loads tabs when the manager has none yet. Otherwise it applies any tab id that was deferred
     * before pages existed, then clears it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (isFinishing) return
        if (!FindTabManager.getInstance().hasTabs()) {
            loadData()
        } else if (pendingTabIndex != -1) {
            setCurrentTabInternal(resolveTabIndex(pendingTabIndex))
            pendingTabIndex = -1
        }
    }

    /**
     * Only new-style, non-release builds refresh the visible page here. It returns early when the
     * index has no tab.
     */
    override fun onResume() {
        super.onResume()
        if (BuildConfigServiceUtil.isNewStyle() && !isReleaseBuild()) {
            val tab = FindTabManager.getInstance().getTabByIndex(currentTab) ?: return
            val fragment = getFragmentForTab(tab)
            if (fragment is Recmd2Fragment) {
                fragment.refreshData()
            }
            if (fragment is NewCategoryManageFragment) {
                fragment.refresh()
            }
        }
    }

    /**
     * Undoes every registration made in setupViews and onCreateView. The EventBus
     * register/unregister pair must match, because registering the same subscriber twice makes
     * EventBus throw.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearFragmentCache()
        EventBus.getDefault().unregister(this)
        FindTabManager.getInstance().removeOnDataChangedListener(this)
        DataCategoryManager.getInstance().removeListener(categoryChangeListener)
        ARouter.getInstance().navigation(IKKAccountOperation::class.java)?.removeAccountChangeListener(this@TabHomeFindFragment)
        GlobalMemoryCache.getInstance().remove("firstGetAWard")
        GlobalMemoryCache.getInstance().remove("firstLoadRec")
    }

    /**
     * 根据事件调整标签栏和搜索图标的透明度
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun hideAndShowBannerTopView(event: ShowAndHideBannerTopViewEvent?) {
        event?.let {
            val alpha = it.offset
            slidingTabLayout?.alpha = alpha
            searchIcon?.alpha = alpha
        }
    }

    /**
     * Runs on every onCreateView. The cache is cleared before a new adapter is built over it.
     */
    private fun setupViews() {
        clearFragmentCache()
        FindTabManager.getInstance().addOnDataChangedListener(this)
        EventBus.getDefault().register(this)
        if (ARouter.getInstance().navigation(IBuildConfigService::class.java)?.isNewTabStyle() == false) {
            appBarLayout?.addOnOffsetChangedListener(offsetListener)
        }
        slidingTabLayout?.setDisableClickSmoothScroll(true)
        val isNewTabStyle = ARouter.getInstance().navigation(IBuildConfigService::class.java)?.isNewTabStyle() ?: false
        slidingTabLayout?.apply {
            if (isNewTabStyle && !isReleaseBuild()) updateTabTextSize(0, 20f.dpToPx().toFloat(), 16f.dpToPx().toFloat())
        }
        DataCategoryManager.getInstance().addListener(categoryChangeListener)
        pagerAdapter = TabHomeFindFragmentAdapter(fragmentCache, childFragmentManager)
        viewPager?.adapter = pagerAdapter
        slidingTabLayout?.setViewPager(viewPager)
        // Keeps one page on each side of the current page alive.
        viewPager?.offscreenPageLimit = 1
        viewPager?.addOnPageChangeListener(pageChangeListener)
        // A tab tap records the position as the manager's current id, then lets the controller
        // select when visible. Reselecting the same tab does nothing.
        slidingTabLayout?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                trackNavigationClick(position)
                FindTabManager.getInstance().setCurrentUniqueId(position)

                if (isPageVisible()) {
                    controller.selectCurrentTab()
                }
            }

            override fun onTabReselect(position: Int) {

            }

        })
    }

    /**
     * Stored in a field so the same instance is the one added to the app bar.
     */
    private val offsetListener = AppBarLayout.OnOffsetChangedListener { layout, offSet ->
        onAppBarOffsetChanged(layout, offSet)
    }

    /**
     * The offset grows more negative as the bar collapses, so the ratio is |offset| / 36dp clamped
     * to [0,1]. Example: at a density where 36dp is 108px, an offset of -54 gives 0.5 and -200
     * gives 1.
     */
    private fun onAppBarOffsetChanged(layout: AppBarLayout?, offset: Int) {
        val maxOffset = 36.dpToPx()
        var ratio = Math.abs(offset) / maxOffset.toFloat()
        if (ratio > 1) ratio = 1f else if (ratio < 0) ratio = 0f

        setScrollRatio(ratio)
        updateDividerVisibility()
    }

    /**
     * Takes a collapse ratio in [0,1] (from the app bar or from a child page's list scroll).
     * Nothing is applied while a pager swipe is under way or when the ratio has not changed.
     */
    fun setScrollRatio(ratio: Float) {
        // scrollRatio is stored even when applyScrollRatio returns early because the page is
        // hidden, so onVisible can replay it.
        if (!isScrollLocked() && scrollRatio != ratio) {
            applyScrollRatio(ratio)
            scrollYListener?.invoke(ratio)
            scrollRatio = ratio
        }
    }

    /**
     * refreshSelectedTab passes 0 here to make the strip background transparent.
     */
    private fun setTabBackgroundColor(color: Int) {
        slidingTabLayout?.setBackgroundColor(color)
    }

    /**
     * 选择默认tab
     */
    private fun selectDefaultTab() = applyTabIndex(FindTabManager.getInstance().getDefaultIndex())

    /**
     * 根据categoryID选择tab
     */
    private fun selectTabByCategory(categoryId: Int) = applyTabIndex(FindTabManager.getInstance().getTabIndexOfId(categoryId))

    /**
     * 根据类型选择tab
     */
    private fun selectTabFromCache(tabType: Int) = applyTabIndex(FindTabManager.getInstance().getTabIndexOfSource(tabType))

    /**
     * 选择推荐tab
     */
    private fun selectRecommendTab() = applyTabIndex(FindTabManager.getInstance().getTabIndexOfSourceOne())

    /**
     * 选择分类tab
     */
    private fun selectCategoryTab() = applyTabIndex(FindTabManager.getInstance().getTabIndexOfSourceTwo())

    /**
     * 确认当前tab
     */
    private fun applyTabIndex(index: Int) {
        // A negative index means the manager found no matching tab. An equal index skips
        // setCurrentTab, so the pager and tab strip are not touched.
        if (index < 0) {
            return
        }
        if (index == currentTab) {
            return
        }
        currentTab = index
        setCurrentTab(currentTab)
    }

    /**
     * Takes a tab id, not an index. Example: 1001 selects the tab whose source is 1, -1 the
     * default tab, and any other value such as 7 is looked up as a category id.
     */
    fun onTabSelected(tabId: Int) {
        // Before any page fragment exists, the id is only remembered for onActivityCreated or
        // refreshTabs.
        if (fragmentCache.size() <= 0) {
            pendingTabIndex = tabId
            return
        }

        if (appBarLayout != null && ARouter.getInstance().navigation(IBuildConfigService::class.java)?.isNewTabStyle() == false) {
            appBarLayout?.setExpanded(true, false)
        }

        when (tabId) {
            -1002, -1001 -> selectTabFromCache(tabId)
            -1 -> selectDefaultTab()
            0 -> selectRecommendTab()
            1 -> selectCategoryTab()
            1001 -> selectTabFromCache(1)
            else -> selectTabByCategory(tabId)
        }
    }

    /**
     * Only ids 0 and 1 get their own tab; every other deferred id, category ids included, resolves
     * to the default index.
     */
    private fun resolveTabIndex(tabId: Int): Int {
        when (tabId) {
            0 -> return FindTabManager.getInstance().getTabIndexOfSourceOne()
            1 -> return FindTabManager.getInstance().getTabIndexOfSourceTwo()
            else -> return FindTabManager.getInstance().getDefaultIndex()
        }
    }

    /**
     * currentTab is updated even while finishing. Only the pager and tab-strip moves are skipped
     * then.
     */
    fun setCurrentTab(tab: Int) {
        currentTab = tab
        if (isFinishing) return

        // Jumps without animation, so there is no swipe and no split background.
        viewPager?.setCurrentItem(tab, false)
        scrollToCurrentTab()
    }

    /**
     * Keeps the fragment, FindTabManager and the pager on the same index, then recolours the text
     * for the new tab's background.
     */
    private fun setCurrentTabInternal(tab: Int) {
        currentTab = tab
        FindTabManager.getInstance().setCurrentUniqueId(tab)
        viewPager?.currentItem = currentTab
        forceScrollToCurrentTab()
        setTabTextColorState(getCurrentTabColor() == -1)
    }

    /**
     * Release builds show EnKKLoadingState and a loading toast. onDataChanged posts the matching
     * hide event.
     */
    override fun showLoadingState(isFirstShow: Boolean) {
        if (isReleaseBuild()) {
            pageStateSwitcher.show(EnKKLoadingState::class.java, false, null, null)
            EventBus.getDefault().post(ShowLoadingToastEvent(true))
        } else {
            super.showLoadingState(isFirstShow)
        }
    }

    /**
     * Turns swipe progress into background events and keeps currentTab in step with the pager.
     */
    private val pageChangeListener = object : ViewPager.OnPageChangeListener {

        private var lastPixel: Int = 0
        private var movingRight: Boolean = false

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // At rest the offset is 0. Only the pixel baseline is recorded, and scrolling stays
            // false.
            if (positionOffset <= 0) {
                lastPixel = positionOffsetPixels
                return
            }
            movingRight = positionOffsetPixels > lastPixel
            lastPixel = positionOffsetPixels
            scrolling = true

            // The pager reports the page on the left of the gap. If that is not currentTab, the
            // user is swiping back toward it. Example: currentTab 2, position 1 → leftTo true and
            // target 1; currentTab 2, position 2 → target min(3, count - 1).
            val leftTo = currentTab != position

            // The page being swiped toward: the left page itself, or the one after it.
            val from = if (leftTo) position else minOf(position + 1, FindTabManager.getInstance().getTabCount() - 1)

            // This event carries no background resId, so updateHomeTabBgEvent takes its
            // split-colour branch and divides the bar at the pixel offset.
            UpdateHomeTabBackgroundEvent.create()
                .setBackgroundColor(getCurrentTabColor())
                .setIconColor(getTabColor(from))
                .setOffset(positionOffsetPixels)
                .setAnimated(leftTo)
                .markHandled()
                .post()
        }

        override fun onPageSelected(position: Int) {
            scrolling = false
            currentTab = position

            FindTabManager.getInstance().setCurrentUniqueId(position)

            if (isPageVisible()) {
                controller.selectCurrentTab()
            }
            // During a settle the idle callback does this, so it is not done twice.
            if (!dragging) {
                refreshSelectedTab(currentTab)
                UpdateHomeTabBackgroundEvent.create()
                    .setTabIndex(currentTab)
                    .setBackgroundResId(getTabColor(currentTab))
                    .markHandled()
                    .post()
            }
            onTabPageChangedInternal(position)

            val tab = FindTabManager.getInstance().getTabByIndex(position)
            // H5 tabs always expand the app bar, whatever the tab style.
            if (tab != null && tab.isH5()) {
                appBarLayout?.apply {
                    setExpanded(true, false)
                }
            }
            if (LogUtil.debugEnabled) LogUtil.log(logTag, "onPageSelected, position: ", position)
        }

        // The DRAGGING state is not handled. Only idle and settling change the flags.
        override fun onPageScrollStateChanged(state: Int) {
            when (state) {
                ViewPager.SCROLL_STATE_IDLE -> {
                    lastPixel = 0;
                    scrolling = false
                    dragging = false
                    refreshSelectedTab(currentTab)
                    UpdateHomeTabBackgroundEvent.create()
                        .setTabIndex(currentTab)
                        .setBackgroundResId(getTabColor(currentTab))
                        .markHandled()
                        .post()
                }
                ViewPager.SCROLL_STATE_SETTLING -> dragging = true
            }

        }
    }

    /**
     * Not reset by resetAndLoadTab, so after a rebuild a refresh for the same index returns early.
     */
    private var lastSelectedTab = -1

    /**
     * Clears the strip background, then marks a Recmd2Fragment page ready and lets it load on
     * demand.
     */
    private fun refreshSelectedTab(tab: Int) {
        if (tab == lastSelectedTab) return
        lastSelectedTab = tab
        setTabBackgroundColor(0)

        val mixTab = FindTabManager.getInstance().getTabByIndex(tab) ?: return

        val fragment = getFragmentForTab(mixTab)
        if (fragment is Recmd2Fragment) {
            fragment.setViewReady(true)
            fragment.loadDataIfNeeded()
        }
    }

    private fun getFragmentForTab(tab: MixTab?): Fragment? {
        return if (tab == null) null else fragmentCache.get(tab.uniqueId)?.get()
    }

    /**
     * The hide-toast event is posted before the validity check, so it goes out even for a detached
     * fragment.
     */
    override fun onDataChanged(success: Boolean, loadFrom: Int) {
        EventBus.getDefault().post(ShowLoadingToastEvent(false))
        LogUtil.log(logTag, "onDataChanged")
        if (FragmentUtils.isFragmentInvalid(this)) return
        if (success) {
            refreshTabs()
        }
        updateEmptyState()

        // The text colour is applied after the next layout pass through view.post, once the
        // rebuilt tabs exist.
        if (loadFrom == 2) {
            view?.post {
                setTabTextColorState(getCurrentTabColor() == -1)
            }
        }
    }

    private fun updateEmptyState() {
        if (FindTabManager.getInstance().hasTabs()) {
            pageStateSwitcher.showSuccessState(false)
        } else {
            // The retry shows the loading state and requests tabs again.
            pageStateSwitcher.showCommonEmptyState(false, CommonKKResultConfig.getCommonErrorStateConfig {
                showLoadingState(false)
                loadData()
                Unit
            })
        }
    }

    /**
     * A deferred id is applied only while no fragments exist. currentTab is then checked against
     * the manager's current tab and falls back to the default index when they differ.
     */
    private fun refreshTabs() {
        if (pendingTabIndex != -1 && fragmentCache.size() <= 0) {
            resetAndLoadTab(resolveTabIndex(pendingTabIndex))
            pendingTabIndex = -1

        }
        val currentTab = FindTabManager.getInstance().getCurrentTab()
        if (currentTab != null) {
            // Compares the manager's current MixTab with the tab at this fragment's stored index.
            // Example: stored index 3 now holds a different tab, so the default index is used.
            if (currentTab != FindTabManager.getInstance().getTabByIndex(this@TabHomeFindFragment.currentTab)) {
                this@TabHomeFindFragment.currentTab = FindTabManager.getInstance().getDefaultIndex()
            }
        } else {
            this@TabHomeFindFragment.currentTab = FindTabManager.getInstance().getDefaultIndex()
        }
        resetAndLoadTab(this@TabHomeFindFragment.currentTab)
    }

    private fun clearFragmentCache() {
        fragmentCache.clear()
    }

    /**
     * Also updates the divider, because its visibility depends on the current colour.
     */
    private fun setHomeTabBgColor(color: Int) {
        homeTabBgView?.setBgColor(color)
        updateDividerVisibility()
    }

    /**
     * Release builds use one dark colour for both states. Otherwise a white page gets dark and
     * grey text with a yellow indicator, and any other page gets white text.
     */
    private fun setTabTextColorState(isWhitePage: Boolean) {
        if (isReleaseBuild()) {
            slidingTabLayout?.updateTabTextColor(UIUtil.getColor(R.color.color_222222),
                UIUtil.getColor(R.color.color_222222))
            return
        }
        if (isWhitePage) {
            slidingTabLayout?.updateTabTextColor(UIUtil.getColor(R.color.color_222222),
                UIUtil.getColor(R.color.color_999999))
            slidingTabLayout?.setIndicatorColor(UIUtil.getColor(R.color.color_FFE23D))
        } else {
            slidingTabLayout?.updateTabTextColor(Color.WHITE, ResourcesUtils.getColor(R.color.color_white_60))
        }
    }

    /**
     * Skips references already collected. SparseArray.valueAt walks keys in ascending uniqueId
     * order.
     */
    override fun getChildFragments(): MutableList<Fragment> {
        val list = ArrayList<Fragment>(fragmentCache.size())
        for (i in 0 until fragmentCache.size()) {
            val f = fragmentCache.valueAt(i)?.get()
            if (f != null) {
                list.add(f)
            }
        }
        return list
    }

    fun getCurrentTabColor() = getTabColor(currentTab)

    /**
     * The colour from FindTabManager wins. A tab without one falls back to the cached colour for
     * that index, then to the default colour.
     */
    fun getTabColor(index: Int): Int {
        var tabColor = FindTabManager.getInstance().getSelectedBackgroundColor(index)
        if (FindTabManager.getInstance().getTabByIndex(index)?.hasSelectedBackgroundColor() != true) {
            tabColor = tabColorCache[index] ?: getDefaultColor()
        }
        return tabColor
    }

    private fun getDefaultColor(): Int {
        return UIUtil.parseColor("", -1)
    }

    fun isScrollLocked(): Boolean {
        return scrolling
    }

    /**
     * Handles only events marked handled. With a background resId it applies one tab's solid
     * colour; without one it paints the swipe split.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateHomeTabBgEvent(action: UpdateHomeTabBackgroundEvent?): Unit {
        if (action == null) return
        if (!action.isHandled()) return

        //如果接收到的是颜色值，则缓存起来
        if (action.getBackgroundResId() != null) {
            val index = action.getTabIndex()

            // A solid colour is applied only when not swiping, and only for the current tab or an
            // animated event.
            if (!scrolling && (index == currentTab || action.isShowAnimation())) {
                setHomeTabBgColor(action.getBackgroundResId() ?: getDefaultColor())
            }

            if (action.isShowAnimation()) {
                tabColorMap[index] = action.getBackgroundResId() ?: getDefaultColor()
            }

            // Fully collapsed (state 3) caches the default colour instead of the event's colour.
            if (scrollState == 3) {
                tabColorCache[index] = getDefaultColor()
            } else {
                tabColorCache[index] = action.getBackgroundResId() ?: getDefaultColor()
            }
        } else {
            val animOffset = action.getOffset()
            // Not animated: the current colour fills width - |offset| and the target colour fills
            // |offset|; animated swaps the two colours. Example: width 1080, offset 300, not
            // animated → 780px current and 300px target.
            if (!action.isAnimated()) {
                homeTabBgView?.setTabBgColors(action.getBackgroundColor(),
                    (homeTabBgView!!.width - Math.abs(animOffset)).toInt(),
                    action.getIconColor(),
                    Math.abs(animOffset))
            } else {
                homeTabBgView?.setTabBgColors(action.getIconColor(), (homeTabBgView!!.width - animOffset).toInt(),
                    action.getBackgroundColor(), animOffset)
            }
        }

        updateDividerVisibility()
        // Old style only. When fully collapsed, text follows the tab's colour. When not collapsed,
        // it follows the swipe colours during a swipe, or the solid colour otherwise.
        if (!BuildConfigServiceUtil.isNewStyle()) {
            if (scrollState == 3) {
                setTabTextColorState(getTabColor(action.getTabIndex()) == -1)
            } else if (scrollState == 1) {
                if (scrolling) {
                    if (action.getBackgroundResId() == null) {
                        setTabTextColorState(action.getBackgroundColor() == Color.WHITE || action.getIconColor() == Color.WHITE)
                    }
                } else {
                    if (action.getBackgroundResId() != null) {
                        setTabTextColorState(action.getBackgroundResId() == Color.WHITE)
                    }
                }
            }
        }
    }

    /**
     * In old style the divider shows only when the bar is at least partly collapsed on a tab whose
     * colour is -1. The visibility is read now, but the change is posted to the divider's queue.
     */
    private fun updateDividerVisibility() {
        if (!BuildConfigServiceUtil.isNewStyle()) {
            if (scrollState != 1 && getCurrentTabColor() == -1) {
                if (tabDivider?.visibility == View.GONE) tabDivider?.post { showDivider(this) }
            } else {
                if (tabDivider != null && tabDivider?.visibility != View.GONE) tabDivider?.post { hideDivider(this@TabHomeFindFragment) }
            }
        } else {
            tabDivider?.visibility = View.GONE
        }
    }

    /**
     * When hidden it returns before super, so the parent's handling is skipped too.
     */
    override fun onTabPageChanged(prevMainTabSelected: Boolean, switchTab: Boolean) {
        if (!isPageVisible()) return
        if (appBarLayout != null && ARouter.getInstance().navigation(IBuildConfigService::class.java)?.isNewTabStyle() == false) {
            appBarLayout?.setExpanded(true, false)
        }

        super.onTabPageChanged(prevMainTabSelected, switchTab)
    }

    private fun hideDivider(fragment: TabHomeFindFragment) {
        fragment.tabDivider?.visibility = View.GONE
    }

    private fun showDivider(fragment: TabHomeFindFragment) {
        fragment.tabDivider?.visibility = View.VISIBLE
    }

    /**
     * Always requests the category from DataCategoryManager, not currentCategoryId.
     */
    private fun loadData() {
        showLoadingState(true)
        FindTabManager.getInstance().requestTabs(DataCategoryManager.getInstance().getDataCategory(), 1, 5)
    }

    /**
     * Only add and remove actions reload tabs.
     */
    override fun onChange(action: KKAccountAction) {
        super.onChange(action)
        if (action == KKAccountAction.REMOVE || action == KKAccountAction.ADD) {
            loadData()
        }
    }

    /**
     * Ignored during a swipe. Not collapsed: restores the current tab's cached colour from
     * tabColorMap and picks the text colour from it. Collapsed: only repaints the background.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeHomeTabAlphaEvent(action: ChangeHomeTabAlphaEvent?) {
        if (action == null) return
        if (scrolling) return
        if (scrollState == 1) {
            //记录当前tab背景色
            tabColorCache[getCurrentTab()] = tabColorMap[getCurrentTab()] ?: getDefaultColor()
            setHomeTabBgColor(getCurrentTabColor())
            if (getCurrentTabColor() == Color.WHITE) {
                setTabTextColorState(true)
            } else {
                setTabTextColorState(false)
            }
        } else {
            setHomeTabBgColor(getCurrentTabColor())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeToCategoryEvent(event: ChangeToCategoryEvent?) {
        selectCategoryTab()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun forceRefresh(action: ForceRefreshFindPageAction) {
        loadData()
    }

    /**
     * Nothing happens while hidden, not even the scrollState update. Example: 1 → state 3 with the
     * pager locked, 0 → state 1 with it unlocked, 0.4 → state 2 with the lock unchanged.
     */
    private fun applyScrollRatio(ratio: Float) {

        if (!isPageVisible()) return
        slidingTabLayout?.scrollToCurrentTabForce()

        if (ratio == 1f) {
            scrollState = 3
            viewPager?.setNoScroll(true)
        } else if (ratio == 0f) {
            scrollState = 1
            viewPager?.setNoScroll(false)
        } else {
            scrollState = 2
        }

        // scrollState and the pager lock are already set before this returns for a non-resumed
        // page.
        if (!Utility.isTrue(resumed)) return

        if (scrollState == 3) {
            tabColorCache[getCurrentTab()] = getDefaultColor()
        } else {
            tabColorCache[getCurrentTab()] = getTabColor(getCurrentTab())
        }
        homeTabBgView?.setMask(getDefaultColor(), 0f)

        // On a non-white tab the text switches to dark once the ratio reaches 0.9. Example: 0.85
        // keeps the light text.
        if (getCurrentTabColor() != Color.WHITE) {
            setTabTextColorState(ratio >= 0.9f)
        } else {
            setTabTextColorState(true)
        }
        setHomeTabBgColor(getCurrentTabColor())
    }

    /**
     * resumed is set true first, so the selection below depends only on controller.autoSelected.
     */
    override fun onVisible() {
        resumed = true
        super.onVisible()
        KKTrackStaticParam.clearAll()
        FindTracker.updateTabPageName(UIUtil.getString(R.string.tabbar_discover_title))
        forceScrollToCurrentTab()
        if (currentTab != -1) {
            if (!Utility.isTrue(resumed) || !controller.autoSelected) {
                controller.selectCurrentTab()
            }
        }
        scrollYListener?.invoke(scrollRatio)

        // Non-release builds re-apply the stored ratio, which applyScrollRatio now accepts because
        // the page is visible.
        if (!isReleaseBuild()) {
            applyScrollRatio(scrollRatio)
        }
    }

    override fun onInvisible() {
        resumed = false
        super.onInvisible()
    }

    private fun scrollToCurrentTab() {
        slidingTabLayout?.scrollToCurrentTab()
    }

    private fun forceScrollToCurrentTab() {
        slidingTabLayout?.scrollToCurrentTabForce()
    }

    /**
     * Drops the old fragments and refreshes the adapter and tab strip before moving to the tab, so
     * lookups do not return stale pages.
     */
    private fun resetAndLoadTab(tab: Int) {
        clearFragmentCache()
        pagerAdapter?.notifyDataSetChanged()
        slidingTabLayout?.notifyDataSetChanged()
        setCurrentTabInternal(tab)
    }

    /**
     * Tints the search icon from white (fraction 0) to the dark text colour (fraction 1). Example:
     * 0.5 gives the midpoint blend.
     */
    private var titleAlphaListener: (Float) -> Unit = {
        val startColor: Int = Color.WHITE
        val endColor: Int = ResourcesUtils.getColor(R.color.color_222222)
        val color = ColorUtils.blendARGB(startColor, endColor, it)
        searchIcon?.let { view ->
            val drawable: Drawable = DrawableCompat.wrap(view.drawable)
            DrawableCompat.setTint(drawable, color)
        }
    }

    /**
     * y serves as both the top bar's alpha and the blend fraction. The text recolour always uses
     * the first-page path, whichever page is shown.
     */
    fun onScrollOffset(y: Float) {
        scrollY = y
        topFrameLayout?.alpha = y
        titleAlphaListener.invoke(scrollY)
        onTabPageChangedInternal(0)
    }

    /**
     * On the first page, selected and unselected text share one blended colour. On other pages the
     * icon is fully dark and unselected text is grey, or dark in release builds.
     */
    private fun onTabPageChangedInternal(position: Int) {
        if (position == 0) {
            val startColor: Int = Color.WHITE
            val endColor: Int = ResourcesUtils.getColor(R.color.color_222222)

            val color = ColorUtils.blendARGB(startColor, endColor, scrollY)
            val endSelectColor = ColorUtils.blendARGB(startColor, endColor, scrollY)

            titleAlphaListener.invoke(scrollY)

            slidingTabLayout?.updateTabTextColor(color, endSelectColor)
        } else {
            titleAlphaListener.invoke(1f)
            val normalColor: Int
            if (isReleaseBuild()) {
                normalColor = ResourcesUtils.getColor(R.color.color_222222)
                slidingTabLayout?.updateTabTextColor(normalColor, normalColor)
            } else {
                normalColor = ResourcesUtils.getColor(R.color.color_222222)
                slidingTabLayout?.updateTabTextColor(normalColor, ResourcesUtils.getColor(R.color.color_999999))
            }
        }
    }

    /**
     * Tracks the tab list only while this fragment is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun visitUserDefinedTabEvent(event: VisitUserDefinedTabFindPageEvent?) {
        if (event != null) {
            if (Utility.isTrue(resumed)) {
                FindTracker.trackVisitTabs(FindTabManager.getInstance().getAllTabs())
            }
        }
    }

    /**
     * Tracks the tab list only while this fragment is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun visitH5Event(event: HybridVisibleEvent?) {
        if (event != null) {
            if (Utility.isTrue(resumed)) {
                FindTracker.trackVisitTabs(FindTabManager.getInstance().getAllTabs())
            }
        }
    }

    override fun isTabFragment(): Boolean {
        return true
    }

    companion object {
        /**
         * These match the positions that trackNavigationClick compares against.
         */
        private const val TRACK_NAVIGATION_RECOMMEND = 0
        private const val TRACK_NAVIGATION_CATEGORY = 1
    }
}
