package dordero.asia.fareast.comic.rest.track;

import static org.junit.Assert.assertTrue;

import com.cyvetec.storage.kv.SharePrefUtil;
import com.google.gson.JsonObject;

import kkhost.AppHost;
import kkstub.MainpartRoutes;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The tracker uploads the app's events, gzipped, to the track server. */
@RunWith(RobolectricTestRunner.class)
public class TrackUploadTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void startEventsReachTheTrackServer() {
        SharePrefUtil.clear(RuntimeEnvironment.getApplication());
        SharePrefUtil.setWelcomeDialogShown();
        new AppHost().launch().waitFor(5000);
        List<String> names = new ArrayList<>();
        for (JsonObject event : MainpartRoutes.trackEvents()) {
            names.add(event.get("eventName").getAsString());
        }
        assertTrue(names.toString(), names.contains("AppOpen"));
    }
}
