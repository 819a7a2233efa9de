/*
 * Decides whether a notification intent is consumed by the main screen: only the switch extra 6,
 * with a fragment cache present, is handed to MainNavAbTestUtils and reported as intercepted.
 */
package dordero.asia.fareast.main.controller;

import android.content.Intent;

import dordero.asia.fareast.main.MainActivity;
import dordero.asia.fareast.main.abtest.MainNavAbTestUtils;

/**
 * Purpose: 通知栏入口控制类
 */
class PushController extends AbstractFeatureController {

    public PushController(MainActivity ac, MainAccess access) {
        super(ac, access);
    }

    boolean handlePushIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        // A missing extra reads as 0, which requests no switch.
        final int switchFragment = intent.getIntExtra("key_push_switch_fragment", 0);
        boolean intercept = false;
        if (switchFragment != 0) {
            if (access.getFragmentCache() != null && switchFragment == 6) {
                MainNavAbTestUtils.handlePushSwitch(activity);
                intercept = true;
            }
        }
        return intercept;
    }

    @Override
    public void onDestroy() {
    }

}
