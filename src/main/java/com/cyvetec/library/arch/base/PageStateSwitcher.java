package com.cyvetec.library.arch.base;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.cyvetec.library.arch.action.IBasePageStateSwitcher;
import com.cyvetec.library.client.pageswitcher.api.ILoadViewState;
import com.cyvetec.library.client.pageswitcher.api.KKResultConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The page state switcher of a fragment or an activity (see IBasePageStateSwitcher). One state
 * shows at a time; showing another replaces it.
 */
public class PageStateSwitcher implements IBasePageStateSwitcher {

    /**
     * The loading state used when a page asks for "loading" without naming one: a spinner in the
     * middle.
     */
    public static class DefaultLoadingState extends ILoadViewState {
        @Override
        public View onCreateView(Context context, LayoutInflater inflater, ViewGroup container) {
            FrameLayout frame = new FrameLayout(context);
            ProgressBar progressBar = new ProgressBar(context);
            frame.addView(progressBar, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            return frame;
        }
    }

    /**
     * The common result page (empty / error / not logged in) lives in the app module, which this
     * library doesn't compile against; it is found by name.
     */
    private static final String COMMON_RESULT_STATE = "com.dordero.asia.fareast.common.pageswitcher.KKVResultState";

    private final Object host;
    private ViewGroup loadView;
    private View stateView;
    private ViewGroup stateContainer;
    private boolean loadViewShown;

    public PageStateSwitcher(Object host) {
        this.host = host;
    }

    @Override
    public <T extends ILoadViewState> void show(Class<T> stateClass, boolean clickable, KKResultConfig config,
                                                Function1<? super T, Unit> onShown) {
        ViewGroup container = container();
        if (container == null || stateClass == null) {
            return;
        }
        T state;
        try {
            state = stateClass.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            throw new IllegalArgumentException("a page state needs a public no-argument constructor: " + stateClass, e);
        }
        removeState();
        Context context = container.getContext();
        View view = state.onCreateView(context, LayoutInflater.from(context), container);
        // a state that doesn't let touches through takes them itself
        view.setClickable(!clickable);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        stateView = view;
        stateContainer = container;
        if (container == loadView && loadView.getVisibility() != View.VISIBLE) {
            loadView.setVisibility(View.VISIBLE);
            loadViewShown = true;
        }
        state.onViewCreated(view, config);
        if (onShown != null) {
            onShown.invoke(state);
        }
    }

    @Override
    public void showSuccessState(boolean clickable) {
        removeState();
        if (loadViewShown && loadView != null) {
            loadView.setVisibility(View.GONE);
        }
        loadViewShown = false;
    }

    @Override
    public void showLoadingState(boolean clickable) {
        show(DefaultLoadingState.class, clickable, null, null);
    }

    @Override
    public void showCommonEmptyState(boolean clickable, KKResultConfig config) {
        Class<? extends ILoadViewState> stateClass;
        try {
            stateClass = Class.forName(COMMON_RESULT_STATE).asSubclass(ILoadViewState.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("the app's common result page is missing: " + COMMON_RESULT_STATE, e);
        }
        show(stateClass, clickable, config, null);
    }

    @Override
    public View bindLoadView(View loadView) {
        if (loadView instanceof ViewGroup) {
            removeState();
            loadViewShown = false;
            this.loadView = (ViewGroup) loadView;
        }
        return loadView;
    }

    private void removeState() {
        if (stateView != null && stateContainer != null) {
            stateContainer.removeView(stateView);
        }
        stateView = null;
        stateContainer = null;
    }

    private ViewGroup container() {
        if (loadView != null) {
            return loadView;
        }
        View root = null;
        if (host instanceof Fragment) {
            root = ((Fragment) host).getView();
        } else if (host instanceof Activity) {
            root = ((Activity) host).findViewById(android.R.id.content);
        }
        return root instanceof ViewGroup ? (ViewGroup) root : null;
    }
}
