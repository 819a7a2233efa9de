package com.cyvetec.comic.business.find;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager;
import com.cyvetec.library.libabroadcomponentaccount.libapi.SignInTest;
import com.cyvetec.library.businessbase.CookieSharePrefUtil;
import com.dordero.new_work_appointment.CalendarProviderInTest;

import kkhost.AppHost;
import kkstub.CalendarRoutes;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Find feed's reservation card (module type 2003, AppointModuleICardVHListenerImp through
 * KKServiceLoader) shows a channel's upcoming series; its Reserve books on the server and a second
 * tap cancels.
 */
@RunWith(RobolectricTestRunner.class)
public class FindAppointmentCardTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void signedOut() {
        AccountManager.clearAccountData();
        CookieSharePrefUtil.clearCookies();
    }

    @Test
    public void reserveFromTheFeedCardThenCancel() {
        Robolectric.setupContentProvider(CalendarProviderInTest.class, "com.android.calendar");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        AppHost host = SignInTest.signIn("mira@example.com");
        host.tap("Comics");
        host.tap("Romance");
        host.waitFor(3000);
        String screen = host.screen();
        assertTrue(screen, screen.contains("\"Coming soon\"") && screen.contains("\"Jan 1\"") && screen.contains("\"Reserve\""));

        host.tap("reserve_text");
        host.waitFor(2000);
        assertTrue(host.screen().contains("\"Reserved\""));
        assertTrue(CalendarRoutes.isReserved(501, 1101));

        host.tap("reserve_text");
        host.waitFor(2000);
        assertFalse(CalendarRoutes.isReserved(501, 1101));
        assertTrue(host.screen().contains("\"Reserve\""));
    }
}
