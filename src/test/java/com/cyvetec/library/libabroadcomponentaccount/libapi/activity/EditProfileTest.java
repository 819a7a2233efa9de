package com.cyvetec.library.libabroadcomponentaccount.libapi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager;
import com.cyvetec.library.libabroadcomponentaccount.libapi.SignInTest;

import kkhost.AppHost;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The My tab's avatar opens the profile editor of a signed-in user; a new nickname is saved
 * on the server and the app's user refreshed; an empty one is refused before any request. Its
 * language row opens the language picker.
 */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @After
    public void signOut() {
        AccountManager.clearAccountData();
    }

    @Test
    public void avatarOpensTheEditorWhichSavesTheNickname() {
        AccountManager.clearAccountData();
        AppHost host = SignInTest.signIn("ines@example.com");
        host.tap("My");
        host.tap("avatar_content");
        assertTrue(host.top() instanceof EditDataActivity);

        host.type("mETNickName", "");
        host.tap("mTVBtText");
        host.waitFor(1000);
        assertTrue(host.top() instanceof EditDataActivity);
        assertEquals("Ines Roux", AccountManager.getSignUserInfo().getNickname());

        host.type("mETNickName", "Ines R.");
        host.tap("mTVBtText");
        host.waitFor(3000);
        assertEquals("Ines R.", AccountManager.getSignUserInfo().getNickname());
        assertTrue(!(host.top() instanceof EditDataActivity));
    }

    @Test
    public void languageRowOpensThePickerWhoseChoiceIsShown() {
        AccountManager.clearAccountData();
        AppHost host = SignInTest.signIn("ines@example.com");
        host.tap("My");
        host.tap("avatar_content");
        host.tap("mCVLanguage");
        assertTrue(host.top() instanceof SelectLanguageActivity);

        host.tap("mCVSelect");
        host.tap("English");
        assertTrue(host.screen().contains("#mTVLanguage \"English\""));
        host.tap("mBTSubmit");
        assertTrue(host.top() instanceof EditDataActivity);
    }
}
