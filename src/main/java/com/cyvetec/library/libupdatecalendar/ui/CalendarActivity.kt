/*
 * Shows the update calendar screen by setting the toolbar title and placing one
 * CalendarTabFragment in the container. It lets swipe-back work only while that fragment's pager
 * is on its first page.
 */
package com.cyvetec.library.libupdatecalendar.ui

import android.os.Bundle
import com.dordero.asia.fareast.common.base.initToolbar
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.libupdatecalendar.R
import com.cyvetec.library.libupdatecalendar.base.activity.BaseVmActivity
import com.cyvetec.library.libupdatecalendar.vm.CalendarVM
import com.cyvetec.library.tracker.annotation.KKTrackPage
import com.cyvetec.library.tracker.route.Level
import com.cyvetec.library.view.exposure.annotation.ViewExposure
import dordero.asia.fareast.crash.aop.AopFragmentUtil

@KKTrackPage(page = "DailyCalendar", level = Level.NORMAL, note = "更新日曆")
@ViewExposure
class CalendarActivity : BaseVmActivity<CalendarVM>() {

    private val mCalendarTabFragment: CalendarTabFragment by lazy { CalendarTabFragment() }
    /**
     * Starts true to match the pager's first page; the page listener updates it.
     */
    private var swipeBackEnabled = true

    override fun layoutId(): Int {
        return R.layout.calendar_activity
    }

    override fun createObserver() {
    }

    override fun initView(bundle: Bundle?) {
        initToolbar(ResourcesUtils.getString(R.string.calendar_title))
        // The transaction replaces whatever is in the container with the tab fragment.
        AopFragmentUtil.commit(
            supportFragmentManager.beginTransaction().replace(R.id.mFragmentContainerView, mCalendarTabFragment)
                .show(mCalendarTabFragment)
        )
    }

    override fun onResume() {
        super.onResume()
        // Registered in onResume because the tab fragment's setOnPageChangeListener needs that
        // fragment's view to exist.
        mCalendarTabFragment.setOnPageChangeListener {
            // Position 0 keeps swipe-back on; position 2, for example, turns it off until the user
            // returns to the first page.
            swipeBackEnabled = it <= 0
        }
    }

    //侧滑开启开关
    override fun isSwipeBackEnable(): Boolean {
        return swipeBackEnabled
    }
}
