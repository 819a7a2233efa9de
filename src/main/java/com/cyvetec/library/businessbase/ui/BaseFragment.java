/*
 * Base fragment that hooks each fragment into page tracking and visibility notifications. A
 * KKFragmentTrackContext created in onCreate is bound in onActivityCreated to the root view stored
 * by onViewCreated, and torn down in onDestroyView, where the stored root is released. Visibility
 * callbacks notify registered listeners and record TrackAspect page open and close events. Page
 * name and level come from the fragment's arguments.
 */
package com.cyvetec.library.businessbase.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.cyvetec.library.arch.base.BaseArchFragment;
import com.cyvetec.library.base.manager.ActivityRecordMgr;
import com.cyvetec.library.businessbase.listener.OnVisibilityChangeListener;
import com.cyvetec.library.businessbase.track.KKFragmentTrackContext;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.library.businessbase.viewinterface.PriorityFragment;
import com.cyvetec.library.collector.trackcontext.IPageTrackContext;
import com.cyvetec.library.collector.trackcontext.PageTrackContext;
import com.cyvetec.library.tracker.route.Level;

import java.util.LinkedHashSet;
import java.util.Set;

import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect;

/**
 * fragment 基类
 */
public abstract class BaseFragment extends BaseArchFragment implements PriorityFragment, IPageTrackContext {

    /**
     * Built once at construction from toString, so every lifecycle log carries this instance's
     * identity.
     */
    private final String logTag = "lifeCycle " + toString();

    protected KKFragmentTrackContext trackContext;

    /**
     * Cached in onCreate from getPriority, so the value returned at creation is the one kept.
     */
    private PriorityFragment.Priority priority;
    private View rootView;
    /**
     * A LinkedHashSet holds each listener at most once.
     */
    private Set<OnVisibilityChangeListener> visibilityListeners = new LinkedHashSet<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackContext = new KKFragmentTrackContext(this);
        priority = getPriority();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtil.log("TrackContextUtil", "current context is -> " + this.getClass().getSimpleName());
        // rootView is non-null here only if onViewCreated ran, which Android does only when
        // onCreateView returned a view.
        trackContext.bindTrackView(rootView);
    }

    @Override
    public void onDestroyView() {
        // Destroy tracking runs before super.onDestroyView while the view still exists; rootView
        // is cleared afterwards so the fragment stops holding the view.
        TrackAspect.trackPageDestroy(this);
        trackContext.onDestroy();
        super.onDestroyView();
        rootView = null;
    }

    /**
     * Default priority, read once in onCreate; subclasses override to change it.
     */
    public PriorityFragment.Priority getPriority() {
        return PriorityFragment.Priority.HIGH;
    }

    /**
     * Records each attached child fragment with ActivityRecordMgr.
     */
    @Override
    public void onAttachFragment(Fragment childFragment) {
        ActivityRecordMgr.getInstance().recordFragment(childFragment);
    }

    @Override
    public void onVisible() {
        LogUtil.log(logTag, " onVisible()");
        super.onVisible();
        notifyVisibilityChanged(true);
        TrackAspect.trackPageOpen(this);
    }

    private void notifyVisibilityChanged(boolean visible) {
        for (OnVisibilityChangeListener listener : Utility.toList(visibilityListeners)) {
            listener.onVisibilityChanged(visible);
        }
    }

    /**
     * Mirrors onVisible, but runs super.onInvisible before logging and notifying listeners.
     */
    @Override
    public void onInvisible() {
        super.onInvisible();
        LogUtil.log(logTag, " onInVisible()");
        notifyVisibilityChanged(false);
        TrackAspect.trackPageClose(this);
    }

    @Override
    public PageTrackContext getPageContext() {
        return trackContext;
    }

    @Override
    public boolean fragUnCreateConfig() {
        return FragmentCreateConfigManager.isUnCreateEnabled();
    }

    @Override
    public void addData2TrackContext(String key, Object value) {
        trackContext.addData(key, value);
    }

    @Override
    public void addData2LastTrackContext(String key, Object value) {
        trackContext.getTrackContext().addDataForLastContext(key, value);
    }

    /**
     * Reads the pageName argument; null when the fragment has no arguments or the key is missing.
     */
    @Override
    public String getPageName() {
        Bundle bundle = getArguments();
        return bundle != null ? bundle.getString("pageName") : null;
    }

    @Override
    public Level getPageLevel() {
        // A stored pageLevel that is not a Level makes this cast throw ClassCastException.
        Bundle bundle = getArguments();
        return bundle != null ? (Level) bundle.getSerializable("pageLevel") : null;
    }

    @Override
    public boolean isMainPage() {
        return false;
    }
}
