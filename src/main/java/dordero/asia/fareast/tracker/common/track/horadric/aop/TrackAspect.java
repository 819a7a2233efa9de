/*
 * Static hooks that keep page tracking state in step with the page lifecycle and report PageOpen
 * and PageClose events. trackPageOpen and trackPageClose act only on objects implementing
 * IPageTrackContext that have a non-null PageTrackContext, and they update that context first. An
 * event is sent through KKTracker only when the page's class carries KKTrackPage and a fragment's
 * parent page is not marked as a wrapper. Close derives the stay time from the start time held in
 * the page context and sends nothing when that duration is not positive. Other hooks record a
 * view's track context as its page's last visible one, forward clicks to ClickTracker, notify
 * destroy, and dismiss the track viewer window.
 */
package dordero.asia.fareast.tracker.common.track.horadric.aop;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dordero.asia.fareast.common.track.tracker.ClickTracker;
import com.cyvetec.library.base.utils.LogUtils;
import com.cyvetec.library.collector.trackcontext.IPageTrackContext;
import com.cyvetec.library.collector.trackcontext.PageTrackContext;
import com.cyvetec.library.collector.trackcontext.TrackContextLinkManager;
import com.cyvetec.library.tracker.KKTracker;
import com.cyvetec.library.tracker.TrackContext;
import com.cyvetec.library.tracker.annotation.KKTrackPage;
import com.cyvetec.library.tracker.viewer.TrackViewerFloatWindowManager;

import dordero.asia.fareast.tracker.common.manager.DordeRoClickTracker;
import dordero.asia.fareast.tracker.common.track.horadric.generator.EventCacheManager;

/*
 * 埋点通用模块AOP
 * case:
 *    1.通用ClickTracker
 *    2.通用PageContext
 *    3.通用Tracker(PageOpen/PageClose)
 */

public class TrackAspect {
    public static final String TAG = "TrackAspect";

    public static void updateLastVisibleTrackContext(View view) {
        // Record the view's track context as the last visible one of its page
        TrackContext trackContext = TrackContextLinkManager.INSTANCE.findTrackContextByView(view);
        // Records only when the view's Context itself implements IPageTrackContext. The found
        // trackContext is stored even if it is null.
        Context context = view.getContext();
        if (context instanceof IPageTrackContext) {
            PageTrackContext pageTrackContext = ((IPageTrackContext) context).getPageContext();
            if (pageTrackContext != null) {
                pageTrackContext.setLastVisibleTrackContext(trackContext);
            }
        }
    }

    public static void trackViewClick(View view) {
        ClickTracker.trackClickOnView(view);
    }

    public static void trackPageOpen(Object pageObject) {
        // 设置page trackContext
        if (LogUtils.debugEnabled) {
            LogUtils.debug(TAG, "onActivityResume : " + pageObject.getClass().getCanonicalName());
        }
        if (pageObject instanceof IPageTrackContext) {
            PageTrackContext pageTrackContext = ((IPageTrackContext) pageObject).getPageContext();
            if (pageTrackContext != null) {
                // onPageOpen runs before the annotation checks, so page state updates even when no
                // event is sent.
                pageTrackContext.onPageOpen();
                TrackContext trackContext = pageTrackContext.getTrackContext();
                boolean isWrapper = false;
                if (pageObject instanceof Fragment) {
                    Fragment fragment = (Fragment) pageObject;
                    // The parent is the enclosing fragment or, failing that, the activity. A
                    // fragment inside a page annotated with isWrapper true sends no event of its
                    // own.
                    Object parent = fragment.getParentFragment();
                    if (parent == null) {
                        parent = fragment.getActivity();
                    }

                    if (parent != null) {
                        KKTrackPage ktPage = parent.getClass().getAnnotation(KKTrackPage.class);
                        if (ktPage != null && ktPage.isWrapper()) {
                            isWrapper = true;
                        }
                    }
                }
                if (pageObject.getClass().isAnnotationPresent(KKTrackPage.class) && !isWrapper) {
                    // The last click info from DordeRoClickTracker goes into the page's track
                    // context as PreClick before PageOpen is built.
                    trackContext.addData("PreClick", DordeRoClickTracker.getClickInfo());
                    KKTracker.with(pageObject)
                            .eventName("PageOpen")
                            .recordPageInfo(true)
                            .toSensor(true)
                            .track();
                }
            }
        }
    }

    public static void trackPageClose(Object pageObject) {
        if (LogUtils.debugEnabled) {
            LogUtils.debug(TAG, "onActivityPause : " + pageObject.getClass().getCanonicalName());
        }

        if (pageObject instanceof Fragment) {
            Fragment fragment = (Fragment) pageObject;
            // A fragment that is detached from its activity is ignored entirely, including the
            // main-page cache reset at the end.
            if (fragment.getActivity() == null) {
                return;
            }
        }

        // 设置page trackContext
        if (pageObject instanceof IPageTrackContext) {
            PageTrackContext pageTrackContext = ((IPageTrackContext) pageObject).getPageContext();
            if (pageTrackContext == null) {
                return;
            }
            pageTrackContext.onPageClose();
            /********     Page事件    ***********/
            TrackContext trackContext = pageTrackContext.getTrackContext();
            long pageShowStartTime = pageTrackContext.getPageShowStartTime();
            // The duration stays 0 when no start time was recorded. For example, a start of 1,000
            // and a now of 4,500 give a StayTime of 3,500 ms. A duration that is not positive
            // skips both StayTime and PageClose.
            long pageShowDuration = 0;
            if (pageShowStartTime != 0) {
                pageShowDuration = System.currentTimeMillis() - pageShowStartTime;
            }
            if (pageShowDuration > 0) {
                trackContext.addData("StayTime", pageShowDuration);
                boolean isWrapper = false;
                if (pageObject instanceof Fragment) {
                    Fragment fragment = (Fragment) pageObject;
                    Object parent = fragment.getParentFragment();
                    if (parent == null) {
                        parent = fragment.getActivity();
                    }

                    if (parent != null) {
                        KKTrackPage ktPage = parent.getClass().getAnnotation(KKTrackPage.class);
                        if (ktPage != null && ktPage.isWrapper()) {
                            isWrapper = true;
                        }
                    }
                }
                if (pageObject.getClass().isAnnotationPresent(KKTrackPage.class) && !isWrapper) {
                    // PageClose sets toHoradric(false), which the PageOpen call leaves unset.
                    KKTracker.with(pageObject)
                            .eventName("PageClose")
                            .toHoradric(false)
                            .recordPageInfo(true)
                            .toSensor(true)
                            .track();
                }
            }
        }


        // Reached by any page object except a detached fragment or a page with a null context.
        // Only a main page resets the EventCacheManager state, and only while canTrackVisitPage is
        // false.
        if (!EventCacheManager.INSTANCE.canTrackVisitPage()
                && pageObject instanceof IPageTrackContext
                && ((IPageTrackContext) pageObject).isMainPage()) {
            EventCacheManager.INSTANCE.resetCacheState();
            LogUtils.debug("Tracker", "refpage : MainActivity onPause");
        }
    }

    public static void trackPageDestroy(Object pageObject) {
        if (LogUtils.debugEnabled) {
            LogUtils.debug(TAG, "onActivityDestroy : " + pageObject.getClass().getCanonicalName());
        }
        if (pageObject instanceof IPageTrackContext) {
            PageTrackContext pageTrackContext = ((IPageTrackContext) pageObject).getPageContext();
            if (pageTrackContext != null) {
                // Only pages that have a PageTrackContext receive onDestroy; all others are only
                // logged.
                pageTrackContext.onDestroy();
            }
        }
    }

    public static boolean closeTrackViewerFloatWindow() {
        // Removes just the top view and returns whether one was present.
        if (TrackViewerFloatWindowManager.INSTANCE.hasTopView()) {
            TrackViewerFloatWindowManager.INSTANCE.removeTopView();
            return true;
        }
        return false;
    }

}
