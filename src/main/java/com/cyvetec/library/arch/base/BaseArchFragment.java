package com.cyvetec.library.arch.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.cyvetec.library.arch.action.BaseArchView;
import com.cyvetec.library.arch.action.IArchLifecycle;
import com.cyvetec.library.arch.action.IBasePageStateSwitcher;
import com.cyvetec.library.client.pageswitcher.api.ILoadViewState;
import com.cyvetec.library.client.pageswitcher.api.KKResultConfig;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import com.cyvetec.library.arch.event.BaseEventProcessor;
import com.cyvetec.library.arch.parase.ReflectRelationHelper;
import com.trello.rxlifecycle3.components.support.RxFragment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Root of the app's fragments. onVisible / onInvisible tell when the fragment becomes seen or
 * unseen by the user: resumed, not hidden, and its user-visible hint set.
 * A fragment with an arch unit wires it in initArchBinding (run once, at the start of onCreate);
 * the unit's parts registered with registerArchLifeCycle follow the fragment's lifecycle and share
 * its event processor.
 */
public class BaseArchFragment extends RxFragment implements BaseArchView, IBasePageStateSwitcher {

    private boolean visible = false;
    private final BaseEventProcessor eventProcessor = new BaseEventProcessor();
    private PageStateSwitcher pageStateSwitcher;
    private final List<IArchLifecycle> archLifecycles = new CopyOnWriteArrayList<>();
    private boolean archInitialized = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!archInitialized) {
            archInitialized = true;
            initArchBinding();
        }
    }

    /**
     * Subclasses create and bind their arch unit here (their *_arch_binding).
     */
    public void initArchBinding() {
    }

    public boolean isArchInitialized() {
        return archInitialized;
    }

    @Override
    public BaseEventProcessor getEventProcessor() {
        return eventProcessor;
    }

    @Override
    public void registerArchLifeCycle(IArchLifecycle lifecycle) {
        if (lifecycle != null && !archLifecycles.contains(lifecycle)) {
            archLifecycles.add(lifecycle);
        }
    }

    public IBasePageStateSwitcher getPageStateSwitcher() {
        if (pageStateSwitcher == null) {
            pageStateSwitcher = new PageStateSwitcher(this);
        }
        return pageStateSwitcher;
    }

    @Override
    public <T extends ILoadViewState> void show(Class<T> stateClass, boolean clickable, KKResultConfig config,
                                                Function1<? super T, Unit> onShown) {
        getPageStateSwitcher().show(stateClass, clickable, config, onShown);
    }

    @Override
    public void showSuccessState(boolean clickable) {
        getPageStateSwitcher().showSuccessState(clickable);
    }

    @Override
    public void showLoadingState(boolean clickable) {
        getPageStateSwitcher().showLoadingState(clickable);
    }

    @Override
    public void showCommonEmptyState(boolean clickable, KKResultConfig config) {
        getPageStateSwitcher().showCommonEmptyState(clickable, config);
    }

    @Override
    public View bindLoadView(View loadView) {
        return getPageStateSwitcher().bindLoadView(loadView);
    }

    @Override
    public Activity activity() {
        return getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (IArchLifecycle lifecycle : archLifecycles) {
            lifecycle.onViewCreated(view);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        for (IArchLifecycle lifecycle : archLifecycles) {
            lifecycle.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        for (IArchLifecycle lifecycle : archLifecycles) {
            lifecycle.onStop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        for (IArchLifecycle lifecycle : archLifecycles) {
            lifecycle.onViewDestroy();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (IArchLifecycle lifecycle : archLifecycles) {
            lifecycle.onDestroy();
        }
        archLifecycles.clear();
        eventProcessor.clear();
        ReflectRelationHelper.unbind(this);
    }

    public boolean fragUnCreateConfig() {
        return false;
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }

    /**
     * Page event: the page became visible to the user. Pages that track it call it from onVisible.
     */
    public void onPageResume() {
    }

    /**
     * Page event: the page stopped being visible to the user (called from onInvisible).
     */
    public void onPagePause() {
    }

    /**
     * The layout the page inflates; 0 when it builds its view otherwise.
     */
    public int getLayoutId() {
        return 0;
    }

    /**
     * True for the app's main (tab) pages.
     */
    public boolean isMainPage() {
        return false;
    }

    public Activity getBaseActivity() {
        return getActivity();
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
        for (IArchLifecycle lifecycle : archLifecycles) {
            lifecycle.onResume();
        }
        updateVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        for (IArchLifecycle lifecycle : archLifecycles) {
            lifecycle.onPause();
        }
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
