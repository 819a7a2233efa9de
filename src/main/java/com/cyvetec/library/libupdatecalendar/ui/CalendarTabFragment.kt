/*
 * Builds one tab and one CalendarFragment for each entry of TimeUtil's week list whose dayStr is
 * not empty. These are placed in a ViewPager bound to a sliding tab strip. The day index passed to
 * each page is the entry's position in the full week list. If an entry is skipped, pager positions
 * and day indexes no longer match. For example, skipping entry 0 makes page 0 load day 1.
 */
package com.cyvetec.library.libupdatecalendar.ui

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.cyvetec.library.base.view.SafeViewPager
import com.cyvetec.library.libupdatecalendar.R
import com.cyvetec.library.libupdatecalendar.adapter.CalendarViewPagerAdapter
import com.cyvetec.library.libupdatecalendar.base.fragment.BaseVmFragment
import com.cyvetec.library.libupdatecalendar.util.TimeUtil
import com.cyvetec.library.libupdatecalendar.util.Week
import com.cyvetec.library.libupdatecalendar.vm.CalendarVM
import com.cyvetec.library.ui.view.SlidingTabLayout

class CalendarTabFragment : BaseVmFragment<CalendarVM>(){

    /**
     * Kept parallel to titles: the same index refers to the same day in both lists.
     */
    private val fragments = arrayListOf<CalendarFragment>()
    private val titles = arrayListOf<String>()
    override fun layoutId(): Int {
        return R.layout.calendar_fragment_tab
    }

    override fun initView(bundle: Bundle?) {
        // Must run before the adapter is built, because the adapter copies the fragments list.
        initWeekTabs()

        // Keeps up to seven pages on each side alive, so a day's loaded list is kept when the user
        // switches tabs.
        requireView().findViewById<SafeViewPager>(R.id.mCalendarViewpager).offscreenPageLimit = 7
        requireView().findViewById<SafeViewPager>(R.id.mCalendarViewpager).setAdapter(
            CalendarViewPagerAdapter(childFragmentManager).also {
                it.fragmentList.addAll(fragments)
            }
        )
        // The tab strip is bound only when the layout contains it, using titles in the same order
        // as the pages.
        requireView().findViewById<SlidingTabLayout>(R.id.mTabLayout)?.also {
            val mViewPager = requireView().findViewById<ViewPager>(R.id.mCalendarViewpager)
            it.setViewPager(mViewPager, titles.toTypedArray())
        }
    }

    override fun createObserver() {
    }


    private fun initWeekTabs() {
        TimeUtil().getWeekList().forEachIndexed { index, week: Week ->
            if (week.dayStr != "") {
                titles.add(week.dayStr)
                fragments.add(CalendarFragment.newInstance(index, week.dayStr))
            }
        }
    }

    /**
     * Needs this fragment's view to exist. Each call adds a listener that reports only the
     * selected page position.
     */
    fun setOnPageChangeListener(listener: (Int)->Unit) {
        requireView().findViewById<SafeViewPager>(R.id.mCalendarViewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                listener.invoke(position)
            }
        })
    }
}
