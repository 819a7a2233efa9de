package com.cyvetec.comic.ui.fragment;

import androidx.fragment.app.Fragment;

import com.cyvetec.library.businessbase.mvp.BasePresent;

/**
 * Base of the pages shown in the main screen's tabs and in the home discover pager. The layout
 * comes from getLayoutRes (or getLayoutId, which defaults to it); onPageEnter runs each time the
 * user enters the page.
 */
public abstract class MainBaseFragment<T extends BasePresent> extends LifeCycleFragment<T> {

    public int getLayoutRes() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return getLayoutRes();
    }

    @Override
    public void onPageResume() {
        super.onPageResume();
        onPageEnter();
    }

    /**
     * Each time the user enters this page (it becomes visible).
     */
    public void onPageEnter() {
    }

    /**
     * The fragment the user sees inside this page, or null when there is none.
     */
    public Fragment getCurrentFragment() {
        return getContentFragment();
    }

    /**
     * A fragment embedded in this page, or null.
     */
    public Fragment getEmbeddedFragment() {
        return null;
    }

    public boolean shouldTrackPage() {
        return false;
    }
}
