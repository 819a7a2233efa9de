package dordero.asia.fareast.comic.rest.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvetec.storage.kv.SharePrefUtil;
import com.cyvetec.library.tracker.model.Event;
import com.cyvetec.library.tracker.sdk.IPostTrackEventRequest;
import com.cyvetec.library.tracker.viewer.TrackViewerDataManager;
import com.cyvetec.library.tracker.viewer.TrackViewerFloatWindowManager;
import com.google.gson.JsonObject;

import kkhost.AppHost;
import kkstub.MainpartRoutes;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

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

    /** An async upload of events that need no login is sent and its listener told. */
    @Test
    public void asyncUploadWithoutLoginIsSent() throws Exception {
        SharePrefUtil.setWelcomeDialogShown();
        AppHost host = new AppHost().launch();
        ByteArrayOutputStream gzip = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(gzip)) {
            out.write("[{\"eventName\":\"AsyncOpen\"}]".getBytes(StandardCharsets.UTF_8));
        }
        List<String> heard = new ArrayList<>();
        new PostTrackEventRequestImpl().asyncTrackEvent(false, "horadric", gzip.toByteArray(),
                new IPostTrackEventRequest.IPostTrackEventResponse() {
                    @Override public void onSucceed() { heard.add("ok"); }
                    @Override public void onFailure() { heard.add("failed"); }
                });
        host.waitFor(2000);
        assertEquals(List.of("ok"), heard);
        assertTrue(MainpartRoutes.trackEvents().toString().contains("AsyncOpen"));
    }

    /** The viewer's event list, opened while an event's detail shows, lists the events that come after. */
    @Test
    public void viewerListOpenedOverDetailListsNewEvents() {
        SharePrefUtil.setWelcomeDialogShown();
        AppHost host = new AppHost().launch();
        TrackViewerFloatWindowManager.INSTANCE.register(RuntimeEnvironment.getApplication());
        host.recreate();
        TrackViewerFloatWindowManager.INSTANCE.showEventDetail(new Event());
        TrackViewerFloatWindowManager.INSTANCE.showEventList();
        Event event = new Event();
        event.setEventName("ViewerCheck");
        TrackViewerDataManager.INSTANCE.addEvent(event);
        host.settle();
        assertTrue(host.screen(), host.screen().contains("ViewerCheck"));
    }
}
