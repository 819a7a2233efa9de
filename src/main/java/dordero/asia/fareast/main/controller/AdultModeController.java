package dordero.asia.fareast.main.controller;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cyvetec.comic.event.guide.ShowGuideEvent;
import com.dordero.asia.fareast.common.ui.view.KKMainTabLayout;

import dordero.asia.fareast.main.MainActivity;
import dordero.asia.fareast.main.abtest.MainAbTestUtils;
import dordero.asia.fareast.main.mine.MainTabProfileFragment;

/**
 * The normal mode: fills the bottom tab bar, opens the tab saved before a re-creation or else the
 * default one, and shows unread counts on the My tab.
 */
class AdultModeController extends AbstractModeController {
    /** Saved under this key: the tag (name) of the tab shown. */
    private static final String KEY_SAVE_TAB_TAG = "key_save_tab_tag";

    AdultModeController(MainActivity activity, MainAccess access) {
        super(activity, access);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KKMainTabLayout tabLayout = access.getTabLayout();
        if (tabLayout != null) {
            tabLayout.setTabData(TransUtils.buildTabEntities());
        }
        access.selectTab(getStartTab(savedInstanceState));
    }

    private int getStartTab(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            int savedTab = TransUtils.getTabIdByName(savedInstanceState.getString(KEY_SAVE_TAB_TAG));
            if (savedTab != -1) {
                return savedTab;
            }
        }
        return MainAbTestUtils.getDefaultTabId();
    }

    @Override
    void saveState(Bundle outState) {
        outState.putString(KEY_SAVE_TAB_TAG, TransUtils.getTabName(access.getCurrentTabId()));
    }

    @Override
    void handlePollingResponse() {
        Fragment fragment = access.getFragment(3);
        if (fragment instanceof MainTabProfileFragment) {
            ((MainTabProfileFragment) fragment).refreshUnreadBadge();
        }
    }

    /** The normal mode has no guide of its own to show. */
    @Override
    void showGuide(ShowGuideEvent event) {
    }
}
