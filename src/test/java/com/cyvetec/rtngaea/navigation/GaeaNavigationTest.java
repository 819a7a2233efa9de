package com.cyvetec.rtngaea.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyvetec.client.library.gaea.GaeaDefaultActivity;
import com.cyvetec.client.library.kkpage.ui.activity.KKHybridActivity;
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager;
import com.cyvetec.library.libabroadcomponentaccount.libapi.SignInTest;
import com.cyvetec.library.webview.model.HybridParam;
import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.WritableNativeMap;

import kkhost.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The RTNGaeaNavigation module called as a Gaea page's JS calls it, from the account security
 * page: navigateToGaea opens another Gaea page through the "gaea_page_navigation_default_service",
 * navigateToH5 a web page through the "gaea_native_navigation_default_service".
 */
@RunWith(RobolectricTestRunner.class)
public class GaeaNavigationTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    private static RTNGaeaNavigation module() {
        return ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost()
                .getReactInstanceManager().getCurrentReactContext().getNativeModule(RTNGaeaNavigation.class);
    }

    @Test
    public void jsOpensAGaeaPageThenAWebPage() throws Exception {
        AccountManager.clearAccountData();
        AppHost host = SignInTest.signIn("gaea.nav@example.com");
        host.tap("setting");
        host.tap("setting_pwd_layout");
        Activity security = host.top();
        assertTrue(security instanceof GaeaDefaultActivity);

        WritableNativeMap props = new WritableNativeMap();
        props.putString("tab", "faq");
        module().navigateToGaea("GaeaHelpCenter", props);
        // the host hands an intent for a running activity's class to that activity, so the page
        // is checked on the intent the app started
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GaeaDefaultActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("GaeaHelpCenter", started.getStringExtra("arg_component_name"));
        Bundle options = started.getBundleExtra("arg_launch_options");
        assertEquals("faq", options.getString("tab"));
        assertEquals("stag", options.getString("env"));

        // a null url opens nothing
        module().navigateToGaea(null, props);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        String url = AppHost.startServer() + "/static/help.html";
        module().navigateToH5(url, "Help", true, null);
        host.settle();
        assertTrue(host.top() instanceof KKHybridActivity);
        HybridParam param = host.top().getIntent().getParcelableExtra("params");
        assertEquals(url, param.getUrl());
    }
}
