/*
 * Collects client and device facts as static values. Screen metrics and build fields are read when
 * the class loads, so the global context must be ready before first use, while ids, system info
 * and status bar height come from LazyObject holders on request. It also builds the User-Agent
 * string, reads the SA HTTPS switch, applies remote config to stored settings and the network
 * accelerator, and records an APK fingerprint of MD5 and signatures one minute after being asked.
 * Identity listeners are called straight back by notifyIdentityReady.
 */
package dordero.asia.fareast.app;

import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.dordero.gaea.R;
import com.cyvetec.comic.rest.EmergencyMgr;
import com.cyvetec.library.base.Global;
import com.cyvetec.library.base.utils.LazyObject;
import com.cyvetec.library.base.utils.NetworkUtil;
import com.cyvetec.library.base.utils.PackageUtils;
import com.cyvetec.library.base.utils.SystemUtils;
import com.cyvetec.library.base.utils.TextUtil;
import com.cyvetec.library.base.utils.ThreadPoolUtils;
import com.cyvetec.library.businessbase.util.Coder;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.library.net.callback.UiCallBack;
import com.cyvetec.library.net.exception.NetException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import dordero.asia.fareast.KKMHApp;
import dordero.asia.fareast.app.accelertor.NetAcceleratorManager;
import dordero.asia.fareast.comic.rest.APIRestClient;
import dordero.asia.fareast.comic.rest.model.API.ConfigResponse;
import dordero.asia.fareast.storage.kv.PreferencesStorageUtil;

public class Client {
    private static final String logTag = "Comic" + Client.class.getSimpleName();
    public static final int appVersionCode = BuildVersionGenerate.getVersionCode();

    public static float screenDensity = Global.getContext().getResources()
            .getDisplayMetrics().density;
    public static int screenDensityDpi = Global.getContext().getResources()
            .getDisplayMetrics().densityDpi;
    public static int screenWidth = Global.getContext().getResources()
            .getDisplayMetrics().widthPixels;
    public static int screenHeight = Global.getContext().getResources()
            .getDisplayMetrics().heightPixels;

    /**
     * The larger side comes first in either orientation: a 1080 x 2340 portrait screen and a 2340
     * x 1080 landscape one both give "2340*1080".
     */
    public static String screenResolution = screenHeight > screenWidth ? screenHeight
            + "*"
            + screenWidth
            : screenWidth
            + "*" + screenHeight;

    public static String deviceModel = Build.MODEL;
    public static String deviceManufacturer = Build.MANUFACTURER;
    public static String osVersion = Build.VERSION.RELEASE;

    public static String cachedDeviceInfo;

    public static String platform = "android";
    public static String platformName = "android";

    private static LazyObject<String> deviceUniqueIdLazy = new LazyObject<String>() {
        @Override
        protected String onInit() {
            return load();
        }

        protected String load() {
            return Utility.getDeviceUniqueId(Global.getContext());
        }
    };

    private static LazyObject<Integer> statusBarHeightLazy = new LazyObject<Integer>() {
        @Override
        protected Integer onInit() {
            return load();
        }

        protected Integer load() {
            Resources res = Global.getContext()
                    .getResources();
            // getIdentifier returns 0 when the framework has no such dimen, hence the > 0 check
            // before falling back to the app's own default.
            int resourceId = Global.getContext()
                    .getResources()
                    .getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                return res.getDimensionPixelSize(resourceId);
            }
            //失败，用默认值
            return res.getDimensionPixelSize(R.dimen.default_status_bar_height);
        }
    };

    private static LazyObject<String> systemInfoLazy = new LazyObject<String>() {
        @Override
        protected String onInit() {
            return load();
        }

        protected String load() {
            return SystemUtils.getSystemInfo();
        }
    };

    private static AtomicBoolean configRequested = new AtomicBoolean();

    private static final List<IDentityGetListener> identityListeners = new ArrayList<IDentityGetListener>();

    public static void reportApkSignature() {
        // Does nothing once a first fingerprint is stored.
        if (!TextUtils.isEmpty(PreferencesStorageUtil.getFirstKkmhApkMd5())) {
            return;
        }

        // Waits 60 000 ms, then runs the hashing as a separate pool task, because reading the
        // whole APK file can take a while.
        ThreadPoolUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                ThreadPoolUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        String apkMd5 = null;

                        String apkPath = Global.getContext().getPackageResourcePath();
                        LogUtil.log(logTag, String.format("apkPath=%s", apkPath));

                        // When the path is empty, apkMd5 stays null and that null is what goes
                        // into the join.
                        if (!TextUtils.isEmpty(apkPath)) {
                            apkMd5 = Coder.fileMd5(new File(Global.getContext().getPackageResourcePath()));
                            LogUtil.info(logTag, String.format("Apk md5 is =%s", apkMd5));
                        }

                        String[] signature = PackageUtils.getSignatures(Global.getPackageName());
                        // The MD5 and the signatures are joined with "," and stored as the
                        // fingerprint.
                        String apkSignature = TextUtil.join(",", apkMd5, signature);

                        PreferencesStorageUtil.setKkmhApkMd5(apkSignature);
                    }
                });
            }
        }, 60000);
    }

    public static int getMinScreenSize() {
        // The short side in pixels, whatever the orientation.
        return Math.min(screenHeight, screenWidth);
    }

    public static interface IDentityGetListener {
        void onIdentityReady();
    }

    public static void triggerIdentityCallbacks() {
        notifyIdentityReady(null);
    }

    /**
     * Calls a non-null listener right away on the caller's thread; nothing is queued for later,
     * and a null listener is ignored.
     */
    public static void notifyIdentityReady(IDentityGetListener listener) {
        if (listener != null) {
            listener.onIdentityReady();
        }
    }

    public static void fetchRemoteConfig() {
        APIRestClient.getInstance().getConfig2().setEmergencyEnabled(true)
                .setEmergencyHandler(EmergencyMgr.INSTANCE)
                .enqueue(new UiCallBack<ConfigResponse>() {
                    @Override
                    public void onSuccessful(ConfigResponse response) {
                        handleConfig(response);
                    }

                    public void handleConfig(ConfigResponse response) {
                        // Each value is saved, and the accelerator flag is also pushed to
                        // NetAcceleratorManager so the running manager picks it up now.
                        PreferencesStorageUtil.setPollingInterval(response.getTimeline_polling_interval());
                        boolean netAccEnable = response.isNetAccelerateEnable();
                        PreferencesStorageUtil.setNetAccelerateEnabled(KKMHApp.getInstance(), netAccEnable);
                        NetAcceleratorManager.getInstance().setEnabled(netAccEnable);
                    }

                    @Override
                    public void onFailure(NetException e) {
                    }
                }, null);
    }


    public static boolean isSaHttpsEnabled() {
        String useSaHttps = KKConfigManager.getInstance().getString("useSaHttps",
                "1");           //默认使用https
        // Missing config falls back to "1", so HTTPS stays on unless the stored value is something
        // other than "1".
        return ("1".equals(useSaHttps));
    }


    private static LazyObject<String> deviceSerialLazy = new LazyObject<String>() {
        @Override
        protected String onInit() {
            return load();
        }

        protected String load() {
            String deviceSerial = SystemUtils.getSerialNumber();
            // An empty or null serial becomes "0", so callers and the hash below never get an
            // empty value; DistinctIdFailedAnalyzeManager treats "0" as a failed serial.
            return TextUtils.isEmpty(deviceSerial) ? "0" : deviceSerial;
        }
    };

    private static LazyObject<String> hashedSerialLazy = new LazyObject<String>() {
        @Override
        protected String onInit() {
            return load();
        }

        protected String load() {
            // Hashes the normalized serial, so every device without a serial gets the same hash,
            // that of "0".
            return Coder.hash(deviceSerialLazy.get());
        }

    };

    private static LazyObject<String> systemUuidLazy = new LazyObject<String>() {
        @Override
        protected String onInit() {
            return load();
        }

        protected String load() {
            return SystemUtils.getSystemUuid();
        }
    };

    private static LazyObject<String> advertisingIdLazy = new LazyObject<String>() {
        @Override
        protected String onInit() {
            return load();
        }

        protected String load() {
            // When DeliveryPlatformManager is enabled the advertising id is not queried at all and
            // an empty string is returned.
            if (DeliveryPlatformManager.isEnabled()) {
                return "";
            }
            return SystemUtils.getAdvertisingId();
        }
    };

    public static String getSerialNumber() {
        return deviceSerialLazy.get();
    }

    public static String getHashedSerial() {
        return hashedSerialLazy.get();
    }

    public static String getSystemUuid() {
        return systemUuidLazy.get();
    }

    @Deprecated
    public static String getAdvertisingId() {
        return advertisingIdLazy.get();
    }


    public static String getSystemInfo() {
        return systemInfoLazy.get();
    }

    public static String getUserAgent() {

        // Shape: ComicReader/1.7.3/<versionCode>(Android;<release>;<model>;<channel>;<network
        // type>;<larger*smaller>), with the version name fixed in code; the network type comes
        // from NetworkUtil on every call, not through networkTypeLazy.
        String version = new StringBuilder()
                .append("ComicReader/").append("1.7.3")
                .append("/").append(appVersionCode)
                .append("(Android;").append(osVersion)
                .append(";").append(deviceModel)
                .append(";").append(ChannelManager.getChannel())
                .append(";").append(NetworkUtil.getNetworkType())
                .append(";").append(screenResolution)
                .append(")").toString();

        return version;
    }

    private static LazyObject<String> androidIdLazy = new LazyObject<String>() {
        @Override
        protected String onInit() {
            return load();
        }

        protected String load() {
            String androidId = Settings.Secure.getString(
                    Global.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            // Null from Settings.Secure becomes an empty string.
            return androidId != null ? androidId : "";
        }
    };

    public static String getAndroidId() {
        return androidIdLazy.get();
    }

    public static String getAndroidIdWithPrefix() {
        // With an empty id this gives just "A:".
        return "A:" + androidIdLazy.get();
    }

    public static void setAndroidId(String androidId) {
        androidIdLazy.set(androidId);
    }

    private static LazyObject<String> networkTypeLazy = new LazyObject<String>() {
        @Override
        protected String onInit() {
            return load();
        }

        protected String load() {
            return NetworkUtil.getNetworkType();
        }
    };

    public static String getNetworkTypeName() {
        return networkTypeLazy.get();
    }

    public static String getDeviceUniqueId() {
        return deviceUniqueIdLazy.get();
    }

}
