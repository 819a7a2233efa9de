/*
 * Hosts appointment lists in a pager under a sliding tab strip, with one fragment per title in the
 * view model and a toolbar edit toggle. The activity-scoped view model holds the shared state.
 * editableLiveData decides whether the toggle exists, and browseModeLiveData, flipped by that
 * toggle, sets its icon, pager swiping and swipe-back. Selecting a page pushes its appointment
 * type into pageIndexLiveData. onCreate sets browse mode to true before the observers attach, so
 * their first delivery sees browse mode.
 */
package com.dordero.new_work_appointment.my_appointment_page

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.dordero.asia.fareast.common.base.AbroadBaseActivity
import com.dordero.asia.fareast.common.base.initToolbar
import com.dordero.asia.fareast.common.ui.view.CustomScrollViewPager
import com.dordero.new_work_appointment.R
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.businessbase.ui.AbstractKKFragmentPagerAdapter
import com.cyvetec.library.tracker.annotation.KKTrackPage
import com.cyvetec.library.ui.toolbar.KKToolBarItem
import com.cyvetec.library.ui.view.SlidingTabLayout
import java.util.WeakHashMap

@KKTrackPage(page = "Reservation")
class MyAppointmentActivity: AbroadBaseActivity() {
    /**
     * The last selected pager position, read by isSwipeBackEnable.
     */
    private var currentPage = 0

    companion object {
        @JvmStatic
        fun start(context: Context?) {
            // A null context returns without starting anything.
            context ?: return
            context.startActivity(Intent(context, MyAppointmentActivity::class.java))
        }
    }

    private val mViewModel: MyAppointmentActivityViewModel by lazy {
        ViewModelProvider(this)[MyAppointmentActivityViewModel::class.java]
    }
    private val mToolbarTab: SlidingTabLayout by lazy { findViewById(R.id.mTabLayout) }
    private val mViewPager by lazy { findViewById<CustomScrollViewPager>(R.id.view_pager) }
    private val mViewPagerAdapter by lazy { FragmentAdapter(supportFragmentManager) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_appointment)

        setupTitle()
        setupViewPager()
        observeLiveData()
    }

    override fun isSwipeBackEnable(): Boolean {
        // Swipe-back is allowed only on the first page and while browseModeLiveData holds true.
        return currentPage == 0 && mViewModel.browseModeLiveData.value
    }

    private fun setupTitle() {
        initToolbar(this, ResourcesUtils.getString(R.string.my_appointment_page_title))
        // Browse mode is set here, before observeLiveData registers its observers, so the pager
        // starts out swipeable.
        mViewModel.browseModeLiveData.value = true
    }

    /**
     * Browse mode shows the normal icon and edit mode shows the edit icon. A tap flips
     * browseModeLiveData, and its observer calls back here with the new icon. The item id must
     * match the one removeItem uses further down.
     */
    private fun addToolBarEditIcon(browseMode: Boolean) {
        toolBar?.let {
            val icon = if (browseMode) R.drawable.ic_toolbar_right_button_normal else R.drawable.ic_toolbar_right_button_edit
            val rightItem = KKToolBarItem(icon, "MyAppointmentActivityRightEditButton", {
                mViewModel.browseModeLiveData.value = !mViewModel.browseModeLiveData.value
            })
            it.addItem(rightItem)
        }
    }

    private fun setupViewPager() {
        mViewPager.adapter = mViewPagerAdapter
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                // Position 0 maps to appointment type 1, so the fragments and the view model agree
                // on which page is current.
                mViewModel.pageIndexLiveData.value = mViewModel.positionToAppointmentType(position)
                currentPage = position
            }
        })
        // With three titles this gives a limit of 2, keeping every page alive while the user
        // switches tabs.
        mViewPager.offscreenPageLimit = mViewPagerAdapter.count - 1
        // The tab strip is bound after the adapter is set, so it can read the page titles.
        mToolbarTab.setViewPager(mViewPager)
    }

    private fun observeLiveData() {
        mViewModel.editableLiveData.observe(this, Observer {
            if (it) {
                // The edit toggle is added with the current browse mode's icon when editing
                // becomes possible and removed by id when it stops.
                addToolBarEditIcon(mViewModel.browseModeLiveData.value)
            } else {
                toolBar?.removeItem("MyAppointmentActivityRightEditButton")
            }
        })

        mViewModel.browseModeLiveData.observe(this, Observer {
            // The toggle is refreshed only while editing is allowed, so a browse-mode change never
            // adds it when it is absent.
            if (mViewModel.editableLiveData.value) {
                addToolBarEditIcon(it)
            }

            // !it.not() equals it: the pager swipes only in browse mode and is locked while
            // editing.
            mViewPager.setCanScrollHorizontal(!it.not())
        })
    }

    private inner class FragmentAdapter(fragmentManager: FragmentManager) : AbstractKKFragmentPagerAdapter(fragmentManager) {
        /**
         * Remembers the fragment built for each position. On a miss, getItem builds a new
         * MyAppointmentFragment for type position + 1.
         */
        private val fragmentCache = WeakHashMap<Int, Fragment>()

        override fun getPageTitle(position: Int): CharSequence? {
            return getChildPageTitle(position)
        }

        override fun getCount(): Int {
            // The page count follows the title list, three pages.
            return mViewModel.childPageTitleList.size
        }

        override fun getItem(position: Int): Fragment {
            var myAppointmentFragment = fragmentCache[position]
            if (myAppointmentFragment == null) {
                myAppointmentFragment = MyAppointmentFragment(mViewModel.positionToAppointmentType(position))

                fragmentCache[position] = myAppointmentFragment
            }
            return myAppointmentFragment
        }

        fun getChildPageTitle(position: Int): String {
            return mViewModel.childPageTitleList[position]
        }
    }
}
