/*
 * Routes the activity's launch intent and later new intents to a destination, and offers methods
 * that move the main tab bar to a given tab. The launch intent is handled in onMainReady with both
 * cold-start flags set, while later intents arrive through onNewIntent with both flags false.
 * handleIntent pauses visit-page tracking, then dispatchIntent tries a push-back rule, a push page
 * switch through MainAccess and a landing-page check, in that order. When one claims the intent,
 * its push extras are stripped and the intent is stored back on the activity; otherwise tracking
 * resumes and a generic forward is posted to the tab layout.
 */
package dordero.asia.fareast.main.controller;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cyvetec.android.arouter.launcher.ARouter;
import com.cyvetec.library.base.utils.LogUtils;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.common.abtest.IAbTestService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dordero.asia.fareast.comic.business.tracker.horadric.VisitPageHelper;
import dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.event.Forward;
import dordero.asia.fareast.main.MainActivity;
import dordero.asia.fareast.main.abtest.MainAbTestUtils;
import dordero.asia.fareast.main.abtest.MainNavAbTestUtils;
import dordero.asia.fareast.main.home.HomeBookShelfFragment;
import dordero.asia.fareast.main.home.HomeFragment;
import dordero.asia.fareast.main.mine.MainTabProfileFragment;
import dordero.asia.fareast.tracker.common.track.horadric.generator.EventCacheManager;

/**
 * ForwardController — handles intent forwarding, push page switching,
 * landing pages and tab switching.
 */
public class ForwardController extends AbstractFeatureController {

    /**
     * Creation state kept from onCreate; it is null on a fresh start, and tryJumpLandingPage reads
     * it for the saved tab tag.
     */
    private Bundle savedBundle;

    ForwardController(MainActivity activity, MainAccess access) {
        super(activity, access);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be stored before onMainReady, whose landing-page check reads it.
        savedBundle = savedInstanceState;
    }

    /** Called once the main window is laid out — process the launch intent */
    @Override
    void onMainReady() {
        super.onMainReady();
        // The launch intent is the only path that passes isCold and checkLanding as true, so
        // push-back and the landing page apply only here.
        handleIntent(context.getIntent(), true, true);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // With isCold false, shouldPushBack always returns false and the landing check is skipped,
        // so only the push page switch can claim a new intent.
        handleIntent(intent, false, false);
    }

    private void handleIntent(Intent intent, boolean isCold, boolean checkLanding) {
        // Visit-page tracking stays off while routing; it is turned back on for a null intent or
        // an unclaimed one, but left off when the intent is dispatched.
        EventCacheManager.INSTANCE.setCanTrackVisitPage(false);
        if (LogUtil.debugEnabled) {
            LogUtil.info("ForwardController", "Tracker, refpage : switchToOther start ");
        }

        if (intent == null) {
            EventCacheManager.INSTANCE.setCanTrackVisitPage(true);
            return;
        }

        boolean dispatched = dispatchIntent(intent, isCold, checkLanding);
        if (dispatched) {
            // On a claimed intent tracking stays disabled and the visit helper is marked cold
            // instead.
            VisitPageHelper.INSTANCE.setCold(true);
        } else {
            EventCacheManager.INSTANCE.setCanTrackVisitPage(true);
            if (LogUtil.debugEnabled) {
                LogUtil.log("ForwardController", "Tracker, refpage : switchToOther end ");
            }
            // The forward runs in a posted callback on the tab layout, after pending UI work; when
            // the layout is null the intent is not forwarded at all.
            if (access.getTabLayout() != null) {
                access.getTabLayout().post(() -> forwardToPage(intent));
            }
        }
    }

    private void forwardToPage(Intent intent) {
        Forward.forwardFromIntent(context, intent);
    }

    /**
     * Returns true as soon as one handler claims the intent, so a push-back claim means the push
     * page switch and landing check are never tried.
     */
    private boolean dispatchIntent(Intent intent, boolean isCold, boolean checkLanding) {
        if (intent == null) return false;

        // Push-back: world tab AB
        if (shouldPushBack(intent, isCold)) {
            consumePushExtras(intent);
            return true;
        }

        // Push switch fragment
        if (access.trySwitchPushPage(intent)) {
            if (LogUtil.debugEnabled) {
                LogUtil.log("ForwardController", "forward: switchPushPage");
            }
            consumePushExtras(intent);
            return true;
        }

        // Landing pages
        if (checkLanding && tryJumpLandingPage(isCold)) {
            if (LogUtil.debugEnabled) {
                LogUtil.log("ForwardController", "forward: tryJumpLandingPage");
            }
            consumePushExtras(intent);
            return true;
        }

        return false;
    }

    private boolean shouldPushBack(Intent intent, boolean isCold) {
        // A missing ActionType reads as 0, which is not in the allowed list, so such an intent is
        // never pushed back.
        int actionType = intent.getIntExtra("ActionType", 0);
        IAbTestService abTestService = ARouter.getInstance().navigation(IAbTestService.class);
        // Without the AB service no push-back is possible; the log line below also needs it.
        if (abTestService == null) return false;

        LogUtils.info("ForwardController", "pushBackPageAB, isStartFromCold: " + isCold
                + ", schemeGroup: " + abTestService.getExperimentGroup("scheme_social_PushBack")
                + ", actionType: " + actionType);

        // Logging happens first so warm intents are recorded too, but only cold starts can be
        // pushed back.
        if (!isCold) return false;

        String abGroup = abTestService.getExperimentGroup("scheme_social_PushBack");
        switch (abGroup) {
            case "world":
                // Example: a cold start in group "world" with ActionType 24 returns true; the same
                // intent in any other group, or with ActionType 30, returns false.
                List<Integer> allowedActions = new ArrayList<>(Arrays.asList(29, 14, 24, 25, 31, 32, 54, 46, 33, 28));
                if (allowedActions.contains(actionType)) {
                    LogUtils.info("ForwardController", "set MainActivity world tab.");
                    return true;
                }
                break;
        }
        return false;
    }

    private boolean tryJumpLandingPage(boolean isCold) {
        // Example: a first launch has savedBundle null, so the landing page opens; a restored
        // launch whose bundle holds key_save_tab_tag skips it. The method reports false in either
        // case.
        if (isCold && (savedBundle == null || savedBundle.get("key_save_tab_tag") == null)) {
            MainNavAbTestUtils.jumpLandingPage(context);
        }
        return false;
    }

    /**
     * setIntent stores the stripped intent back on the activity, so later getIntent calls see it
     * without these three extras.
     */
    private void consumePushExtras(Intent intent) {
        if (intent == null) return;
        // Remove PushMessage, key_push_switch_fragment and key_banner_switch_fragment extras
        if (intent.hasExtra("key_push_switch_fragment")) {
            intent.removeExtra("key_push_switch_fragment");
        }
        if (intent.hasExtra("PushMessage")) {
            intent.removeExtra("PushMessage");
        }
        if (intent.hasExtra("key_banner_switch_fragment")) {
            intent.removeExtra("key_banner_switch_fragment");
        }
        context.setIntent(intent);
    }

    // ── Navigation helpers ──

    public MainTabProfileFragment switchToMine() {
        // Unlike the find and bookshelf switches, this selects tab 3 even when it is already
        // selected, and returns null without switching when slot 3 holds no profile fragment.
        EventCacheManager.INSTANCE.resetCacheState();
        if (LogUtil.debugEnabled) {
            LogUtil.info("ForwardController", "Tracker, refpage : switchToMine");
        }
        Fragment fragment = access.getFragment(3);
        if (fragment instanceof MainTabProfileFragment) {
            access.setTabSwitching(true);
            access.selectTab(3);
            return (MainTabProfileFragment) fragment;
        }
        return null;
    }

    /**
     * Returns the home fragment from slot 0 after making sure tab 0 is selected, or null without
     * switching when slot 0 holds another type.
     */
    public HomeFragment switchToFind(int subTabId) {
        Fragment fragment = access.getFragment(0);
        if (fragment instanceof HomeFragment) {
            switchToFindTab();
            return (HomeFragment) fragment;
        }
        return null;
    }

    public HomeBookShelfFragment switchToBookShelf(int subTabId) {
        Fragment fragment = access.getFragment(2);
        if (fragment instanceof HomeBookShelfFragment) {
            switchToBookShelfTab();
            return (HomeBookShelfFragment) fragment;
        }
        return null;
    }

    private void switchToFindTab() {
        EventCacheManager.INSTANCE.resetCacheState();
        if (LogUtil.debugEnabled) {
            LogUtil.log("ForwardController", "Tracker, refpage : switchToFindTab");
        }
        // Tab switching is flagged before selectTab so the switch is marked as in progress when
        // the selection happens, and nothing happens when tab 0 is already selected.
        if (!access.isTabSelected(0)) {
            access.setTabSwitching(true);
            access.selectTab(0);
        }
    }

    private void switchToBookShelfTab() {
        EventCacheManager.INSTANCE.resetCacheState();
        if (LogUtil.debugEnabled) {
            LogUtil.log("ForwardController", "Tracker, refpage : switchToFindTab");
        }
        if (!access.isTabSelected(2)) {
            access.setTabSwitching(true);
            access.selectTab(2);
        }
    }

    /**
     * The type check uses slot 0, but the tab selected is the AB default tab id, which need not be
     * 0.
     */
    public void switchToMain(int tabId) {
        Fragment fragment = access.getFragment(0);
        if (fragment instanceof HomeFragment) {
            switchToMainTab();
        }
    }

    private void switchToMainTab() {
        EventCacheManager.INSTANCE.resetCacheState();
        if (LogUtil.debugEnabled) {
            LogUtil.log("ForwardController", "Tracker, refpage : switchToMain");
        }
        // The default tab id is read twice, for both the check and the selection.
        if (!access.isTabSelected(MainAbTestUtils.getDefaultTabId())) {
            access.setTabSwitching(true);
            access.selectTab(MainAbTestUtils.getDefaultTabId());
        }
    }

    @Override
    public void onDestroy() {
    }
}
