package com.cyvetec.rtngaea.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cyvetec.library.net.interceptor.EncryptionInterceptor;
import com.cyvetec.storage.kv.SharePrefUtil;
import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import kkhost.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The RTNGaeaNetwork module called as a Gaea page's JS calls it: the app's request headers
 * (read by running the client's network interceptors on a request that never leaves), a query
 * string of the string values, and the decryption of an encrypted answer.
 */
@RunWith(RobolectricTestRunner.class)
public class GaeaNetworkTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    /** Records how a promise settled. */
    static class Settled implements Promise {
        Object value;
        String code;

        @Override
        public void resolve(Object value) {
            this.value = value;
        }

        @Override
        public void reject(String code, String message) {
            this.code = code;
        }

        @Override
        public void reject(Throwable throwable) {
            this.code = "throw";
        }
    }

    private static Object get(ReadableMap map, String key) {
        for (java.util.Iterator<java.util.Map.Entry<String, Object>> it = map.getEntryIterator(); it.hasNext(); ) {
            java.util.Map.Entry<String, Object> entry = it.next();
            if (entry.getKey().equals(key)) {
                return entry.getValue();
            }
        }
        return null;
    }

    private static RTNGaeaNetwork module() {
        SharePrefUtil.clear(RuntimeEnvironment.getApplication());
        SharePrefUtil.setWelcomeDialogShown();
        new AppHost().launch();
        return ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost()
                .getReactInstanceManager().getCurrentReactContext().getNativeModule(RTNGaeaNetwork.class);
    }

    @Test
    public void jsReadsHeadersQueryAndDecryptedAnswers() {
        RTNGaeaNetwork network = module();
        WritableMap headers = network.requestFullHttpHeaderFields(false);
        assertEquals("zh_CN", headers.getString("kk-language"));
        assertNull(get(headers, "Encryption"));
        assertEquals("1", network.requestFullHttpHeaderFields(true).getString("Encryption"));

        WritableNativeMap params = new WritableNativeMap();
        params.putString("q", "a b&c");
        params.putInt("page", 2);
        assertEquals("q=a%20b%26c", network.getRequestQueryParameters(params));

        WritableNativeMap answer = new WritableNativeMap();
        answer.putString("data", new EncryptionInterceptor().encrypt("{\"coins\":120,\"since\":1700000000000,\"days\":[1700000000000]}"));
        Settled ok = new Settled();
        network.decryptResponseObject(answer, ok);
        ReadableMap data = (ReadableMap) get((ReadableMap) ok.value, "data");
        assertEquals(120, ((Number) get(data, "coins")).intValue());
        assertEquals(1700000000000L, ((Number) get(data, "since")).longValue());
        assertEquals(1700000000000L, ((Number) ((ReadableArray) get(data, "days")).toArrayList().get(0)).longValue());
    }

    @Test
    public void missingOrBadDataRejects() {
        RTNGaeaNetwork network = module();
        Settled missing = new Settled();
        network.decryptResponseObject(new WritableNativeMap(), missing);
        WritableNativeMap bad = new WritableNativeMap();
        bad.putString("data", "not encrypted");
        Settled failed = new Settled();
        network.decryptResponseObject(bad, failed);
        assertNull(missing.value);
        assertEquals("Error", failed.code);
    }
}
