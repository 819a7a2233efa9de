/*
 * Runs application startup through one lazily created instance. initApp first sets up
 * cross-process pieces (the secondary-process processor and crash capture) and then calls
 * initCommon. initCommon configures night mode, toasts, page tracking and net code handlers in the
 * calling process. It then branches on Utility.isMainProcess: the main process runs
 * initMainProcess, which wires trackers and pay inline and hands the rest to AsyncInitManager;
 * other processes only start the image library asynchronously. After either branch the launch time
 * is saved, lifecycle services found by KKServiceLoader are started and the account monitor is
 * initialised.
 */
package dordero.asia.fareast.main;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.dordero.asia.fareast.common.ext.BuildExtKt;
import com.dordero.asia.fareast.common.toast.EnKKToastAdapter;
import com.cyvetec.android.arouter.launcher.ARouter;
import com.cyvetec.comic.business.entrances.OperateEntranceManager;
import com.cyvetec.comic.hybrid.manager.KKWebAgentManager;
import com.cyvetec.library.abroad.adapi.AdManager;
import com.cyvetec.library.abroad.adapi.api.AdOnPrivacyRegionListener;
import com.cyvetec.library.base.BaseApplication;
import com.cyvetec.library.base.KKServiceLoader;
import com.cyvetec.library.base.manager.AsyncInitManager;
import com.cyvetec.library.base.manager.KKMemoryMonitorManager;
import com.cyvetec.library.base.manager.ToastManager;
import com.cyvetec.library.base.manager.net.NetworkMonitor;
import com.cyvetec.library.base.secondaryproc.SecondaryProcManager;
import com.cyvetec.library.base.utils.LazyObject;
import com.cyvetec.library.base.utils.LogUtils;
import com.cyvetec.library.base.utils.ProcessUtils;
import com.cyvetec.library.businessbase.storage.kv.DefaultSharePrefUtil;
import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.library.common.abtest.IAbTestService;
import com.cyvetec.library.db.DBEventListener;
import com.cyvetec.library.db.DBGlobal;
import com.cyvetec.library.db.event.DBEvent;
import com.cyvetec.library.libabroadcomponentaccount.libapi.net.handle.KKAccountNetCodeHandler;
import com.cyvetec.library.net.codeprocessor.GlobalCodeHandlers;
import com.cyvetec.library.net.quality.NetQualityManager;
import com.cyvetec.library.pay.api.IPageStarter;
import com.cyvetec.library.pay.api.PageStarter;
import com.cyvetec.pay.net.PayInterface;
import com.cyvetec.library.tracker.TrackConfig;
import com.cyvetec.library.tracker.TrackerSwitch;
import com.cyvetec.library.tracker.manager.KKTrackAgent;
import com.cyvetec.library.tracker.manager.TrackVerifier;
import com.cyvetec.library.tracker.route.KKTrackPageManger;
import com.cyvetec.library.ui.nightmode.NightModeManager;
import com.cyvetec.library.ui.toast.KKToastAdapter;
import com.cyvetec.libraryleak.KKLeakCanaryManager;
import com.cyvetec.performance.fps.FPSMonitor;
import com.cyvetec.storage.db.sqlite.KKMHDBManager;

import java.util.Map;

import dordero.asia.fareast.KKMHApp;
import dordero.asia.fareast.account.GlobalAccountMonitor;
import dordero.asia.fareast.app.ChannelManager;
import dordero.asia.fareast.app.Client;
import dordero.asia.fareast.app.DeviceIdHelper;
import dordero.asia.fareast.app.KKConfigManager;
import dordero.asia.fareast.app.accelertor.NetAcceleratorManager;
import dordero.asia.fareast.base.ILifeCycleBusinessService;
import dordero.asia.fareast.comic.business.logs.CrashHandleManager;
import dordero.asia.fareast.comic.dns.HttpDNSMgr;
import dordero.asia.fareast.comic.fresco.FrescoUtil;
import dordero.asia.fareast.comic.manager.HistoryManager;
import dordero.asia.fareast.comic.network.DomainConfig;
import dordero.asia.fareast.comic.network.NetWorkEnvHelper;
import dordero.asia.fareast.comic.rest.track.DatabaseExecutorImpl;
import dordero.asia.fareast.comic.rest.track.PostTrackEventRequestImpl;
import dordero.asia.fareast.comic.rest.track.TrackConfigImpl;
import dordero.asia.fareast.comic.service.TrafficStatsMonitor;
import dordero.asia.fareast.common.secondaryproc.KKMHSecondaryManager;
import dordero.asia.fareast.crash.CrashInfo;
import dordero.asia.fareast.devicerootcheck.DeviceRootChecker;
import dordero.asia.fareast.feedback.FeedbackManager;
import dordero.asia.fareast.net.RestClient;
import dordero.asia.fareast.net.codehandler.AccountCodeHandler;
import dordero.asia.fareast.net.codehandler.DefaultCodeHandler;
import dordero.asia.fareast.storage.kv.PreferencesStorageUtil;
import dordero.asia.fareast.tracker.common.track.horadric.CollectorAdapter;
import dordero.asia.fareast.tracker.common.track.horadric.generator.TrackerInitializerDelegate;
import dordero.asia.fareast.tracker.common.track.sonsor.KKCollectTrack;
import dordero.asia.fareast.user.kkdid.KkdidManager;

public class LaunchManager {

    /**
     * The JVM initialises Holder once, on the first getInstance call, so INSTANCE is created
     * lazily and only once, without explicit locking.
     */
    private static class Holder {
        private static final LaunchManager INSTANCE = new LaunchManager();
    }

    public static LaunchManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * initMultiProcess runs first, so the crash handler it may install is already in place while
     * initCommon does the rest of startup.
     */
    public void initApp() {
        initMultiProcess();
        initCommon();
    }

    public void initMultiProcess() {
        if (Utility.isSecondaryManagerEnabled()) {
            KKMHSecondaryManager.instance.registerProcessor();
        }
        // Two different process checks are combined here. Crash handling is skipped only when
        // ProcessUtils reports neither the main process nor a subprocess while Utility still
        // reports the main process.
        if (ProcessUtils.isMainProcess() || ProcessUtils.isSubProcess() || !Utility.isMainProcess()) {
            //捕获异常初始化
            CrashHandleManager.getInstance().init();
        }
    }

    public void initCommon() {

        onStartup();
        //设置夜间模式
        NightModeManager.getInstance().setNightMode(PreferencesStorageUtil.isNightModeEnabled());
        //Toast初始化
        if (BuildExtKt.isReleaseBuild()) {
            // Release builds get EnKKToastAdapter and every other build gets KKToastAdapter;
            // ToastManager uses the adapter set here for every later toast.
            ToastManager.setToastAdapter(new EnKKToastAdapter());
        } else {
            ToastManager.setToastAdapter(new KKToastAdapter());
        }
        KKTrackPageManger.INSTANCE.init();
        // Handlers are registered before the skip check, so a process that returns early below
        // still has its net code handlers.
        registerCodeHandlers();
        //判断是否跳过后续初始化
        if (shouldSkipInit()) {
            // On the skip path the main process stops here with no further setup, while other
            // processes still get the image library started.
            if (!Utility.isMainProcess()) {
                initFrescoAsync();
            }
            return;
        }

        // The main process does not call initFrescoAsync directly, because its immediate batch in
        // initMainProcess starts Fresco first. Each branch therefore starts Fresco once.
        if (Utility.isMainProcess()) {
            initMainProcess();
        } else {
            initFrescoAsync();
        }

        // Record the launch time
        PreferencesStorageUtil.saveLaunchTime(KKMHApp.getInstance(), System.currentTimeMillis());
        initLifeCycleServices();

        GlobalAccountMonitor.INSTANCE.init();
    }

    /**
     * Guarded by the monitor of the single LaunchManager through the synchronized method, so it
     * acts as a once-per-process flag.
     */
    private boolean codeHandlersRegistered;

    /**
     * The app-wide net code handlers (@GlobalCodeHandler), once per process: the account ones
     * first, the catch-all DefaultCodeHandler last.
     */
    private synchronized void registerCodeHandlers() {
        if (codeHandlersRegistered) {
            return;
        }
        // The flag is set before the three register calls. If one of them throws, later calls
        // return early and do not retry.
        codeHandlersRegistered = true;
        GlobalCodeHandlers.register(new KKAccountNetCodeHandler());
        GlobalCodeHandlers.register(new AccountCodeHandler());
        GlobalCodeHandlers.register(new DefaultCodeHandler());
    }

    private void initFrescoAsync() {
        // FrescoUtil.init is handed to AsyncInitManager instead of running inline, so the calling
        // thread does not wait for it.
        AsyncInitManager.getInstance().executeImmediately(new Runnable() {
            @Override
            public void run() {
                FrescoUtil.init(KKMHApp.getInstance());
            }
        });
    }

    /**
     * 初始化所有的声明周期业务类
     */
    private void initLifeCycleServices() {
        // getCanonicalName returns null only for local, anonymous or hidden classes. The name is
        // the key KKServiceLoader uses to find implementations.
        String className = ILifeCycleBusinessService.class.getCanonicalName();
        if (className == null) {
            return;
        }
        Map<String, Class<?>> bINameToClassMap = KKServiceLoader.INSTANCE.getImplClasses(className);
        for (Map.Entry<String, Class<?>> entry : bINameToClassMap.entrySet()) {
            String biName = entry.getKey();
            // Each map key is passed back to load to get an instance. Null results are skipped,
            // and the rest get onStart in the map's iteration order.
            ILifeCycleBusinessService service = KKServiceLoader.INSTANCE.load(className, biName);
            if (service != null) {
                service.onStart();
            }
        }
    }

    /**
     * 初始化主进程数据块
     */
    private void initMainProcess() {
        Log.i("LaunchManager", "start init main process");
        //FPSMonitor 初始化,主进程
        if (PreferencesStorageUtil.isFpsMonitorEnabled()) {
            FPSMonitor.INSTANCE.start();
        }
        LogUtils.debug("AsyncInitManager", "#immediate AbTestManager");
        // ARouter's navigation with a provider class looks up and creates that provider. The
        // return value is dropped, so the call is made only for that side effect.
        ARouter.getInstance().navigation(IAbTestService.class);
        LogUtils.debug("AsyncInitManager", "#immediate KKMHDBManager");

        //页面埋点处理初始化
        initTrackerSwitch(KKMHApp.getInstance());
        // Order matters here: initTrackerSwitch first sets the switch state and the delegate's
        // request, config and database executor. Only then is KKTrackAgent configured, followed by
        // the collector.
        initTracker();
        CollectorAdapter.INSTANCE.initCollector(KKMHApp.getInstance());

        // Runs inline rather than in the async batches, so the page starter and the lazy pay
        // service holder exist before initMainProcess returns.
        initPageStarterAndPay();

        // The steps inside run one after another on whatever thread AsyncInitManager uses. Fresco
        // is first and the memory monitor is last, and the database integrity check follows kkdid
        // registration.
        AsyncInitManager.getInstance().executeImmediately(new Runnable() {
            @Override
            public void run() {
                LogUtils.debug("AsyncInitManager", "#immediate start");
                FrescoUtil.init(KKMHApp.getInstance());
                registerDbListener();
                NetworkMonitor.start();
                Client.reportApkSignature();
                onMainReady();
                initAdSdk();

                // 注册 kkdid
                KkdidManager.INSTANCE.register();
                LogUtils.debug("AsyncInitManager", "#immediate KKMHDBManager");
                KKMHDBManager.getInstance().checkDatabaseIntegrity();
                CrashInfo.init(KKMHApp.getInstance());  //异常上传，初始化
                KKLeakCanaryManager.INSTANCE.install(KKMHApp.getInstance());  //内存检测工具初始化 检测内存泄漏
                // Turned off right after install, so the leak tool runs without taking heap dumps
                // on its own.
                KKLeakCanaryManager.INSTANCE.setDumpEnabled(false);  //设置不能自动dump
                LogUtils.debug("AsyncInitManager", "#immediate end");
                KKMemoryMonitorManager.INSTANCE.start();
            }
        });

        // Business setup and service setup are queued as two separate delayed tasks. How they are
        // ordered or overlap relative to each other is up to AsyncInitManager.
        AsyncInitManager.getInstance().executeDelayed(new Runnable() {
            @Override
            public void run() {
                initBusinessDelayed();
            }
        });

        AsyncInitManager.getInstance().executeDelayed(new Runnable() {
            @Override
            public void run() {
                initDelayedServices();
            }
        });

        Log.i("LaunchManager", "finish init main process");
    }

    private void initAdSdk() {
        // Starts the TradPlus platform with the app context, an app id and a privacy-region
        // listener. Neither callback has a body, so the privacy-region result is not acted on
        // here.
        AdManager.Companion.getInstance().getTradPlusPlatFrom().init(KKMHApp.getInstance() , "YOUR_TRADPLUS_APP_ID", new AdOnPrivacyRegionListener() {
            @Override
            public void onSuccess(boolean isInEEAOrUnknown, boolean canRequestAds, boolean followGdpr) {

            }

            @Override
            public void onFailed() {

            }
        });
    }

    private void initPageStarterAndPay() {
        // The anonymous IPageStarter overrides nothing, so it has only what the interface itself
        // supplies.
        PageStarter.INSTANCE.setStarter(new IPageStarter() {
            // Do nothing
        });
        // LazyObject defers building the pay service until it is first requested. onInit then
        // creates it through RestClient against DomainConfig.PAY_API.
        PayInterface.Companion.setLazyInstance(new LazyObject<PayInterface>() {
            @Override
            protected PayInterface onInit() {
                return createPayInterface();
            }

            protected PayInterface createPayInterface() {
                return RestClient.INSTANCE.createService(PayInterface.class,
                        DomainConfig.PAY_API);
            }
        });
    }

    /**
     * 异步初始化的其他操作
     */
    private void initDelayedServices() {
        LogUtils.debug("AsyncInitManager", "#delay start");
        DeviceIdHelper.releaseOaid();
        KKWebAgentManager.INSTANCE.init();

        //辅助进程管理类的初始化
        LogUtils.debug("AsyncInitManager", "#delay SecondaryProcManager");
        // SecondaryProcManager is set up in this delayed batch, while KKMHSecondaryManager
        // registered its processor earlier in initMultiProcess.
        SecondaryProcManager.INSTANCE.init();

        LogUtils.debug("AsyncInitManager", "#delay KKMHSecondaryManager");

        LogUtils.debug("AsyncInitManager", "#delay DataCategoryManager");

        LogUtils.debug("AsyncInitManager", "#delay NetAcceleratorManager");
        // The accelerator is initialised before NetQualityManager starts measuring.
        NetAcceleratorManager.init();

        //开始测速
        NetQualityManager.start();

        // HttpDNSMgr.getInstance is called only to create the manager with the app context; its
        // return value is dropped.
        LogUtils.debug("AsyncInitManager", "#delay HttpDNSMgr");

        //httpDns 预检
        HttpDNSMgr.getInstance(KKMHApp.getInstance());

        LogUtils.debug("AsyncInitManager", "#delay KKPushUtil");
        LogUtils.debug("AsyncInitManager", "#delay QuickLoginManager");

        LogUtils.debug("AsyncInitManager", "#delay end");
    }

    /**
     * 业务初始化
     */
    private void initBusinessDelayed() {
        LogUtils.debug("AsyncInitManager", "#business delay start");
        LogUtils.debug("AsyncInitManager", "#delay DefaultSharePrefUtil");
        // This syncs one launch counter; incrementColdStartCount below updates a separate
        // cold-start count in PreferencesStorageUtil.
        DefaultSharePrefUtil.syncLaunchCount();

        HistoryManager.init();

        PreferencesStorageUtil.incrementColdStartCount(KKMHApp.getInstance());

        LogUtils.debug("AsyncInitManager", "#delay FavTopicManager");
        LogUtils.debug("AsyncInitManager", "#delay FourBannerCacheManager");
        LogUtils.debug("AsyncInitManager", "#delay OperateEntranceManager");
        // The returned instance is dropped; the call only makes sure OperateEntranceManager is
        // created during this delayed batch.
        OperateEntranceManager.getInstance();
        LogUtils.debug("AsyncInitManager", "#delay TopicTipsPrefManager");

        LogUtils.debug("AsyncInitManager", "#delay report self update result");

        LogUtils.debug("AsyncInitManager", "#delay start traffic stats monitor");
        TrafficStatsMonitor.INSTANCE.start();

        LogUtils.debug("AsyncInitManager", "#delay resume feedback manager");
        FeedbackManager.INSTANCE.resume();

        LogUtils.debug("AsyncInitManager", "#business delay end");

        // The root check runs after the "#business delay end" log, as the last step of this batch.
        DeviceRootChecker.INSTANCE.check();
    }

    private void onStartup() {

    }

    private void registerDbListener() {
        DBGlobal.inst().registerDBEventListener(new DBEventListener() {
            @Override
            public void onDBEvent(DBEvent event) {
            }
        });
    }

    private void onMainReady() {
    }

    /**
     * 判断是否要跳过初始化
     */
    public boolean shouldSkipInit() {
        // As written this returns false, so initCommon never takes its early-return path.
        return false;
    }

    void initTracker() {
        // The prefixed Android id is used as the last previous page before the track interceptors
        // are added.
        KKCollectTrack.Companion.setLastPrePage(Client.getAndroidIdWithPrefix());
        KKCollectTrack.addTrackInterceptors();
        // isTrackTest is true if either the package is not a release package or the test-env check
        // holds. It feeds both boolean slots of TrackConfig and the verifier state.
        boolean isTrackTest = false;
        if (!NetWorkEnvHelper.INSTANCE.isReleasePackage() || NetWorkEnvHelper.INSTANCE.isTestEnv()) {
            isTrackTest = true;
        }
        // Bulk size and flush interval come from KKConfigManager, with defaults of 200 events and
        // 10 * 60 * 1000 = 600000 ms (ten minutes). The prefixed Android id fills two slots. For
        // example, a release package outside the test environment gives isTrackTest false, and any
        // non-release package gives true.
        TrackConfig trackConfig = new TrackConfig(BaseApplication.getInstance(), isTrackTest, Client.isSaHttpsEnabled(), Client.getAndroidIdWithPrefix(), Client.getAndroidIdWithPrefix(), ChannelManager.getChannel(),
                KKConfigManager.getInstance().getInt("kSAFlushBulkSize", 200),
                KKConfigManager.getInstance().getInt("kSAFlushInterval", 10 * 60 * 1000), isTrackTest);
        KKTrackAgent.getInstance().init(trackConfig);
        // The verifier's enabled state follows the same isTrackTest value that was passed to
        // TrackConfig.
        TrackVerifier.getInstance().setEnableState(isTrackTest);
        TrackVerifier.getInstance().setBranchName("");
    }

    private static void initTrackerSwitch(Application application) {
        // The tracker switch state is read from the "trackSwitch" config key and falls back to 2
        // when the key is not set.
        TrackerSwitch.INSTANCE.setState(KKConfigManager.getInstance().getInt("trackSwitch", 2));
        // The delegate is initialised with the application before its post request, config and
        // database executor are set.
        TrackerInitializerDelegate.INSTANCE.init(application);
        TrackerInitializerDelegate.INSTANCE.setPostRequest(new PostTrackEventRequestImpl());
        TrackerInitializerDelegate.INSTANCE.applyTrackConfig(new TrackConfigImpl());
        TrackerInitializerDelegate.INSTANCE.setDatabaseExecutor(new DatabaseExecutorImpl());

    }


    /**
     * Returns true only when all three hold: the activity is not the task root, its intent is
     * non-null, and that intent has action MAIN with category LAUNCHER. A task root always gives
     * false, and so does an intent missing either the action or the category.
     */
    static boolean isLauncherEntry(Activity activity) {
        if (!activity.isTaskRoot()) {
            Intent intent = activity.getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    return true;
                }
            }
        }
        return false;
    }


}
