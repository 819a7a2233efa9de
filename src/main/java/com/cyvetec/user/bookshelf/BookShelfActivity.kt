/*
 * Hosts the bookshelf screen as a two-page pager: the update-feed fragment at index 0 and the
 * bookshelf list at index 1, each with a matching tab title. onCreate binds the views, registers
 * with EventBus, reads the launch parameters, then builds the tabs and the views, in that order.
 * The launch parameters have to be read before initTabs, because both fragments are built from
 * their source and sort type. The starting tab comes from the launch parameters, the stored
 * preference or the AB test. currentTab follows the pager and is saved on every pause, so the next
 * plain launch reopens that tab.
 */
package com.cyvetec.user.bookshelf

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.cyvetec.comic.bookshelf.R
import com.cyvetec.library.base.view.SafeViewPager
import com.cyvetec.library.businessbase.launch.LaunchParam
import com.cyvetec.library.businessbase.mvp.BaseMvpActivity
import com.cyvetec.library.businessbase.mvp.BasePresent
import com.cyvetec.library.tracker.annotation.KKTrackPage
import com.cyvetec.library.tracker.route.Level
import com.cyvetec.library.ui.view.SlidingTabLayout
import com.cyvetec.library.view.exposure.annotation.ViewExposure
import com.cyvetec.main.mine.MainProfileAbTest
import com.cyvetec.user.bookshelf.adapter.BookShelfFragmentAdapter
import com.cyvetec.user.bookshelf.event.DynamicUpdateEvent
import com.cyvetec.user.bookshelf.kv.BookShelfSPUtil
import com.cyvetec.user.bookshelf.launch.LaunchBookShelf
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 书架Activity
 */
@KKTrackPage(level = Level.LEVEL2, note = "书架页", page = "BookshelfPage")
@ViewExposure
class BookShelfActivity : BaseMvpActivity<BasePresent>() {

    private var backView: ImageView? = null //返回按钮
    private var viewPager: SafeViewPager? = null
    private var tabLayout: SlidingTabLayout? = null//列表类型选择标签

    /**
     * Index of the selected page. It is set by hand in initViews and by onPageSelected after that,
     * and saved in onPause.
     */
    private var currentTab: Int = 0
    /**
     * Set to true at most once, by onPageAttached, and only when the launch source is non-empty.
     */
    private var pageAttached = false //fragment加载完成
    /**
     * BookShelfDynamicFragment reads this in onViewCreated to decide whether its provider should
     * load on the next show.
     */
    var isPageRefreshed = false //是否刷新
        private set
    /**
     * Assigned in onCreate before initTabs runs. Reading source or sortType any earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mLaunchBookShelf: LaunchBookShelf

    /**
     * tabTitles and fragments are parallel lists: the title at index i labels the fragment at
     * index i. getDefaultTab and onPageSelected treat index 0 as the feed page.
     */
    private val tabTitles = mutableListOf<String>()
    private val fragments = mutableListOf<Fragment>()

    /**
     * Lazy, so the fragment is first built inside initTabs, after mLaunchBookShelf has been
     * assigned.
     */
    private val mBookShelfDynamicFragment by lazy {
        BookShelfDynamicFragment.newInstance(mLaunchBookShelf.source)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bookshelf)
        backView = findViewById(R.id.iv_back)
        viewPager = findViewById(R.id.view_pager_bookshelf)
        tabLayout = findViewById(R.id.toolbar_tab)

        // Registration needs the @Subscribe method below, and it is paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this)
        mLaunchBookShelf = LaunchParam.obtainParam(intent)
        initTabs()
        initViews()
    }

    private fun initTabs() {
        tabTitles.add("更新动态")
        tabTitles.add("书架")
        fragments.add(mBookShelfDynamicFragment)
        fragments.add(BookShelfFragment.newInstance(mLaunchBookShelf.sortType))
    }

    /**
     * Finishes the activity first, then reports the click to the analytics helper.
     */
    private fun onBackClick(view: View) {
        finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun initViews() {
        backView?.setOnClickListener { v -> onBackClick(v) }
        // The adapter gets the same fragments list that initTabs filled, so initTabs must run
        // before this.
        viewPager?.adapter = BookShelfFragmentAdapter(supportFragmentManager, fragments)

        tabLayout?.apply {
            setViewPager(viewPager, tabTitles.toTypedArray())
            val tab = getDefaultTab()
            setCurrentTab(tab)
            // The page-change listener is added only below, so onPageSelected does not run for
            // this first selection. That is why currentTab is copied here by hand.
            this@BookShelfActivity.currentTab = tab
            onDynamicRefresh()
        }

        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Keeps currentTab in step with the pager. Selecting index 0 also hides the message
            // badge on tab 0.
            override fun onPageSelected(position: Int) {
                currentTab = position
                if (position == 0) {
                    tabLayout?.hideMsg(0)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}

        })
    }

    /**
     * The page argument is never read. Only the first call made while a non-empty source is
     * present changes the flag.
     */
    fun onPageAttached(page: Fragment) {
        if (!pageAttached) {
            if (!TextUtils.isEmpty(mLaunchBookShelf.source)) {
                pageAttached = true
            }
        }
    }

    /**
     * Swipe-back works only before the pager is bound or while the first page is showing.
     */
    override fun isSwipeBackEnable(): Boolean {
        return viewPager == null || viewPager?.currentItem == 0
    }

    /**
     * Delivered on the main thread, so the handler may touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDynamicUpdateEvent(event: DynamicUpdateEvent) {
        onDynamicRefresh()
    }

    override fun onPause() {
        super.onPause()
        // Saving on each pause means getDefaultTab finds the last tab when autoOpen is off. For
        // example, leaving on tab 1 stores 1.
        saveCurrentTab()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun onDynamicRefresh() {
    }

    /**
     * With autoOpen, a tabIndex of 0 opens tab 0 and any other opens tab 1. Otherwise the stored
     * tab is used, and -1 means none is stored. For example, autoOpen false with a stored 1 gives
     * 1. If nothing is stored, the AB test picks 1, else 0.
     */
    private fun getDefaultTab(): Int {
        val tab = BookShelfSPUtil.getDefaultTab()
        return if (mLaunchBookShelf.isAutoOpen) {
            if (mLaunchBookShelf.tabIndex == 0) {
                return 0
            }
            1
        } else {
            if (tab == -1) {
                if (MainProfileAbTest.isBookShelfTabDefault()) {
                    return 1
                }
                return 0
            }
            return tab
        }
    }

    /**
     * Writes to the same preference that getDefaultTab reads through
     * BookShelfSPUtil.getDefaultTab.
     */
    private fun saveCurrentTab() {
        BookShelfSPUtil.setDefaultTab(currentTab)
    }

    companion object

}
