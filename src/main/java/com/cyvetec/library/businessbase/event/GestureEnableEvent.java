package com.cyvetec.library.businessbase.event;

/**
 * Posted by views that need horizontal drags for themselves: false turns the page's swipe-back
 * gesture off, true turns it back on.
 */
public class GestureEnableEvent {

    private final boolean enable;

    public GestureEnableEvent(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }
}
