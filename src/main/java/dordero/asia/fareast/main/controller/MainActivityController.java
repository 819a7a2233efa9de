/*
 * Groups the main activity's feature controllers, builds the MainAccess they share, and relays
 * lifecycle, intent, touch and event-bus calls to them. onCreate adds eight feature controllers
 * plus a mode controller, sends onCreate to them, registers with EventBus and the unread manager,
 * then posts notifyControllersReady to the decor view so onMainReady runs after pending UI work.
 * Most lifecycle calls reach every child through traverseController, while new intents,
 * post-resume and touches go only to specific controllers looked up by class. needsPageTrack, set
 * in onStop and cleared in onResume, re-reports the current tab after the activity comes back.
 * onDestroy undoes the registrations before destroying the children.
 */
package dordero.asia.fareast.main.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import com.dordero.asia.fareast.common.event.ShowAndHideHomeBar;
import com.dordero.asia.fareast.common.ext.BuildExtKt;
import com.dordero.asia.fareast.common.ui.view.KKMainTabLayout;
import com.cyvetec.comic.business.unread.UnReadManager;
import com.cyvetec.comic.event.guide.ShowGuideEvent;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.ui.OnTabSelectListener;
import com.cyvetec.librarybase.controller.BaseController;
import com.cyvetec.librarybase.controller.BaseGroupController;
import com.cyvetec.librarybase.controller.ControllerIterator;

import dordero.asia.fareast.comic.business.tracker.MainPageTracker;
import dordero.asia.fareast.comic.event.HybridForwardEvent;
import dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.event.Forward;
import dordero.asia.fareast.main.MainActivity;
import dordero.asia.fareast.main.abtest.MainAbTest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * MainActivityController — thin group controller that routes lifecycle events
 * to independent feature controllers (InitController, AppVisibleController, etc.)
 * and owns the MainAccess facade they all depend on.
 */
public class MainActivityController extends BaseGroupController<MainActivity> {

    /**
     * Any unread change, whatever its type, makes the mode controller handle a polling response.
     */
    private final UnReadManager.UnReadChangeListener unReadListener =
            new UnReadManager.UnReadChangeListener() {
                @Override
                public void onChange(UnReadManager.Type type) {
                    handlePollingResponse();
                }
            };
    /**
     * Built once in the constructor from this controller and handed to every feature and mode
     * controller.
     */
    private final MainAccess mainAccess;
    /**
     * Set in onStop so the next onResume reports the current tab to the page tracker once.
     */
    private boolean needsPageTrack;

    public MainActivityController(MainActivity activity) {
        super(activity);
        mainAccess = new MainAccessImpl(this);
    }

    // ====== Public API ======

    public KKMainTabLayout getAppNavBar() { return mainAccess.getTabLayout(); }

    public void registerTabListener(OnTabSelectListener listener) {
        mainAccess.addTabListener(listener);
    }

    public void unRegisterTabListener(OnTabSelectListener listener) {
        mainAccess.removeTabListener(listener);
    }

    public boolean isTabMatch(int tabId) { return mainAccess.isTabSelected(tabId); }

    public Fragment getFragmentByTabId(int tabId) { return mainAccess.getFragment(tabId); }

    // ====== BaseController lifecycle ======

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addController(new InitController(activity, mainAccess));
        addController(new AppVisibleController(activity, mainAccess));
        addController(new AccountChangeController(activity, mainAccess));
        addController(new PushController(activity, mainAccess));
        addController(new NavBarController(activity, mainAccess));
        addController(new ForwardController(activity, mainAccess));
        addController(new DelayTaskController(activity, mainAccess));
        addController(new SmallIconController(activity, mainAccess));

        // Create mode controller and dispatch lifecycle
        getModeController();
        traverseController(new ControllerIterator() {
            @Override
            public void visit(BaseController controller) {
                controller.onCreate(savedInstanceState);
            }
        });

        EventBus.getDefault().register(this);
        UnReadManager.getInstance().addListener(unReadListener);

        // Posting delays onMainReady until after the current layout work; ForwardController and
        // InitController do their launch work there.
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                notifyControllersReady();
            }
        });
    }

    private void notifyControllersReady() {
        traverseController(new ControllerIterator() {
            @Override
            public void visit(BaseController controller) {
                // Only feature controllers get onMainReady; other children are passed over.
                if (controller instanceof AbstractFeatureController) {
                    ((AbstractFeatureController) controller).onMainReady();
                }
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only the forward and push controllers receive new intents, forward first, and each is
        // skipped when it is not found.
        AbstractFeatureController forward = (AbstractFeatureController) findController(ForwardController.class);
        if (forward != null) {
            forward.onNewIntent(intent);
        }

        AbstractFeatureController push = (AbstractFeatureController) findController(PushController.class);
        if (push != null) {
            push.onNewIntent(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs before the children resume, so the page is tracked ahead of their own resume work.
        if (needsPageTrack) {
            MainPageTracker.onTabSelected(mainAccess.getCurrentTabId());
            needsPageTrack = false;
        }

        traverseController(new ControllerIterator() {
            @Override
            public void visit(BaseController controller) {
                controller.onResume();
            }
        });
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        NavBarController nav = (NavBarController) findController(NavBarController.class);
        if (nav != null) nav.onPostResume();
    }

    @Override
    public void onPause() {
        // Children pause before the base class, while onStop below sets the flag, stops the base
        // class, then stops the children.
        traverseController(new ControllerIterator() {
            @Override
            public void visit(BaseController controller) {
                controller.onPause();
            }
        });
        super.onPause();
    }

    @Override
    public void onStop() {
        needsPageTrack = true;
        super.onStop();
        traverseController(new ControllerIterator() {
            @Override
            public void visit(BaseController controller) {
                controller.onStop();
            }
        });
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        traverseController(new ControllerIterator() {
            @Override
            public void visit(BaseController controller) {
                controller.onActivityResult(requestCode, resultCode, data);
            }
        });
    }

    public void onSaveInstanceState(Bundle outState) {
        // Asks the mode controller, creating it if needed, to write its state into the outgoing
        // bundle.
        AbstractModeController modeCtrl = getModeController();
        if (modeCtrl != null) {
            modeCtrl.saveState(outState);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes to the mode controller, then to the nav bar controller if present; only
        // the base class result is returned.
        getModeController().dispatchTouchEvent(ev);

        NavBarController nav = (NavBarController) findController(NavBarController.class);
        if (nav != null) nav.dispatchTouchEvent(ev);

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onDestroy() {
        // AB state is reset and both listeners removed before the children run their own
        // onDestroy.
        MainAbTest.reset();
        EventBus.getDefault().unregister(this);
        UnReadManager.getInstance().removeListener(unReadListener);
        traverseController(new ControllerIterator() {
            @Override
            public void visit(BaseController controller) {
                controller.onDestroy();
            }
        });
    }

    // ====== Mode Controller Resolution ======

    AbstractModeController getModeController() {
        // Reuses the mode controller already added; the first call creates an AdultModeController
        // and adds it, so later calls return that same instance.
        AbstractModeController mode = (AbstractModeController) findController(AdultModeController.class);
        if (mode == null) {
            mode = new AdultModeController(activity, mainAccess);
            addController(mode);
        }
        return mode;
    }

    // ====== Polling ======

    public void handlePollingResponse() {
        getModeController().handlePollingResponse();
    }

    // ====== EventBus handlers ======

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleForwardResult(HybridForwardEvent hybridForwardEvent) {
        if (hybridForwardEvent != null) {
            if (LogUtil.debugEnabled) {
                LogUtil.info("forward", "HybridForwardEvent to page:", hybridForwardEvent.target);
            }
            Forward.forwardToPage(activity, hybridForwardEvent.target);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showAndHideHomeBar(ShowAndHideHomeBar showAndHideHomeBar) {
        // The nav bar show or hide is applied only in release builds; other builds return here.
        if (!BuildExtKt.isReleaseBuild()) {
            return;
        }
        NavBarController nav =
                (NavBarController) findController(NavBarController.class);
        nav.showAndHideHomeBar(showAndHideHomeBar.getShow());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleHomeGuideEvent(ShowGuideEvent showGuideEvent) {
        // Guide events from the bus are handed to the mode controller, which is created first if
        // needed.
        getModeController().showGuide(showGuideEvent);
    }
}
