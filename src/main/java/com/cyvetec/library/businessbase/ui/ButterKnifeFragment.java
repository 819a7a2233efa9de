package com.cyvetec.library.businessbase.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A fragment whose view is inflated from getLayoutId and bound with ButterKnife; the bindings are
 * released with the view. onLazyLoad runs the first time the view is seen by the user.
 */
public abstract class ButterKnifeFragment extends BaseFragment {

    private Unbinder unbinder;
    private boolean lazyLoaded = false;

    public abstract int getLayoutId();

    /**
     * Called once per created view, when it first becomes visible; pages load their data here.
     */
    public void onLazyLoad() {
    }

    @Override
    public void onVisible() {
        super.onVisible();
        if (!lazyLoaded && getView() != null) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        lazyLoaded = false;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
