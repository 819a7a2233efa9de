/*
 * Base for the search controllers: each one holds the host activity and observes that activity's
 * lifecycle. addController and removeController attach or detach a sub-controller on that same
 * lifecycle, but only when the sub-controller's shouldObserve returns true.
 */
package com.cyvetec.librarysearch.refactor.controller;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.librarysearch.view.SearchBaseActivity;

public abstract class AbsSearchController implements LifecycleObserver {

    /**
     * Subclasses set this from the delegate or from a constructor argument. getLifecycle,
     * addController and removeController all dereference it, so it must be non-null before any of
     * them is called.
     */
    protected SearchBaseActivity activity;

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        LogUtil.log("SearchRefactor ", " onDestroy ");
    }

    public Lifecycle getLifecycle() {
        return activity.getLifecycle();
    }

    protected void addController(SearchBaseController controller) {
        if (controller == null) {
            return;
        }
        if (controller.shouldObserve()) {
            activity.getLifecycle().addObserver(controller);
        }
    }

    protected void removeController(SearchBaseController controller) {
        if (controller == null) {
            return;
        }
        if (controller.shouldObserve()) {
            activity.getLifecycle().removeObserver(controller);
        }
    }


    public boolean shouldObserve() {
        return true;
    }

}
