package com.cyvetec.user.bookshelf;

import static org.junit.Assert.assertEquals;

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

/** The Library tab's shelf of a signed-in reader, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ShelfTest extends FreshInstallBase {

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
    public void signedInReaderSeesTheirShelfAndSortsIt() {
        AppHost host = SignInTest.signIn("mira@example.com");
        host.tap("Library");
        host.waitFor(2500);
        // Mira follows three topics; the newest chapter first
        List<String> items = shelf(host);
        assertEquals(3, items.size());
        assertEquals("Read 2/3", items.get(2));
        host.tap("Recent");
        host.waitFor(2000);
        assertEquals("Read 2/3", shelf(host).get(0));
    }
}
