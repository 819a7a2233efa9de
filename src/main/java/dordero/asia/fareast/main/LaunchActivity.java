/*
 * Entry activity that either closes at once, shows a welcome fragment that must be agreed to, or
 * shows LaunchFragment directly. In release builds, until the welcome dialog is recorded as shown,
 * the welcome fragment comes first. Its agree callback initialises the app, swaps in
 * LaunchFragment and tracks the launch. Otherwise LaunchFragment is added at once and the launch
 * is tracked immediately. New intents go to an existing LaunchFragment, which is found by its tag.
 */
package dordero.asia.fareast.main;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dordero.northus.eng.R;
import com.cyvetec.library.base.utils.ActivityUtils;
import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.storage.kv.SharePrefUtil;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import dordero.asia.fareast.comic.business.tracker.TrackerUtils;
import dordero.asia.fareast.main.launch.WelcomeFragment;
import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class LaunchActivity extends RxAppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning right after finish skips the window setup, the layout and every fragment.
        if (LaunchManager.isLauncherEntry(this)) {
            finish();
            return;
        }
        ActivityUtils.setupWindow(this);
        setContentView(R.layout.activity_launch);
        Utility.setupActivity(this);


        FragmentTransaction transaction = beginTransaction();
        if (com.dordero.asia.fareast.common.ext.BuildExtKt.isReleaseBuild()
                && !SharePrefUtil.isWelcomeDialogShown()) {
            WelcomeFragment welcomeFragment = WelcomeFragment
                    .Companion.newInstance();
            // Launch tracking waits for agreement on this path, so a launch that is never agreed
            // to is not tracked.
            welcomeFragment.setOnAgree(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    return onAgreed();
                }

                public Unit onAgreed() {
                    showLaunchFragment();
                    trackLaunch();
                    return null;
                }
            });
            transaction.add(R.id.content, welcomeFragment)
                    .commitAllowingStateLoss();

            // The first-open time is written only while it is still -1, so later launches keep the
            // earliest value.
            if (SharePrefUtil.getFirstOpenAppTime() == -1) {
                SharePrefUtil.setFirstOpenAppTime(System.currentTimeMillis());
            }
        } else {
            // The "LaunchFragment" tag is what onNewIntent uses to find this fragment.
            transaction.add(R.id.content, LaunchFragment.newInstance(getIntent()), "LaunchFragment")
                    .commitAllowingStateLoss();

            trackLaunch();
        }
    }
    public void trackLaunch() {
        Intent intent = getIntent();
        TrackerUtils.handleLaunchIntent(intent, getStartSource(intent));
    }

    /**
     * The explicit extra wins; otherwise the host part of the data URI is used, and null is
     * returned when neither is present.
     */
    private String getStartSource(Intent intent) {
        String from = null;
        if (intent != null) {
            if (intent.hasExtra("_intent_start_app_from_")) {
                from = intent.getStringExtra("_intent_start_app_from_");
            } else if (intent.getData() != null) {
                from = intent.getData().getHost();
            }
        }
        return from;
    }

    public FragmentTransaction beginTransaction() {
        return getSupportFragmentManager().beginTransaction();
    }

    public void showLaunchFragment() {
        LaunchManager.getInstance().initApp();
        Intent oldIntent = getIntent();
        // replace, not add, so the welcome fragment in the same container is swapped out.
        beginTransaction().replace(R.id.content, LaunchFragment.newInstance(oldIntent), "LaunchFragment")
                .commitAllowingStateLoss();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, including trackLaunch and LaunchFragment's own
        // lookup, see the new intent.
        setIntent(intent);
        Fragment launchFragment = getSupportFragmentManager().findFragmentByTag("LaunchFragment");
        if (launchFragment instanceof LaunchFragment) {
            ((LaunchFragment) launchFragment).updateIntent(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // back press does not close the launch screen
        if (TrackAspect
                .closeTrackViewerFloatWindow()) {
        }
    }
}
