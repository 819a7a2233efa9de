package dordero.asia.fareast.comic.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyvetec.client.library.kkpage.ui.activity.KKHybridActivity;
import com.cyvetec.comic.comment.view.CommentDetailActivity;
import com.cyvetec.comic.comment.view.CommentListActivity;
import com.cyvetec.library.libabroadcomponentaccount.libapi.SignInTest;
import com.cyvetec.storage.kv.SharePrefUtil;

import com.library.hybrid.sdk.webview.internal.chrome.ChromeWebView;
import dordero.asia.fareast.comic.ui.photo.preview.ImagePreviewActivity;
import kkhost.AppHost;
import kkhost.FreshInstallBase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Comments from a web page: the FAQ page's script loads the older bridge's "bottom" command
 * (jumpto_more_comments_window), which opens the comic's comment list; a reply opens its floor and
 * the root's text its pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageCommentsTest extends FreshInstallBase {

    /** Signs in and opens the FAQ page from My: its web view. */
    private static WebView openFaq(AppHost host) {
        host.tap("My");
        host.tap("FAQ");
        host.waitFor(1000);
        assertTrue(String.valueOf(host.top()), host.top() instanceof KKHybridActivity);
        return ((ChromeWebView) ((ViewGroup) host.top().findViewById(com.dordero.northus.eng.R.id.hybrid_content)).getChildAt(0)).getWebView();
    }

    /** Calls the page's "bottom" command as its script does; the answer given to the callback. */
    private static JSONObject bottom(WebView page, String callback, String param) throws Exception {
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "kkmhhybrid://bottom?callback=" + callback + "&param=" + Uri.encode(param)));
        String last = null;
        for (int i = 0; i < 100 && (last == null || !last.startsWith(callback + "('")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            last = shadowOf(page).getLastEvaluatedJavascript();
            Thread.sleep(20);
        }
        return new JSONObject(last.substring(callback.length() + 2, last.length() - 2));
    }

    @Test
    public void pageOpensTheCommentsAndAPictureCommentsPreview() throws Exception {
        AppHost host = SignInTest.signIn("ines@example.com");
        WebView page = openFaq(host);
        JSONObject answer = bottom(page, "more", "{\"api\":\"jumpto_more_comments_window\",\"comment\":{\"data\":{\"target_type\":\"comic\",\"target_id\":2001}}}");
        // sendResult's status goes out as errno.
        assertEquals(String.valueOf(answer), 0, answer.getInt("errno"));
        assertEquals("success", answer.getString("msg"));
        assertEquals(1, answer.getJSONObject("data").getInt("config"));

        host.waitFor(2000);
        assertTrue(String.valueOf(host.top()), host.top() instanceof CommentListActivity);
        String screen = host.screen();
        assertTrue(screen, screen.contains("The last panel gave me chills.") && screen.contains("Same here!"));
        host.tap("Same here!");
        host.waitFor(2000);
        assertTrue(String.valueOf(host.top()), host.top() instanceof CommentDetailActivity);
        host.tap("The last panel gave me chills.");
        host.waitFor(500);
        assertTrue(String.valueOf(host.top()), host.top() instanceof ImagePreviewActivity);
        host.waitFor(500); // the page title shows 200 ms after the preview is made
        assertTrue(host.screen(), host.screen().contains("1/2"));
    }

    private static final String SET = "{\"api\":\"comments_box_set\",\"comment\":{\"data\":"
            + "{\"target_type\":\"comic\",\"target_id\":2001},\"comments_count\":102},\"share\":{}}";

    private static String count(AppHost host) {
        return ((TextView) host.top().findViewById(com.dordero.northus.eng.R.id.comic_comment_count)).getText().toString();
    }

    /**
     * The comment bar from a page: comments_box_set gives the bar the chapter and its count, whose tap opens the
     * chapter's comments; focused, the keyboard raises the bar, which offers send, which posts the text and counts it.
     */
    @Test
    public void pageCommentBarPostsAComment() throws Exception {
        AppHost host = SignInTest.signIn("amos@example.com");
        WebView page = openFaq(host);
        bottom(page, "set", SET);
        bottom(page, "show", "{\"api\":\"comments_box_visible\",\"action\":{\"show\":1}}");
        String screen = host.screen();
        assertTrue(screen, screen.contains("\"102\"") && host.find("comment_send_layout", false) == null);
        host.tap("comic_comment_count");
        host.waitFor(2000);
        assertTrue(String.valueOf(host.top()), host.top() instanceof CommentListActivity);
        host.back();

        bottom(page, "focus", "{\"api\":\"comments_box_on_focus_set\"}");
        host.settle(); // the keyboard shows: the page's content shortens, and the bar lays out in edit mode
        assertNotNull(host.screen(), host.find("comment_send_layout", false));
        host.type("comment_edit", "Posted from the FAQ page");
        host.tap("comment_send_layout");
        host.waitFor(1500);
        screen = host.screen();
        assertTrue(screen, "103".equals(count(host)) && !screen.contains("Posted from the FAQ page"));
        CommentListActivity.start(host.top(), "ComicPage", 2001, null, 1, 1001, "");
        host.waitFor(2000);
        assertTrue(host.screen(), host.screen().contains("Posted from the FAQ page"));
    }

    /** A guest's comment is refused (the app asks to sign in): the bar keeps the text and the count. */
    @Test
    public void pageCommentBarKeepsTheCommentThatFails() throws Exception {
        SharePrefUtil.setWelcomeDialogShown();
        AppHost host = new AppHost().launch();
        host.waitFor(3000);
        WebView page = openFaq(host);
        bottom(page, "set", SET);
        bottom(page, "focus", "{\"api\":\"comments_box_on_focus_set\"}");
        host.type("comment_edit", "A guest's comment");
        host.tap("comment_send_layout");
        host.waitFor(1500);
        host.back();
        assertTrue(host.screen(), host.screen().contains("A guest's comment") && "102".equals(count(host)));
    }

    /** A page's comments_like_set on a comment: the server counts the like (v2/like/add). */
    @Test
    public void pageLikesAComment() throws Exception {
        AppHost host = SignInTest.signIn("lena@example.com");
        WebView page = openFaq(host);
        JSONObject answer = bottom(page, "like", "{\"api\":\"comments_like_set\",\"like\":{\"data\":{\"target_type\":\"comment\",\"target_id\":5002}},\"action\":{\"like\":1}}");
        assertEquals(String.valueOf(answer), 1, answer.getJSONObject("data").getInt("like"));
        CommentListActivity.start(host.top(), "ComicPage", 2001, null, 1, 1001, "");
        host.waitFor(2000);
        assertTrue(host.screen(), host.screen().contains("\"13\""));
    }
}
