package com.cyvetec.library.arch.base;

import android.app.Activity;

import com.trello.rxlifecycle3.components.support.RxFragment;

/**
 * Root of the app's fragments. onVisible / onInvisible tell when the fragment becomes seen or
 * unseen by the user: resumed, not hidden, and its user-visible hint set.
 */
public class BaseArchFragment extends RxFragment {

    private boolean visible = false;

    public boolean fragUnCreateConfig() {
        return false;
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }

    public boolean isPageVisible() {
        return visible;
    }

    /**
     * True once the fragment or its activity is going away.
     */
    public boolean isFinishing() {
        Activity activity = getActivity();
        return isRemoving() || isDetached() || activity == null || activity.isFinishing();
    }

    private void updateVisibility() {
        boolean nowVisible = isResumed() && !isHidden() && getUserVisibleHint();
        if (nowVisible == visible) {
            return;
        }
        visible = nowVisible;
        if (nowVisible) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateVisibility();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isAdded()) {
            updateVisibility();
        }
    }
}
