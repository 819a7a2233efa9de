package com.cyvetec.comic.business.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;

import com.cyvetec.fresco.FrescoImageHelper;
import com.cyvetec.storage.kv.SharePrefUtil;

import java.util.ArrayList;
import java.util.List;

import dordero.asia.fareast.main.LaunchActivity;

import kkhost.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A launcher shortcut pinned as a web page's shortcut command asks (ShortCutManager). */
@RunWith(RobolectricTestRunner.class)
public class ShortCutTest {

    private static String server;

    @BeforeClass
    public static void server() throws Exception {
        server = AppHost.startServer();
    }

    private static AppHost startReturning() {
        SharePrefUtil.clear(RuntimeEnvironment.getApplication());
        SharePrefUtil.setWelcomeDialogShown();
        AppHost host = new AppHost().launch();
        host.waitFor(3000);
        return host;
    }

    private static List<Object> pin(AppHost host, String name, String icon) {
        List<Object> results = new ArrayList<>();
        Intent intent = ShortCutManager.buildNavIntent("SHORTCUT_TYPE_HYBRID");
        ShortCutManager.createShortcut(name, icon, intent, new FrescoImageHelper.Target() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                results.add(bitmap);
            }

            @Override
            public void onFailure(Throwable cause) {
                results.add(cause);
            }
        });
        host.waitFor(3000);
        return results;
    }

    private static List<ShortcutInfo> pinned() {
        return RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class).getPinnedShortcuts();
    }

    @Test
    public void shortcutIsPinnedWithItsIconAndOpensTheAppAsAShortcut() {
        AppHost host = startReturning();
        List<Object> results = pin(host, "Lantern Street", server + "/static/icon1001_1e1e2f.png");
        assertTrue(results.get(0) instanceof Bitmap);
        ShortcutInfo shortcut = pinned().get(0);
        assertEquals("Lantern Street", shortcut.getShortLabel().toString());
        Intent open = shortcut.getIntent();
        assertNotNull(open);
        assertEquals(LaunchActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(ShortCutManager.isShortcutIntent(open));
    }

    @Test
    public void anIconThatFailsToLoadPinsNothing() {
        AppHost host = startReturning();
        List<Object> results = pin(host, "Gone", server + "/no/such/icon.png");
        assertTrue(results.get(0) instanceof Throwable);
        assertTrue(pinned().isEmpty());
    }
}
