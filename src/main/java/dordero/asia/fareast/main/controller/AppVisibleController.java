package dordero.asia.fareast.main.controller;

import android.os.Bundle;

import com.cyvetec.comic.business.unread.UnReadManager;
import com.cyvetec.library.base.manager.ActivityRecordMgr;

import dordero.asia.fareast.main.MainActivity;

/**
 * Refreshes the unread counts whenever the app comes back to the foreground.
 */
class AppVisibleController extends AbstractFeatureController {

    private final ActivityRecordMgr.AppVisibleChangeListener visibleListener =
            new ActivityRecordMgr.AppVisibleChangeListener() {
                @Override
                public void onInForeground() {
                    UnReadManager.getInstance().refresh(activity);
                }

                @Override
                public void onInBackground() {
                }
            };

    AppVisibleController(MainActivity activity, MainAccess access) {
        super(activity, access);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityRecordMgr.getInstance().registerAppVisibleChangeListener(visibleListener);
    }

    @Override
    public void onDestroy() {
        ActivityRecordMgr.getInstance().removeAppVisibleChangeListener(visibleListener);
    }
}
