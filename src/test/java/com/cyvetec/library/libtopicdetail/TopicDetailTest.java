package com.cyvetec.library.libtopicdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvetec.android.arouter.launcher.ARouter;
import com.cyvetec.comic.infinitecomic.view.ComicInfiniteActivity;
import com.cyvetec.comic.librarytopicdetailapi.ITopicDetailDataProvider;
import com.cyvetec.comic.rest.model.API.topicnew.Comic;
import com.cyvetec.library.libabroadcomponentaccount.libapi.SignInTest;
import com.cyvetec.library.libtopicdetail.adapter.CatalogueAdapter;
import com.cyvetec.library.libtopicdetail.ui.EnTopicDetailActivity;
import com.cyvetec.storage.kv.SharePrefUtil;

import dordero.asia.fareast.navigation.NavUtils;

import java.lang.reflect.Field;
import java.util.List;

import kkhost.AppHost;
import kkhost.FreshInstallBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The topic page, opened from the main screen as the app opens it, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailTest extends FreshInstallBase {

    static AppHost guest() {
        SharePrefUtil.setWelcomeDialogShown();
        AppHost host = new AppHost().launch();
        host.waitFor(4000);
        return host;
    }

    /** Opens the topic as the cards' topic taps do (NavUtils -> LaunchTopicDetail). */
    static EnTopicDetailActivity open(AppHost host, long topicId) {
        NavUtils.openTopic(host.top(), topicId, 0);
        host.settle();
        host.waitFor(2000);
        return (EnTopicDetailActivity) host.top();
    }

    static String text(EnTopicDetailActivity page, String idName) {
        int id = page.getResources().getIdentifier(idName, "id", page.getPackageName());
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    static List<Comic> episodes(EnTopicDetailActivity page) throws Exception {
        RecyclerView list = page.findViewById(R.id.mSelectionComicList);
        Field comics = CatalogueAdapter.class.getDeclaredField("comics");
        comics.setAccessible(true);
        return (List<Comic>) comics.get(list.getAdapter());
    }

    @Test
    public void showsInfoAndEpisodesAndContinuesReading() throws Exception {
        AppHost host = guest();
        EnTopicDetailActivity page = open(host, 1001);
        assertEquals("Lantern Street", text(page, "tvToolbarTitle"));
        assertEquals("Lantern Street", text(page, "mTVTitle"));
        assertEquals("3 Episodes", text(page, "mTVComicState"));
        // no chapter read yet: continue with the first
        assertEquals("Continue Ep. 1 - The Wrong Address", text(page, "mTVContinueRead"));
        assertEquals(2001, episodes(page).get(0).getId());
        // more than one season: the season strip shows
        assertTrue(page.findViewById(R.id.mSeasonRecycler).isShown());

        host.tap("mTVContinueRead");
        host.waitFor(2000);
        ComicInfiniteActivity reader = (ComicInfiniteActivity) host.top();
        assertEquals(2001, reader.mainController.getCurrentComic().getComicId());
    }

    /** The order control switches the episode list between first-first and latest-first. */
    @Test
    public void orderSwitchReversesEpisodes() throws Exception {
        AppHost host = guest();
        EnTopicDetailActivity page = open(host, 1001);
        host.tap("mTVComicCatalog");
        host.waitFor(1000);
        assertEquals(2003, episodes(page).get(0).getId());
        host.tap("mTVComicCatalog");
        host.waitFor(1000);
        assertEquals(2001, episodes(page).get(0).getId());
    }

    @Test
    public void followAndUnfollow() {
        AppHost host = SignInTest.signIn("mira@example.com");
        EnTopicDetailActivity page = open(host, 1004);
        assertEquals(page.getString(R.string.topic_detail_fav_un), text(page, "mTVFav"));
        host.tap("mFLFav");
        host.waitFor(1000);
        assertEquals(page.getString(R.string.topic_detail_faved), text(page, "mTVFav"));
        assertTrue(page.findViewById(R.id.mFLFav).isSelected());
        // the server keeps it: a fresh page shows it followed
        host.back();
        page = open(host, 1004);
        assertEquals(page.getString(R.string.topic_detail_faved), text(page, "mTVFav"));
        host.tap("mFLFav");
        host.waitFor(1000);
        assertEquals(page.getString(R.string.topic_detail_fav_un), text(page, "mTVFav"));
    }

    /** An unknown topic (the server's 404) closes the page; opened through the topic provider. */
    @Test
    public void unknownTopicClosesPage() {
        AppHost host = guest();
        ARouter.getInstance().navigation(ITopicDetailDataProvider.class).openTopicDetail(host.top(), 9999);
        host.settle();
        host.waitFor(2000);
        assertTrue(host.activities().stream().noneMatch(a -> a instanceof EnTopicDetailActivity && !a.isFinishing()));
    }
}
