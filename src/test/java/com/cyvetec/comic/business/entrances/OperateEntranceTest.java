package com.cyvetec.comic.business.entrances;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cyvetec.comic.rest.model.SmallIcon;
import com.cyvetec.library.libtopicdetail.ui.EnTopicDetailActivity;
import com.cyvetec.storage.db.orm.DaoManager;
import com.cyvetec.storage.db.orm.entity.SmallIconEntity;
import com.cyvetec.storage.kv.SharePrefUtil;
import com.google.gson.Gson;

import java.util.Collections;

import kkhost.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The operating entrances the app loads at launch (OperateEntranceManager). */
@RunWith(RobolectricTestRunner.class)
public class OperateEntranceTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    private static AppHost startReturning() {
        SharePrefUtil.clear(RuntimeEnvironment.getApplication());
        SharePrefUtil.setWelcomeDialogShown();
        AppHost host = new AppHost().launch();
        host.waitFor(4000);
        return host;
    }

    /** Room refuses the main thread, as the app's DatabaseExecutor does. */
    private static SmallIconEntity stored(long id) throws InterruptedException {
        SmallIconEntity[] found = new SmallIconEntity[1];
        Thread query = new Thread(() -> found[0] = DaoManager.inst().operateEntranceDao().querySmallIcon(id));
        query.start();
        query.join();
        return found[0];
    }

    @Test
    public void launchStoresTheServersSmallIconsAndAClosedOneStaysClosed() throws Exception {
        AppHost host = startReturning();
        SmallIconEntity icon = stored(3002);
        assertTrue(icon.imageUrl.endsWith("/static/icon3002_9acd32.png"));
        assertEquals(Collections.singletonList(3), icon.showAreas);
        assertFalse(icon.isClosed());
        // Meant for new devices only; this launch is a returning one.
        assertNull(stored(3003));

        boolean[] told = {false};
        OperateEntranceManager.EntranceChangedListener listener = () -> told[0] = true;
        OperateEntranceManager.getInstance().addEntranceChangedListener(listener);
        SmallIcon served = new Gson().fromJson("{\"id\":3002,\"image_url\":\"" + icon.imageUrl + "\"}", SmallIcon.class);
        OperateEntranceManager.getInstance().closeSmallIcon(served);
        host.waitFor(500);
        assertTrue(told[0]);
        assertTrue(stored(3002).isClosed());
        OperateEntranceManager.getInstance().removeEntranceChangedListener(listener);
    }

    /** The feed (show area 3) shows the server's small icon, the Genres page hides it; a tap opens its target. */
    @Test
    public void smallIconShowsOnTheFeedAndOpensItsTarget() {
        AppHost host = startReturning();
        // The entrances arrive after the feed first showed; its next showing shows the icon.
        host.tap("Genres");
        host.waitFor(500);
        View icon = host.top().findViewById(com.dordero.northus.eng.R.id.smallIcon);
        assertFalse(icon.getVisibility() == View.VISIBLE);
        host.tap("For You");
        host.waitFor(500);
        assertEquals(View.VISIBLE, icon.getVisibility());
        host.tap("small_icon_image");
        host.waitFor(2000);
        assertEquals(1003, ((EnTopicDetailActivity) host.top()).getIntent().getIntExtra("topicId", 0));
    }
}
