package dordero.asia.fareast.main.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.cyvetec.client.library.kkpage.ui.activity.KKHybridActivity;
import com.cyvetec.storage.kv.SharePrefUtil;
import com.dordero.northus.eng.R;

import kkhost.AppHost;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push settings, About and system permissions, each opened from the My tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private AppHost host;

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void home() {
        SharePrefUtil.clear(app);
        SharePrefUtil.setWelcomeDialogShown();
        host = new AppHost().launch();
        host.waitFor(4000);
        host.tap("My");
    }

    private void openSettingsRow(String row) {
        host.tap("Settings");
        host.waitFor(500);
        host.tap(row);
    }

    private int iconOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void pushSettingsShowTheStateAndOpenTheSystemPage() {
        openSettingsRow("Push notifications");
        assertTrue(host.top() instanceof PushNotifunotificationActivity);
        ImageView state = host.top().findViewById(R.id.mIVState);
        assertEquals(R.drawable.icon_push_open, iconOf(state));

        state.performClick();
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void pushStateIsReadAgainOnReturn() {
        openSettingsRow("Push notifications");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(manager).setNotificationsEnabled(false);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(host.top());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(host.top());
        assertEquals(R.drawable.icon_push_close, iconOf(host.top().findViewById(R.id.mIVState)));
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheLicences() {
        host.find("home_about_kk", false).performLongClick();
        host.settle();
        assertTrue(host.top() instanceof AboutActivity);
        assertEquals(app.getString(com.example.fcm.R.string.app_name) + " v1.7.3",
                ((TextView) host.top().findViewById(R.id.about_version)).getText().toString());
        host.tap("legal_license");
        assertTrue(host.top() instanceof KKHybridActivity);
    }

    @Test
    public void systemPermissionRowsOpenTheAppDetails() {
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        openSettingsRow("System permissions");
        assertTrue(host.top() instanceof SystemPermissionActivity);
        RecyclerView list = host.top().findViewById(R.id.rv_system_permission);
        assertEquals(3, list.getAdapter().getItemCount());
        String screen = host.screen();
        assertTrue(screen.contains(app.getString(com.dordero.gaea.R.string.permission_title_camera)));
        assertTrue(screen.contains(app.getString(com.dordero.gaea.R.string.permission_is_open)));
        assertTrue(screen.contains(app.getString(com.dordero.gaea.R.string.goto_set_permission)));

        list.getChildAt(1).performClick();
        Intent details = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:" + app.getPackageName(), details.getDataString());
    }
}
