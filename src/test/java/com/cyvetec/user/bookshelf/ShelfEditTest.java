package com.cyvetec.user.bookshelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvetec.comic.bookshelf.R;

import com.cyvetec.library.libabroadcomponentaccount.libapi.SignInTest;

import kkhost.AppHost;
import kkhost.FreshInstallBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The shelf's edit mode and its remove: selected shelf items are unfollowed on the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ShelfEditTest extends FreshInstallBase {

    /** The shelf's progress lines (release builds show the subtitle in the title slot). */
    private static List<String> shelf(AppHost host) {
        RecyclerView grid = (RecyclerView) host.find("rv_bookshelf", false);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView progress = grid.getChildAt(i).findViewById(R.id.tv_title);
            if (progress != null) {
                items.add(progress.getText().toString());
            }
        }
        return items;
    }

    @Test
    public void selectedItemsLeaveTheShelf() {
        AppHost host = SignInTest.signIn("mira@example.com");
        host.tap("Library");
        host.waitFor(2500);
        assertEquals(3, shelf(host).size());

        host.tap("mIVEdit");
        RecyclerView grid = (RecyclerView) host.find("rv_bookshelf", false);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView progress = grid.getChildAt(i).findViewById(R.id.tv_title);
            if (progress != null && "Read 2/3".contentEquals(progress.getText())) {
                grid.getChildAt(i).findViewById(R.id.mBookShelfEditView).performClick();
            }
        }
        host.settle();
        host.tap("Remove (1)");
        host.tap("Remove");
        host.waitFor(2000);
        assertEquals(2, shelf(host).size());
        assertFalse(shelf(host).contains("Read 2/3"));

        // the server's follow list changed: a fresh load shows the rest
        host.tap("All");
        host.waitFor(2000);
        List<String> items = shelf(host);
        assertEquals(2, items.size());
        assertFalse(items.contains("Read 2/3"));
    }
}
