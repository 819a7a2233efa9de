package com.cyvetec.comic.hybrid.manager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells web pages that forwarded to a native screen (the reader) when that screen opens and when
 * it closes: the screen dispatches the action, every registered callback hears it.
 */
public final class HybridCallbackManager {

    public enum HybridForwardAction {
        enterAc,
        finishAc
    }

    public interface HybridCallback {
        void onForwardAction(HybridForwardAction action);
    }

    private static final HybridCallbackManager INSTANCE = new HybridCallbackManager();

    private final List<HybridCallback> callbacks = new CopyOnWriteArrayList<>();

    public static HybridCallbackManager getInstance() {
        return INSTANCE;
    }

    public void addCallback(HybridCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(HybridCallback callback) {
        callbacks.remove(callback);
    }

    public void dispatch(HybridForwardAction action) {
        for (HybridCallback callback : callbacks) {
            callback.onForwardAction(action);
        }
    }
}
