/*
 * Performs the main activity's one-time setup and its teardown. onCreate refreshes the signed-in
 * account, starts image loading, sets preference flags, initializes payment channels, registers
 * network listeners and push, and adds an account listener that re-uploads push info when an
 * account is added or removed. onMainReady runs later, from a callback posted to the decor view,
 * and starts trackers, syncs remote config, schedules two background services and prepares CDN
 * track caching. onDestroy clears caches and tracking state, saves the logout time and removes the
 * visibility and account listeners. accountChangeListener is the only state shared between
 * onCreate and onDestroy.
 */
package dordero.asia.fareast.main.controller;

import android.app.Activity;
import android.os.Bundle;

import com.dordero.northus.eng.R;
import com.cyvetec.app.ServerDownManager;
import com.cyvetec.comic.comment.manager.CommentManager;
import com.cyvetec.comic.service.PollingService;
import com.cyvetec.image.ImageQualityManager;
import com.cyvetec.image.TreatedImageLoader;
import com.cyvetec.library.account.api.KKAccountAction;
import com.cyvetec.library.account.api.KKAccountChangeListener;
import com.cyvetec.library.base.manager.ActivityRecordMgr;
import com.cyvetec.library.base.utils.NetworkUtil;
import com.cyvetec.library.businessbase.storage.kv.DefaultSharePrefUtil;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.library.cloud.cloudconfig.ConfigSyncCallback;
import com.cyvetec.library.db.UIDaoCallback;
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager;
import com.cyvetec.library.pay.api.PayChannelFactory;
import com.cyvetec.library.pay.api.google.GooglePay;
import com.cyvetec.library.pay.api.hw.HuawaiPay;
import com.cyvetec.library.tracker.manager.KKTrackAgent;
import com.cyvetec.pay.ext.WebUrlConfigManager;
import com.cyvetec.pay.tripartie.core.track.SupplementTrackPayManager;
import com.cyvetec.storage.db.sqlite.model.CacheTaskModel;
import com.cyvetec.storage.db.sqlite.model.KKTrackMode;
import com.cyvetec.tpush.PushUtil;
import com.cyvetec.utils.ServiceUtils;

import java.lang.ref.WeakReference;

import dordero.asia.fareast.app.KKConfigManager;
import dordero.asia.fareast.comic.business.MainProfileManager;
import dordero.asia.fareast.comic.business.home.HomeNavigationManager;
import dordero.asia.fareast.comic.business.tracker.HomePageTracker;
import dordero.asia.fareast.comic.business.tracker.horadric.OpenQuitAppHelper;
import dordero.asia.fareast.comic.cdn.CDNTrackCacheManager;
import dordero.asia.fareast.comic.service.LocalPushService;
import dordero.asia.fareast.librarybase.devicelevelreport.DeviceLevelReport;
import dordero.asia.fareast.main.MainActivity;
import dordero.asia.fareast.main.track.InitialTracker;
import dordero.asia.fareast.net.NetChangeRegistry;
import dordero.asia.fareast.storage.kv.PreferencesStorageUtil;

/**
 * InitController — handles the initialization work of MainActivity.
 * Lifecycle: onCreate, onMainReady, onDestroy
 */
class InitController extends AbstractFeatureController {

    /**
     * Created in onCreate and removed in onDestroy; the null check there covers a teardown without
     * a listener.
     */
    private KKAccountChangeListener accountChangeListener;

    InitController(MainActivity activity, MainAccess access) {
        super(activity, access);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Refresh user info if logged in
        refreshAccount();

        // Image loader
        TreatedImageLoader.getInstance().init();

        // Network toast
        showNetworkToast();

        CommentManager.Companion.getInstance().refreshCommentState();

        // Both preference flags set in this method are written as true on every creation of the
        // main activity.
        PreferencesStorageUtil.setMemberOpenLeaveDialogShown(true);

        // MainProfileManager
        MainProfileManager.getInstance().init(context);

        // Pay SDKs
        HuawaiPay huaweiPay = (HuawaiPay) PayChannelFactory.getPayChannel(25);
        // Each payment channel is initialized only when the factory returns one; a null result
        // skips it without error.
        if (huaweiPay != null) huaweiPay.init(context);
        GooglePay googlePay = (GooglePay) PayChannelFactory.getPayChannel(27);
        if (googlePay != null) googlePay.init(context);

        // Home fav toast
        PreferencesStorageUtil.setHomeFavToastShowed(true);

        // Network change listeners
        NetChangeRegistry.INSTANCE.registerListeners();

        // Push registration
        PushUtil.registerPush(context);
        accountChangeListener = new KKAccountChangeListener() {
            @Override
            public void onChange(KKAccountAction action) {
                // Only ADD and REMOVE upload push info again; every other account action is
                // ignored.
                switch (action) {
                    case ADD:
                    case REMOVE:
                        PushUtil.uploadPushInfo(context);
                        break;
                    default:
                        break;
                }
            }
        };
        // Registered here and removed in onDestroy; skipping the removal would leave the listener
        // attached after the activity is gone.
        AccountManager.addAccountListener(accountChangeListener);
    }

    /** Called once the main window is laid out */
    @Override
    void onMainReady() {
        super.onMainReady();

        // Passes the stored first-start flag so the tracker can tell a first launch from later
        // ones.
        HomePageTracker.onContextReadyWithFlag(context,
                PreferencesStorageUtil.isFirstStartApp(context));
        syncRemoteConfig();
        ServerDownManager.init();
        startBackgroundServices();

        HomePageTracker.fillStableStatus();

        // The extra tracker call is made only for a signed-in user, after the stable status is
        // filled.
        if (AccountManager.isLoggedIn()) {
            HomePageTracker.onContextReady(context);
        }

        // Paired with the removal in onDestroy.
        ActivityRecordMgr.getInstance().registerAppVisibleChangeListener(SupplementTrackPayManager.INSTANCE);
        WebUrlConfigManager.INSTANCE.preload();

        DeviceLevelReport.report();

        InitialTracker.INSTANCE.initialize(context);

        initCdnTrackCache();
    }

    private void syncRemoteConfig() {
        KKConfigManager.getInstance().sync(new ConfigSyncCallback() {
            @Override
            public void onSuccess() {
                // On success the remote flag is copied to local preferences, defaulting to false
                // when the key is absent; a failed sync leaves the earlier stored value as is.
                boolean isEnable = KKConfigManager.getInstance().getBoolean("isActivityThreadHackerEnable", false);
                DefaultSharePrefUtil.putBoolean("key_activity_thread_hacker_enable", isEnable);
            }

            @Override
            public void onFailure() {
            }
        });
    }

    private void initCdnTrackCache() {
        // The returned instance is discarded; the call only obtains the manager at this point.
        CDNTrackCacheManager.getInstance();
    }

    @Override
    public void onDestroy() {
        HomeNavigationManager.getInstance().clearStaleCache();
        OpenQuitAppHelper.INSTANCE.trackAppEnd(1);
        KKTrackMode.clear();
        KKTrackAgent.getInstance().onDestroy();
        // The logout time is stored as epoch milliseconds at the moment the activity is destroyed.
        PreferencesStorageUtil.saveLastLogoutTime(context, System.currentTimeMillis());
        ActivityRecordMgr.getInstance().removeAppVisibleChangeListener(SupplementTrackPayManager.INSTANCE);
        if (accountChangeListener != null) {
            AccountManager.removeAccountListener(accountChangeListener);
        }
    }

    private void startBackgroundServices() {
        // The local push service gets 3600000 ms, one hour; the polling service gets an interval
        // in milliseconds resolved from preferences.
        ServiceUtils.scheduleService(context, 3600000L,
                LocalPushService.class,
                "com.cyvetec.comic.LocalPushService");

        ServiceUtils.scheduleService(context, PreferencesStorageUtil.resolvePollingIntervalMillis(),
                PollingService.class,
                "com.cyvetec.comic.common.PollingService");
    }

    private void showNetworkToast() {
        // A weak reference keeps the async callback from holding the activity, and is checked
        // before any toast is shown.
        final WeakReference<Activity> activityRef = new WeakReference<>(context);
        // Nothing is queried or shown unless the device is on a mobile network.
        if (NetworkUtil.isMobileNetwork()) {
            CacheTaskModel.query(System.currentTimeMillis(), new UIDaoCallback() {
                @Override
                public void onCallback(Object result) {
                    onResult((Boolean) result);
                }

                public void onResult(Boolean hasCache) {
                    // No toast when a cache task exists or the activity is gone; otherwise the
                    // low-traffic toast is chosen over the plain mobile-network one.
                    if (Utility.isTrue(hasCache) || Utility.isActivityInvalid(activityRef)) {
                        return;
                    }
                    if (ImageQualityManager.getInstance().isLowTrafficMode()) {
                        UIUtil.showToast(activityRef.get(), R.string.toast_auto_low_tranffic);
                    } else {
                        UIUtil.showToast(activityRef.get(), R.string.toast_use_mobile_network);
                    }
                }
            });
        }
    }

    private void refreshAccount() {
        if (AccountManager.isLoggedIn()) {
            AccountManager.refreshUserInfo();
        }
    }
}
