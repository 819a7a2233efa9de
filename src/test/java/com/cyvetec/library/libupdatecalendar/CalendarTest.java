package com.cyvetec.library.libupdatecalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyvetec.library.libupdatecalendar.adapter.CalendarViewPagerAdapter;
import com.cyvetec.library.libupdatecalendar.ui.CalendarActivity;
import com.cyvetec.library.libupdatecalendar.util.TimeUtil;
import com.cyvetec.library.libupdatecalendar.util.Week;
import com.cyvetec.storage.kv.SharePrefUtil;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import kkhost.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Comics tab's calendar card "More" runs nav action 4001, which opens the update calendar;
 * each day tab lists the chapters of the topics updated that weekday (stub topics: 1001 Friday,
 * 1002 Monday, 1003 Wednesday).
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    private static View page(CalendarActivity calendar, AppHost host, int index) {
        ViewPager pager = calendar.findViewById(R.id.mCalendarViewpager);
        pager.setCurrentItem(index);
        host.waitFor(3000);
        return ((CalendarViewPagerAdapter) pager.getAdapter()).getFragmentList().get(index).getView();
    }

    private static int indexOf(List<Week> week, Integer... weekdays) {
        for (int i = 0; i < week.size(); i++) {
            if (Arrays.asList(weekdays).contains(week.get(i).getWeekday())) {
                return i;
            }
        }
        throw new AssertionError("no such day in the week");
    }

    @Test
    public void calendarCardOpensTheDayLists() {
        SharePrefUtil.clear(RuntimeEnvironment.getApplication());
        SharePrefUtil.setWelcomeDialogShown();
        AppHost host = new AppHost();
        host.launch().waitFor(4000);
        // the calendar card leads the Action tab
        host.tap("Action");
        host.waitFor(2000);
        host.tap("More");
        host.settle();
        assertTrue(host.top() instanceof CalendarActivity);
        CalendarActivity calendar = (CalendarActivity) host.top();
        List<Week> week = new TimeUtil(Calendar.getInstance()).getWeekList();
        assertEquals(7, week.size());
        // It opens on today, the first tab.
        assertEquals("Today", week.get(0).getDayStr());
        assertEquals(0, ((ViewPager) calendar.findViewById(R.id.mCalendarViewpager)).getCurrentItem());

        RecyclerView friday = page(calendar, host, indexOf(week, 5)).findViewById(R.id.mRecycler);
        assertEquals(1, friday.getAdapter().getItemCount());
        assertTrue(host.screen().contains("Mystery"));

        // a weekday without updates shows the empty page with its text
        page(calendar, host, indexOf(week, 2, 4, 6, 7));
        assertTrue(host.screen().contains("No updates on this day"));
    }
}
