/*
 * Fragment base that forwards lifecycle callbacks to a list of presenters, each after the
 * superclass call and in insertion order. Presenters are bound and get onCreate in onCreateView
 * once the root view exists, then receive onViewCreated, start, resume, state save and restore,
 * pause and stop. onDestroyView destroys and drops them, so their life follows the fragment's view
 * rather than the fragment. Visibility changes reported by the superclass reach subclasses as
 * onShow and onHide.
 */
package com.cyvetec.library.businessbase.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvetec.library.base.ui.UIContext;
import com.cyvetec.library.businessbase.mvp.parseannotation.ParasBindPAnnotation;
import com.cyvetec.library.businessbase.ui.ButterKnifeFragment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 使用ButterKnife
 */
public abstract class BaseMvpFragment<T extends BasePresent> extends ButterKnifeFragment implements BaseView {
    /**
     * Snapshot iteration lets onDestroyView remove entries inside its loop; addPresent never
     * stores null.
     */
    private List<T> presenters = new CopyOnWriteArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass builds the root view first, so bind and each presenter's onCreate run
        // with it already created.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ParasBindPAnnotation.bind(this);
        // Because onDestroyView empties the list, a rebuilt view gives onCreate only to presenters
        // added again by this point.
        for (T present : presenters) {
            if (null != present) {
                present.onCreate(savedInstanceState);
            }
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        for (T present : presenters) {
            if (null != present) {
                present.onStart();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (T present : presenters) {
            if (null != present) {
                present.onResume();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        for (T present : presenters) {
            if (null != present) {
                present.onSaveInstance(outState);
            }
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // The Bundle is null when there is no saved state, so each presenter's
        // onRestoreSavedInstance must accept null.
        super.onViewStateRestored(savedInstanceState);
        for (T present : presenters) {
            if (null != present) {
                present.onRestoreSavedInstance(savedInstanceState);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (T present : presenters) {
            if (null != present) {
                present.onPause();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        for (T present : presenters) {
            if (null != present) {
                present.onStop();
            }
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Android calls this after onCreateView returns, so presenters have already had onCreate
        // when they see the view here.
        for (T present : presenters) {
            if (null != present) {
                present.onViewCreated(view, savedInstanceState);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destruction happens at view teardown rather than in onDestroy, so presenters never
        // outlive the view; after this the list is empty.
        for (T present : presenters) {
            if (null != present) {
                present.onDestroy();
                presenters.remove(present);
            }
        }
    }

    /**
     * Does nothing for presenters, which are already gone because Android calls this after
     * onDestroyView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The superclass decides when the page counts as visible; this only relays that to onShow.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        onShow();
    }

    /**
     * Relays the superclass's invisible signal to onHide.
     */
    @Override
    public void onInvisible() {
        super.onInvisible();
        onHide();
    }

    /**
     * The page has become visible to the user (resumed, not hidden, hint set).
     */
    public void onShow() {
    }

    /**
     * The page is no longer visible to the user.
     */
    public void onHide() {
    }

    /**
     * Whether the page's load is tracked; off unless the page turns it on.
     */
    public boolean isPageLoadEnabled() {
        return false;
    }

    /**
     * Null is ignored and duplicates are kept, so a presenter added twice gets each callback
     * twice.
     */
    public void addPresent(T presenter) {
        if (null != presenter)
            presenters.add(presenter);
    }

    @Override
    public Context getCtx() {
        // getContext() is null while the fragment is not attached, so callers can receive null
        // here.
        return getContext();
    }

    @Override
    public ViewGroup getContainerView() {
        return null;
    }

    @Override
    public UIContext getUiContext() {
        // The fragment is its own UIContext.
        return this;
    }
}
