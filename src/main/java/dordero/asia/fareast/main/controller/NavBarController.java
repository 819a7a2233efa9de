/*
 * Drives the bottom tab bar of the main activity. Taps on the tab layout arrive as positions,
 * TransUtils maps them to tab ids, and selecting a new tab swaps the visible fragment in
 * main_tab_container with one fragment transaction. Fragments are cached per tab id in a
 * SparseArray that this controller fills and that package code can read through getFragments. The
 * paused flag is set by onPause and cleared by onResume; while it is set, a switch only records
 * the tab and leaves the fragments alone. Registered listeners receive each select and reselect
 * after the controller's own handling.
 */
package dordero.asia.fareast.main.controller;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dordero.asia.fareast.common.appsflyer.AppsFlyerManager;
import com.dordero.asia.fareast.common.track.model.ClickModel;
import com.dordero.asia.fareast.common.ui.view.KKMainTabLayout;
import com.dordero.northus.eng.R;
import com.cyvetec.app.floatwindow.HomeFloatWindowUtils;
import com.cyvetec.comic.business.home.HomeTabLocateController;
import com.cyvetec.comic.business.unread.UnReadManager;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.library.ui.OnTabSelectListener;
import com.cyvetec.librarybase.viewinterface.ScrollToTopable;

import java.util.concurrent.CopyOnWriteArraySet;

import dordero.asia.fareast.comic.business.home.HomeNavigationManager;
import dordero.asia.fareast.comic.business.tracker.HomePageTracker;
import dordero.asia.fareast.comic.business.tracker.MainPageTracker;
import dordero.asia.fareast.main.MainActivity;
import dordero.asia.fareast.main.abtest.MainAbTestUtils;
import dordero.asia.fareast.main.mine.MainTabProfileFragment;

/**
 * Purpose:Bottom navigation bar management.
 */
public class NavBarController extends AbstractFeatureController {
    /**
     * Set in onCreate. Until then handleTabSelect drops every selection, so no fragment switch can
     * happen before the activity is created.
     */
    private boolean created;
    private final KKMainTabLayout bottomTabLayout;
    /**
     * Tab id last shown by switchToTab. The value -1 means nothing has been shown yet: the first
     * switch skips hiding a previous fragment, and the first select of any tab passes the
     * duplicate check.
     */
    private int lastTab = -1;
    /**
     * Tab id recorded by storeCurrentTab. Unlike lastTab, it is also updated while paused.
     */
    private int currentTab;
    private final HomeTabLocateController tabLocator;
    /**
     * While true, switchToTab only stores the requested tab and runs no fragment transaction.
     */
    private boolean paused;
    /**
     * Keyed by tab id (0, 2, 3), not by bar position.
     */
    private final SparseArray<Fragment> fragments = new SparseArray<>();
    /**
     * Iteration works on a snapshot, so a listener may unregister inside its callback without a
     * ConcurrentModificationException. Adding the same listener twice keeps one entry.
     */
    private final CopyOnWriteArraySet<OnTabSelectListener> tabListeners = new CopyOnWriteArraySet<>();
    private final OnTabSelectListener tabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(final int position) {
            handleTabSelect(position);
        }

        @Override
        public void onTabReselect(final int position) {
            handleTabReselect(position);
        }
    };

    /**
     * Requires the activity layout to contain bottom_tab. Taps reach both tabSelectListener and
     * onTabClick. The tab locator loads its config once, here.
     */
    public NavBarController(MainActivity ac, MainAccess access) {
        super(ac, access);
        this.bottomTabLayout = (KKMainTabLayout) activity.findViewById(R.id.bottom_tab);
        bottomTabLayout.setOnTabSelectListener(tabSelectListener);
        bottomTabLayout.setTabClickListener(this::onTabClick);
        bottomTabLayout.setIndicatorHeight(0.0F);
        this.tabLocator = new HomeTabLocateController();
        tabLocator.loadConfig();
    }

    /**
     * When shown, the 50dp bottom margin keeps the container from lying under the bar; when
     * hidden, a margin of 0 lets it fill that space. The cast assumes main_tab_container sits in a
     * RelativeLayout.
     */
    public void showAndHideHomeBar(boolean isShow) {
        FrameLayout mainTabContainer = (FrameLayout) activity.findViewById(R.id.main_tab_container);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mainTabContainer.getLayoutParams();
        if (isShow) {
            activity.findViewById(R.id.bottom_tab).setVisibility(View.VISIBLE);
            layoutParams.setMargins(0, 0, 0, UIUtil.dp2px(50.0F));
        } else {
            activity.findViewById(R.id.bottom_tab).setVisibility(View.GONE);
            layoutParams.setMargins(0, 0, 0, 0);
        }
    }

    final int getCurrentTab() {
        return currentTab;
    }

    /**
     * Also persists the tab through MainAbTestUtils, so the stored value outlives this controller.
     */
    final void storeCurrentTab(final int tab) {
        this.currentTab = tab;
        MainAbTestUtils.saveCurrentTab(tab);
    }

    boolean isCurrentTab(int tab) {
        return currentTab == tab;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCreated(true);
    }

    @Override
    public void onResume() {
        paused = false;
        super.onResume();
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
    }

    @Override
    public void onPause() {
        paused = true;
        super.onPause();
    }

    KKMainTabLayout getBottomTabLayout() {
        return bottomTabLayout;
    }

    SparseArray<Fragment> getFragments() {
        return fragments;
    }

    @Override
    public void onDestroy() {
        fragments.clear();
    }

    void setCreated(boolean created) {
        this.created = created;
    }

    /**
     * Falls back to tab 0 when there is no locator.
     */
    int getLocatedTab() {
        return tabLocator == null ? 0 :
                tabLocator.resolveNeutralIndex();
    }

    Fragment getFragment(int main) {
        return fragments.get(main);
    }

    /**
     * Converts the id to a bar position. For example, with tab set [0, 2, 3], tab 3 selects
     * position 2. An id missing from the set selects position 0, but the given id is still the one
     * stored.
     */
    public void setCurrentTab(final int tab) {
        final int index = TransUtils.getTabIndex(tab);
        bottomTabLayout.setCurrentTab(index);
        storeCurrentTab(tab);
    }

    // <editor-fold  定义委托事件 >
    private void handleTabSelect(final int position) {
        // A position outside the built tab list maps to -1 and is ignored.
        final int tab = TransUtils.getTabIdAt(position);
        if (tab == -1) {
            return;
        }
        // Selecting the tab already shown does nothing here. While paused, switchToTab leaves
        // lastTab unchanged, so the same tab passes this check again after resume.
        if (tab != lastTab && created) {
            UnReadManager.getInstance().refresh(activity);
            if (!access.isNavBarVisible()) {
                HomeNavigationManager.getInstance().refreshNavigationIcons(activity, true);
            }
            HomePageTracker.updateVisiblePage(tab);
            MainPageTracker.onTabSelected(tab);
            // Listeners get the bar position, not the tab id, and only after the switch has run.
            switchToTab(tab);
            for (OnTabSelectListener listener : tabListeners) {
                listener.onTabSelect(position);
            }
        }
    }

    /**
     * Not gated by created or lastTab. It scrolls the tab's fragment to the top when that fragment
     * is ScrollToTopable, then notifies the listeners.
     */
    private void handleTabReselect(final int position) {
        final int tab = TransUtils.getTabIdAt(position);
        if (tab == -1) {
            return;
        }
        scrollTabToTop(tab);
        for (OnTabSelectListener listener : tabListeners) {
            listener.onTabReselect(position);
        }
    }
    // </editor-fold>

    // <editor-fold  切换 Tab >
    void switchToTab(final int targetTab) {
        // Any id other than 0, 2 or 3 becomes the A/B default tab id.
        final int tab = TransUtils.normalizeTab(targetTab);
        if (paused) {
            storeCurrentTab(tab);
            return;
        }
        final FragmentManager fragmentManager = activity.getSupportFragmentManager();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment cached under currentTab loses its user-visible hint. This is skipped on the
        // first switch, while lastTab is still -1.
        final Fragment lastFragment = NavBarController.this.getFragment(getCurrentTab());
        if (lastTab != -1 && lastFragment != null) {
            lastFragment.setUserVisibleHint(false);
        }
        lastTab = tab;
        // showTabFragment must run first, so that a newly created fragment is already cached when
        // updateFragmentVisibility shows it and hides the others. That method also commits the
        // transaction.
        final Fragment curFragment = showTabFragment(fragmentManager, transaction, tab);
        updateFragmentVisibility(transaction, tab);
        // commit() only schedules the transaction, so a fragment added by it may not count as
        // added yet and then gets no hint here.
        if (curFragment != null && curFragment.isAdded()) {
            curFragment.setUserVisibleHint(true);
        }
        access.refreshNavBar();
    }

    /**
     * Runs on every tap, including taps on the current tab. It logs an AppsFlyer event for tabs 0,
     * 2 and 3 and always tracks a click with the tab name. Any other id, including -1 for a bad
     * position, is tracked as Discover with no AppsFlyer event.
     */
    private void onTabClick(final int position) {
        final int tabId = TransUtils.getTabIdAt(position);
        final String tabName;
        switch (tabId) {
            case 0:
                AppsFlyerManager.logEvent("af_homepage_view");
                tabName = "Comics";
                break;
            case 3:
                AppsFlyerManager.logEvent("af_mypage_view");
                tabName = "My";
                break;
            case 2:
                AppsFlyerManager.logEvent("af_librarypage_view");
                tabName = "Library";
                break;
            default:
                tabName = "Discover";
                break;
        }
        getFragment(getCurrentTab());
        new ClickModel("NavigationBarTabClick", tabName, "导航栏按钮").with(null).track();
    }

    /**
     * Returns the fragment for the tab and adds it to the transaction when needed. The tag from
     * getTabName lets fragmentManager find it again; unnamed ids all get the empty tag. A profile
     * fragment found by tag is reported to HomeFloatWindowUtils.
     */
    private Fragment showTabFragment(final FragmentManager fragmentManager,
                                     final FragmentTransaction fragmentTransaction,
                                     final int tab) {
        final String fragmentTag = TransUtils.getTabName(tab);
        Fragment findFragment = fragmentManager.findFragmentByTag(fragmentTag);
        if (findFragment instanceof MainTabProfileFragment) {
            HomeFloatWindowUtils.onPageShow(findFragment);
        }
        // A fragment found under the tab's tag is kept (and cached, as one restored with the
        // activity is not yet) only if it is added and not detached. Otherwise the cached one is
        // used. A new one is created and cached only if that is missing or detached.
        if (TransUtils.isFragmentNotAdded(findFragment)) {
            findFragment = getFragment(tab);
            if (TransUtils.isFragmentDetached(findFragment)) {
                findFragment = TransUtils.createTabFragment(tab);
                fragments.put(tab, findFragment);
            }
            fragmentTransaction.add(R.id.main_tab_container, findFragment, fragmentTag);
        } else {
            fragments.put(tab, findFragment);
        }
        return findFragment;
    }

    /**
     * Shows the cached fragment whose key equals tab and hides every other one. For example, with
     * cache {0: home, 2: shelf} and tab 2, home is hidden and shelf is shown.
     */
    private void updateFragmentVisibility(final FragmentTransaction fragmentTransaction,
                                          final int tab) {
        int size = Utility.getSize(fragments);
        for (int i = 0; i < size; ++i) {
            int key = fragments.keyAt(i);
            Fragment fragment = fragments.valueAt(i);
            if (key == tab) {
                fragmentTransaction.show(fragment);
            } else {
                fragmentTransaction.hide(fragment);
            }
        }
        access.storeCurrentTab(tab);
        // commit() throws IllegalStateException once the activity state is saved. switchToTab
        // returns before reaching here while paused.
        fragmentTransaction.commit();
    }
    // </editor-fold>

    private void scrollTabToTop(final int tab) {
        // Looks the fragment up through access, not in this controller's cache.
        Fragment fragment = access.getFragment(tab);
        if (fragment instanceof ScrollToTopable) {
            ((ScrollToTopable) fragment).applyScrollToTop(true, true);
        }
    }

    /**
     * Null is ignored, as in unRegisterTabListener.
     */
    public void registerTabListener(OnTabSelectListener listener) {
        if (listener == null) {
            return;
        }
        tabListeners.add(listener);
    }

    public void unRegisterTabListener(OnTabSelectListener listener) {
        if (listener == null) {
            return;
        }
        tabListeners.remove(listener);
    }

}
