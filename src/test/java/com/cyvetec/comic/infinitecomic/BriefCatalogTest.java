package com.cyvetec.comic.infinitecomic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvetec.client.library.comic.infinite.R;
import com.cyvetec.comic.briefcatalog.BriefCatalogSortSpUtil;
import com.cyvetec.comic.infinitecomic.catalog.BriefCatalogComicsAdapter;
import com.cyvetec.comic.infinitecomic.catalog.EnBriefCatalogController;
import com.cyvetec.comic.infinitecomic.event.ActionEvent;
import com.cyvetec.comic.infinitecomic.view.ComicInfiniteActivity;

import kkhost.AppHost;
import kkhost.FreshInstallBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reader's chapter catalogue, made by the reader and opened as its tool bar opens it. */
@RunWith(RobolectricTestRunner.class)
public class BriefCatalogTest extends FreshInstallBase {

    /** Shows the reader's catalogue for the topic as CommonController does; a jump loads the chapter. */
    private static EnBriefCatalogController show(AppHost host, ComicInfiniteActivity reader, long topicId) {
        EnBriefCatalogController catalog = (EnBriefCatalogController) reader.mainController.findController(EnBriefCatalogController.class);
        catalog.setCatalogItemClickListener(comicId -> new ActionEvent(ActionEvent.Action.CATALOG_COMIC, reader, comicId).post());
        catalog.setCurrentComicId(reader.mainController.getCurrentComic().getComicId());
        catalog.initData(topicId, "ComicPage");
        catalog.show();
        host.waitFor(2000);
        return catalog;
    }

    private static RecyclerView list(EnBriefCatalogController catalog) {
        return ((View) catalog.getCatalogView()).findViewById(R.id.recycleView);
    }

    /** The chapters' ids in the order the catalogue lists them (its header row aside). */
    private static String order(EnBriefCatalogController catalog) {
        BriefCatalogComicsAdapter adapter = (BriefCatalogComicsAdapter) list(catalog).getAdapter();
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) == 1001) {
                ids.append(ids.length() == 0 ? "" : ",").append(adapter.getItemAt(i).getComic().getId());
            }
        }
        return ids.toString();
    }

    private static int lock(EnBriefCatalogController catalog, int position) {
        return list(catalog).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.mIVLock).getVisibility();
    }

    @Test
    public void listsChaptersWithLockStateAndJumpsToOne() {
        AppHost host = new AppHost();
        ComicInfiniteActivity reader = ComicReaderTest.openChapter(host, 1001, 2001);
        EnBriefCatalogController catalog = show(host, reader, 1001);
        // Newest first until the reader sorts; the unbought paid chapter is locked, the free ones not.
        assertEquals("2003,2002,2001", order(catalog));
        assertEquals(View.VISIBLE, lock(catalog, 1));
        assertEquals(View.GONE, lock(catalog, 2));

        host.tap("Ep. 2 - Postage Due");
        host.waitFor(2000);
        assertEquals(2002, reader.mainController.getCurrentComic().getComicId());
        host.waitFor(1000);
        assertNull(((View) catalog.getCatalogView()).getParent());
    }

    @Test
    public void sortIsKeptPerTopic() {
        AppHost host = new AppHost();
        ComicInfiniteActivity reader = ComicReaderTest.openChapter(host, 1001, 2001);
        EnBriefCatalogController catalog = show(host, reader, 1001);
        host.tap("Sort");
        host.waitFor(2000);
        assertEquals("2001,2002,2003", order(catalog));

        catalog.dismiss();
        host.waitFor(1000);
        catalog = show(host, reader, 1001);
        assertEquals("2001,2002,2003", order(catalog));
        assertEquals(1, BriefCatalogSortSpUtil.getSort("1001"));

        catalog.dismiss();
        host.waitFor(1000);
        catalog = show(host, reader, 1002);
        assertEquals("2012,2011", order(catalog));
    }
}
