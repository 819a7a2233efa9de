package dordero.asia.fareast.main.rating;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.cyvetec.client.library.kkpage.ui.activity.KKHybridActivity;
import com.cyvetec.library.keyValueStorage.sp.KvManager;
import com.cyvetec.library.kv.api.KvMode;
import com.cyvetec.storage.kv.SharePrefUtil;

import dordero.asia.fareast.storage.kv.PreferencesStorageUtil;
import kkhost.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** From the fourth cold start the home screen offers the rating once; a low rating leads to feedback. */
@RunWith(RobolectricTestRunner.class)
public class RatingDialogTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void fourthStartOffersRatingAndALowScoreOpensFeedback() {
        SharePrefUtil.clear(RuntimeEnvironment.getApplication());
        SharePrefUtil.setWelcomeDialogShown();
        // four starts counted (the launch counts itself in a delayed task, after home may ask)
        KvManager.Companion.getKvOperation("com_cyvetec_comic_android", KvMode.SINGLE_PROCESS_MODE)
                .putInt("key_app_cold_start_time", 4).putBoolean("key_is_show_score_dialog", false).apply();
        AppHost host = new AppHost().launch();
        for (int waited = 0; waited < 8000 && host.find("mStarBarView", false) == null; waited += 250) {
            host.waitFor(250);
        }
        ViewGroup stars = (ViewGroup) host.find("mStarBarView", false);
        assertTrue(host.screen().contains("Tap star to Rate"));
        assertFalse(PreferencesStorageUtil.shouldShowScoreDialog(RuntimeEnvironment.getApplication()));

        stars.getChildAt(1).performClick();
        host.settle();
        assertTrue(host.screen().contains("\"bad\""));
        host.tap("mKKLayoutButton");
        assertTrue(host.top() instanceof KKHybridActivity);
        assertNull(host.find("mStarBarView", false));
    }
}
