package dordero.asia.fareast.comic.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.cyvetec.storage.kv.SharePrefUtil;

import dordero.asia.fareast.storage.kv.PreferencesStorageUtil;
import kkhost.AppHost;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The start schedules the local push; a week without reading brings one notification. */
@RunWith(RobolectricTestRunner.class)
public class LocalPushServiceTest {

    private static final long WEEK = 7 * 24 * 60 * 60 * 1000L;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void start() {
        SharePrefUtil.clear(app);
        SharePrefUtil.setWelcomeDialogShown();
        new AppHost().launch().waitFor(4000);
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void weekWithoutReadingPostsOnePushThatOpensTheApp() {
        boolean scheduled = false;
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            scheduled |= LocalPushService.class.getName().equals(intent.getComponent().getClassName());
        }
        assertTrue(scheduled);

        PreferencesStorageUtil.setLastReadComicTime(app, System.currentTimeMillis() - WEEK - 1000);
        Robolectric.buildService(LocalPushService.class).create().startCommand(0, 1);
        assertEquals(1, shadowOf(notifications()).size());
        Notification push = shadowOf(notifications()).getNotification(0);
        assertEquals(app.getString(com.dordero.northus.eng.R.string.local_push_content),
                push.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(System.currentTimeMillis() - PreferencesStorageUtil.getLastReadComicTime(app) < 60_000);

        // The push counts as a read: the next start within the week posts nothing new.
        notifications().cancelAll();
        Robolectric.buildService(LocalPushService.class).create().startCommand(0, 2);
        assertEquals(0, shadowOf(notifications()).size());
    }
}
