/*
 * Process-wide singleton that maps lookup keys to domain configurations, turns them into base
 * URLs, and forwards favorite, config and deep-link requests to the shared ComicInterface
 * instance. The constructor builds the key-to-config map once and resolves the two web URLs from
 * it. getServiceBaseUrl instead rebuilds the map on each call through the inherited one-argument
 * resolveUrl. The web URL keys are made by buildConfigKey, so they carry this class's full name as
 * a prefix, while the service key is ComicInterface's class name.
 */
package dordero.asia.fareast.comic.rest;

import com.cyvetec.comic.rest.model.API.EmptyDataResponse;
import com.cyvetec.comic.rest.model.FavoriteTopicResponse;
import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.library.net.call.RealCall;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dordero.asia.fareast.comic.business.deeplink.DeepLinkAppModel;
import dordero.asia.fareast.comic.net.ComicInterface;
import dordero.asia.fareast.comic.network.DomainConfig;
import dordero.asia.fareast.comic.network.IDomainConfig;
import dordero.asia.fareast.comic.network.NetWorkEnvHelper;
import dordero.asia.fareast.comic.rest.model.API.ConfigResponse;

public final class APIRestClient extends BaseRestClient {

    /**
     * These keys are static, so they are set before the holder class creates the instance and can
     * be used by the constructor. Both keys map to DomainConfig.CLIENT_WWW.
     */
    private static final String webUrlKey = buildConfigKey(APIRestClient.class, "WEB_CYVETEC_URL");
    private static final String webZhiboUrlKey = buildConfigKey(APIRestClient.class, "WEB_ZHIBO_CYVETEC_URL");
    /**
     * Set once in the constructor. It would be null if its key were absent from the map, because
     * resolveUrl returns null for an unknown key.
     */
    @SuppressWarnings("unused")
    public String webUrl;
    public String webZhiboUrl;
    /**
     * Holder class: INSTANCE is created on the first getInstance call, and class initialization
     * guarantees that happens once, even across threads.
     */
    private static class SingletonInstance { private static final APIRestClient INSTANCE = new APIRestClient(); }

    public static APIRestClient getInstance() {
        return SingletonInstance.INSTANCE;
    }

    private APIRestClient() {
        // One map serves both lookups, so it is built once here rather than once per resolveUrl
        // call.
        Map<String, IDomainConfig> createConfigs = createDomainConfigs();
        webUrl = resolveUrl(webUrlKey, createConfigs);
        webZhiboUrl = resolveUrl(webZhiboUrlKey, createConfigs);
    }

    @Override
    public final String getServiceBaseUrl() {
        // Returns DomainConfig.SERVER_API's base URL. The map is rebuilt on each call, so the
        // value reflects whatever getBaseUrl returns at that moment.
        return resolveUrl(ComicInterface.class.getName());
    }

    @Override
    protected final Map<String, IDomainConfig> createDomainConfigs() {
        Map<String, IDomainConfig> domainConfigs = new HashMap<>();
        domainConfigs.put(ComicInterface.class.getName(), DomainConfig.SERVER_API);
        domainConfigs.put(webUrlKey, DomainConfig.CLIENT_WWW);
        domainConfigs.put(webZhiboUrlKey, DomainConfig.CLIENT_WWW);
        return domainConfigs;
    }

    public RealCall<FavoriteTopicResponse> addFavorite(long topicId, int hideRefresh) {
        return ComicInterface.Companion.getInstance().addFavTopic(topicId, hideRefresh);
    }

    public RealCall<EmptyDataResponse> mergeFavorites(List<Long> localTopics,
                                                      boolean isLogin) {
        // The id list is sent as one string built by Utility.join with "[", "]" and "," rather
        // than as a list.
        String param = Utility.join(localTopics, "[", "]", ",");
        return ComicInterface.Companion.getInstance().mergeFavTopic(param, isLogin);
    }

    public RealCall<EmptyDataResponse> deleteFavorites(List<Long> topicInts) {
        String param = Utility.join(topicInts, "[", "]", ",");
        return ComicInterface.Companion.getInstance().delFavTopicBatch(param);
    }

    public RealCall<ConfigResponse> getConfig2() {
        // The test environment requests the config from the test host; every other environment
        // uses the production host.
        if (NetWorkEnvHelper.INSTANCE.isTestEnv()) {
            return ComicInterface.Companion.getInstance().getConfig("https://init.test-host.example/v1/config");
        }
        return ComicInterface.Companion.getInstance().getConfig("https://init.api-host.example/v1/config");
    }

    public RealCall<DeepLinkAppModel> getDeepLink2(String target, boolean isEncrypted) {
        // The platform argument is always "android".
        return ComicInterface.Companion.getInstance().getDeepLink(target, "android", isEncrypted);
    }

    public RealCall<FavoriteTopicResponse> updateFavorite(long topicId, boolean isToAdd) {
        // true sends "add" and false sends "delete".
        String param1 = isToAdd ? "add" : "delete";
        return ComicInterface.Companion.getInstance().outFav(topicId, param1);
    }

}
