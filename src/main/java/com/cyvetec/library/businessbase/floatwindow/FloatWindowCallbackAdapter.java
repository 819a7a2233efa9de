package com.cyvetec.library.businessbase.floatwindow;

/** What a float window hears from its page's queue; each step does nothing unless overridden. */
public class FloatWindowCallbackAdapter {

    /** The window's turn has come: show it. */
    public void onShow() {
    }

    /** The window left the queue. */
    public void onDismiss(FloatWindowReason reason) {
    }
}
