package dordero.asia.fareast.main.controller;

import android.content.Intent;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import com.dordero.asia.fareast.common.ui.view.KKMainTabLayout;
import com.cyvetec.library.ui.OnTabSelectListener;

/**
 * Access facade that all feature controllers use to interact with MainActivity.
 * MainAccessImpl implements this.
 */
interface MainAccess {
    // Fragment access
    Fragment getFragment(int index);
    SparseArray<Fragment> getFragmentCache();
    void storeCurrentTab(int tabId);

    // Tab state
    int getCurrentTabIndex();
    /**
     * ForwardController calls setTabSwitching(true) right before selectTab, and only when the tab
     * isn't already selected, except for switchToMine.
     */
    void selectTab(int tabId);
    int getCurrentTabId();
    boolean isTabSelected(int tabId);

    // Navigation
    void setTabSwitching(boolean switching);
    /**
     * May return null. ForwardController checks for that before posting to it.
     */
    KKMainTabLayout getTabLayout();

    // Push
    boolean trySwitchPushPage(Intent intent);

    // Nav bar
    void refreshNavBar();
    void switchToTab(int tabId);
    void hideNavBar();
    boolean isNavBarVisible();
    void resetTabs();

    // Tab listener
    void addTabListener(OnTabSelectListener listener);
    void removeTabListener(OnTabSelectListener listener);
}
