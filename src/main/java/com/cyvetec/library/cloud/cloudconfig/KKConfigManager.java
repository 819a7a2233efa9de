package com.cyvetec.library.cloud.cloudconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cyvetec.library.net.interceptor.ServerRedirectInterceptor;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 云配置：sync 向配置服务请求本应用本版本的全部配置，答复的键值存入 SharedPreferences，
 * 下次启动在同步前即可读取。答复格式 {"data": {"key": value, ...}}。
 */
public class KKConfigManager implements IKKConfig {

    private static final String CONFIG_URL = "https://cloud-config.api-host.example/v1/cloud_config/app_configs";
    private static final String STAGE_CONFIG_URL = "https://cloud-config.test-host.example/v1/cloud_config/app_configs";
    private static final String PREF_NAME = "kk_cloud_config";
    private static final String KEY_BUCKET = "__percent_bucket__";

    private final KKConfigInitBuilder builder;
    private final SharedPreferences preferences;
    private final Map<String, String> values = new ConcurrentHashMap<>();
    private final CopyOnWriteArrayList<OnConfigChangeListener> listeners = new CopyOnWriteArrayList<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new ServerRedirectInterceptor())
            .build();
    private final int bucket;

    private KKConfigManager(KKConfigInitBuilder builder) {
        this.builder = builder;
        this.preferences = builder.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            if (!KEY_BUCKET.equals(entry.getKey()) && entry.getValue() != null) {
                values.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        int stored = preferences.getInt(KEY_BUCKET, -1);
        if (stored < 0) {
            stored = new Random().nextInt(100);
            preferences.edit().putInt(KEY_BUCKET, stored).apply();
        }
        bucket = stored;
    }

    public static IKKConfig create(KKConfigInitBuilder builder) {
        return new KKConfigManager(builder);
    }

    @Override
    public String getString(String key, String defaultValue) {
        if (key == null) {
            return defaultValue;
        }
        String value = values.get(key);
        return value == null ? defaultValue : value;
    }

    @Override
    public int getInt(String key, int defaultValue) {
        String value = getString(key, null);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(value.trim());
            } catch (NumberFormatException e2) {
                return defaultValue;
            }
        }
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        String value = getString(key, null);
        if (value == null) {
            return defaultValue;
        }
        String v = value.trim();
        if ("true".equalsIgnoreCase(v) || "1".equals(v)) {
            return true;
        }
        if ("false".equalsIgnoreCase(v) || "0".equals(v)) {
            return false;
        }
        return defaultValue;
    }

    @Override
    public boolean isInPercentHundred(String key, int percent) {
        int b = TextUtils.isEmpty(key) ? bucket : Math.abs((key + bucket).hashCode() % 100);
        return b < percent;
    }

    @Override
    public void registerListener(OnConfigChangeListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    @Override
    public void unregisterListener(OnConfigChangeListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void sync(final ConfigSyncCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final boolean success = fetch();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            for (OnConfigChangeListener listener : listeners) {
                                listener.onConfigChange();
                            }
                        }
                        if (callback != null) {
                            if (success) {
                                callback.onSuccess();
                            } else {
                                callback.onFailure();
                            }
                        }
                    }
                });
            }
        });
    }

    private boolean fetch() {
        HttpUrl base = HttpUrl.parse(builder.netEnv == 0 ? CONFIG_URL : STAGE_CONFIG_URL);
        if (base == null) {
            return false;
        }
        HttpUrl url = base.newBuilder()
                .addQueryParameter("app_name", builder.appName)
                .addQueryParameter("product_name", builder.productName)
                .addQueryParameter("version_name", builder.versionName)
                .addQueryParameter("version_code", builder.versionCode)
                .addQueryParameter("platform", "android")
                .build();
        try (Response response = client.newCall(new Request.Builder().url(url).get().build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return false;
            }
            JSONObject data = new JSONObject(body.string()).optJSONObject("data");
            if (data == null) {
                return false;
            }
            SharedPreferences.Editor editor = preferences.edit();
            for (String key : values.keySet()) {
                Object next = data.opt(key);
                if (next == null || next == JSONObject.NULL) {
                    editor.remove(key);
                    values.remove(key);
                }
            }
            Iterator<String> keys = data.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = data.opt(key);
                if (value == null || value == JSONObject.NULL) {
                    continue;
                }
                String text = String.valueOf(value);
                values.put(key, text);
                editor.putString(key, text);
            }
            editor.apply();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
