package com.cyvetec.library.arch.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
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
import com.cyvetec.library.base.ui.BackPressedListener;
import com.cyvetec.library.base.ui.BackPressedRegistry;
import com.cyvetec.library.base.ui.UIContext;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Root of the app's activities. Subclasses set up in handleCreate and tear down in
 * handleDestroy; back presses go to the registered listeners (higher priority first) before the
 * page handles them.
 * An activity with an arch unit wires it in initArchBinding (run once, before handleCreate); the
 * unit's parts registered with registerArchLifeCycle follow the activity's lifecycle and share its
 * event processor.
 */
public class BaseArchActivity extends RxAppCompatActivity implements UIContext<Activity>, BackPressedRegistry, BaseArchView, IBasePageStateSwitcher {

    private static final String FRAGMENTS_STATE_KEY = "android:support:fragments";

    private static class PrioritizedListener {
        final BackPressedListener listener;
        final int priority;

        PrioritizedListener(BackPressedListener listener, int priority) {
            this.listener = listener;
            this.priority = priority;
        }
    }

    private final List<PrioritizedListener> backPressListeners = new ArrayList<>();
    private boolean destroyed = false;
    private final BaseEventProcessor eventProcessor = new BaseEventProcessor();
    private PageStateSwitcher pageStateSwitcher;
    private final List<IArchLifecycle> archLifecycles = new CopyOnWriteArrayList<>();

    @Override
    protected void attachBaseContext(Context newBase) {
        if (useDefaultFontSize()) {
            Configuration config = new Configuration(newBase.getResources().getConfiguration());
            if (config.fontScale != 1f) {
                config.fontScale = 1f;
                newBase = newBase.createConfigurationContext(config);
            }
        }
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && fragUnCreateConfig()) {
            // the page builds its fragments afresh instead of restoring the saved ones
            savedInstanceState.remove(FRAGMENTS_STATE_KEY);
        }
        super.onCreate(savedInstanceState);
        initArchBinding();
        handleCreate(savedInstanceState);
        View content = findViewById(android.R.id.content);
        for (IArchLifecycle lifecycle : archLifecycles) {
            lifecycle.onViewCreated(content);
        }
    }

    /**
     * Subclasses create and bind their arch unit here (their *_arch_binding).
     */
    public void initArchBinding() {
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
    public BaseEventProcessor getEventProcessor() {
        return eventProcessor;
    }

    @Override
    public void registerArchLifeCycle(IArchLifecycle lifecycle) {
        if (lifecycle != null && !archLifecycles.contains(lifecycle)) {
            archLifecycles.add(lifecycle);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (IArchLifecycle lifecycle : archLifecycles) {
            lifecycle.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (IArchLifecycle lifecycle : archLifecycles) {
            lifecycle.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (IArchLifecycle lifecycle : archLifecycles) {
            lifecycle.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (IArchLifecycle lifecycle : archLifecycles) {
            lifecycle.onStop();
        }
    }

    public void handleCreate(Bundle savedInstanceState) {
    }

    @Override
    protected void onDestroy() {
        handleDestroy();
        destroyed = true;
        for (IArchLifecycle lifecycle : archLifecycles) {
            lifecycle.onViewDestroy();
            lifecycle.onDestroy();
        }
        archLifecycles.clear();
        eventProcessor.clear();
        ReflectRelationHelper.unbind(this);
        super.onDestroy();
    }

    public void handleDestroy() {
    }

    public boolean fragUnCreateConfig() {
        return false;
    }

    public boolean isMainPage() {
        return false;
    }

    /**
     * True keeps the page's text at the default size whatever the system font scale.
     */
    protected boolean useDefaultFontSize() {
        return false;
    }

    @Override
    public Activity activity() {
        return this;
    }

    @Override
    public boolean isDestroyed() {
        return destroyed || super.isDestroyed();
    }

    @Override
    public void registerBackPressListener(BackPressedListener listener) {
        registerBackPressListener(listener, 0);
    }

    @Override
    public void registerBackPressListener(BackPressedListener listener, int priority) {
        if (listener == null) {
            return;
        }
        for (PrioritizedListener item : backPressListeners) {
            if (item.listener == listener) {
                return;
            }
        }
        int index = 0;
        while (index < backPressListeners.size() && backPressListeners.get(index).priority >= priority) {
            index++;
        }
        backPressListeners.add(index, new PrioritizedListener(listener, priority));
    }

    @Override
    public void unRegisterBackPressListener(BackPressedListener listener) {
        for (int i = backPressListeners.size() - 1; i >= 0; i--) {
            if (backPressListeners.get(i).listener == listener) {
                backPressListeners.remove(i);
            }
        }
    }

    @Override
    public void onBackPressed() {
        for (PrioritizedListener item : new ArrayList<>(backPressListeners)) {
            if (item.listener.onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }
}
