package com.cyvetec.comic.ui.fragment;

import androidx.fragment.app.Fragment;

import com.cyvetec.library.businessbase.mvp.BaseMvpFragment;
import com.cyvetec.library.businessbase.mvp.BasePresent;

/**
 * A page fragment that tells its subclasses, as page events, when the user starts and stops
 * seeing it: onPageResume after BaseMvpFragment's onShow when it becomes visible (resumed, not
 * hidden, hint set), onPagePause when it stops being visible (BaseMvpFragment calls onHide). A page that hosts its content in a child
 * fragment names it with getContentFragment.
 */
public abstract class LifeCycleFragment<T extends BasePresent> extends BaseMvpFragment<T> {

    @Override
    public void onVisible() {
        super.onVisible();
        onPageResume();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        onPagePause();
    }

    /**
     * The page has become visible to the user.
     */
    public void onShow() {
    }

    /**
     * The page is no longer visible to the user.
     */
    public void onHide() {
    }

    /**
     * Called each time the page becomes visible, after onShow.
     */
    public void onPageResume() {
    }

    /**
     * Called each time the page stops being visible, before onHide.
     */
    public void onPagePause() {
    }

    /**
     * The child fragment holding this page's content, or null when the page shows its own views.
     */
    public Fragment getContentFragment() {
        return null;
    }

    /**
     * Whether the page shows a title bar of its own.
     */
    public boolean shouldShowTitleBar() {
        return false;
    }
}
