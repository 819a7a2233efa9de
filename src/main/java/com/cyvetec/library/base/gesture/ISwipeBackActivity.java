package com.cyvetec.library.base.gesture;

/**
 * A page that can be closed with a swipe from its left edge.
 */
public interface ISwipeBackActivity {

    boolean isSwipeBackEnable();

    void setSwipeBackEnable(boolean enable);
}
