/*
 * Sorts an app launch into push, scheme, shortcut or ordinary start and reports an app-open event
 * with the matching type code. The same code is passed to EventCacheManager as its cache limit.
 * Afterwards it turns off OpenQuitAppHelper's open-event tracking flag. It returns true only for
 * scheme intents.
 */
package dordero.asia.fareast.comic.business.tracker;

import android.content.Intent;

import com.cyvetec.comic.business.deeplink.SchemeManager;
import com.cyvetec.comic.business.shortcut.ShortCutManager;
import com.cyvetec.library.businessbase.util.LogUtil;

import dordero.asia.fareast.comic.business.tracker.horadric.OpenQuitAppHelper;
import dordero.asia.fareast.tracker.common.AppOpenModel;
import dordero.asia.fareast.tracker.common.track.horadric.generator.EventCacheManager;

public final class TrackerUtils {

    public static boolean handleLaunchIntent(Intent intent, String callingPackage) {
        int type;
        boolean override;
        // The checks run in order, so a launch from the push package counts as push even if its
        // intent is also a scheme or shortcut intent.
        if ("com.tpns.push".equals(callingPackage)) {
            type = 4;
            EventCacheManager.INSTANCE.setCacheLimit(4);
            LogUtil.log(" startFromPush  track TrackerUtils");
            override = false;
        } else if (SchemeManager.isSchemeIntent(intent)) {
            type = 3;
            EventCacheManager.INSTANCE.setCacheLimit(3);
            override = true;
        } else {
            if (ShortCutManager.isShortcutIntent(intent)) {
                type = 6;
                EventCacheManager.INSTANCE.setCacheLimit(6);
            } else {
                type = 1;
                EventCacheManager.INSTANCE.setCacheLimit(1);
            }
            override = false;
        }

        AppOpenModel.trackAppOpen(type);
        OpenQuitAppHelper.INSTANCE.setTrackOpenEvent(false);
        // The scheme branch is the only one that sets override to true.
        return override;
    }


}
