package dordero.asia.fareast.comic.ui.photo.preview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.cyvetec.app.KKFileSystem;
import com.cyvetec.comic.comment.view.CommentDetailActivity;
import com.cyvetec.comic.comment.view.CommentListActivity;
import com.cyvetec.library.businessbase.CookieSharePrefUtil;
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager;
import com.cyvetec.library.libabroadcomponentaccount.libapi.SignInTest;
import com.cyvetec.library.ui.scaleview.SubsamplingScaleImageView;
import com.cyvetec.library.ui.view.ninegrid.ImageInfo;

import java.io.File;

import kkhost.AppHost;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;

/** A comment's pictures open in the image preview from the comment detail page. */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @After
    public void signOut() {
        AccountManager.clearAccountData();
        CookieSharePrefUtil.clearCookies();
    }

    private static AppHost openPreview() {
        AppHost host = SignInTest.signIn("ines@example.com");
        CommentListActivity.start(host.top(), "ComicPage", 2001, null, 1, 1001, "");
        host.waitFor(2000);
        host.tap("Same here!");
        host.waitFor(2000);
        assertTrue(String.valueOf(host.top()), host.top() instanceof CommentDetailActivity);
        host.tap("The last panel gave me chills.");
        System.gc(); // a collection may come at any time, as on a busy machine: the title still shows
        host.waitFor(500);
        assertTrue(String.valueOf(host.top()), host.top() instanceof ImagePreviewActivity);
        host.waitFor(500); // the page title shows 200 ms after the preview is made
        return host;
    }

    @Test
    public void commentPicturesArePagedAndTheReadRangeIsReturned() {
        AppHost host = openPreview();
        Activity preview = host.top();
        assertTrue(host.screen(), host.screen().contains("1/2"));
        ((ViewPager) preview.findViewById(com.dordero.gaea.R.id.viewPager)).setCurrentItem(1);
        host.settle();
        assertTrue(host.screen(), host.screen().contains("2/2"));
        // A tap on the picture leaves with the range of pages seen.
        ((ImagePreviewActivity) preview).onViewTap(null, 0f, 0f);
        assertTrue(preview.isFinishing());
        assertArrayEquals(new int[]{0, 1}, Shadows.shadowOf(preview).getResultIntent().getIntArrayExtra("KEY_RESULT_RECORD_READ_COUNT"));
    }

    @Test
    public void longPressOffersTheOriginalAndSaveWritesTheImage() {
        AppHost host = openPreview();
        ImageInfo first = host.top().getIntent().<ImageInfo>getParcelableArrayListExtra("INTENT_KEY_IMAGE_INFOS").get(0);
        // The first page's picture takes the long press.
        ((ViewPager) host.top().findViewById(com.dordero.gaea.R.id.viewPager)).getChildAt(0).performLongClick();
        host.settle();
        String screen = host.screen();
        assertTrue(screen, screen.contains("View original (0B)") && screen.contains("Save image"));
        // as on a device, the shared storage is there
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        host.tap("Save image");
        host.waitFor(1000);
        File saved = new File(KKFileSystem.INSTANCE.getImagePath(first.getBigImageUrl()));
        assertTrue(saved + " holds the picture", saved.length() > 0);
    }

    @Test
    public void aPagePinchedOutZoomsAndATapLeaves() {
        AppHost host = openPreview();
        Activity preview = host.top();
        SubsamplingScaleImageView page = (SubsamplingScaleImageView)
                ((ViewPager) preview.findViewById(com.dordero.gaea.R.id.viewPager)).getChildAt(0);
        host.waitFor(500);
        assertTrue("the picture is shown", page.getCenter() != null);
        float x = page.getWidth() / 2f, y = page.getHeight() / 2f;
        touch(page, MotionEvent.ACTION_DOWN, x - 60, y - 90);
        touch(page, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 60, y - 90, x + 60, y + 90);
        for (int d = 70; d <= 100; d += 10) {
            touch(page, MotionEvent.ACTION_MOVE, x - d, y - d * 1.5f, x + d, y + d * 1.5f);
        }
        touch(page, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 100, y - 150, x + 100, y + 150);
        touch(page, MotionEvent.ACTION_UP, x - 100, y - 150);
        assertTrue(page.getScale() + " > " + page.getLoadPicScale(), page.getScale() > page.getLoadPicScale());
        assertTrue(!preview.isFinishing());
        // A single tap leaves once the double-tap time has passed, as onViewTap does.
        touch(page, MotionEvent.ACTION_DOWN, x, y);
        touch(page, MotionEvent.ACTION_UP, x, y);
        host.waitFor(400);
        assertTrue(preview.isFinishing());
    }

    /** Sends the view a touch event with one pointer per (x, y) pair. */
    private static void touch(View view, int action, float... xy) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, properties.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void fileSizeIsShownInBytesBelowOneKilobyteElseInMegabytesRoundedUp() {
        assertEquals("512B", ImagePreviewActivity.formatFileSize(512));
        assertEquals("0.01MB", ImagePreviewActivity.formatFileSize(1024));
        assertEquals("1.47MB", ImagePreviewActivity.formatFileSize(1536000));
    }
}
