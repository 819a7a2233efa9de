/*
 * Static helpers for URLs and WebView setup: they sort URLs by scheme and host, pull out and
 * resolve hosts, escape single quotes for JavaScript strings, give WebView a per-process data
 * directory and build a cached user-agent string. isTrustedUrl builds on getHost, and
 * isLocalOrHttpUrl builds on isHttpUrl. The two suffix methods must run before any WebView is used
 * in the process, because Android accepts a data directory suffix only then. getUserAgent keeps
 * its result in a static field that every caller shares.
 */
package dordero.asia.fareast.comic.util;

import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.businessbase.util.Utility;

import java.net.InetAddress;
import java.net.URL;

import dordero.asia.fareast.KKMHApp;

public final class WebUtils {
    /**
     * Filled on the first getUserAgent call and returned unchanged afterwards, since nothing in
     * this class clears it.
     */
    private static String userAgentCache;
    /**
     * Each entry is compared against the lowercased URL host, and a host matches if it equals the
     * entry or is a subdomain of it.
     */
    private static final String[] trustedDomains = new String[]{
            "kuaikanmanhua.com",
            "youzan.com",
            "koudaitong.com",
            "kkmh.com"
    };

    /**
     * True when the url's host is one of the trusted domains or a subdomain of one.
     */
    public static boolean isTrustedUrl(String url) {
        String host = getHost(url);
        if (host == null) {
            return false;
        }
        host = host.toLowerCase();
        for (String domain : trustedDomains) {
            // The added dot means sub.<domain> matches, but a longer name that only ends with the
            // same letters without a dot boundary does not.
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        url = url.toLowerCase();
        return url.startsWith("http://") || url.startsWith("https://");
    }

    /**
     * 避免 js 代码转义后，遭遇单引号问题
     */
    public static String escapeQuotes(String text) {
        if (text.contains("'")) {
            // replaceAll reads its second argument as a regex replacement, so the four source
            // backslashes produce one literal backslash. For example, it's becomes it\'s.
            text = text.replaceAll("'", "\\\\'");
        }
        return text;
    }

    /**
     * Returns null for empty input or for a string java.net.URL cannot parse. The outer Throwable
     * catch turns any other error into null as well.
     */
    public static String getHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            URL parsedUrl;
            try {
                parsedUrl = new URL(url);
            } catch (Exception e) {
                if (LogUtil.debugEnabled) {
                    e.printStackTrace();
                }
                return null;
            }
            return parsedUrl.getHost();
        } catch (Throwable throwable) {

        }
        return null;
    }

    public static String resolveHostAddress(String url) {
        try {
            try {
                URL parsedUrl = new URL(url);
                // Runs a DNS lookup, which can block. Any failure, including an unknown host,
                // gives null.
                InetAddress inetAddress = InetAddress.getByName(parsedUrl.getHost());
                return inetAddress.getHostAddress();
            } catch (Exception e) {
                if (LogUtil.debugEnabled) {
                    e.printStackTrace();
                }
                return null;
            }
        } catch (Throwable t) {
            return null;
        }
    }

    public static void setWebViewProcessSuffix() {
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                // The main process keeps the default WebView data directory, and only secondary
                // processes get a suffix.
                if (Utility.isMainProcess()) {
                    return;
                }
                String processSuffix = Utility.getProcessName();
                if (processSuffix != null) {
                    // A process name like com.app:web becomes web. A name with no colon, or one
                    // ending in a colon, is used whole.
                    int i = processSuffix.indexOf(":");
                    if (i >= 0 && i + 1 < processSuffix.length()) {
                        processSuffix = processSuffix.substring(i + 1);
                    }
                }
                if (LogUtil.debugEnabled) {
                    LogUtil.log("setDataDirectorySuffixByProcess->" + processSuffix);
                }

                if (!TextUtils.isEmpty(processSuffix)) {
                    WebView.setDataDirectorySuffix(processSuffix);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void setWebViewPidSuffix() {
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                // The suffix is the numeric process id, so pid 4321 gives the suffix 4321.
                WebView.setDataDirectorySuffix(Process.myPid() + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static String getUserAgent() {
        if (userAgentCache != null) {
            return userAgentCache;
        }
        String userAgent;
        // WebSettings.getDefaultUserAgent exists from API 17. Older devices, and any failure, fall
        // back to the JVM http.agent property.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(KKMHApp.getInstance());
            } catch (Exception e) {
                userAgent = System.getProperty("http.agent");
            }
        } else {
            userAgent = System.getProperty("http.agent");
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            if (c > 31 && c < 127) {
                sb.append(c);
            } else {
                // Escape control and non-ASCII characters.
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        userAgentCache = sb.toString();
        return userAgentCache;
    }

    public static boolean isLocalOrHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return isHttpUrl(url) ||
                url.startsWith("file://");
    }
}
