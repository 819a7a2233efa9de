/*
 * Search screen that hosts SearchMainController, which observes this activity's lifecycle. The
 * activity routes keyboard shown and hidden callbacks, back presses, swipe-back gestures and every
 * touch to that controller. On release builds it also animates the top search bar in on open and
 * out on finish. It listens on EventBus for history-add events, records the topic as a
 * search-history entry, and clears the search service state on resume and after destroy.
 */
package com.cyvetec.librarysearch.refactor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.dordero.asia.fareast.common.ext.BuildExtKt;
import com.cyvetec.android.arouter.launcher.ARouter;
import com.cyvetec.comic.event.SearchHistoryAddEvent;
import com.cyvetec.library.base.utils.ScreenUtils;
import com.cyvetec.library.businessbase.animation.ActivityAnimation;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.businessbase.util.StatusBarUtil;
import com.cyvetec.library.search.R;
import com.cyvetec.library.view.exposure.aop.ViewExposureAop;
import com.cyvetec.librarysearch.db.SearchCache;
import com.cyvetec.librarysearch.db.model.SearchHistoryInfoModel;
import com.cyvetec.librarysearch.refactor.controller.SearchMainController;
import com.cyvetec.librarysearch.refactor.tacker.SearchTracker;
import com.cyvetec.librarysearch.service.ISearchService;
import com.cyvetec.librarysearch.view.SearchBaseActivity;
import com.cyvetec.search.abtest.SearchAbTest;

import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends SearchBaseActivity {
    public static final String TAG = "SearchActivity";
    private SearchMainController mainController;
    private View searchTopView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Release builds use the activity_search_us layout, whose top bar slides in from above.
        if (BuildExtKt.isReleaseBuild()) {
            setContentView(R.layout.activity_search_us);
            searchTopView = ViewExposureAop.findViewById(this, R.id.mLLSearchTop,
                    "com.cyvetec.librarysearch.refactor.SearchActivity : onCreate : (Landroid/os/Bundle;)V");
            searchTopView.setVisibility(View.INVISIBLE);
            // Posted so it runs after layout, when getHeight() is known; until then the bar stays
            // invisible.
            searchTopView.post(new Runnable() {
                @Override
                public void run() {
                    // A 1 ms step first moves the bar up by its own height and makes it
                    // transparent. When that ends, the bar is shown and slides back to 0 over 300
                    // ms, for example from -120 px to 0 for a 120 px bar.
                    searchTopView.animate().translationY(-searchTopView.getHeight()).setDuration(1).alpha(0).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            searchTopView.setVisibility(View.VISIBLE);
                            // The listener stays on the view's animator: cleared, so the slide-in
                            // does not start itself again when it ends.
                            searchTopView.animate().setListener(null).translationY(0).alpha(1).setDuration(300).start();
                        }
                    }).start();
                }
            });
        } else {
            setContentView(R.layout.activity_search);
        }
        StatusBarUtil.setStatusBarColor(this, 0);
        ScreenUtils.setStatusBarLightMode(this, true);
        mainController = new SearchMainController(this);
        // Added as a lifecycle observer here and removed in onDestroy before its controllers are
        // cleared.
        getLifecycle().addObserver(mainController);
        if (BuildExtKt.isReleaseBuild()) {
            super.setupKeyboardListener(ViewExposureAop.findViewById(this, R.id.search_root_view,
                    "com.cyvetec.librarysearch.refactor.SearchActivity : onCreate : (Landroid/os/Bundle;)V"));
        } else {
            super.setupKeyboardListener(ViewExposureAop.findViewById(this, R.id.search_root_view,
                    "com.cyvetec.librarysearch.refactor.SearchActivity : onCreate : (Landroid/os/Bundle;)V"));
        }
        // Paired with unregister in onDestroy; without it, handleSearHistoryEvent is never called.
        EventBus.getDefault().register(this);
        // A new tracking session starts with each creation of this screen.
        SearchTracker.INSTANCE.generateSessionId();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the shared search service state each time the screen returns to the foreground.
        ARouter.getInstance().navigation(ISearchService.class).clearState();
    }

    @Override
    public void onKeyboardShown(int keyboardHeightInPx) {
        if (mainController != null) {
            mainController.showTips(keyboardHeightInPx);
        }
    }

    @Override
    public void onKeyboardHidden() {
        if (mainController != null) {
            mainController.hideTips();
        }
    }

    @Override
    protected void onDestroy() {
        LogUtil.log(TAG, " onDestroy ");
        if (mainController != null) {
            getLifecycle().removeObserver(mainController);
            mainController.clearControllers();
        }

        EventBus.getDefault().unregister(this);
        super.onDestroy();
        ARouter.getInstance().navigation(ISearchService.class).clearState();
    }

    /**
     * Tracks a page exit and resets history through the controller; nothing happens before the
     * controller exists.
     */
    public void onGestureBack(boolean hasFinished) {
        if (mainController != null) {
            SearchTracker.INSTANCE.trackPageExit();
            mainController.resetHistory();
        }
    }

    @Override
    public void onBackPressed() {
        // A back press that closes the tracking float window does nothing else.
        if (TrackAspect.closeTrackViewerFloatWindow()) return;
        // With a controller, the back press goes to dismissHistory and not to the default handler,
        // so the screen does not finish here by itself.
        if (mainController != null) {
            SearchTracker.INSTANCE.trackPageExit();
            mainController.dismissHistory();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mainController != null) {
            // Every touch is shown to the controller, with the focused view, before normal
            // dispatch.
            mainController.onTouch(event, getCurrentFocus());
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onPause() {
        // Runs only while finishing, and only on release builds where searchTopView is set: the
        // bar slides up by its height over 500 ms and is hidden at the end.
        if (isFinishing() && searchTopView != null) {
            searchTopView.animate().translationY(-searchTopView.getHeight()).setDuration(500).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (searchTopView != null) {
                        searchTopView.setVisibility(View.INVISIBLE);
                    }
                }
            }).start();
        }
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
        // Finishing plays the fade-out animation with no enter animation.
        overridePendingTransition(0, ActivityAnimation.FADE.exitAni);
    }

    @Override
    public boolean isSwipeBackEnable() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSearHistoryEvent(SearchHistoryAddEvent event) {
        // Events that arrive while finishing or without a topic are ignored.
        if (isFinishing() || event == null || event.getTopic() == null) return;
        if (event.isAddToHistory()) {
            // Recorded only outside the experiment and only for a topic with a non-empty title,
            // stamped with the current time and passed with the controller's current search key.
            if (!SearchAbTest.instance.isInExperiment() && event.getTopic() != null && !TextUtils.isEmpty(event.getTopic().getTitle())) {
                SearchHistoryInfoModel model = new SearchHistoryInfoModel();
                model.setSearchName(event.getTopic().getTitle());
                model.setTopicId(event.getTopic().getId());
                model.setTime(System.currentTimeMillis());
                SearchCache.Companion.recordSearch(model, mainController.getSearchKey());
            }
        }
    }
}
