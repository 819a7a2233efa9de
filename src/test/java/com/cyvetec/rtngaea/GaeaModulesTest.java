package com.cyvetec.rtngaea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.cyvetec.client.library.gaea.GaeaDefaultActivity;
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager;
import com.cyvetec.library.libabroadcomponentaccount.libapi.SignInTest;
import com.cyvetec.library.libabroadcomponentaccount.libapi.activity.AccountActivity;
import com.cyvetec.rtngaea.account.RTNGaeaAccount;
import com.cyvetec.rtngaea.third.party.RTNGaeaThirdParty;
import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

import kkhost.AppHost;
import kkhost.FreshInstallBase;
import kkstub.AccountRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The RTNGaeaAccount and RTNGaeaThirdParty modules and the RTNGaeaBackButton view, called as
 * the account security page's JS calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class GaeaModulesTest extends FreshInstallBase {

    /** Records how a promise settled. */
    static class Settled implements Promise {
        Object value;
        String code;

        @Override
        public void resolve(Object value) {
            this.value = value;
        }

        @Override
        public void reject(String code, String message) {
            this.code = code;
        }

        @Override
        public void reject(Throwable throwable) {
            this.code = "throw";
        }
    }

    private static ReactNativeHost reactHost() {
        return ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost();
    }

    private static ReactContext reactContext() {
        return reactHost().getReactInstanceManager().getCurrentReactContext();
    }

    /** Signed in, on the account security page (a Gaea page). */
    private static AppHost securityPage(String email) {
        AppHost host = SignInTest.signIn(email);
        host.tap("setting");
        host.tap("setting_pwd_layout");
        assertTrue(host.top() instanceof GaeaDefaultActivity);
        return host;
    }

    @Test
    public void accountModuleReadsTheUserAndCopies() {
        securityPage("mira@example.com");
        RTNGaeaAccount account = reactContext().getNativeModule(RTNGaeaAccount.class);
        WritableMap user = account.getUserInfo();
        assertEquals("mira@example.com", user.getString("email"));
        assertEquals("Mira Vale", user.getString("nickname"));

        account.copyAccountInfoToClipboard("501");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("501", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // skipClose: the page's JS closes nothing
        account.closeYourAccount(true);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void bindEmailSettlesWhenItsScreenCloses() {
        AppHost host = securityPage("theo@example.com");
        RTNGaeaThirdParty thirdParty = reactContext().getNativeModule(RTNGaeaThirdParty.class);

        // left without binding: rejected
        Settled left = new Settled();
        thirdParty.bindThirdParty(1, left);
        host.settle();
        assertTrue(host.top() instanceof AccountActivity);
        host.back();
        host.waitFor(1500);
        assertEquals("Fail", left.code);

        Settled bound = new Settled();
        thirdParty.bindThirdParty(1, bound);
        host.settle();
        host.type("mEdEmail", "theo.new@example.com");
        host.tap("mBTSubmit");
        host.waitFor(1500);
        host.type("mEditSolid", AccountRoutes.lastCode("theo.new@example.com"));
        host.waitFor(2500);
        assertTrue(host.top() instanceof GaeaDefaultActivity);
        assertEquals("ok", bound.value);
        assertEquals("theo.new@example.com", AccountRoutes.account(502).get("email").getAsString());

        // a type no platform has: rejected at once
        Settled unknown = new Settled();
        thirdParty.bindThirdParty(9, unknown);
        assertEquals("Fail", unknown.code);
    }

    /** A rotation recreates the page; its fragment manager restores the page's GaeaFragment. */
    @Test
    public void pageComesBackAfterRecreation() {
        AppHost host = securityPage("ines@example.com");
        assertTrue(host.recreate() instanceof GaeaDefaultActivity);
    }

    @Test
    public void backButtonClosesItsPage() {
        AppHost host = securityPage("ines@example.com");
        Activity page = host.top();
        ReactApplicationContext context = (ReactApplicationContext) reactContext();
        // as the UI manager does for <RTNGaeaBackButton/>: the linked packages' manager of that name
        ViewManager<View, ?> manager = null;
        for (ReactPackage reactPackage : new PackageList(reactHost()).getPackages()) {
            for (ViewManager<?, ?> candidate : reactPackage.createViewManagers(context)) {
                if (candidate.getName().equals("RTNGaeaBackButton")) {
                    manager = (ViewManager<View, ?>) candidate;
                }
            }
        }
        View button = manager.createView(new ThemedReactContext(context, page));
        button.performClick();
        host.settle();
        assertTrue(page.isFinishing());
    }
}
