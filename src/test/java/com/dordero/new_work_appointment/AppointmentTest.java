package com.dordero.new_work_appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;

import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager;
import com.cyvetec.library.libabroadcomponentaccount.libapi.SignInTest;
import com.cyvetec.library.navaction.NavActionHandler;
import com.cyvetec.library.navaction.model.ParcelableNavActionModel;
import com.dordero.new_work_appointment.my_appointment_page.MyAppointmentActivity;
import com.dordero.new_work_appointment.secondary_page.AppointmentSecondaryActivity;
import com.google.gson.Gson;

import java.util.List;

import dordero.asia.fareast.main.MainActivity;
import kkhost.AppHost;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Nav action 4003 opens the module's upcoming series; Reserve writes a calendar reminder
 * (granted calendar access) and books on the server, My reservations (the My tab's row) lists the
 * series, and cancelling removes the booking and the reminder.
 */
@RunWith(RobolectricTestRunner.class)
public class AppointmentTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @After
    public void signOut() {
        AccountManager.clearAccountData();
    }

    private static List<ContentValues> events() {
        return CalendarProviderInTest.TABLES.get("events");
    }

    @Test
    public void reserveWithReminderThenCancel() {
        Robolectric.setupContentProvider(CalendarProviderInTest.class, "com.android.calendar");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        AccountManager.clearAccountData();
        AppHost host = SignInTest.signIn("theo@example.com");
        ParcelableNavActionModel action = new Gson().fromJson("{\"type\":4003,\"target_id\":21}", ParcelableNavActionModel.class);
        assertTrue(new NavActionHandler.Builder(host.top(), action).execute());
        host.settle();
        host.waitFor(3000);
        assertTrue(host.top() instanceof AppointmentSecondaryActivity);
        String list = host.screen();
        assertTrue(list.contains("Tidewatch") && list.contains("Jan 1 / Reserve"));

        host.tap("reserve_text");
        host.waitFor(2000);
        assertTrue(host.screen().contains("Reserved"));
        assertEquals(1, events().size());
        assertEquals(4102444800000L, (long) events().get(0).getAsLong("dtstart"));
        assertTrue(events().get(0).getAsString("title").contains("Tidewatch"));

        host.back();
        host.tap("My");
        host.tap("my_reservation");
        host.waitFor(3000);
        assertTrue(host.top() instanceof MyAppointmentActivity);
        assertTrue(host.screen().contains("Tidewatch"));
        // the list has answered: no loading is left over it, and back leaves
        assertFalse(host.screen(), host.screen().contains("\"Loading\""));
        host.back();
        assertTrue(host.top() instanceof MainActivity);
        new NavActionHandler.Builder(host.top(), action).execute();
        host.settle();
        host.waitFor(3000);
        host.tap("reserve_text");
        host.waitFor(2000);
        assertTrue(events().isEmpty());
        assertTrue(host.screen().contains("Jan 1 / Reserve"));
    }

    @Test
    public void myReservationsSurviveRecreate() {
        AppHost host = SignInTest.signIn("theo@example.com");
        MyAppointmentActivity.start(host.top());
        host.settle();
        host.waitFor(3000);
        // the pager's fragments are restored with the activity, each with its own type
        assertTrue(host.recreate() instanceof MyAppointmentActivity);
        host.waitFor(3000);
        assertTrue(host.screen(), host.screen().contains("Nothing here yet"));
    }
}
