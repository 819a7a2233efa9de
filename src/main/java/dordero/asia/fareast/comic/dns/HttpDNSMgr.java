/*
 * Sets up the DNS cache library. It points the library at a cloud-config endpoint built from the
 * API base URL and sends headers that describe the device, user and app. It then preloads the host
 * names of the library's supported domains and offers per-domain IP lookups. getInstance builds
 * one instance lazily with double-checked locking, and the constructor runs init. init sets
 * initialized first, so preloading and lookups go ahead once construction finishes.
 */
package dordero.asia.fareast.comic.dns;

import android.app.Application;

import com.cyvetec.image.ImageQualityManager;
import com.cyvetec.library.businessbase.CookieMgr;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.net.dns.dnscache.DNSCache;
import com.cyvetec.library.net.dns.dnscache.DNSCacheConfig;
import com.cyvetec.library.net.dns.dnscache.DomainInfo;
import com.cyvetec.library.net.dns.dnscache.Tools;

import java.util.HashMap;

import dordero.asia.fareast.KKMHApp;
import dordero.asia.fareast.app.Client;
import dordero.asia.fareast.comic.rest.APIRestClient;
import dordero.asia.fareast.comic.rest.AppInfoModel;
import dordero.asia.fareast.user.kkdid.KkdidManager;

public final class HttpDNSMgr {
    private static HttpDNSMgr instance;
    private boolean initialized = false;
    Application application;

    public HttpDNSMgr(Application application) {
        init(application);
    }

    /**
     * The application argument is used only by the call that creates the instance. Later calls
     * ignore it.
     */
    public static HttpDNSMgr getInstance(Application application) {
        if (instance == null) {
            synchronized (HttpDNSMgr.class) {
                if (instance == null) {
                    instance = new HttpDNSMgr(application);
                }
            }
        }
        return instance;
    }

    private void init(Application application) {
        initialized = true;
        this.application = application;
        String baseUrl = APIRestClient.getInstance().getServiceBaseUrl();
        String configUrl;
        // Trims one trailing slash so the path is not doubled. For example, "base/" and "base"
        // both become "base/v2/app/app_cloud_config/list".
        if (baseUrl.endsWith("/")) {
            configUrl = baseUrl.substring(0, baseUrl.length() - 1) + "/v2/app/app_cloud_config/list";
        } else {
            configUrl = baseUrl + "/v2/app/app_cloud_config/list";

        }
        LogUtil.log("HttpDNS", "config url = " + configUrl);
        // Header values are computed once here, at init time.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Cookie", CookieMgr.getInstance().getCookieString());
        headers.put("X-Device", Client.getAndroidIdWithPrefix());
        headers.put("User-Agent", Client.getUserAgent());
        headers.put("Muid", Client.getHashedSerial());
        headers.put("KKDID", KkdidManager.getKkdid());
        headers.put("Package-Id", KKMHApp.getInstance().getPackageName());
        headers.put("Lower-Flow", ImageQualityManager.getInstance().isLowTrafficMode() ? "Yes" : "No");
        headers.put("App-Info", AppInfoModel.getBase64String());
        DNSCacheConfig.SetVersionCode(Client.appVersionCode);
        DNSCacheConfig.SetConfigApiUrl(configUrl, headers);
        DNSCache.Init(application);
        preLoadDomains(DNSCacheConfig.domainSupportList.toArray(new String[DNSCacheConfig.domainSupportList.size()]));
    }

    /**
     * Returns an array of the same length and order, each element mapped through
     * Tools.getHostName.
     */
    public String[] getHostNames(final String[] domains) {
        final String[] result = new String[domains.length];
        for (int i = 0; i < domains.length; ++i) {
            result[i] = Tools.getHostName(domains[i]);
        }
        return result;
    }

    private void preLoadDomains(String[] domains) {
        if (!initialized) {
            return;
        }
        DNSCache.getInstance().preLoadDomains(getHostNames(domains));
    }

    public boolean isEnable() {
        return DNSCache.isEnable;
    }

    /**
     * Returns null when the instance is not initialized or when the lookup throws, so callers must
     * handle null.
     */
    public DomainInfo[] getDomainServerIp2(String domain) {
        if (!initialized) {
            return null;
        }
        try {
            return DNSCache.getInstance().getDomainServerIp(domain);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
