package dordero.asia.fareast.comic.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cyvetec.client.library.kkpage.ui.activity.KKHybridActivity;
import com.cyvetec.comic.comment.view.CommentDetailActivity;
import com.cyvetec.comic.comment.view.CommentListActivity;
import com.cyvetec.library.libabroadcomponentaccount.libapi.SignInTest;

import com.library.hybrid.sdk.webview.internal.chrome.ChromeWebView;
import dordero.asia.fareast.comic.ui.photo.preview.ImagePreviewActivity;
import kkhost.AppHost;
import kkhost.FreshInstallBase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * C2, C3 and M7 from a web page: the FAQ page's script loads the older bridge's "bottom" command
 * (jumpto_more_comments_window), which opens the comic's comment list; a reply opens its floor and
 * the root's text its pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageCommentsTest extends FreshInstallBase {

    @Test
    public void pageOpensTheCommentsAndAPictureCommentsPreview() throws Exception {
        AppHost host = SignInTest.signIn("ines@example.com");
        host.tap("My");
        host.tap("FAQ");
        host.waitFor(1000);
        assertTrue(String.valueOf(host.top()), host.top() instanceof KKHybridActivity);
        WebView page = ((ChromeWebView) ((ViewGroup) host.top().findViewById(com.dordero.northus.eng.R.id.hybrid_content)).getChildAt(0)).getWebView();
        String param = "{\"api\":\"jumpto_more_comments_window\",\"comment\":{\"data\":{\"target_type\":\"comic\",\"target_id\":2001}}}";
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "kkmhhybrid://bottom?callback=more&param=" + Uri.encode(param)));
        String last = null;
        for (int i = 0; i < 100 && (last == null || !last.startsWith("more('")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            last = shadowOf(page).getLastEvaluatedJavascript();
            Thread.sleep(20);
        }
        JSONObject answer = new JSONObject(last.substring("more('".length(), last.length() - 2));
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
}
