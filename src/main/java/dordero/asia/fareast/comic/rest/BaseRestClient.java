package dordero.asia.fareast.comic.rest;

import java.util.Map;

import dordero.asia.fareast.comic.manager.KKSignManager;
import dordero.asia.fareast.comic.network.IDomainConfig;

/**
 * Subclasses supply a map from key to domain config. Keys are class names or values from
 * buildConfigKey.
 */
public abstract class BaseRestClient {

    protected KKSignManager signManager = KKSignManager.getKkSignManager();

    protected abstract Map<String, IDomainConfig> createDomainConfigs();

    /**
     * Returns null when the key has no entry, so callers must handle null.
     */
    protected final String resolveUrl(String mappingName, Map<String, IDomainConfig> domainConfigs) {
        IDomainConfig conf = domainConfigs.get(mappingName);
        if (conf != null) {
            return conf.getBaseUrl();
        }
        return null;
    }

    protected final String resolveUrl(String mappingName) {
        return resolveUrl(mappingName, createDomainConfigs());
    }

    protected String getServiceBaseUrl() {
        return null;
    }

    /**
     * The key is the full class name, a dot, and then the key, e.g. "a.B.WEB_CYVETEC_URL". This
     * keeps keys from different clients apart.
     */
    protected static String buildConfigKey(Class<? extends BaseRestClient> targetClass, String key) {
        return targetClass.getName() + "." + key;
    }

}
