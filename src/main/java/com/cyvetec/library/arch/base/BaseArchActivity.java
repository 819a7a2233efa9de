package com.cyvetec.library.arch.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.cyvetec.library.base.ui.BackPressedListener;
import com.cyvetec.library.base.ui.BackPressedRegistry;
import com.cyvetec.library.base.ui.UIContext;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the app's activities. Subclasses set up in handleCreate and tear down in
 * handleDestroy; back presses go to the registered listeners (higher priority first) before the
 * page handles them.
 */
public class BaseArchActivity extends RxAppCompatActivity implements UIContext<Activity>, BackPressedRegistry {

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
        handleCreate(savedInstanceState);
    }

    public void handleCreate(Bundle savedInstanceState) {
    }

    @Override
    protected void onDestroy() {
        handleDestroy();
        destroyed = true;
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
