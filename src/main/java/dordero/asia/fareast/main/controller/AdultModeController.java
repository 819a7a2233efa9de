package dordero.asia.fareast.main.controller;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cyvetec.comic.event.guide.ShowGuideEvent;
import com.cyvetec.library.ui.CustomTabEntity;
import com.dordero.asia.fareast.common.ui.view.KKMainTabLayout;

import dordero.asia.fareast.main.MainActivity;
import dordero.asia.fareast.main.abtest.MainAbTestUtils;
import dordero.asia.fareast.main.mine.MainTabProfileFragment;

/**
 * The normal mode: fills the bottom tab bar, makes each tab's page, opens the tab saved before a
 * re-creation or else the default one, and shows unread counts on the My tab.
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
        // The forwards to a tab (ForwardController's switchToBookShelf, switchToMine, switchToFind)
        // look for its page before the tab has been opened, so each page (a restored one, or else
        // a new one) is cached now; it is added when the tab is first shown.
        for (CustomTabEntity tab : TransUtils.buildTabEntities()) {
            Fragment restored = activity.getSupportFragmentManager().findFragmentByTag(TransUtils.getTabName(tab.getTabId()));
            access.getFragmentCache().put(tab.getTabId(), restored != null ? restored : TransUtils.createTabFragment(tab.getTabId()));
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
