/*
 * Application class that sets up the app's libraries during process start and tracks whether the
 * app is in the foreground. attachBaseContext stores the singleton, installs MultiDex, sets the
 * global context and version, then runs SDK setup: upload channel, file utilities, logging,
 * routing, process cleanup, tracking and account listeners. onCreate adds per-process setup and
 * main-process-only setup. In the main process, lifecycle callbacks update the activity count and
 * the cold-start flag that isColdStart reports. Configuration changes reset the font scale to 1,
 * so app text size ignores the system setting.
 */
package dordero.asia.fareast;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.dordero.asia.fareast.common.appsflyer.AppsFlyerManager;
import com.dordero.asia.fareast.common.ext.BuildExtKt;
import com.dordero.asia.fareast.common.track.utils.ExposureConfigUtil;
import com.cyvetec.android.arouter.launcher.ARouter;
import com.cyvetec.android.arouter.launcher.ARouterConfig;
import com.cyvetec.client.library.kklog.Config;
import com.cyvetec.client.library.kklog.KKLogger;
import com.cyvetec.client.library.kklog.LogLevel;
import com.cyvetec.client.library.kklog.LogManager;
import com.cyvetec.library.account.api.KKAccountAction;
import com.cyvetec.library.account.api.KKAccountChangeListener;
import com.cyvetec.library.base.BaseApplication;
import com.cyvetec.library.base.Global;
import com.cyvetec.library.base.rom.RomChecker;
import com.cyvetec.library.base.utils.ClassKnifeUtils;
import com.cyvetec.library.base.utils.FileUtils;
import com.cyvetec.library.base.utils.ILogger;
import com.cyvetec.library.base.utils.LogUtils;
import com.cyvetec.library.businessbase.CookieMgr;
import com.cyvetec.library.businessbase.util.ActivityLifecycleCallbacksAdapter;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.library.collector.newexposure.api.KKViewExposureManager;
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager;
import com.cyvetec.library.libabroadcomponentaccount.libapi.IAccountCallListener;
import com.cyvetec.library.libabroadcomponentaccount.libapi.IAccountCallListenerManager;
import com.cyvetec.library.libgoogleupload.libapi.TXUploadBuildChannel;
import com.cyvetec.library.libgoogleupload.libapi.TXUploadManager;
import com.cyvetec.library.tracker.AppStateManager;
import com.cyvetec.library.tracker.manager.KKTrackAgent;
import com.cyvetec.track.entity.KKTrackModelCreator;
import com.cyvetec.utils.FileUtil;

import java.io.File;

import dordero.asia.fareast.app.BuildVersionGenerate;
import dordero.asia.fareast.app.DeliveryPlatformManager;
import dordero.asia.fareast.assistTool.AssistDebugTool;
import dordero.asia.fareast.comic.util.WebUtils;
import dordero.asia.fareast.comic.util.process.ProcessClearManager;
import dordero.asia.fareast.crash.hack.ActivityThreadHandlerHacker;
import dordero.asia.fareast.main.LaunchManager;
import dordero.asia.fareast.main.track.InitialTracker;
import dordero.asia.fareast.navigation.NavUtils;

public class KKMHApp extends BaseApplication {

    /**
     * Set in attachBaseContext; getInstance, getApp and getApplicationContext return null before
     * then.
     */
    private static KKMHApp instance;

    /**
     * Stays true until an activity starts after every earlier one had stopped, that is, until the
     * app comes back from the background.
     */
    private boolean coldStart = true;
    /**
     * Started activities minus stopped ones; -1 means no activity has started yet, which lets the
     * first start be told apart from a return from the background.
     */
    private int activityCount = -1;
    private boolean initialized = true;

    @Override
    public Context getApplicationContext() {
        // Returns the static instance rather than the base context's application, so callers
        // always get this class.
        return getApp();
    }

    public static KKMHApp getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        Log.d("INIT","#app start");
        super.attachBaseContext(base);
        Log.i("KKMHApp", "application attach for " + Utility.getProcessName());
        InitialTracker.INSTANCE.recordStartTime();
        // Assigned before Global.init and initSdks because FileUtil.init below reads
        // getInstance().
        instance = this;
        // Installed before any other app code runs, so classes split into secondary dex files can
        // load on older Android versions.
        MultiDex.install(this);
        Global.init(this);
        Global.initVersion(BuildVersionGenerate.getVersionCode(), "1.7.3");
        ClassKnifeUtils.INSTANCE.setEnabled(true);
        initSdks(base);
    }


    private void initSdks(final Context context) {
        if (!initialized) {
            initialized = false;
            return;
        }

        // Release builds upload to the EN channel and debug builds to TC; a build that is neither
        // leaves the channel unchanged here.
        if (BuildExtKt.isReleaseBuild()) {
            TXUploadManager.INSTANCE.setBuildChannel(TXUploadBuildChannel.EN);
        }

        if (BuildExtKt.isDebugBuild()) {
            TXUploadManager.INSTANCE.setBuildChannel(TXUploadBuildChannel.TC);
        }


        FileUtils.init(this, "CyveTec");
        FileUtil.init(KKMHApp.getInstance(), "CyveTec");

        initLogger();

        //这里初始化arouter
        ARouter.getInstance().init(new ARouterConfig(this));

        initProcessClear();

        KKTrackAgent.setEventModelCreator(new KKTrackModelCreator());

        LaunchManager.getInstance().initMultiProcess();

        ActivityThreadHandlerHacker.INSTANCE.hack();


        // The captured context is the base context from attachBaseContext. Only ADD and UPDATE
        // refresh the user cookie, using the current user id as text; other actions are ignored.
        AccountManager.addAccountListener(new KKAccountChangeListener() {
            @Override
            public void onChange(KKAccountAction kkAccountAction) {
                switch (kkAccountAction) {
                    case ADD:
                    case UPDATE: {
                        CookieMgr.getInstance().updateUserCookie(context, "" + AccountManager.getUserId());
                        break;
                    }
                }
            }

        });

        registerAccountListener();
    }


    private void registerAccountListener() {
        IAccountCallListenerManager.INSTANCE.setListener(new IAccountCallListener() {
            @Override
            public void onOpenServiceAgreement(Context context) {
                //用户服务条款
                NavUtils.openServiceAgreement(context);
            }

            @Override
            public void onOpenPrivacyPolicy(Context context) {
                //跳隐私权条款
                NavUtils.openPrivacyPolicy(context, "Set");
            }
        });
    }


    private void initProcessClear() {
        // The manager decides which callback to call; one gives WebView a pid-based data suffix,
        // the other a suffix based on the process name.
        ProcessClearManager.Companion.getInstance().start(this, new ProcessClearManager.OldProcessCleanListener() {
            @Override
            public void onSetPidSuffix() {
                WebUtils.setWebViewPidSuffix();
            }

            @Override
            public void onSetProcessSuffix() {
                WebUtils.setWebViewProcessSuffix();
            }
        });
    }

    private void initLogger() {
        // A "kkmh_debug" marker file in either the external root folder or the external app folder
        // counts as a debug request.
        boolean isDebugEnable
                = new File(FileUtils.getExternalRootDir(), "kkmh_debug").exists() ||
                new File(FileUtils.getExternalAppDir(), "kkmh_debug").exists();
        LogUtils.debugEnabled = isDebugEnable;
        LogUtils.debugEnabled = false;
        // LogUtil mirrors LogUtils, so both loggers share one debug flag.
        LogUtil.debugEnabled = LogUtils.debugEnabled;
        LogUtils.setLogLevel(1);

        // With the delivery platform enabled, the file logger and the proxy below are not set up,
        // so LogUtils output does not reach KKLogger.
        if (DeliveryPlatformManager.isEnabled()) {
            return;
        }
        Config config = new Config();
        // 150 * 1024 = 153,600 bytes of in-memory buffer. Memory-mapped writing is turned off on
        // ROMs the checker flags as restricted, and logs go to a kklog folder under the external
        // files folder.
        config.setCacheSize(150 * 1024);
        config.setMmapEnabled(!RomChecker.INSTANCE.isRestrictedRom());
        config.setLogDir(new File(getExternalFilesDir(null), "kklog").getAbsolutePath());

        // Debug logging keeps up to 50 MB (52,428,800 bytes) and also echoes to the console;
        // otherwise logging runs at INFO level with a 5 MB cap.
        if (LogUtils.debugEnabled) {
            LogManager.INSTANCE.setLogLevel(LogLevel.DEBUG);
            LogManager.INSTANCE.enableConsoleLog();
            // Limit max log size
            config.setMaxLogSize(50 * 1024 * 1024);
        } else {
            LogManager.INSTANCE.setLogLevel(LogLevel.INFO);
            // Limit max log size
            config.setMaxLogSize(5 * 1024 * 1024);
        }
        LogManager.INSTANCE.init(config);

        // Routes LogUtils calls to KKLogger with an empty tag group; verbose messages are sent as
        // debug.
        LogUtils.loggerProxy.setLogger(new ILogger() {

            @Override
            public void debug(String TAG, String msg) {
                KKLogger.with("").debug(TAG, msg);
            }

            @Override
            public void info(String TAG, String msg) {
                KKLogger.with("").info(TAG, msg);
            }

            @Override
            public void verbose(String TAG, String msg) {
                KKLogger.with("").debug(TAG, msg);
            }

            @Override
            public void error(String TAG, String msg, Throwable tr) {
                KKLogger.with("").error(TAG, tr, msg);
            }

            @Override
            public void warn(String TAG, String msg, Throwable tr) {
                KKLogger.with("").warn(TAG, tr, msg);
            }
        });
    }

    public Application getApp() {
        return instance;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("KKMHApp", "application create start for " + Utility.getProcessName());
        Log.i("KKMHApp", "init App processName->" + Utility.getProcessName());
        // Activity tracking and the lifecycle callbacks are limited to the main process, while
        // AppsFlyer and LaunchManager's common init run in every process.
        if (Utility.isMainProcess()) {
            AppStateManager.INSTANCE.init(this);
            registerActivityCallbacks();
        }


        AppsFlyerManager.init(this);
        LaunchManager.getInstance().initCommon();

        Log.i("KKMHApp", "application oncreate success for " + Utility.getProcessName());

        if (Utility.isMainProcess()) {
            // Debug tools and view-exposure tracking also run only in the main process; exposure
            // debug logging follows the LogUtil.debugEnabled value set in initLogger.
            AssistDebugTool.init();
            KKViewExposureManager.getInstance().init(this, true, LogUtil.debugEnabled);
            ExposureConfigUtil.updateExposureConfigDefault(this, true, true);
        }

        // Lets AppCompat inflate vector drawables from resources on older platforms.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    public boolean isColdStart() {
        return coldStart;
    }

    private void registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksAdapter() {
            @Override
            public void onActivityStarted(Activity activity) {
                super.onActivityStarted(activity);
                // Trace: the first start takes the count from -1 to 0 and then to 1, leaving
                // coldStart true. When all activities stop, the count reaches 0, and the next
                // start sets coldStart to false for the rest of the process.
                if (activityCount == 0) {
                    coldStart = false;
                } else if (activityCount == -1) {
                    activityCount = 0;
                }
                activityCount++;

                Log.d("KKMHApp", "mActivityCount=" + activityCount + ";mIsColdStart=" + coldStart);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                super.onActivityStopped(activity);
                activityCount--;
            }
        });
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Log.d("KKMHApp", "KKMHApp:onTrimMemory-->level=" + level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Log.d("KKMHApp", "KKMHApp:onLowMemory");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyFontScale(newConfig);
    }

    private void applyFontScale(Configuration config) {
        // Any non-default scale is replaced by 1.0 on a copy of the new configuration and pushed
        // to the application resources, so app text ignores the user's font size setting.
        if (config.fontScale != 1) {
            Resources res = super.getResources();
            Configuration newConfig = new Configuration(config);
            newConfig.fontScale = 1.0f;
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
    }
}
