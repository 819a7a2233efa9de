/*
 * Fills the analytics agent's shared StableStatus model with app, device and network details, and
 * sets the model's visible page name from a tab index. handleAppLaunch runs the launch steps in a
 * fixed order: it calls onContextReadyWithFlag first, then, only when online, marks the first
 * start done, records it and reports the install. Whatever the online flag, it clears the
 * first-launch flag if that flag is still set. Each method fetches the same model type from
 * KKTrackAgent, so the values written here are the ones other StableStatus readers see.
 */
package dordero.asia.fareast.comic.business.tracker;

import android.app.Activity;
import android.content.Context;

import com.dordero.asia.fareast.common.appsflyer.AppInstallTracker;
import com.cyvetec.library.base.utils.NetworkUtil;
import com.cyvetec.library.tracker.EventType;
import com.cyvetec.library.tracker.entity.StableStatusModel;
import com.cyvetec.library.tracker.manager.KKTrackAgent;
import com.cyvetec.utils.BizPreferenceUtils;

import dordero.asia.fareast.app.Client;
import dordero.asia.fareast.storage.kv.PreferencesStorageUtil;

public final class HomePageTracker {

    public static void onContextReady(Context context) {
    }

    public static void onContextReadyWithFlag(Context context, boolean isOnline) {
    }
    
    /**
     * Overwrites every field it sets on each call. The Wi-Fi flag and the network type are read at
     * call time, so they show the network as it was at that call.
     */
    public  static  void fillStableStatus() {
        StableStatusModel stableStatusModel = (StableStatusModel) KKTrackAgent.getInstance()
                .getModel(EventType.StableStatus);
        stableStatusModel.$app_version = "1.7.3";
        stableStatusModel.$lib_version = "1.6.34";
        stableStatusModel.$manufacturer = Client.deviceManufacturer;
        stableStatusModel.$model = Client.deviceModel;
        stableStatusModel.$os = "Android";
        stableStatusModel.$os_version = Client.osVersion;
        stableStatusModel.$screen_height = Client.screenHeight;
        stableStatusModel.$screen_width = Client.screenWidth;
        stableStatusModel.$wifi = NetworkUtil.isWifi();
        stableStatusModel.$carrier = Client.getSystemInfo();
        stableStatusModel.$network_type = NetworkUtil.getNetworkType();
    }

    public static void updateVisiblePage(int tabId) {
        StableStatusModel stableStatusModel = (StableStatusModel) KKTrackAgent.getInstance()
                .getModel(EventType.StableStatus);
        // Maps the tab index to a page name. For example, 0 gives "FindPage", 2 gives
        // "AttentionPage" and 3 gives "MyHomePage". Index 1 and any unlisted value, such as -1 or
        // 5, fall to the default "HomePage".
        String visiblePage;
        switch (tabId) {
            case 0:
                visiblePage = "FindPage";
                break;
            case 2:
                visiblePage = "AttentionPage";
                break;
            case 3:
                visiblePage = "MyHomePage";
                break;
            default:
                visiblePage = "HomePage";
        }
        stableStatusModel.setVisiblePage(visiblePage);
    }

    public static void handleAppLaunch(Activity activity, boolean isOnline) {
        onContextReadyWithFlag(activity, isOnline);
        if (isOnline) {
            PreferencesStorageUtil.markFirstStartAppDone(activity);
            BizPreferenceUtils.recordFirstStart(activity);
            AppInstallTracker.reportInstall(activity);
        }
        // This check sits outside the isOnline branch, so an offline launch also clears the
        // first-launch flag.
        if (PreferencesStorageUtil.isFirstLaunch(activity)) {
            PreferencesStorageUtil.markAppFirstLaunchDone(activity);
        }
    }
}
