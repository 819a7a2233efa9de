/*
 * Copies the app's cookies from CookieMgr into the hybrid WebView CookieManager. resetCookies
 * clears the WebView store first and then syncs again, so cookies no longer in CookieMgr do not
 * linger. For each cookie, setCookie writes one entry per host in cookieDomains, with the matching
 * dotted name as its Domain attribute, and flushes once after all hosts.
 */
package dordero.asia.fareast.app;

import android.content.Context;

import com.cyvetec.library.businessbase.CookieMgr;
import com.library.hybrid.sdk.webview.CookieManager;

import java.util.List;

import dordero.asia.fareast.KKMHApp;

/**
 * 用CookieMgr中的cookie同步WebView的CookieManager，每个cookie写入所有配置的domain。
 */
public class WebCookieManager {
    private static final String TAG = "Comic" + WebCookieManager.class.getSimpleName();
    private Context appContext = KKMHApp.getInstance();

    private static volatile WebCookieManager instance;
    /**
     * Parallel to dottedCookieDomains: index i in both must name the same host, and the dotted
     * array must be at least as long, since setCookie reads both with the same index.
     */
    public static final String cookieDomains[] = {
            "alpha.example",
            "bravo.example",
            "charlie.example",
            "delta.example",
            "echo.example",
            "foxtrot.example"};
    public static final String dottedCookieDomains[] = {
            ".alpha.example",
            ".bravo.example",
            ".charlie.example",
            ".delta.example",
            ".echo.example",
            ".foxtrot.example"
    };

    private WebCookieManager() {
    }

    public static WebCookieManager getInstance() {
        if (instance == null) {
            synchronized (WebCookieManager.class) {
                if (instance == null) {
                    instance = new WebCookieManager();
                }
            }
        }
        return instance;
    }

    public void syncCookiesFromCookieMgr(Context context) {

        List<CookieMgr.CookieNameValue> cookies = CookieMgr.getInstance().getCookies();
        // A null list syncs nothing and leaves the WebView cookies as they are.
        if (cookies != null) {
            for (CookieMgr.CookieNameValue cookie : cookies) {
                setCookie(context, cookie.name, cookie.value);
            }
        }

    }

    public void clearWebCookies(Context context) {
        CookieManager.INSTANCE.removeAllCookies();
    }

    public void resetCookies(Context context) {
        clearWebCookies(context);
        syncCookiesFromCookieMgr(context);
    }

    private void setCookie(Context context, String key, String value) {

        // Enabled before every write, so cookies are accepted even if acceptance was turned off
        // elsewhere.
        CookieManager.INSTANCE.setAcceptCookie(true);

        for (int i = 0; i < cookieDomains.length; i++) {
            String cookieDomain = cookieDomains[i];
            String dottedCookieDomain = dottedCookieDomains[i];
            // For key uid, value 42 and i = 0 this builds "uid=42; Domain=.alpha.example; Path=/",
            // set for alpha.example; the Domain attribute also shares the cookie with subdomains,
            // and Path=/ covers every path.
            String cookieString =
                    key + "=" + value +
                            "; Domain=" + dottedCookieDomain +
                            "; Path=/";
            CookieManager.INSTANCE.setCookie(cookieDomain, cookieString);
        }

        // One flush per cookie, after that cookie is written for every host.
        CookieManager.INSTANCE.flush();

    }

}
