package com.cyvetec.library.base.manager;

/**
 * Shows the toasts ToastManager is given, in the app's own look.
 */
public interface IToastAdapter {

    void show(String message, int style);
}
