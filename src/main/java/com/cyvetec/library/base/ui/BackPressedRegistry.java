package com.cyvetec.library.base.ui;

/**
 * A page that offers back presses to registered listeners (higher priority first) before it
 * handles them itself.
 */
public interface BackPressedRegistry {

    void registerBackPressListener(BackPressedListener listener);

    void registerBackPressListener(BackPressedListener listener, int priority);

    void unRegisterBackPressListener(BackPressedListener listener);
}
